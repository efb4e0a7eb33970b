/*
 * Shows a list of match scores fetched as JSON, narrowed either to one calendar day or to a
 * team-name search. A load task fetches the reply off the main thread and parses each entry of its
 * "NewsApp" array into an ItemNewsList row. It then copies 21 match fields of every row into
 * parallel String arrays, which stay as the full set of loaded matches. The calendar pick, each
 * search keystroke and the end of every load each rebuild arrayItemNewsList from those arrays and
 * give it to a fresh adapter, so the arrays must be filled before any filter can show rows. A
 * swipe-to-refresh waits three seconds, empties the list and arrays, and starts a new load, while
 * startDates carries the chosen day into the filter that ends each load.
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

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment holding the view, the loaded match data and both filters. Every callback in it runs on
 * the main thread except doInBackground, which touches no field, so the shared lists and arrays
 * are only read and written from the main thread.
 */
public class FragmentU16FScoresRecent extends Fragment {

    /** The load started last. A load that an earlier start or a rebuilt view replaced is not shown. */
    AsyncTask<String, Void, String> task;

    //  Views
    ProgressBar progressBar;
    /**
     * Label made visible only by the date filters (a calendar pick and the filter at the end of a
     * load) when no match has the chosen day; the team search leaves it as the last date filter
     * set it.
     */
    TextView no_matches;
    private HorizontalCalendar horizontalCalendar;
    /**
     * Length of the filter text used last, either the search query or a formatted date; each
     * filter sets it just before its loop, so no value carries from one filter into another.
     */
    int textLength = 0;

    //SwipeRefreshLayout object
    SwipeRefreshLayout swipeRefreshLayout = null;

    //  Manning Score Adapter object
    AdapterManningScores adapterManningScoresRecent;
    //  RecyclerView object
    RecyclerView recyclerView;
    /**
     * Loop cursor for the copy into the parallel arrays after a load; the filter loops declare a
     * local of the same name, which shadows this field inside them.
     */
    ItemNewsList itemNewsList;
    /**
     * Rows currently handed to the adapter. A load appends every parsed match to it, and each
     * filter clears it and refills it with only the matching rows, built from the str_ arrays
     * rather than from this list.
     */
    List<ItemNewsList> arrayItemNewsList;

    /**
     * Growing per-field lists, one entry per loaded match. Only 21 of them get entries here,
     * always one each per row, so index i of every filled list refers to the same match;
     * array_news, array_news_cat_name, array_cid, array_title, array_image, array_desc and
     * array_date receive nothing in this class.
     */
    ArrayList<String> array_news, array_news_cat_name, array_cid, array_match_id, array_home_team_name, array_away_team_name,
            array_home_score, array_away_score, array_venue, array_match_time, array_match_category,
            array_match_status, array_match_date, array_match_preview, array_match_prevpic, array_match_home_crest,
            array_match_away_crest, array_match_notes, array_title, array_image, array_desc, array_date, array_start, array_final_m, array_halft,
            array_startt, array_secondh, array_livem;

    /**
     * Array snapshots of the lists above and the only source the filters read. They start at
     * length 0 and are rebuilt after each appended entry, so after a load each filled one is as
     * long as its list; filters take str_home_team_name.length or str_match_date.length as the
     * count and index all the others with the same i.
     */
    String[] str_news, str_news_cat_name, str_cid, str_match_id, str_home_team_name, str_away_team_name,
            str_home_score, str_away_score, str_venue, str_match_time, str_match_category,
            str_match_status, str_match_date, str_match_preview, str_match_prevpic, str_match_home_crest,
            str_match_away_crest, str_match_notes, str_title, str_image, str_desc, str_date, str_start, str_final_m, str_halft,
            str_startt, str_match_second, str_match_livem;

    JsonUtils util;

    /**
     * Builds the view, sets up the list and calendar, resets every data holder, starts the first
     * load when a network is present, and finally sets startDates to today. The load cannot finish
     * before this method returns, because onPostExecute is queued on the main thread, so the
     * filter at the end of the first load already sees startDates.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_scores_recent, container, false);

        // Needed for onCreateOptionsMenu to be called, which is also where the calendar listener
        // is attached; without it neither the search nor the date pick would filter anything.
        setHasOptionsMenu(true);

        //  Setting retain instance.
        setRetainInstance(true);
        //RecyclerView object
        recyclerView = view.findViewById(R.id.recycler_view);
        progressBar = view.findViewById(R.id.progressBar);
        //SwipeRefreshLayout object
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeResources(R.color.orange, R.color.green, R.color.blue, R.color.red);
        no_matches = view.findViewById(R.id.not_matches);

        /*start the calendar code*/

