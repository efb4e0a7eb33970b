/*
 * Downloads a JSON list of matches, shows the ones on a chosen calendar day, and lets the user
 * narrow the list by team name or pick another day. Each load runs in an AsyncTask whose
 * onPostExecute turns every element of the "NewsApp" array into an ItemNewsList, copies each field
 * into the str_ arrays as a full snapshot, and then rebuilds arrayItemNewsList with only the
 * matches whose match_date text contains startDates. The team search and the calendar listener are
 * both attached in onCreateOptionsMenu. Each rebuilds the shown list from that snapshot and sets a
 * new adapter. Pull-to-refresh waits three seconds, empties all lists and arrays, and starts a
 * fresh load. The task field marks the latest load, and an older load that finishes later returns
 * without touching the lists.
 */
package com.cyvatra.allsports.fragments;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvatra.allsports.R;
import com.cyvatra.allsports.adapters.AdapterManningScores;
import com.cyvatra.allsports.json.JsonUtils;
import com.cyvatra.allsports.models.ItemNewsList;

import devs.mulham.horizontalcalendar.HorizontalCalendar;
import devs.mulham.horizontalcalendar.utils.HorizontalCalendarListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentU14FScoresRecent extends Fragment {

    /** The load started last. A load that an earlier start or a rebuilt view replaced is not shown. */
    AsyncTask<String, Void, String> task;

    /**
     * Built in onCreateView over a range from one month before to one month after the moment the
     * view is made. Its listener is attached later, in onCreateOptionsMenu, and rewrites
     * startDates and the shown list on each selection.
     */
    private HorizontalCalendar horizontalCalendar;

    /**
     * Snapshot of every loaded match, one array per field. Index i in every array refers to the
     * same match, because onPostExecute appends one value to each array per item. Both filters
     * read only these arrays, so they search the whole load rather than the subset on screen. Each
     * array starts at length 0, so a filter that runs before any load finds nothing.
     */
    String[] str_news,str_cid,str_news_cat_name,str_title,str_image,str_desc,str_date,str_away_team_name,str_home_team_name,str_away_score,str_home_score,str_match_id,str_match_time,str_match_notes,str_match_category,str_match_away_crest,str_match_home_crest,str_match_preview,str_match_prevpic,str_venue,str_match_status,str_match_date,str_start,str_final_m,str_halft,str_startt,str_match_second,str_match_livem;
    /**
     * Growing lists behind the arrays above. A load appends to them and copies them out with
     * toArray, so they must be emptied by clear_arrays before another load, or the snapshot would
     * hold each match twice.
     */
    ArrayList<String> array_news,array_news_cat_name,array_title,array_cid,array_image,array_desc,array_date,array_home_team_name, array_away_team_name,array_home_score,array_away_score,array_match_id,array_match_time,array_match_notes,array_match_category,array_match_away_crest,array_match_home_crest,array_match_preview,array_match_prevpic,array_venue,array_match_status,array_match_date,array_start,array_final_m,array_halft,array_startt,array_secondh,array_livem;
    /**
     * Length of the current query or formatted date, checked against a candidate field's length
     * before the substring test; a text longer than the field can never be contained in it.
     */
    int textLength = 0;
    /**
     * The list the current adapter is built over. Filters clear it in place and refill it, while
     * clear_arrays replaces it with a new list object.
     */
    List<ItemNewsList> arrayItemNewsList;
    /**
     * Scratch reference to the item being copied in the load loops; it has meaning only during
     * that loop.
     */
    ItemNewsList itemNewsList;
    ProgressBar progressBar;
    RecyclerView recyclerView;
    /**
     * Current date filter in the English "MMM d, yyyy" form. It is set to today when the view is
     * built, replaced on each calendar pick, and reapplied after every load, so a refresh keeps
     * the picked day.
     */
    String startDates;
    SwipeRefreshLayout swipeRefreshLayout = null;
    /**
     * Made visible when a date filter yields no match and hidden otherwise; the team search leaves
     * it as it is.
     */
    TextView no_matches;
    JsonUtils util;
    /**
     * Replaced by a new instance on every setAdapterToRecyclerView call; clearData notifies
     * whichever instance was set last.
     */
    AdapterManningScores adapterManningScoresRecent;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_scores_recent, container, false);
        // Without this the host never calls onCreateOptionsMenu, and then neither the search box
        // nor the calendar listener gets attached.
        setHasOptionsMenu(true);
        // The fragment object survives configuration changes, but its view is rebuilt. This method
        // then runs again, resets every list and starts a new load, and reassigning task makes any
        // earlier load's result be dropped.
        setRetainInstance(true);
        recyclerView = view.findViewById(R.id.recycler_view);
        progressBar = view.findViewById(R.id.progressBar);
        //Refresh
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        // The refresh spinner cycles through these four colours.
        swipeRefreshLayout.setColorSchemeResources(R.color.orange, R.color.green, R.color.blue, R.color.red);

        no_matches = view.findViewById(R.id.not_matches);

        //Horizontal Calendar: one month back to one month ahead
        Calendar startDate = Calendar.getInstance();
        startDate.add(Calendar.MONTH, -1);

        Calendar endDate = Calendar.getInstance();
        endDate.add(Calendar.MONTH, 1);

        // Seven dates are visible at once, each showing the month abbreviation on top, the day
        // number in the middle and the weekday below.
        horizontalCalendar = new HorizontalCalendar.Builder(view,R.id.calendarView)
                .range(startDate, endDate)
                .datesNumberOnScreen(7)
                .configure()
                .formatTopText("MMM")
                .formatMiddleText("dd")
                .formatBottomText("EEE")
                .textSize(10f, 15f, 10f)
                .showTopText(true)
                .showBottomText(true)
                .textColor(Color.LTGRAY, Color.WHITE)
                .end()
                .build();

        // A vertical single-column list.
        RecyclerView.LayoutManager
                mLayoutManager = new LinearLayoutManager(getActivity());

        // With one span and edges included, each row gets the full gap on its left, right and
        // bottom, plus a top gap for the first row only. dpToPx(3) turns three density-independent
        // pixels into device pixels.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(1, dpToPx(3), true));
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // Every list starts empty for each new view, so the load started below appends into fresh
        // storage.
        arrayItemNewsList = new ArrayList<>();
        array_news = new ArrayList<>();
        array_news_cat_name = new ArrayList<>();
        array_cid = new ArrayList<>();
        array_match_id = new ArrayList<>();
        array_home_team_name = new ArrayList<>();
        array_away_team_name = new ArrayList<>();
        array_home_score = new ArrayList<>();
        array_away_score = new ArrayList<>();
        array_venue = new ArrayList<>();
        array_match_time = new ArrayList<>();
        array_match_category = new ArrayList<>();
        array_match_status = new ArrayList<>();
        array_match_date = new ArrayList<>();
        array_match_preview = new ArrayList<>();
        array_match_prevpic = new ArrayList<>();
        array_match_home_crest = new ArrayList<>();
        array_match_away_crest = new ArrayList<>();
        array_match_notes = new ArrayList<>();
        array_title = new ArrayList<>();
        array_image = new ArrayList<>();
        array_desc = new ArrayList<>();
        array_date = new ArrayList<>();
        array_start = new ArrayList<>();
        array_final_m = new ArrayList<>();
        array_halft = new ArrayList<>();
        array_startt = new ArrayList<>();
        array_secondh = new ArrayList<>();
        array_livem = new ArrayList<>();

        // Zero-length arrays. toArray in the load loops returns a new array whenever the list
        // outgrows the one passed in, so these only seed the element type, and every filter finds
        // nothing until data arrives.
        str_news = new String[array_news.size()];
        str_news_cat_name = new String[array_news_cat_name.size()];
        str_cid = new String[array_cid.size()];
        str_match_id = new String[array_match_id.size()];
        str_home_team_name = new String[array_home_team_name.size()];
        str_away_team_name = new String[array_away_team_name.size()];
        str_home_score = new String[array_home_score.size()];
        str_away_score = new String[array_away_score.size()];
        str_venue = new String[array_venue.size()];
        str_match_time = new String[array_match_time.size()];
        str_match_category = new String[array_match_category.size()];
        str_match_status = new String[array_match_status.size()];
        str_match_date = new String[array_match_date.size()];
        str_match_preview = new String[array_match_preview.size()];
        str_match_prevpic = new String[array_match_prevpic.size()];
        str_match_home_crest = new String[array_match_home_crest.size()];
        str_match_away_crest = new String[array_match_away_crest.size()];
        str_match_notes = new String[array_match_notes.size()];
        str_title = new String[array_title.size()];
        str_image = new String[array_image.size()];
        str_desc = new String[array_desc.size()];
        str_date = new String[array_date.size()];
        str_start = new String[array_start.size()];
        str_final_m = new String[array_final_m.size()];
        str_halft = new String[array_halft.size()];
        str_startt = new String[array_startt.size()];
        str_match_second = new String[array_secondh.size()];
        str_match_livem = new String[array_livem.size()];

        util   = new JsonUtils(getActivity());
        // When offline, no load starts and only a toast appears; the list stays empty until a
        // pull-to-refresh starts one.
        if (JsonUtils.isNetworkAvailable(getActivity())) {
            // Keeping the running task in task lets onPostExecute recognise and drop the results
            // of loads that were superseded.
            task = new MyTask().execute("https://scores.example/appv1/api.php?pepsi_cat");
        } else {
            Toast.makeText(getActivity(), "No Internet Connection!!", Toast.LENGTH_SHORT).show();
        }

        //Refresh
        swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // A Handler made here posts to the main thread's looper, so the delayed
                        // block can touch views and start an AsyncTask, which must be started from
                        // the UI thread. The 3000 ms wait passes before any data is cleared.
                        new Handler().postDelayed(new Runnable() {
                            @Override public void run() {
                                // Hides the pull spinner; the progress bar shown by
                                // RefreshTask.onPreExecute then signals the load instead.
                                swipeRefreshLayout.setRefreshing(false);
                                // Removes the shown rows and notifies the adapter. clear_arrays
                                // then resets the snapshot lists and arrays, which the new load
                                // needs because it appends to them.
                                clearData();
                                clear_arrays();
                                // Unlike the first load, this one runs no network check; a null or
                                // empty response ends in the toast in onPostExecute.
                                task = new RefreshTask().execute("https://scores.example/appv1/api.php?pepsi_cat");
                            }
                        }, 3000);
                    }
                }
        );

        //Current date, used as the default date filter
        Date currentCalendarDate = Calendar.getInstance().getTime();

        // The pattern uses the English month abbreviation and an unpadded day. A match is
        // found only when the server's match_date text contains the same form: a short month name,
        // a day without a leading zero, a comma and a four-digit year.
        SimpleDateFormat sdf = new SimpleDateFormat("MMM d, yyyy", Locale.ENGLISH);
        // With this pattern the text is 11 characters for a one-digit day and 12 for a two-digit
        // day. The comma right after the day keeps day 1 from matching inside day 11 or day 21.
        startDates = sdf.format(currentCalendarDate);

        return view;
    }

    /**
     * Deletes every shown row from index 0, resets all storage, then reports the removed range to
     * the adapter. When the list is already empty it does nothing, so adapterManningScoresRecent,
     * which stays null until the first setAdapterToRecyclerView call, is not read.
     */
    public void clearData() {
        // The size is captured before the removals because the list shrinks with each one. For
        // example, with 4 rows, remove(0) runs four times; a loop bounded by the live size with i
        // rising would stop after 2.
        int size = this.arrayItemNewsList.size();
        if (size > 0) {
            for (int i=0; i<size; i++){
                arrayItemNewsList.remove(0);
            }
            clear_arrays();


            // The range starts at 0 and spans the count taken before the removals, which is the
            // number of rows the adapter was showing.
            this.adapterManningScoresRecent.notifyItemRangeRemoved(0, size);
        }
    }
    /**
     * Replaces the shown list, every snapshot list and every snapshot array with empty ones. It
     * sends no adapter notification of its own.
     */
    public void clear_arrays() {
        arrayItemNewsList = new ArrayList<>();
        array_news = new ArrayList<>();
        array_news_cat_name = new ArrayList<>();
        array_cid = new ArrayList<>();
        array_match_id = new ArrayList<>();
        array_home_team_name = new ArrayList<>();
        array_away_team_name = new ArrayList<>();
        array_home_score = new ArrayList<>();
        array_away_score = new ArrayList<>();
        array_venue = new ArrayList<>();
        array_match_time = new ArrayList<>();
        array_match_category = new ArrayList<>();
        array_match_status = new ArrayList<>();
        array_match_date = new ArrayList<>();
        array_match_preview = new ArrayList<>();
        array_match_prevpic = new ArrayList<>();
        array_match_home_crest = new ArrayList<>();
        array_final_m = new ArrayList<>();
        array_match_away_crest = new ArrayList<>();
        array_match_notes = new ArrayList<>();
        array_title = new ArrayList<>();
        array_image = new ArrayList<>();
        array_desc = new ArrayList<>();
        array_date = new ArrayList<>();
        array_start = new ArrayList<>();
        array_halft = new ArrayList<>();
        array_startt = new ArrayList<>();
        array_secondh = new ArrayList<>();
        array_livem = new ArrayList<>();

        str_news = new String[array_news.size()];
        str_news_cat_name = new String[array_news_cat_name.size()];
        str_cid = new String[array_cid.size()];
        str_match_id = new String[array_match_id.size()];
        str_home_team_name = new String[array_home_team_name.size()];
        str_away_team_name = new String[array_away_team_name.size()];
        str_home_score = new String[array_home_score.size()];
        str_away_score = new String[array_away_score.size()];
        str_venue = new String[array_venue.size()];
        str_match_time = new String[array_match_time.size()];
        str_match_category = new String[array_match_category.size()];
        str_match_status = new String[array_match_status.size()];
        str_match_date = new String[array_match_date.size()];
        str_match_preview = new String[array_match_preview.size()];
        str_match_prevpic = new String[array_match_prevpic.size()];
        str_match_home_crest = new String[array_match_home_crest.size()];
        str_match_away_crest = new String[array_match_away_crest.size()];
        str_match_notes = new String[array_match_notes.size()];
        str_title = new String[array_title.size()];
        str_image = new String[array_image.size()];
        str_desc = new String[array_desc.size()];
        str_date = new String[array_date.size()];
        str_final_m = new String[array_final_m.size()];
        str_start = new String[array_start.size()];
        str_halft = new String[array_halft.size()];
        str_startt = new String[array_startt.size()];
        str_match_second = new String[array_secondh.size()];
        str_match_livem = new String[array_livem.size()];
    }
    /**
     * Builds a new adapter over the current list and attaches it, so each filter pass swaps the
     * adapter rather than notifying the old one.
     */
    public void setAdapterToRecyclerView() {

        adapterManningScoresRecent = new AdapterManningScores(getActivity(), arrayItemNewsList);
        recyclerView.setAdapter(adapterManningScoresRecent);
    }

    /**
     * Attaches both filters. Each rebuilds arrayItemNewsList from the str_ snapshot, so a team
     * search replaces whatever the last date pick showed and the reverse. horizontalCalendar must
     * already have been built by onCreateView when this runs.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.search, menu);
        // The cast requires the action view of the R.id.search item to be a support SearchView.
        final SearchView searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.search));
        final MenuItem searchMenuItem = menu.findItem(R.id.search);
        searchView.setQueryHint(getResources().getString(R.string.search_query_text));
        searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // When the search field loses focus, it collapses and its text is emptied.
                if (!hasFocus) {
                    searchMenuItem.collapseActionView();
                    searchView.setQuery("", false);
                }
            }
        });
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning true reports the submit as handled, so SearchView takes no default
                // action; filtering happens on each text change instead.
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                textLength = newText.length();

                // Filter by home or away team name
                arrayItemNewsList.clear();
                // For example, typing "ion" (3 characters) against home "Lions" and away "Tigers":
                // the longer name has 6 characters, 3 <= 6, and "lions" contains "ion", so the
                // match is listed. An empty query passes both tests for every match and lists the
                // whole load, whatever day is selected.
                for (int i = 0; i < str_home_team_name.length; i++) {
                    if (textLength <= Math.max(str_home_team_name[i].length(), str_away_team_name[i].length())) {
                        if (str_home_team_name[i].toLowerCase().contains(newText.toLowerCase()) || str_away_team_name[i].toLowerCase().contains(newText.toLowerCase())) {
                            ItemNewsList newsItem = new ItemNewsList();
                            newsItem.setMId(str_match_id[i]);
                            newsItem.setMatchId(str_match_id[i]);
                            newsItem.setHomeTeamName(str_home_team_name[i]);
                            newsItem.setAwayTeamName(str_away_team_name[i]);
                            newsItem.setHomeScore(str_home_score[i]);
                            newsItem.setAwayScore(str_away_score[i]);
                            newsItem.setVenue(str_venue[i]);
                            newsItem.setMatchTime(str_match_time[i]);
                            newsItem.setMatchCategory(str_match_category[i]);
                            newsItem.setMatchStatus(str_match_status[i]);
                            newsItem.setMatchDate(str_match_date[i]);
                            newsItem.setMatchPreview(str_match_preview[i]);
                            newsItem.setMatchPrevPic(str_match_prevpic[i]);
                            newsItem.setHomeCrest(str_match_home_crest[i]);
                            newsItem.setAwayCrest(str_match_away_crest[i]);
                            newsItem.setMatchNotes(str_match_notes[i]);
                            newsItem.setMatchFinal(str_final_m[i]);
                            newsItem.setMatchStart(str_start[i]);
                            newsItem.setMatchHT(str_halft[i]);
                            newsItem.setMatchStartT(str_startt[i]);
                            newsItem.setMatchSecond(str_match_second[i]);
                            newsItem.setMatchLive(str_match_livem[i]);
                            arrayItemNewsList.add(newsItem);
                        }
                    }
                }
                // Returning false means the listener does not claim the change, leaving
                // SearchView's default handling in place.
                setAdapterToRecyclerView();
                return false;
            }
        });
        // Setup calendar listener
        horizontalCalendar.setCalendarListener(new HorizontalCalendarListener() {
            @Override
            public void onDateSelected(Calendar date, int position) {

                // The picked day is formatted exactly as in onCreateView and saved to startDates,
                // so later loads reapply this day.
                Date currentCalendarDate = date.getTime();
                SimpleDateFormat sdf = new SimpleDateFormat("MMM d, yyyy", Locale.ENGLISH);
                String dateStartAlphanumeric = sdf.format(currentCalendarDate);
                startDates = dateStartAlphanumeric;

                textLength = dateStartAlphanumeric.length();

                // Filter by the selected match date
                arrayItemNewsList.clear();
                // For example, picking the fifth day of a month gives a day part of "5,", so a
                // server date that writes that day as "05," is not contained and is not listed.
                // Before any load the snapshot arrays have length 0, so the list stays empty and
                // no_matches appears.
                for (int i = 0; i < str_match_date.length; i++) {
                    if (textLength <= str_match_date[i].length()) {
                        if (str_match_date[i].toLowerCase().contains(dateStartAlphanumeric.toLowerCase())) {
                            ItemNewsList newsItem = new ItemNewsList();
                            newsItem.setMId(str_match_id[i]);
                            newsItem.setMatchId(str_match_id[i]);
                            newsItem.setHomeTeamName(str_home_team_name[i]);
                            newsItem.setAwayTeamName(str_away_team_name[i]);
                            newsItem.setHomeScore(str_home_score[i]);
                            newsItem.setAwayScore(str_away_score[i]);
                            newsItem.setVenue(str_venue[i]);
                            newsItem.setMatchTime(str_match_time[i]);
                            newsItem.setMatchCategory(str_match_category[i]);
                            newsItem.setMatchStatus(str_match_status[i]);
                            newsItem.setMatchDate(str_match_date[i]);
                            newsItem.setMatchPreview(str_match_preview[i]);
                            newsItem.setMatchPrevPic(str_match_prevpic[i]);
                            newsItem.setHomeCrest(str_match_home_crest[i]);
                            newsItem.setAwayCrest(str_match_away_crest[i]);
                            newsItem.setMatchNotes(str_match_notes[i]);
                            newsItem.setMatchStart(str_start[i]);
                            newsItem.setMatchFinal(str_final_m[i]);
                            newsItem.setMatchHT(str_halft[i]);
                            newsItem.setMatchStartT(str_startt[i]);
                            newsItem.setMatchSecond(str_match_second[i]);
                            newsItem.setMatchLive(str_match_livem[i]);
                            arrayItemNewsList.add(newsItem);
                        }
                    }
                }
                //No matches for this date
                if(arrayItemNewsList.size() == 0) {
                    no_matches.setVisibility(View.VISIBLE);
                } else {
                    no_matches.setVisibility(View.GONE);
                }
                setAdapterToRecyclerView();
            }

            public boolean onQueryTextSubmit(String query) {
                return true;
            }
        });
    }

    /**
     * The home/up item is reported as handled and goes no further; every other item is passed to
     * the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * RecyclerView item decoration - give equal margin around grid item
     */
    public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

        /**
         * Number of columns. It is 1 in this fragment, so column is always 0.
         */
        private int spanCount;
        /**
         * Gap size in pixels.
         */
        private int spacing;
        /**
         * When true, the outer edges also get the full gap; otherwise only the gaps between items
         * get spacing.
         */
        private boolean includeEdge;

        public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        /**
         * Splits the spacing so every column gets the same total gap width. For example, with
         * includeEdge, spanCount 2 and spacing 10, column 0 gets left 10 and right 5, and column 1
         * gets left 5 and right 10, so the inner gap adds to 10 like the outer edges. Integer
         * division rounds each share down.
         */
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // getChildAdapterPosition can return -1 for a view that is being removed. With
            // spanCount 1, -1 % 1 is 0, so column stays 0.
            int position = parent.getChildAdapterPosition(view); // item position
            int column = position % spanCount; // item column

            if (includeEdge) {
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

                // Only the first row gets a top gap; each later row sits below the bottom gap of
                // the row above it.
                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                // Without edges, the shares shrink to zero at the outer sides. With spanCount 2
                // and spacing 10, column 0 gets left 0 and right 5, and column 1 gets left 5 and
                // right 0.
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
                // Rows after the first get a top gap instead of a bottom one, so nothing is added
                // above the first row or below the last.
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }
    /**
     * Converting dp to pixel
     */
    private int dpToPx(int dp) {
        // Multiplies dp by the display density and rounds. For example, 3 dp at density 2.625
        // gives 7.875, which rounds to 8 pixels.
        Resources r = getResources();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }
    /**
     * The load started by pull-to-refresh. It parses into the lists the refresh just reset, then
     * reapplies startDates, which is the last day picked on the calendar.
     */
    private class RefreshTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Stays visible until onPostExecute hides it, and only the latest load does so; a
            // superseded load returns early and leaves the bar to the newer one.
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {
            // Runs off the main thread; the response text is handed to onPostExecute, which runs
            // on the main thread.
            return JsonUtils.getJSONString(params[0]);
        }

        @Override
        protected void onPostExecute(String json) {
            super.onPostExecute(json);
            // Only the latest load, while the fragment has its activity, fills the list.
            if (this != task || getActivity() == null) {
                return;
            }
            progressBar.setVisibility(View.GONE);
            // On a null or empty response nothing is parsed, and the lists and adapter are left
            // unchanged.
            if(json != null && json.length() != 0){
                try {

                    // The body must be a JSON object with an array under "NewsApp". A non-object
                    // body or a missing key throws JSONException, which is caught below.
                    JSONObject jsonRootObject = new JSONObject(json);
                    //Get the instance of JSONArray that contains JSONObjects
                    JSONArray jsonArray = jsonRootObject.getJSONArray("NewsApp");

                    //Iterate the jsonArray
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                        ItemNewsList newsItem = new ItemNewsList();
                        // getString throws when a key is absent, so each element must carry every
                        // key read here. Both id setters take the same "mid" value.
                        newsItem.setMId(jsonObject.getString("mid"));
                        newsItem.setMatchId(jsonObject.getString("mid"));
                        newsItem.setHomeTeamName(jsonObject.getString("home_team"));
                        newsItem.setAwayTeamName(jsonObject.getString("away_team"));
                        newsItem.setHomeScore(jsonObject.getString("home_score"));
                        newsItem.setAwayScore(jsonObject.getString("away_score"));
                        newsItem.setVenue(jsonObject.getString("venue"));
                        newsItem.setMatchTime(jsonObject.getString("match_time"));
                        newsItem.setMatchCategory(jsonObject.getString("category_name"));
                        newsItem.setMatchStatus(jsonObject.getString("match_status"));
                        newsItem.setMatchDate(jsonObject.getString("match_date"));
                        newsItem.setMatchPreview(jsonObject.getString("match_preview"));
                        newsItem.setMatchPrevPic(jsonObject.getString("preview_pic"));
                        newsItem.setHomeCrest(jsonObject.getString("home_crest"));
                        newsItem.setAwayCrest(jsonObject.getString("away_crest"));
                        newsItem.setMatchNotes(jsonObject.getString("match_notes"));
                        newsItem.setMatchStart(jsonObject.getString("startMatch"));
                        newsItem.setMatchFinal(jsonObject.getString("final_m"));
                        newsItem.setMatchHT(jsonObject.getString("half_time"));
                        newsItem.setMatchStartT(jsonObject.getString("start_time"));
                        newsItem.setMatchSecond(jsonObject.getString("resume_second"));
                        newsItem.setMatchLive(jsonObject.getString("live_match"));
                        // Items are added one at a time, so if a later element throws, the items
                        // before it stay in the list and are still shown.
                        arrayItemNewsList.add(newsItem);
                    }

                } catch (JSONException e) {e.printStackTrace();}


                //Copy every item's fields into the arrays used for filtering
                for(int i=0; i<arrayItemNewsList.size(); i++){
                    // Appends one value per field for this item, which keeps index i on the same
                    // match across every array.
                    itemNewsList = arrayItemNewsList.get(i);
                    array_match_id.add(itemNewsList.getMatchId());
                    // Each call passes an array one slot smaller than the list, so toArray returns
                    // a new array of the list's exact size. After n items every str_ array has
                    // length n.
                    str_match_id = array_match_id.toArray(str_match_id);
                    array_home_team_name.add(itemNewsList.getHomeTeamName());
                    str_home_team_name = array_home_team_name.toArray(str_home_team_name);
                    array_away_team_name.add(itemNewsList.getAwayTeamName());
                    str_away_team_name = array_away_team_name.toArray(str_away_team_name);
                    array_home_score.add(itemNewsList.getHomeScore());
                    str_home_score = array_home_score.toArray(str_home_score);
                    array_away_score.add(itemNewsList.getAwayScore());
                    str_away_score = array_away_score.toArray(str_away_score);
                    array_venue.add(itemNewsList.getVenue());
                    str_venue = array_venue.toArray(str_venue);
                    array_match_time.add(itemNewsList.getMatchTime());
                    str_match_time = array_match_time.toArray(str_match_time);
                    array_match_category.add(itemNewsList.getMatchCategory());
                    str_match_category = array_match_category.toArray(str_match_category);
                    array_match_status.add(itemNewsList.getMatchStatus());
                    str_match_status = array_match_status.toArray(str_match_status);
                    array_match_date.add(itemNewsList.getMatchDate());
                    str_match_date = array_match_date.toArray(str_match_date);
                    array_match_preview.add(itemNewsList.getMatchPreview());
                    str_match_preview = array_match_preview.toArray(str_match_preview);
                    array_match_prevpic.add(itemNewsList.getMatchPrevPic());
                    str_match_prevpic = array_match_prevpic.toArray(str_match_prevpic);
                    array_match_home_crest.add(itemNewsList.getHomeCrest());
                    str_match_home_crest = array_match_home_crest.toArray(str_match_home_crest);
                    array_match_away_crest.add(itemNewsList.getAwayCrest());
                    str_match_away_crest = array_match_away_crest.toArray(str_match_away_crest);
                    array_match_notes.add(itemNewsList.getMatchNotes());
                    str_match_notes = array_match_notes.toArray(str_match_notes);
                    array_start.add(itemNewsList.getMatchStart());
                    str_start = array_start.toArray(str_start);
                    array_final_m.add(itemNewsList.getMatchFinal());
                    str_final_m = array_final_m.toArray(str_final_m);
                    array_halft.add(itemNewsList.getMatchHT());
                    str_halft = array_halft.toArray(str_halft);
                    array_startt.add(itemNewsList.getMatchStartT());
                    str_startt = array_startt.toArray(str_startt);
                    array_secondh.add(itemNewsList.getMatchSecond());
                    str_match_second = array_secondh.toArray(str_match_second);
                    array_livem.add(itemNewsList.getMatchLive());
                    str_match_livem = array_livem.toArray(str_match_livem);
                }

                // Shows the whole load first; the date filter below then clears this same list and
                // shows its subset through another adapter.
                setAdapterToRecyclerView();

                //Default Search: filter by the selected date
                if(startDates.equals("")){}
                else {
                    textLength = startDates.length();

                    // Clearing is possible at this point because the full data now sits in the
                    // str_ arrays.
                    arrayItemNewsList.clear();
                    for (int i = 0; i < str_match_date.length; i++) {
                        if (textLength <= str_match_date[i].length()) {
                            // Both sides are lowercased, so the month abbreviation matches
                            // whatever its capitalisation in the server text.
                            if (str_match_date[i].toLowerCase().contains(startDates.toLowerCase())) {
                                ItemNewsList newsItem = new ItemNewsList();
                                newsItem.setMId(str_match_id[i]);
                                newsItem.setMatchId(str_match_id[i]);
                                newsItem.setHomeTeamName(str_home_team_name[i]);
                                newsItem.setAwayTeamName(str_away_team_name[i]);
                                newsItem.setHomeScore(str_home_score[i]);
                                newsItem.setAwayScore(str_away_score[i]);
                                newsItem.setVenue(str_venue[i]);
                                newsItem.setMatchTime(str_match_time[i]);
                                newsItem.setMatchCategory(str_match_category[i]);
                                newsItem.setMatchStatus(str_match_status[i]);
                                newsItem.setMatchDate(str_match_date[i]);
                                newsItem.setMatchPreview(str_match_preview[i]);
                                newsItem.setMatchPrevPic(str_match_prevpic[i]);
                                newsItem.setHomeCrest(str_match_home_crest[i]);
                                newsItem.setAwayCrest(str_match_away_crest[i]);
                                newsItem.setMatchNotes(str_match_notes[i]);
                                newsItem.setMatchFinal(str_final_m[i]);
                                newsItem.setMatchStart(str_start[i]);
                                newsItem.setMatchHT(str_halft[i]);
                                newsItem.setMatchStartT(str_startt[i]);
                                newsItem.setMatchSecond(str_match_second[i]);
                                newsItem.setMatchLive(str_match_livem[i]);
                                arrayItemNewsList.add(newsItem);
                            }
                        }
                    }
                    //No matches for this date
                    if(arrayItemNewsList.size() == 0) {
                        no_matches.setVisibility(View.VISIBLE);
                    } else {
                        no_matches.setVisibility(View.GONE);
                    }
                    setAdapterToRecyclerView();
                }
            } else {
                // Shown for any null or empty response, whatever its cause.
                Toast.makeText(getActivity(), "No Internet Connection!!", Toast.LENGTH_SHORT).show();
            }
        }
    }
    /**
     * The load started when the view is built. It parses, copies and filters the same way as
     * RefreshTask, working on the lists made fresh in onCreateView.
     */
    private class MyTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Hidden again in onPostExecute, but only if this task is still the latest load.
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {
            // Fetches on a background thread; the text comes back to onPostExecute on the main
            // thread.
            return JsonUtils.getJSONString(params[0]);
        }

        @Override
        protected void onPostExecute(String json) {
            super.onPostExecute(json);
            // Only the latest load, while the fragment has its activity, fills the list.
            if (this != task || getActivity() == null) {
                return;
            }
            progressBar.setVisibility(View.GONE);
            // An empty or null body skips parsing, so the list stays as it was and only the toast
            // appears.
            if(json != null && json.length() != 0){
                try {

                    // Parsing expects an object holding a "NewsApp" array; any shape error jumps
                    // to the catch below.
                    JSONObject jsonRootObject = new JSONObject(json);
                    //Get the instance of JSONArray that contains JSONObjects
                    JSONArray jsonArray = jsonRootObject.getJSONArray("NewsApp");

                    //Iterate the jsonArray
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                        ItemNewsList newsItem = new ItemNewsList();
                        // Every key read here must exist in each element, or getString throws and
                        // parsing stops at that element.
                        newsItem.setMId(jsonObject.getString("mid"));
                        newsItem.setMatchId(jsonObject.getString("mid"));
                        newsItem.setHomeTeamName(jsonObject.getString("home_team"));
                        newsItem.setAwayTeamName(jsonObject.getString("away_team"));
                        newsItem.setHomeScore(jsonObject.getString("home_score"));
                        newsItem.setAwayScore(jsonObject.getString("away_score"));
                        newsItem.setVenue(jsonObject.getString("venue"));
                        newsItem.setMatchTime(jsonObject.getString("match_time"));
                        newsItem.setMatchCategory(jsonObject.getString("category_name"));
                        newsItem.setMatchStatus(jsonObject.getString("match_status"));
                        newsItem.setMatchDate(jsonObject.getString("match_date"));
                        newsItem.setMatchPreview(jsonObject.getString("match_preview"));
                        newsItem.setMatchPrevPic(jsonObject.getString("preview_pic"));
                        newsItem.setHomeCrest(jsonObject.getString("home_crest"));
                        newsItem.setAwayCrest(jsonObject.getString("away_crest"));
                        newsItem.setMatchNotes(jsonObject.getString("match_notes"));
                        newsItem.setMatchStart(jsonObject.getString("startMatch"));
                        newsItem.setMatchFinal(jsonObject.getString("final_m"));
                        newsItem.setMatchHT(jsonObject.getString("half_time"));
                        newsItem.setMatchStartT(jsonObject.getString("start_time"));
                        newsItem.setMatchSecond(jsonObject.getString("resume_second"));
                        newsItem.setMatchLive(jsonObject.getString("live_match"));
                        // Elements parsed before a failing one are kept and shown.
                        arrayItemNewsList.add(newsItem);
                    }

                } catch (JSONException e) {e.printStackTrace();}


                //Copy every item's fields into the arrays used for filtering
                for(int i=0; i<arrayItemNewsList.size(); i++){
                    // Each pass adds exactly one value to every field list, keeping all the arrays
                    // the same length.
                    itemNewsList = arrayItemNewsList.get(i);
                    array_match_id.add(itemNewsList.getMatchId());
                    // The passed array is always one element short, so toArray returns a freshly
                    // sized array each time.
                    str_match_id = array_match_id.toArray(str_match_id);
                    array_home_team_name.add(itemNewsList.getHomeTeamName());
                    str_home_team_name = array_home_team_name.toArray(str_home_team_name);
                    array_away_team_name.add(itemNewsList.getAwayTeamName());
                    str_away_team_name = array_away_team_name.toArray(str_away_team_name);
                    array_home_score.add(itemNewsList.getHomeScore());
                    str_home_score = array_home_score.toArray(str_home_score);
                    array_away_score.add(itemNewsList.getAwayScore());
                    str_away_score = array_away_score.toArray(str_away_score);
                    array_venue.add(itemNewsList.getVenue());
                    str_venue = array_venue.toArray(str_venue);
                    array_match_time.add(itemNewsList.getMatchTime());
                    str_match_time = array_match_time.toArray(str_match_time);
                    array_match_category.add(itemNewsList.getMatchCategory());
                    str_match_category = array_match_category.toArray(str_match_category);
                    array_match_status.add(itemNewsList.getMatchStatus());
                    str_match_status = array_match_status.toArray(str_match_status);
                    array_match_date.add(itemNewsList.getMatchDate());
                    str_match_date = array_match_date.toArray(str_match_date);
                    array_match_preview.add(itemNewsList.getMatchPreview());
                    str_match_preview = array_match_preview.toArray(str_match_preview);
                    array_match_prevpic.add(itemNewsList.getMatchPrevPic());
                    str_match_prevpic = array_match_prevpic.toArray(str_match_prevpic);
                    array_match_home_crest.add(itemNewsList.getHomeCrest());
                    str_match_home_crest = array_match_home_crest.toArray(str_match_home_crest);
                    array_match_away_crest.add(itemNewsList.getAwayCrest());
                    str_match_away_crest = array_match_away_crest.toArray(str_match_away_crest);
                    array_match_notes.add(itemNewsList.getMatchNotes());
                    str_match_notes = array_match_notes.toArray(str_match_notes);
                    array_start.add(itemNewsList.getMatchStart());
                    str_start = array_start.toArray(str_start);
                    array_final_m.add(itemNewsList.getMatchFinal());
                    str_final_m = array_final_m.toArray(str_final_m);
                    array_halft.add(itemNewsList.getMatchHT());
                    str_halft = array_halft.toArray(str_halft);
                    array_startt.add(itemNewsList.getMatchStartT());
                    str_startt = array_startt.toArray(str_startt);
                    array_secondh.add(itemNewsList.getMatchSecond());
                    str_match_second = array_secondh.toArray(str_match_second);
                    array_livem.add(itemNewsList.getMatchLive());
                    str_match_livem = array_livem.toArray(str_match_livem);
                }

                // Shows every loaded match briefly; the date filter below then replaces it with
                // the day's subset.
                setAdapterToRecyclerView();

                //Default Search: filter by the selected date
                if(startDates.equals("")){}
                else {
                    textLength = startDates.length();

                    // The shown list can be emptied here because the full data now lives in the
                    // str_ arrays.
                    arrayItemNewsList.clear();
                    for (int i = 0; i < str_match_date.length; i++) {
                        // Skips any date text shorter than the formatted day, since it cannot
                        // contain it.
                        if (textLength <= str_match_date[i].length()) {
                            if (str_match_date[i].toLowerCase().contains(startDates.toLowerCase())) {
                                ItemNewsList newsItem = new ItemNewsList();
                                newsItem.setMId(str_match_id[i]);
                                newsItem.setMatchId(str_match_id[i]);
                                newsItem.setHomeTeamName(str_home_team_name[i]);
                                newsItem.setAwayTeamName(str_away_team_name[i]);
                                newsItem.setHomeScore(str_home_score[i]);
                                newsItem.setAwayScore(str_away_score[i]);
                                newsItem.setVenue(str_venue[i]);
                                newsItem.setMatchTime(str_match_time[i]);
                                newsItem.setMatchCategory(str_match_category[i]);
                                newsItem.setMatchStatus(str_match_status[i]);
                                newsItem.setMatchDate(str_match_date[i]);
                                newsItem.setMatchPreview(str_match_preview[i]);
                                newsItem.setMatchPrevPic(str_match_prevpic[i]);
                                newsItem.setHomeCrest(str_match_home_crest[i]);
                                newsItem.setAwayCrest(str_match_away_crest[i]);
                                newsItem.setMatchNotes(str_match_notes[i]);
                                newsItem.setMatchFinal(str_final_m[i]);
                                newsItem.setMatchStart(str_start[i]);
                                newsItem.setMatchHT(str_halft[i]);
                                newsItem.setMatchStartT(str_startt[i]);
                                newsItem.setMatchSecond(str_match_second[i]);
                                newsItem.setMatchLive(str_match_livem[i]);
                                arrayItemNewsList.add(newsItem);
                            }
                        }
                    }
                    //No matches for this date
                    if(arrayItemNewsList.size() == 0) {
                        no_matches.setVisibility(View.VISIBLE);
                    } else {
                        no_matches.setVisibility(View.GONE);
                    }
                    setAdapterToRecyclerView();
                }
            } else {
                // Appears whenever the body is null or empty; nothing else on screen changes.
                Toast.makeText(getActivity(), "No Internet Connection!!", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
