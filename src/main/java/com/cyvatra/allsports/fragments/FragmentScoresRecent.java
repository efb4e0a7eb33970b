/*
 * Shows match scores from a JSON feed as a list, with a horizontal date strip that picks the day
 * to show and a search box that filters by team name. onCreateView builds the views, resets the
 * match storage and starts MyTask; a pull-to-refresh resets the storage again and starts
 * RefreshTask after a three-second delay. Both tasks fetch off the main thread, then parse the
 * "NewsApp" array into ItemNewsList rows and copy each row's fields into parallel lists and str_
 * arrays, so index i of those arrays describes one match. The arrays keep the whole loaded feed,
 * while arrayItemNewsList is rebuilt from them by the date filter (match_date containing
 * startDates) or by the team search, and each rebuild is shown through a new AdapterScores. The
 * field task marks the newest load, so an older load cannot write over a newer one.
 */
package com.cyvatra.allsports.fragments;

import android.content.Context;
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
import com.cyvatra.allsports.adapters.AdapterScores;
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

/**
 * All state lives in fields shared by onCreateView, the menu listeners and the two load tasks.
 * These all run on the main thread except doInBackground, which reads only its argument and no
 * field, so the fields need no locking.
 */
public class FragmentScoresRecent extends Fragment {

    /** The load started last. A load that an earlier start or a rebuilt view replaced is not shown. */
    AsyncTask<String, Void, String> task;
    RecyclerView recyclerView;
    ProgressBar progressBar;
    /**
     * Length of the text last matched, set by the search or the date filter just before its loop.
     * The loops compare it with each candidate's length to skip strings too short to hold the
     * text. A date text is 11 characters for a one-digit day and 12 for a two-digit day.
     */
    int textLength = 0;
    /**
     * Date text the list is narrowed to. It is set to today near the end of onCreateView and to
     * the picked day by onDateSelected, and it is read again after each load, so a refresh keeps
     * showing the picked day.
     */
    String startDates;
    JsonUtils util;
    /**
     * Rows on screen. A load first fills it with the whole feed, and the filters then clear it and
     * refill it from the str_ arrays, so after a load it is a view of those arrays.
     */
    List<ItemNewsList> arrayItemNewsList;
    /**
     * Shown when a date filter finds no match for startDates and hidden otherwise; the team search
     * leaves it as it is.
     */
    TextView no_matches;
    AdapterScores adapterScoresRecent;
    /**
     * Growable lists, one per match field, filled in step by a load's copy loop; each is paired
     * with a str_ array below that holds its toArray result.
     */
    ArrayList<String> array_news;
    ArrayList<String> array_news_cat_name;
    ArrayList<String> array_cid;
    ArrayList<String> array_match_id;
    ArrayList<String> array_home_team_name;
    ArrayList<String> array_away_team_name;
    ArrayList<String> array_home_score;
    ArrayList<String> array_away_score;
    ArrayList<String> array_venue;
    ArrayList<String> array_match_time;
    ArrayList<String> array_match_category;
    ArrayList<String> array_match_status;
    ArrayList<String> array_match_date;
    ArrayList<String> array_match_preview;
    ArrayList<String> array_match_prevpic;
    ArrayList<String> array_match_home_crest;
    ArrayList<String> array_match_away_crest;
    ArrayList<String> array_match_notes;
    ArrayList<String> array_match_final;
    ArrayList<String> array_start;
    ArrayList<String> array_halft;
    ArrayList<String> array_startt;
    ArrayList<String> array_secondh;
    ArrayList<String> array_livem;
    ArrayList<String> array_title;
    ArrayList<String> array_image;
    ArrayList<String> array_desc;
    ArrayList<String> array_date;

    /**
     * Array forms of the lists above, read by index in the search and date filters. A row's fields
     * sit at the same index in each filled array, and every array the copy loop fills ends with
     * one entry per loaded match.
     */
    String[] str_news;
    String[] str_news_cat_name;
    String[] str_cid;
    String[] str_match_id;
    String[] str_home_team_name;
    String[] str_away_team_name;
    String[] str_home_score;
    String[] str_away_score;
    String[] str_venue;
    String[] str_match_time;
    String[] str_match_category;
    String[] str_match_status;
    String[] str_match_date;
    String[] str_match_preview;
    String[] str_match_prevpic;
    String[] str_match_home_crest;
    String[] str_match_away_crest;
    String[] str_match_notes;
    String[] str_title;
    String[] str_image;
    String[] str_desc;
    String[] str_date;
    String[] str_match_final;
    String[] str_start;
    String[] str_halft;
    String[] str_startt;
    String[] str_match_second;
    String[] str_match_livem;