        final Calendar startDate = Calendar.getInstance();
        // Calendar range runs from one month before to one month after the moment the view is
        // built; Calendar.add keeps the day where it can and moves it to the last day of a shorter
        // month, so the 31st becomes the 30th in a 30-day month.
        startDate.add(Calendar.MONTH, -1);

        final Calendar endDate = Calendar.getInstance();
        endDate.add(Calendar.MONTH, 1);

        /* starts before 1 month from now */
        /* ends after 1 month from now */

        horizontalCalendar = new HorizontalCalendar.Builder(view, R.id.calendarView)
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

        //  RecyclerView LinearLayoutManager Handled.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());

        // One column with 3dp spacing and edges on: every row gets 3dp left, right and bottom, and
        // only the first row also gets 3dp on top, so rows are 3dp apart rather than 6dp.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(1, dpToPx(3), true));

        //  RecyclerView set layout manager to the RecyclerView.
        recyclerView.setLayoutManager(layoutManager);

        //  Must Implement for animation.
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        //ArrayList Initialize store values
        arrayItemNewsList = new ArrayList<ItemNewsList>();

        // Fresh, empty holders before any load; clear_arrays performs the same resets later.
        array_news = new ArrayList<String>();
        array_news_cat_name = new ArrayList<String>();
        array_cid = new ArrayList<String>();
        array_match_id = new ArrayList<String>();
        array_home_team_name = new ArrayList<String>();
        array_away_team_name = new ArrayList<String>();
        array_home_score = new ArrayList<String>();
        array_away_score = new ArrayList<String>();
        array_venue = new ArrayList<String>();
        array_match_time = new ArrayList<String>();
        array_match_category = new ArrayList<String>();
        array_match_status = new ArrayList<String>();
        array_match_date = new ArrayList<String>();
        array_match_preview = new ArrayList<String>();
        array_match_prevpic = new ArrayList<String>();
        array_match_home_crest = new ArrayList<String>();
        array_match_away_crest = new ArrayList<String>();
        array_match_notes = new ArrayList<String>();
        array_title = new ArrayList<String>();
        array_image = new ArrayList<String>();
        array_desc = new ArrayList<String>();
        array_date = new ArrayList<String>();
        array_start = new ArrayList<String>();
        array_final_m = new ArrayList<String>();
        array_halft = new ArrayList<String>();
        array_startt = new ArrayList<String>();
        array_secondh = new ArrayList<String>();
        array_livem = new ArrayList<String>();

        // All length 0 because every list is still empty; a filter run before the first load
        // therefore loops zero times and shows an empty list.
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

        util = new JsonUtils(getActivity());

        //  Checking internet connection avability
        if (JsonUtils.isNetworkAvailable(getActivity()))
            // Call AsynTask to perform network operation on separate thread
            task = new MyTask().execute("https://scores.example/appv1/api.php?colts_cat");
        else
            Toast.makeText(getActivity(), "No Internet Connection!!", Toast.LENGTH_SHORT).show();

        // Pull-to-refresh: the reload starts 3000 ms after the gesture, and at that moment the
        // swipe spinner is stopped while the progress bar of RefreshTask takes over.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Handler() binds to the Looper of the creating thread; onRefresh is called on the
                // main thread, so the delayed runnable also runs there and may touch views and the
                // shared holders.
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swipeRefreshLayout.setRefreshing(false);