    /**
     * Scratch reference used by the copy loops in both load tasks; the filter loops declare a
     * local of the same name instead.
     */
    ItemNewsList itemNewsList;
    /**
     * Taken from the container in onCreateView and used for the toasts.
     */
    private Context context;
    SwipeRefreshLayout swipeRefreshLayout = null;
    /**
     * Built in onCreateView. Its selection listener is attached in onCreateOptionsMenu, so picking
     * a day filters the list only once the options menu has been created.
     */
    private HorizontalCalendar horizontalCalendar;

    /**
     * Builds the view, resets all match storage and starts the first load. Because the instance is
     * retained, this runs again for each new view, which replaces the lists and arrays and
     * reassigns task; a load begun for the old view then returns without touching the new one.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_scores_recent, container, false);
        // Without this, onCreateOptionsMenu is not called and neither the search box nor the
        // calendar listener is installed.
        setHasOptionsMenu(true);
        // Keeps this instance and its fields across configuration changes, so only the view is
        // rebuilt.
        setRetainInstance(true);

        context = container.getContext();

        recyclerView = rootView.findViewById(R.id.recycler_view);
        progressBar = rootView.findViewById(R.id.progressBar);
        swipeRefreshLayout = rootView.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeResources(R.color.orange, R.color.green, R.color.blue, R.color.red);

        no_matches = rootView.findViewById(R.id.not_matches);

        // Calendar View
        Calendar startDate = Calendar.getInstance();
        startDate.add(Calendar.MONTH, -1); // one month ago

        // startDate is the first selectable day and endDate the last. Dates from one month back to
        // one month ahead can be picked, seven on screen at a time.
        Calendar endDate = Calendar.getInstance();
        endDate.add(Calendar.MONTH, 1); // one month ahead

        // initialize the calendar

        horizontalCalendar = new HorizontalCalendar.Builder(rootView, R.id.calendarView).range(startDate, endDate).datesNumberOnScreen(7)
                .configure().formatTopText("MMM").formatMiddleText("dd").formatBottomText("EEE").textSize(10f, 15f, 10f)
                .showTopText(true).showBottomText(true).textColor(Color.LTGRAY, Color.WHITE).end().build();


        // A single-column vertical list, which is why the decoration below is given one span.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());

        // With one span and edges included, every row gets 3 dp (converted to pixels) on its left,
        // right and bottom, and the first row also gets 3 dp on top.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(1, dpToPx(3), true));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // Fresh lists on each view creation, so a rebuilt view starts empty even though the
        // retained fields survive. clear_arrays builds the same empty state, and the two blocks
        // must stay in step.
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
        array_match_final = new ArrayList<String>();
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

        // Zero-length arrays make the filter loops run zero times until a load fills them. They
        // also make toArray in the loads return newly sized arrays.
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
        str_match_final = new String[array_match_final.size()];
        str_start = new String[array_start.size()];
        str_halft = new String[array_halft.size()];
        str_startt = new String[array_startt.size()];
        str_match_second = new String[array_secondh.size()];
        str_match_livem = new String[array_livem.size()];

        util = new JsonUtils(getActivity());

        // Starts the first load only when JsonUtils reports a network. Without one, nothing is
        // fetched until a pull-to-refresh, which does not check the network.
        if(JsonUtils.isNetworkAvailable(getActivity())) {
            // Stored in task so that this load's onPostExecute can recognise itself as the newest
            // one.
            task = new MyTask().execute("https://scores.example/appv1/api.php?match_cat");
        } else{
            Toast.makeText(context, "No Internet Connection!!", Toast.LENGTH_SHORT).show();
        }

        // Each pull waits three seconds, then empties the list and storage and starts RefreshTask.
        // A null or empty response from that load ends in the task's toast branch with the list
        // left empty.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Handler() binds to the looper of the calling thread, and onRefresh runs on the
                // main thread, so the delayed code touches the views from the main thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The swipe spinner is hidden before the load begins; the progress bar
                        // then marks the fetch itself.
                        swipeRefreshLayout.setRefreshing(false);
                        // clearData resets storage only when rows are shown, so clear_arrays runs
                        // again for a load that left no rows on screen. For example, with a
                        // 20-match feed and a picked day with no matches, clearData does nothing
                        // and clear_arrays drops the 20, so the refresh ends with 20 entries, not
                        // 40.
                        clearData();
                        clear_arrays();
                        // Replacing task makes any load still running stale, so its result is
                        // dropped.
                        task = new RefreshTask().execute("https://scores.example/appv1/api.php?match_cat");
                    }
                }, 3000);
            }
        });

        // The first load's onPostExecute reads this. It can run only on the main thread after this
        // method returns, so assigning the value after execute is still in time.
        Date currentDate = Calendar.getInstance().getTime();
        // startDates starts as today, so the first load lists only today's matches. The pattern
        // gives the English short month name, as the feed has it, the day without a leading zero
        // and a four-digit year.
        startDates = new SimpleDateFormat("MMM d, yyyy", Locale.ENGLISH).format(currentDate);

        return rootView;
    }

    /**
     * Empties the list object that the current adapter was built over, then resets all storage and
     * tells the adapter that the first size positions are gone. With no rows it does nothing,
     * adapter included. The list only gains rows in code paths that then build the adapter, so
     * adapterScoresRecent is set whenever size is above zero.
     */
    public void clearData() {
        int size = arrayItemNewsList.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                // Removes index 0 size times, which empties this object. This must happen before
                // clear_arrays swaps in a new list, because this object is the one passed to the
                // adapter.
                arrayItemNewsList.remove(0);
            }
            clear_arrays();
            adapterScoresRecent.notifyItemRangeRemoved(0, size);
        }
    }

    /**
     * Points every field at a new empty list or a zero-length array without notifying the adapter,
     * which was built with the earlier list object. It runs before a refresh so the next load's
     * copy loop starts from index 0.
     */
    public void clear_arrays() {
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
            array_match_final = new ArrayList<String>();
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

            // Zero length again, so the next load's toArray calls size each array to its list.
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
            str_match_final = new String[array_match_final.size()];
            str_start = new String[array_start.size()];
            str_halft = new String[array_halft.size()];
            str_startt = new String[array_startt.size()];
            str_match_second = new String[array_secondh.size()];
            str_match_livem = new String[array_livem.size()];

    }

    /**
     * Builds a new AdapterScores over arrayItemNewsList as it is now and swaps it in. The view
     * redraws from the whole list with no item-level notifications, which is why the filters call
     * this after each refill.
     */
    public void setAdapterToRecyclerView() {
        // Create an adapter and supply the data to be displayed.
        adapterScoresRecent = new AdapterScores(getActivity(), arrayItemNewsList);
        // Connect the adapter with the RecyclerView.
        recyclerView.setAdapter(adapterScoresRecent);
    }

    /**
     * Installs the team search and the calendar listener. Both rebuild arrayItemNewsList from the
     * str_ arrays holding the last loaded feed, so neither fetches data, and before any load both
     * produce an empty list.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.search, menu);

        // The search item's action view is a SearchView; the item itself is also kept so it can be
        // collapsed on focus loss.
        final SearchView searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.search));
        final MenuItem searchMenuItem = menu.findItem(R.id.search);
        searchView.setQueryHint(getResources().getString(R.string.search_query_text));
        searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean queryTextFocused) {
                // When the box loses focus it closes and its text is cleared without submitting,
                // because setQuery is called with false.
                if (!queryTextFocused) {
                    // Collapse the action view
                    searchMenuItem.collapseActionView();
                    // Clear the query
                    searchView.setQuery("", false);
                }
            }
        });
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Returning true tells SearchView the submit is handled, so it takes no further
                // action; filtering happens on each text change instead.
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Rebuilds the list from every loaded match whose home or away name contains the
                // text, ignoring case, on any date, since startDates is not applied here. An empty
                // query keeps every loaded match, because every name contains the empty string.
                textLength = newText.length();
                // The list is emptied in place; the current adapter was built over this same
                // object and is replaced by the one built after the loop.
                arrayItemNewsList.clear();
                // Runs over str_home_team_name, and each index must also exist in every other str_
                // array, which the load's copy loop ensures.
                for(int i = 0; i < str_home_team_name.length; i++) {
                    // Skips matches where the query is longer than both names, since neither could
                    // contain it. For example, a 9-character query skips a match whose names have
                    // 6 and 8 characters.
                    if(textLength <= Math.max(str_home_team_name[i].length(), str_away_team_name[i].length())) {
                        if(str_home_team_name[i].toLowerCase().contains(newText.toLowerCase()) || str_away_team_name[i].toLowerCase().contains(newText.toLowerCase())) {
                            ItemNewsList itemNewsList = new ItemNewsList();
                            // Both id setters get the same value, as in the load tasks.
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
                            itemNewsList.setMatchFinal(str_match_final[i]);
                            itemNewsList.setMatchStart(str_start[i]);
                            itemNewsList.setMatchHT(str_halft[i]);
                            itemNewsList.setMatchStartT(str_startt[i]);
                            itemNewsList.setMatchSecond(str_match_second[i]);
                            itemNewsList.setMatchLive(str_match_livem[i]);
                            arrayItemNewsList.add(itemNewsList);
                        }

                    }
                }
                setAdapterToRecyclerView();
                // Returning false does not mark the change as handled by this listener.
                return false;
            }
        });

        horizontalCalendar.setCalendarListener(new HorizontalCalendarListener() {
            @Override
            public void onDateSelected(Calendar date, int position) {
                Date currentDate = date.getTime();
                // Locale.ENGLISH keeps the month name in English whatever the device language, so
                // this text has the same form as the one built in onCreateView.
                String strDate = new SimpleDateFormat("MMM d, yyyy", Locale.ENGLISH).format(currentDate);

                startDates = strDate;
                textLength = startDates.length();
                arrayItemNewsList.clear();
                for(int i = 0; i < str_match_date.length; i++) {
                    // Uses the same length guard and substring test as the filter that runs after
                    // each load.
                    if(textLength <= str_match_date[i].length()) {
                        if(str_match_date[i].toLowerCase().contains(startDates.toLowerCase())) {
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
                            itemNewsList.setMatchFinal(str_match_final[i]);
                            itemNewsList.setMatchHT(str_halft[i]);
                            itemNewsList.setMatchStartT(str_startt[i]);
                            itemNewsList.setMatchSecond(str_match_second[i]);
                            itemNewsList.setMatchLive(str_match_livem[i]);
                            arrayItemNewsList.add(itemNewsList);
                        }

                    }
                }

                // Only the date filters set no_matches; the team search leaves it unchanged.
                if(arrayItemNewsList.size() == 0) {
                    no_matches.setVisibility(View.VISIBLE);
                } else {
                    no_matches.setVisibility(View.GONE);
                }
                setAdapterToRecyclerView();
            }

            public boolean onQueryTextSubmit(String s) {
                return true;
            }
        });

    }

    /**
     * A tap on the home button is consumed by returning true with no further action; any other
     * item goes to the superclass.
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
     * First load, started from onCreateView. RefreshTask runs the same steps, so a change to
     * parsing, copying or filtering here must be made in both.
     */
    private class MyTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Stays visible until the newest load's onPostExecute hides it; a stale load returns
            // before reaching that step.
            progressBar.setVisibility(View.VISIBLE);

        }


        /**
         * Runs off the main thread and returns the response text that JsonUtils.getJSONString
         * gives for the URL passed to execute; onPostExecute handles a null or empty result.
         */
        @Override
        protected String doInBackground(String... params) {

            // Making a request to url and getting response
            return JsonUtils.getJSONString(params[0]);


        }



        /**
         * Parses the response into rows, copies them into the parallel storage, shows them, then
         * narrows them to startDates. It runs on the main thread, so its writes to the fields
         * cannot interleave with the filters.
         */
        @Override
        protected void onPostExecute(String jsonStr) {
            super.onPostExecute(jsonStr);
            // Only the latest load, while the fragment has its activity, fills the list.
            if (this != task || getActivity() == null) {
                return;
            }

            progressBar.setVisibility(View.GONE);

            // A null or empty response skips parsing and copying and shows only the toast.
            if ( jsonStr != null && jsonStr.length() !=0 ) {
                try {
                    // A JSONException anywhere in this block, such as a response that is not an
                    // object, a missing "NewsApp" array or a missing key in one match, stops
                    // parsing. Rows built before it stay and are still copied and shown: if the
                    // third match lacks "venue", two rows are kept.
                    JSONObject jsonObj = new JSONObject(jsonStr);

                    // Getting JSON Array node
                    JSONArray newsapp = jsonObj.getJSONArray("NewsApp");

                    // looping through all matches
                    for (int i = 0; i < newsapp.length(); i++) {
                        // Each element of "NewsApp" must be an object. getString throws for any
                        // missing key, which ends the loop at that match.
                        JSONObject r = newsapp.getJSONObject(i);
                        ItemNewsList itemNewsList = new ItemNewsList();
                        itemNewsList.setMId(r.getString("mid"));
                        itemNewsList.setMatchId(r.getString("mid"));
                        itemNewsList.setHomeTeamName(r.getString("home_team"));
                        itemNewsList.setAwayTeamName(r.getString("away_team"));
                        itemNewsList.setHomeScore(r.getString("home_score"));
                        itemNewsList.setAwayScore(r.getString("away_score"));
                        itemNewsList.setVenue(r.getString("venue"));
                        itemNewsList.setMatchTime(r.getString("match_time"));
                        itemNewsList.setMatchCategory(r.getString("category_name"));
                        itemNewsList.setMatchStatus(r.getString("match_status"));
                        itemNewsList.setMatchDate(r.getString("match_date"));
                        itemNewsList.setMatchPreview(r.getString("match_preview"));
                        itemNewsList.setMatchPrevPic(r.getString("preview_pic"));
                        itemNewsList.setHomeCrest(r.getString("home_crest"));
                        itemNewsList.setAwayCrest(r.getString("away_crest"));
                        itemNewsList.setMatchNotes(r.getString("match_notes"));
                        itemNewsList.setMatchFinal(r.getString("final_m"));
                        itemNewsList.setMatchStart(r.getString("startMatch"));
                        itemNewsList.setMatchHT(r.getString("half_time"));
                        itemNewsList.setMatchStartT(r.getString("start_time"));
                        itemNewsList.setMatchSecond(r.getString("resume_second"));
                        itemNewsList.setMatchLive(r.getString("live_match"));
                        arrayItemNewsList.add(itemNewsList);
                    }

                } catch (JSONException e) {
                    // The error is only printed; execution continues with whatever rows were
                    // built.
                    e.printStackTrace();
                }

                // Copies each row into the parallel lists and their arrays. Each toArray call gets
                // an array one entry too short, so it returns a new array sized to the list: after
                // row 0 every array has length 1, and after row 4 length 5. The adds must stay in
                // the same order for every field so that index i names one match everywhere.
                for (int j = 0; j < arrayItemNewsList.size(); j++) {
                    // Assigns the shared field, not a local.
                    itemNewsList = arrayItemNewsList.get(j);

                    array_match_id.add(itemNewsList.getMatchId());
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
                    array_match_final.add(itemNewsList.getMatchFinal());
                    str_match_final = array_match_final.toArray(str_match_final);
                    array_start.add(itemNewsList.getMatchStart());
                    str_start = array_start.toArray(str_start);
                    array_halft.add(itemNewsList.getMatchHT());
                    str_halft = array_halft.toArray(str_halft);
                    array_startt.add(itemNewsList.getMatchStartT());
                    str_startt = array_startt.toArray(str_startt);
                    array_secondh.add(itemNewsList.getMatchSecond());
                    str_match_second = array_secondh.toArray(str_match_second);
                    array_livem.add(itemNewsList.getMatchLive());
                    str_match_livem = array_livem.toArray(str_match_livem);

                }

                // Shows the full feed first; when startDates is set, the filter below replaces it
                // at once.
                setAdapterToRecyclerView();

                // startDates holds today's text from onCreateView or the last picked day, so every
                // load ends showing the selected day.
                if (!startDates.equals("")){
                    textLength = startDates.length();
                    // Cleared in place: the adapter built just above shares this object and is
                    // replaced by the one built after the loop.
                    arrayItemNewsList.clear();
                    // Case-insensitive substring test of match_date against the "MMM d, yyyy"
                    // text. match_date must use the same pattern and English month names, or
                    // the row never shows. The length check skips dates shorter
                    // than the selected text, which could not contain it.
                    for(int i = 0; i < str_match_date.length; i++) {
                        if(textLength <= str_match_date[i].length()) {
                            if(str_match_date[i].toLowerCase().contains(startDates.toLowerCase())) {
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
                                itemNewsList.setMatchFinal(str_match_final[i]);
                                itemNewsList.setMatchStart(str_start[i]);
                                itemNewsList.setMatchHT(str_halft[i]);
                                itemNewsList.setMatchStartT(str_startt[i]);
                                itemNewsList.setMatchSecond(str_match_second[i]);
                                itemNewsList.setMatchLive(str_match_livem[i]);
                                arrayItemNewsList.add(itemNewsList);
                            }

                        }
                    }
                    if(arrayItemNewsList.size() == 0) {
                        no_matches.setVisibility(View.VISIBLE);
                    } else {
                        no_matches.setVisibility(View.GONE);
                    }
                    setAdapterToRecyclerView();
                }

            } else {
                // Shown for any null or empty response, whatever its cause; the progress bar has
                // already been hidden above.
                Toast.makeText(context, "No Internet Connection!!", Toast.LENGTH_SHORT).show();
            }

        }
    }


    /**
     * Converts density-independent pixels to whole pixels for this screen. For example, 3 dp at
     * density 2.0 gives 6 px, and at density 1.5 it gives 4.5, which rounds to 5.
     */
    private int dpToPx(int dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics()));
    }


    /**
     * Gives cells insets so that gaps between columns come out equal. spanCount is the column
     * count, spacing the gap in pixels, and includeEdge whether the outer sides and the top also
     * get a gap; this fragment uses it with one column.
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
            // The adapter position fixes the cell's column as position modulo spanCount; with one
            // span, every cell is in column 0.
            int position = parent.getChildAdapterPosition(view); // item position
            int column = position % spanCount; // item column

            if (includeEdge) {
                // Edge mode shares each gap between neighbours so every gap and both outer edges
                // equal spacing. With spanCount 3 and spacing 9, column 0 gets left 9 and right 3,
                // column 1 left 6 and right 6, and column 2 left 3 and right 9, so each inner gap
                // is 3 + 6 = 9. With one column, left and right are both spacing.
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

                // Only the first row gets a top inset; each later row is separated by the bottom
                // inset of the row above it.
                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                // Without edges, the outer sides get nothing and each gap is split between two
                // cells. With spanCount 3 and spacing 9, column 0 gets left 0 and right 6, column
                // 1 left 3 and right 3, and column 2 left 6 and right 0.
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f / spanCount) * spacing)
                // Every row but the first gets the gap on top, and there is no bottom inset in
                // this mode.
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }

    /**
     * Load started by pull-to-refresh after the storage was reset. Its steps match MyTask one for
     * one, including the check against task and the final filter to startDates.
     */
    private class RefreshTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shown over the emptied list until this load finishes, provided it is still the
            // newest.
            progressBar.setVisibility(View.VISIBLE);

        }


        /**
         * Off the main thread, this fetches the same way as MyTask and leaves all field work to
         * onPostExecute.
         */
        @Override
        protected String doInBackground(String... params) {

            // Making a request to url and getting response
            return JsonUtils.getJSONString(params[0]);


        }



        /**
         * Fills the reset storage from the fresh response and reapplies the picked day, so a
         * refresh keeps the selected date on screen.
         */
        @Override
        protected void onPostExecute(String jsonStr) {
            super.onPostExecute(jsonStr);
            // Only the latest load, while the fragment has its activity, fills the list.
            if (this != task || getActivity() == null) {
                return;
            }

            progressBar.setVisibility(View.GONE);

            // If the response is null or empty, the list stays empty, since the refresh cleared it
            // before starting, and only the toast is shown.
            if ( jsonStr != null && jsonStr.length() !=0 ) {
                try {
                    JSONObject jsonObj = new JSONObject(jsonStr);

                    // Getting JSON Array node
                    JSONArray newsapp = jsonObj.getJSONArray("NewsApp");

                    // looping through all matches
                    for (int i = 0; i < newsapp.length(); i++) {
                        JSONObject r = newsapp.getJSONObject(i);
                        ItemNewsList itemNewsList = new ItemNewsList();
                        itemNewsList.setMId(r.getString("mid"));
                        itemNewsList.setMatchId(r.getString("mid"));
                        itemNewsList.setHomeTeamName(r.getString("home_team"));
                        itemNewsList.setAwayTeamName(r.getString("away_team"));
                        itemNewsList.setHomeScore(r.getString("home_score"));
                        itemNewsList.setAwayScore(r.getString("away_score"));
                        itemNewsList.setVenue(r.getString("venue"));
                        itemNewsList.setMatchTime(r.getString("match_time"));
                        itemNewsList.setMatchCategory(r.getString("category_name"));
                        itemNewsList.setMatchStatus(r.getString("match_status"));
                        itemNewsList.setMatchDate(r.getString("match_date"));
                        itemNewsList.setMatchPreview(r.getString("match_preview"));
                        itemNewsList.setMatchPrevPic(r.getString("preview_pic"));
                        itemNewsList.setHomeCrest(r.getString("home_crest"));
                        itemNewsList.setAwayCrest(r.getString("away_crest"));
                        itemNewsList.setMatchNotes(r.getString("match_notes"));
                        itemNewsList.setMatchFinal(r.getString("final_m"));
                        itemNewsList.setMatchStart(r.getString("startMatch"));
                        itemNewsList.setMatchHT(r.getString("half_time"));
                        itemNewsList.setMatchStartT(r.getString("start_time"));
                        itemNewsList.setMatchSecond(r.getString("resume_second"));
                        itemNewsList.setMatchLive(r.getString("live_match"));
                        arrayItemNewsList.add(itemNewsList);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // clear_arrays ran before this load started, so the arrays grow from length zero
                // and hold only this response.
                for (int j = 0; j < arrayItemNewsList.size(); j++) {
                    itemNewsList = arrayItemNewsList.get(j);

                    array_match_id.add(itemNewsList.getMatchId());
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
                    array_match_final.add(itemNewsList.getMatchFinal());
                    str_match_final = array_match_final.toArray(str_match_final);
                    array_start.add(itemNewsList.getMatchStart());
                    str_start = array_start.toArray(str_start);
                    array_halft.add(itemNewsList.getMatchHT());
                    str_halft = array_halft.toArray(str_halft);
                    array_startt.add(itemNewsList.getMatchStartT());
                    str_startt = array_startt.toArray(str_startt);
                    array_secondh.add(itemNewsList.getMatchSecond());
                    str_match_second = array_secondh.toArray(str_match_second);
                    array_livem.add(itemNewsList.getMatchLive());
                    str_match_livem = array_livem.toArray(str_match_livem);

                }

                setAdapterToRecyclerView();

                if (!startDates.equals("")){
                    textLength = startDates.length();
                    arrayItemNewsList.clear();
                    // This is the same date filter as in MyTask, and the two must stay identical.
                    for(int i = 0; i < str_match_date.length; i++) {
                        if(textLength <= str_match_date[i].length()) {
                            if(str_match_date[i].toLowerCase().contains(startDates.toLowerCase())) {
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
                                itemNewsList.setMatchFinal(str_match_final[i]);
                                itemNewsList.setMatchStart(str_start[i]);
                                itemNewsList.setMatchHT(str_halft[i]);
                                itemNewsList.setMatchStartT(str_startt[i]);
                                itemNewsList.setMatchSecond(str_match_second[i]);
                                itemNewsList.setMatchLive(str_match_livem[i]);
                                arrayItemNewsList.add(itemNewsList);
                            }

                        }
                    }
                    if(arrayItemNewsList.size() == 0) {
                        no_matches.setVisibility(View.VISIBLE);
                    } else {
                        no_matches.setVisibility(View.GONE);
                    }
                    setAdapterToRecyclerView();
                }

            } else {
                Toast.makeText(context, "No Internet Connection!!", Toast.LENGTH_SHORT).show();
            }
        }
    }


}