                        // clearData empties the list the adapter was built on and notifies it;
                        // clear_arrays then resets every holder, including when clearData already
                        // did so for a non-empty list. The arrays must be empty before the reload
                        // because onPostExecute appends to them, and earlier entries would
                        // otherwise sit in front of the reloaded ones.
                        clearData();
                        // No network check is made before this reload, unlike the first load; an
                        // empty reply leaves the list empty and shows the no-connection toast from
                        // onPostExecute.
                        clear_arrays();
                        /* Call AsynTask to perform network operation on separate thread*/
                        task = new RefreshTask().execute("https://scores.example/appv1/api.php?colts_cat");
                    }
                }, 3000);
            }
        });

        // Today in the same English "MMM d, yyyy" pattern the calendar listener uses, so the
        // filter after the first load shows today's matches; the day has no leading zero, so the
        // 5th is written as 5, not 05.
        Date dt = Calendar.getInstance().getTime();
        DateFormat format = new SimpleDateFormat("MMM d, yyyy", Locale.ENGLISH);
        startDates = format.format(dt);

        return view;
    }

    // Removes the loaded items and resets the arrays
    public void clearData() {
        // Size is read before the loop because each remove(0) shrinks the list; removing index 0
        // that many times empties it completely.
        int size = arrayItemNewsList.size();
        // An empty list skips both the removal and the notify, so no adapter is needed when
        // nothing was loaded; a non-empty list always has an adapter, since every path that fills
        // the list ends with setAdapterToRecyclerView.
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                arrayItemNewsList.remove(0);
            }
            // Rows are removed from the existing list object before clear_arrays replaces the
            // field with a new list, so it is the object the adapter was built with that ends up
            // empty.
            clear_arrays();
            // One range notification covering positions 0 to size-1 instead of one call per
            // removed row.
            adapterManningScoresRecent.notifyItemRangeRemoved(0, size);
        }
    }

    /**
     * Replaces, rather than clears, the display list and all 28 field lists, then sizes every str_
     * array from the new empty lists so each becomes length 0. The arrays are sized after the
     * lists are replaced; sized before, they would keep the old lengths. The adapter keeps its old
     * list until setAdapterToRecyclerView runs again.
     */
    public void clear_arrays() {
        // Clear Arrays
        arrayItemNewsList = new ArrayList<ItemNewsList>();

        array_news = new ArrayList<String>();
        array_news_cat_name = new ArrayList<String>();
        array_cid = new ArrayList<String>();
        array_match_id = new ArrayList<String>();
        array_home_team_name = new ArrayList<String>();
        array_away_team_name = new ArrayList<String>();
        array_home_score = new ArrayList<String>();
        array_away_score = new ArrayList<String>();
        array_venue = new ArrayList<String>();
        array_match_time = new ArrayList<String>();
        array_match_category = new ArrayList<String>();
        array_match_status = new ArrayList<String>();
        array_match_date = new ArrayList<String>();
        array_match_preview = new ArrayList<String>();
        array_match_prevpic = new ArrayList<String>();
        array_match_home_crest = new ArrayList<String>();
        array_final_m = new ArrayList<String>();
        array_match_away_crest = new ArrayList<String>();
        array_match_notes = new ArrayList<String>();
        array_title = new ArrayList<String>();
        array_image = new ArrayList<String>();
        array_desc = new ArrayList<String>();
        array_date = new ArrayList<String>();
        array_start = new ArrayList<String>();
        array_halft = new ArrayList<String>();
        array_startt = new ArrayList<String>();
        array_secondh = new ArrayList<String>();
        array_livem = new ArrayList<String>();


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
     * Builds a new adapter over whatever arrayItemNewsList currently refers to and swaps it into
     * the RecyclerView instead of notifying the old one; this is how a list replaced by
     * clear_arrays or refilled by a filter reaches the screen.
     */
    public void setAdapterToRecyclerView() {
        adapterManningScoresRecent = new AdapterManningScores(getActivity(), arrayItemNewsList);
        recyclerView.setAdapter(adapterManningScoresRecent);
    }


    /**
     * Wires both filters: the search box by team name and the calendar by match date. Each starts
     * from the full str_ arrays, so a search is not limited to the picked day, and a date pick
     * discards any earlier search result.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        /* Inflate the menu; this adds items to the action bar if it is present. */
        inflater.inflate(R.menu.search, menu);

        final SearchView searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.search));
        final MenuItem searchMenuItem = menu.findItem(R.id.search);

        searchView.setQueryHint(getResources().getString(R.string.search_query_text));
        searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Losing focus collapses the search item and empties its text without submitting.
                if (!hasFocus) {
                    searchMenuItem.collapseActionView();
                    searchView.setQuery("", false);
                }
            }
        });

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            // Rebuilds the visible rows on every keystroke: match i is kept when the lower-cased
            // query occurs in either lower-cased team name. Example: the query "river" keeps a
            // match whose home team is "Riverside" and drops one between "Hill Town" and
            // "Oakfield". An empty query has length 0 and is contained in every name, so it lists
            // every loaded match.
            @Override
            public boolean onQueryTextChange(String newText) {

                //  Users filter and filter list
                textLength = newText.length();
                // Clears the list the current adapter holds; the same list object, refilled, goes
                // to the new adapter set at the end.
                arrayItemNewsList.clear();

                for (int i = 0; i < str_home_team_name.length; i++) {

                    // Skips the contains tests when the query is longer than both team names of
                    // match i.
                    if (textLength <= Math.max(str_home_team_name[i].length(), str_away_team_name[i].length())) {
                        if (str_home_team_name[i].toLowerCase().contains(newText.toLowerCase()) || str_away_team_name[i].toLowerCase().contains(newText.toLowerCase()))
                        {
                            // Copies all 21 snapshot fields of match i into a new row; the match
                            // id fills both MId and MatchId, as in the load.
                            ItemNewsList itemNewsList = new ItemNewsList();
                            itemNewsList.setMId(str_match_id[i]);
                            itemNewsList.setMatchId(str_match_id[i]);
                            itemNewsList.setHomeTeamName(str_home_team_name[i]);
                            itemNewsList.setAwayTeamName(str_away_team_name[i]);
                            itemNewsList.setHomeScore(str_home_score[i]);
                            itemNewsList.setAwayScore(str_away_score[i]);
                            itemNewsList.setVenue(str_venue[i]);
                            itemNewsList.setMatchTime(str_match_time[i]);
                            itemNewsList.setMatchCategory(str_match_category[i]);
                            itemNewsList.setMatchStatus(str_match_status[i]);
                            itemNewsList.setMatchDate(str_match_date[i]);
                            itemNewsList.setMatchPreview(str_match_preview[i]);
                            itemNewsList.setMatchPrevPic(str_match_prevpic[i]);
                            itemNewsList.setHomeCrest(str_match_home_crest[i]);
                            itemNewsList.setAwayCrest(str_match_away_crest[i]);
                            itemNewsList.setMatchNotes(str_match_notes[i]);
                            itemNewsList.setMatchFinal(str_final_m[i]);
                            itemNewsList.setMatchStart(str_start[i]);
                            itemNewsList.setMatchHT(str_halft[i]);
                            itemNewsList.setMatchStartT(str_startt[i]);
                            itemNewsList.setMatchSecond(str_match_second[i]);
                            itemNewsList.setMatchLive(str_match_livem[i]);


                            arrayItemNewsList.add(itemNewsList);
                        }
                    }
                }

                // The empty-result label is not touched here, so it keeps whatever state the last
                // date filter gave it.
                setAdapterToRecyclerView();

                // Returning false leaves the SearchView free to run its default handling of the
                // change as well, as the OnQueryTextListener contract defines.
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning true marks the submit as handled, so the SearchView starts no search
                // of its own; the list is already filtered by onQueryTextChange.
                return true;
            }

        });

        /* Calendar on change result */

        horizontalCalendar.setCalendarListener(new HorizontalCalendarListener() {
            // Stores the picked day in startDates so the filter at the end of any later load,
            // including a refresh, keeps using it, then filters the loaded matches by that day.
            // Because a comma follows the day, the text for day 1 of a month is not found inside
            // the text for day 11 or day 21 of the same month.
            @Override
            public void onDateSelected(Calendar selectedItem, int index) {

                // Formatted with the same pattern as startDates, so the contains test matches the
                // server's match_date text. The month abbreviation is English, as in that text.
                Date date = selectedItem.getTime();

                DateFormat dateFormat = new SimpleDateFormat("MMM d, yyyy", Locale.ENGLISH);
                String formattedDate = dateFormat.format(date);

                startDates = formattedDate;

                //  Users filter and filter list
                textLength = formattedDate.length();
                arrayItemNewsList.clear();

                for (int i = 0; i < str_match_date.length; i++) {

                    // Skips match dates shorter than the picked day's text, which could not
                    // contain it.
                    if (textLength <= str_match_date[i].length()) {

                        // A substring test rather than equality, so a match_date holding more text
                        // around the day, such as a time, still matches; case is folded on both
                        // sides.
                        if (str_match_date[i].toLowerCase().contains(formattedDate.toLowerCase()))
                        {
                            // Row built from index i of every snapshot array, with the same fields
                            // the search filter copies.
                            ItemNewsList itemNewsList = new ItemNewsList();
                            itemNewsList.setMId(str_match_id[i]);
                            itemNewsList.setMatchId(str_match_id[i]);
                            itemNewsList.setHomeTeamName(str_home_team_name[i]);
                            itemNewsList.setAwayTeamName(str_away_team_name[i]);
                            itemNewsList.setHomeScore(str_home_score[i]);
                            itemNewsList.setAwayScore(str_away_score[i]);
                            itemNewsList.setVenue(str_venue[i]);
                            itemNewsList.setMatchTime(str_match_time[i]);
                            itemNewsList.setMatchCategory(str_match_category[i]);
                            itemNewsList.setMatchStatus(str_match_status[i]);
                            itemNewsList.setMatchDate(str_match_date[i]);
                            itemNewsList.setMatchPreview(str_match_preview[i]);
                            itemNewsList.setMatchPrevPic(str_match_prevpic[i]);
                            itemNewsList.setHomeCrest(str_match_home_crest[i]);
                            itemNewsList.setAwayCrest(str_match_away_crest[i]);
                            itemNewsList.setMatchNotes(str_match_notes[i]);
                            itemNewsList.setMatchStart(str_start[i]);
                            itemNewsList.setMatchFinal(str_final_m[i]);
                            itemNewsList.setMatchHT(str_halft[i]);
                            itemNewsList.setMatchStartT(str_startt[i]);
                            itemNewsList.setMatchSecond(str_match_second[i]);
                            itemNewsList.setMatchLive(str_match_livem[i]);

                            arrayItemNewsList.add(itemNewsList);
                        }

                    }
                }

                // Empty-day label: visible when no loaded match has the picked day, hidden
                // otherwise.
                if (arrayItemNewsList.size() == 0) {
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
     * The Up/Home item is consumed here with no action; every other item goes to the Fragment
     * default, which returns false so the activity's own handling decides.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Converts density-independent pixels to whole pixels for the current screen: at density 2.0,
     * 3dp gives 6.0, rounded to 6; at density 1.5 it gives 4.5, which Math.round makes 5.
     */
    private int dpToPx(int dp) {
        Resources r = getResources();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }

    /**
     * Splits one spacing value across the columns of a grid so every gap between items, and with
     * includeEdge each outer edge too, is spacing wide. Offsets use integer division, so parts
     * round down when spacing is not a multiple of spanCount. Example with 3 columns, spacing 9
     * and includeEdge: left/right come out as 9/3, 6/6 and 3/9, so each inner gap is 3+6 = 9.
     */
    public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

        private int spanCount;
        private int spacing;
        private boolean includeEdge;

        public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // The column is the adapter position modulo spanCount; with spanCount 1, as this
            // fragment uses, the column is always 0.
            int position = parent.getChildAdapterPosition(view); // item position
            int column = position % spanCount; // item column

            if (includeEdge) {
                // Left shrinks and right grows with the column so that one column's right plus the
                // next column's left equals spacing; with spanCount 1 both sides are the full
                // spacing.
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

                // Only the first row gets a top offset while every row gets a bottom offset, so
                // the gap between two rows is spacing once rather than twice.
                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                // Without edges the outer sides get nothing: column 0 has left 0, and the last
                // column has right spacing - spanCount*spacing/spanCount = 0.
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
                // Every row after the first gets a top offset, so rows are spacing apart with
                // nothing above the first.
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }

    /**
     * Date text applied by the filter at the end of each load, replaced on every calendar pick. It
     * must be non-null before any load finishes, because that filter calls equals on it;
     * onCreateView sets it before returning.
     */
    String startDates;

    /**
     * First load of the fragment. The fetch runs on a background thread; the other callbacks run
     * on the main thread, where they may touch views and the shared holders.
     */
    private class MyTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            // Showing progress bar
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);

        }

        @Override
        protected String doInBackground(String... params) {

            // params[0] is the URL passed to execute; the returned text goes to onPostExecute,
            // which treats null or empty as no connection.
            return JsonUtils.getJSONString(params[0]);
        }

        /**
         * Fills the holders in three passes: parse each JSON entry into a row appended to
         * arrayItemNewsList, copy every row's fields into the parallel lists and arrays, then show
         * all rows and narrow them to startDates. Example: a reply with 3 entries gives 3 rows and
         * str_ arrays of length 3; if the second entry lacks "venue", getString throws, parsing
         * stops and only the first row is kept.
         */
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Only the latest load, while the fragment has its activity, fills the list.
            if (this != task || getActivity() == null) {
                return;
            }

            // Hidden only by the accepted load; a dropped result leaves the bar for the newer load
            // to hide.
            progressBar.setVisibility(View.GONE);

            // An empty reply shows the toast and leaves the list and arrays as they were.
            if (result == null || result.length() == 0) {
                Toast.makeText(getActivity(), "No Internet Connection!!", Toast.LENGTH_SHORT).show();
            } else {

                // JSONObject contructor parse convert String to JSONArray
                JSONObject jsonobj = null;
                try {
                    // Throws JSONException when the text is not a JSON object or has no "NewsApp"
                    // array; the catch below then skips parsing and the later passes run over the
                    // list as it stands.
                    jsonobj = new JSONObject(result);

                    JSONArray jsonArray = jsonobj.getJSONArray("NewsApp");

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject childJSONObject = jsonArray.getJSONObject(i);

                        ItemNewsList itemNewsList = new ItemNewsList();
                        // The "mid" value fills both the MId and the MatchId field.
                        itemNewsList.setMId(childJSONObject.getString("mid"));//id
                        itemNewsList.setMatchId(childJSONObject.getString("mid"));//id
                        itemNewsList.setHomeTeamName(childJSONObject.getString("home_team"));
                        itemNewsList.setAwayTeamName(childJSONObject.getString("away_team"));
                        itemNewsList.setHomeScore(childJSONObject.getString("home_score"));
                        itemNewsList.setAwayScore(childJSONObject.getString("away_score"));
                        itemNewsList.setVenue(childJSONObject.getString("venue"));
                        itemNewsList.setMatchTime(childJSONObject.getString("match_time"));
                        itemNewsList.setMatchCategory(childJSONObject.getString("category_name"));
                        itemNewsList.setMatchStatus(childJSONObject.getString("match_status"));
                        itemNewsList.setMatchDate(childJSONObject.getString("match_date"));
                        itemNewsList.setMatchPreview(childJSONObject.getString("match_preview"));
                        itemNewsList.setMatchPrevPic(childJSONObject.getString("preview_pic"));
                        itemNewsList.setHomeCrest(childJSONObject.getString("home_crest"));
                        itemNewsList.setAwayCrest(childJSONObject.getString("away_crest"));
                        itemNewsList.setMatchNotes(childJSONObject.getString("match_notes"));
                        // From here the JSON keys differ from the setter names: startMatch,
                        // final_m, half_time, start_time, resume_second and live_match feed
                        // MatchStart, MatchFinal, MatchHT, MatchStartT, MatchSecond and MatchLive
                        // in that order.
                        itemNewsList.setMatchStart(childJSONObject.getString("startMatch"));
                        itemNewsList.setMatchFinal(childJSONObject.getString("final_m"));
                        itemNewsList.setMatchHT(childJSONObject.getString("half_time"));
                        itemNewsList.setMatchStartT(childJSONObject.getString("start_time"));
                        itemNewsList.setMatchSecond(childJSONObject.getString("resume_second"));
                        itemNewsList.setMatchLive(childJSONObject.getString("live_match"));

                        arrayItemNewsList.add(itemNewsList);
                    }
                } catch (JSONException e) {
                    // Parse errors are only printed; rows added before the error stay and go
                    // through the copy pass below.
                    e.printStackTrace();
                }

                // Walks every row in arrayItemNewsList, not only the new ones, so it relies on the
                // list holding no earlier rows: it is empty before the first load, and a refresh
                // empties it before the new load starts.
                for (int i = 0; i < arrayItemNewsList.size(); i++) {

                    itemNewsList = arrayItemNewsList.get(i);

                    array_match_id.add(itemNewsList.getMatchId());
                    // toArray(a) returns a new array when a is shorter than the list; each list
                    // grows by one per row, so every call allocates a fresh array of the new size.
                    // Example: after the third row, str_match_id is a new array of length 3.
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

                // Shows every loaded match at first; the date filter below replaces that adapter
                // whenever startDates is non-empty.
                setAdapterToRecyclerView();

                // Narrows to the stored day, which is today after the view was built or the last
                // picked day; an empty startDates would leave the full list on screen.
                if (!startDates.equals("")) {

                    //  Users filter and filter list
                    textLength = startDates.length();
                    // Clears the list just handed to the adapter; the refilled list goes to a new
                    // adapter below.
                    arrayItemNewsList.clear();

                    for (int i = 0; i < str_match_date.length; i++) {

                        // Same length and substring tests as the calendar filter, against
                        // startDates instead of a freshly picked day.
                        if (textLength <= str_match_date[i].length()) {

                            if (str_match_date[i].toLowerCase().contains(startDates.toLowerCase()))
                            {
                                // Row copied from index i of every snapshot array, the same fields
                                // as the calendar filter.
                                ItemNewsList itemNewsList = new ItemNewsList();
                                itemNewsList.setMId(str_match_id[i]);
                                itemNewsList.setMatchId(str_match_id[i]);
                                itemNewsList.setHomeTeamName(str_home_team_name[i]);
                                itemNewsList.setAwayTeamName(str_away_team_name[i]);
                                itemNewsList.setHomeScore(str_home_score[i]);
                                itemNewsList.setAwayScore(str_away_score[i]);
                                itemNewsList.setVenue(str_venue[i]);
                                itemNewsList.setMatchTime(str_match_time[i]);
                                itemNewsList.setMatchCategory(str_match_category[i]);
                                itemNewsList.setMatchStatus(str_match_status[i]);
                                itemNewsList.setMatchDate(str_match_date[i]);
                                itemNewsList.setMatchPreview(str_match_preview[i]);
                                itemNewsList.setMatchPrevPic(str_match_prevpic[i]);
                                itemNewsList.setHomeCrest(str_match_home_crest[i]);
                                itemNewsList.setAwayCrest(str_match_away_crest[i]);
                                itemNewsList.setMatchNotes(str_match_notes[i]);
                                itemNewsList.setMatchFinal(str_final_m[i]);
                                itemNewsList.setMatchStart(str_start[i]);
                                itemNewsList.setMatchHT(str_halft[i]);
                                itemNewsList.setMatchStartT(str_startt[i]);
                                itemNewsList.setMatchSecond(str_match_second[i]);
                                itemNewsList.setMatchLive(str_match_livem[i]);

                                arrayItemNewsList.add(itemNewsList);
                            }

                        }
                    }

                    // Same empty-day label rule as a calendar pick.
                    if (arrayItemNewsList.size() == 0) {
                        no_matches.setVisibility(View.VISIBLE);
                    } else {
                        no_matches.setVisibility(View.GONE);
                    }

                    setAdapterToRecyclerView();

                }


            }
        }
    }

    // Reloads data on swipe refresh
    private class RefreshTask extends AsyncTask<String, Void, String> {

        /**
         * Shows the progress bar that takes over from the swipe spinner the handler stopped.
         */
        @Override
        protected void onPreExecute() {
            // Showing progress bar
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);

        }

        @Override
        protected String doInBackground(String... params) {

            // Fetches the same URL text off the main thread as the first load does.
            return JsonUtils.getJSONString(params[0]);
        }

        /**
         * Same passes as MyTask.onPostExecute, starting from the empty list and arrays left by
         * clearData and clear_arrays, so the arrays end up holding this reply alone. A second
         * swipe before this finishes replaces task, and this reply is then dropped.
         */
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Only the latest load, while the fragment has its activity, fills the list.
            if (this != task || getActivity() == null) {
                return;
            }

            progressBar.setVisibility(View.GONE);

            // A failed fetch leaves the list empty, because the swipe handler cleared it before
            // this load started.
            if (result == null || result.length() == 0) {
                Toast.makeText(getActivity(), "No Internet Connection!!", Toast.LENGTH_SHORT).show();
            } else {

                // JSONObject contructor parse convert String to JSONArray
                JSONObject jsonobj = null;
                try {
                    jsonobj = new JSONObject(result);

                    // Same "NewsApp" array and key-to-setter mapping as the first load; a missing
                    // key stops parsing and keeps only the rows already added.
                    JSONArray jsonArray = jsonobj.getJSONArray("NewsApp");

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject childJSONObject = jsonArray.getJSONObject(i);

                        ItemNewsList itemNewsList = new ItemNewsList();
                        itemNewsList.setMId(childJSONObject.getString("mid"));//id
                        itemNewsList.setMatchId(childJSONObject.getString("mid"));//id
                        itemNewsList.setHomeTeamName(childJSONObject.getString("home_team"));
                        itemNewsList.setAwayTeamName(childJSONObject.getString("away_team"));
                        itemNewsList.setHomeScore(childJSONObject.getString("home_score"));
                        itemNewsList.setAwayScore(childJSONObject.getString("away_score"));
                        itemNewsList.setVenue(childJSONObject.getString("venue"));
                        itemNewsList.setMatchTime(childJSONObject.getString("match_time"));
                        itemNewsList.setMatchCategory(childJSONObject.getString("category_name"));
                        itemNewsList.setMatchStatus(childJSONObject.getString("match_status"));
                        itemNewsList.setMatchDate(childJSONObject.getString("match_date"));
                        itemNewsList.setMatchPreview(childJSONObject.getString("match_preview"));
                        itemNewsList.setMatchPrevPic(childJSONObject.getString("preview_pic"));
                        itemNewsList.setHomeCrest(childJSONObject.getString("home_crest"));
                        itemNewsList.setAwayCrest(childJSONObject.getString("away_crest"));
                        itemNewsList.setMatchNotes(childJSONObject.getString("match_notes"));
                        itemNewsList.setMatchStart(childJSONObject.getString("startMatch"));
                        itemNewsList.setMatchFinal(childJSONObject.getString("final_m"));
                        itemNewsList.setMatchHT(childJSONObject.getString("half_time"));
                        itemNewsList.setMatchStartT(childJSONObject.getString("start_time"));
                        itemNewsList.setMatchSecond(childJSONObject.getString("resume_second"));
                        itemNewsList.setMatchLive(childJSONObject.getString("live_match"));

                        arrayItemNewsList.add(itemNewsList);
                    }
                } catch (JSONException e) {
                    // Parse errors are only printed; rows parsed before the error still reach the
                    // arrays.
                    e.printStackTrace();
                }

                // Appends to the arrays clear_arrays just reset, so index i of every array matches
                // row i of this reply.
                for (int i = 0; i < arrayItemNewsList.size(); i++) {

                    itemNewsList = arrayItemNewsList.get(i);

                    array_match_id.add(itemNewsList.getMatchId());
                    // Each toArray call allocates a new array one element longer, as in the first
                    // load.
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

                // Full list first, then narrowed to startDates below.
                setAdapterToRecyclerView();


                // Keeps the chosen day across refreshes, because startDates still holds the last
                // calendar pick or today.
                if (!startDates.equals("")) {

                    //  Users filter and filter list
                    textLength = startDates.length();
                    arrayItemNewsList.clear();

                    for (int i = 0; i < str_match_date.length; i++) {

                        if (textLength <= str_match_date[i].length()) {

                            // Same case-folded substring test on the match date as the other date
                            // filters.
                            if (str_match_date[i].toLowerCase().contains(startDates.toLowerCase()))
                            {
                                // Row rebuilt from index i of the snapshot arrays, as in the other
                                // filters.
                                ItemNewsList itemNewsList = new ItemNewsList();
                                itemNewsList.setMId(str_match_id[i]);
                                itemNewsList.setMatchId(str_match_id[i]);
                                itemNewsList.setHomeTeamName(str_home_team_name[i]);
                                itemNewsList.setAwayTeamName(str_away_team_name[i]);
                                itemNewsList.setHomeScore(str_home_score[i]);
                                itemNewsList.setAwayScore(str_away_score[i]);
                                itemNewsList.setVenue(str_venue[i]);
                                itemNewsList.setMatchTime(str_match_time[i]);
                                itemNewsList.setMatchCategory(str_match_category[i]);
                                itemNewsList.setMatchStatus(str_match_status[i]);
                                itemNewsList.setMatchDate(str_match_date[i]);
                                itemNewsList.setMatchPreview(str_match_preview[i]);
                                itemNewsList.setMatchPrevPic(str_match_prevpic[i]);
                                itemNewsList.setHomeCrest(str_match_home_crest[i]);
                                itemNewsList.setAwayCrest(str_match_away_crest[i]);
                                itemNewsList.setMatchNotes(str_match_notes[i]);
                                itemNewsList.setMatchFinal(str_final_m[i]);
                                itemNewsList.setMatchStart(str_start[i]);
                                itemNewsList.setMatchHT(str_halft[i]);
                                itemNewsList.setMatchStartT(str_startt[i]);
                                itemNewsList.setMatchSecond(str_match_second[i]);
                                itemNewsList.setMatchLive(str_match_livem[i]);

                                arrayItemNewsList.add(itemNewsList);
                            }

                        }
                    }

                    // Empty-day label shown when the refreshed data has no match on the stored
                    // day.
                    if (arrayItemNewsList.size() == 0) {
                        no_matches.setVisibility(View.VISIBLE);
                    } else {
                        no_matches.setVisibility(View.GONE);
                    }

                    setAdapterToRecyclerView();

                }

            }
        }
    }

}
