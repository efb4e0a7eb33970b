/*
 * Loads a list of matches as JSON, shows the ones for one calendar day, and offers a search box
 * over team names. onCreateView builds the views and the date strip and starts MyTask. On the UI
 * thread, MyTask or RefreshTask parses the "NewsApp" array into ItemNewsList objects and copies
 * every field into the parallel array_* lists and str_* arrays. It then rebuilds the visible list
 * from those arrays for the day held in startDates. The calendar and search listeners rebuild the
 * visible list from the same arrays without fetching again, and swipe-to-refresh empties all the
 * state before it starts RefreshTask.
 */
package com.cyvatra.allsports.fragments;

import android.content.Context;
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

public class FragmentManningScoresRecent extends Fragment {

    /** The load started last. A load that an earlier start or a rebuilt view replaced is not shown. */
    AsyncTask<String, Void, String> task;

    /**
     * Taken from the container in onCreateView and used for the toasts, so it refers to the host
     * of the most recent view.
     */
    private Context context;
    private HorizontalCalendar horizontalCalendar;
    RecyclerView recyclerView;
    /**
     * The list the current adapter is built over. Right after parsing it holds every parsed match,
     * and after filtering only the rows that passed the date or search filter.
     */
    List<ItemNewsList> arrayItemNewsList;
    AdapterManningScores adapterManningScoresRecent;
    ProgressBar progressBar;
    SwipeRefreshLayout swipeRefreshLayout = null;
    /**
     * Scratch reference that the copy loops reassign for each row; it carries no state between
     * calls.
     */
    ItemNewsList itemNewsList;
    JsonUtils util;
    /**
     * Made visible by the date filter when no loaded match falls on the chosen day. The search
     * listener leaves it as it is.
     */
    TextView no_matches;

    /**
     * Parallel lists: index i in array_match_id, the team, score, venue, time, category, status,
     * date, preview, crest, notes and phase lists describes the same match, appended in the order
     * of the JSON array.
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
    ArrayList<String> array_match_notes;
    ArrayList<String> array_match_date;
    ArrayList<String> array_match_preview;
    ArrayList<String> array_match_prevpic;
    ArrayList<String> array_match_home_crest;
    ArrayList<String> array_match_away_crest;
    ArrayList<String> array_final_m;
    ArrayList<String> array_halft;
    ArrayList<String> array_secondh;
    ArrayList<String> array_startt;
    ArrayList<String> array_livem;
    ArrayList<String> array_start;
    ArrayList<String> array_desc;
    ArrayList<String> array_image;
    ArrayList<String> array_title;
    ArrayList<String> array_date;

    /**
     * Snapshots of the parallel lists, rebuilt after every append. The date and search filters
     * read them by index, so all the snapshots that a filter reads must have the same length. They
     * are zero-length until a load has been copied.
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
    String[] str_match_notes;
    String[] str_match_date;
    String[] str_match_preview;
    String[] str_match_prevpic;
    String[] str_match_home_crest;
    String[] str_match_away_crest;
    String[] str_final_m;
    String[] str_halft;
    String[] str_match_second;
    String[] str_startt;
    String[] str_match_livem;
    String[] str_start;
    String[] str_title;
    String[] str_image;
    String[] str_desc;
    String[] str_date;
    /**
     * The day the date filter matches, formatted as "MMM d, yyyy". It is set to today in
     * onCreateView and replaced on each calendar selection, so a later refresh filters on the day
     * last chosen.
     */
    String startDates;

    /**
     * Length of the last date or query, overwritten by whichever filter ran last; a filter sets it
     * before reading it.
     */
    int textLength = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_scores_recent, container, false);
        // Without this call onCreateOptionsMenu is never invoked, and the search box and calendar
        // listener are never installed.
        setHasOptionsMenu(true);
        // The fragment instance and its fields outlive an activity recreation, but onCreateView
        // still runs again, rebuilding the views, resetting the lists and starting a new load.
        setRetainInstance(true);

        context = container.getContext();
        recyclerView = view.findViewById(R.id.recycler_view);
        progressBar = view.findViewById(R.id.progressBar);
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeResources(R.color.orange, R.color.green, R.color.blue, R.color.red);
        no_matches = view.findViewById(R.id.not_matches);

        // The strip covers one month before and one month after today, with seven days visible at
        // a time.
        Calendar startDate = Calendar.getInstance();
        startDate.add(Calendar.MONTH, -1);

        Calendar endDate = Calendar.getInstance();
        endDate.add(Calendar.MONTH, 1);

        /* start 1 month ago from the current date */
        /* end after 1 month from the current date */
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


        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        // One column with includeEdge true gives each row dpToPx(3) pixels on the left and right
        // and below, plus above the first row; see GridSpacingItemDecoration.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(1, dpToPx(3), true));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // A new, empty list on every onCreateView, so a rebuilt view never shows rows from the
        // previous one.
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

        // The lists were just created empty, so every snapshot starts with length zero; the copy
        // loops grow them from there.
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
        // Only this first load is started here. Without a network the toast is shown and the list
        // stays empty until a swipe refresh.
        if (JsonUtils.isNetworkAvailable(getActivity())) {
            task = new MyTask().execute("https://sportsapp.example/appv1/api.php?manning_cat");
        } else {
            Toast.makeText(context, "No Internet Connection!!",
                    Toast.LENGTH_SHORT).show();
        }

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The reset and fetch wait 3000 ms. The swipe spinner is then stopped and the
                // task's own progress bar takes over.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swipeRefreshLayout.setRefreshing(false);
                        clearData();
                        clear_arrays();
                        // RefreshTask appends to the parallel lists, so it relies on clearData()
                        // and clear_arrays() having reset them first.
                        task = new RefreshTask().execute("https://sportsapp.example/appv1/api.php?manning_cat");

                    }
                }, 3000);
            }
        });


        // This is the same pattern the calendar listener uses: an English month abbreviation,
        // the day without a leading zero, and a four-digit year. It must match how the
        // server writes match_date, or no rows pass the date filter.
        Calendar myCalender = Calendar.getInstance();
        // This runs after the task is started, but onPostExecute is delivered on the UI thread
        // only after onCreateView returns, so startDates is set before any filter reads it.
        Date myDate = myCalender.getTime();
        SimpleDateFormat format = new SimpleDateFormat("MMM d, yyyy", Locale.ENGLISH);
        startDates = format.format(myDate);

        return view;
    }

    /**
     * First load: fetches the JSON on a background thread, then on the UI thread parses it, fills
     * the parallel state and shows the matches for startDates.
     */
    private class MyTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {
            // Only the fetch runs off the UI thread. A null or empty result is handled in
            // onPostExecute as a failed connection.
            return JsonUtils.getJSONString(params[0]);
        }

        @Override
        protected void onPostExecute(String json) {
            super.onPostExecute(json);
            // Only the latest load, while the fragment has its activity, fills the list.
            if (this != task || getActivity() == null) {
                return;
            }

            // The progress bar is hidden only for the current load, because a replaced load
            // returns before this line.
            progressBar.setVisibility(View.GONE);
            // A null or empty response skips parsing and falls through to the toast in the else
            // branch.
            if (json != null && json.length() != 0) {
                try {
                    // The root must be an object holding a "NewsApp" array. A missing key in any
                    // element throws JSONException and ends the loop there. Items added before the
                    // failure stay in the list and are still copied and shown.
                    JSONObject jsonObj = new JSONObject(json);
                    JSONArray newsApp = jsonObj.getJSONArray("NewsApp");
                    for (int i = 0; i < newsApp.length(); i++) {
                        JSONObject matchJson = newsApp.getJSONObject(i);
                        ItemNewsList item = new ItemNewsList();
                        // The same "mid" value fills both the MId and MatchId fields.
                        String id = matchJson.getString("mid");
                        item.setMId(id);
                        item.setMatchId(id);
                        item.setHomeTeamName(matchJson.getString("home_team"));
                        item.setAwayTeamName(matchJson.getString("away_team"));
                        item.setHomeScore(matchJson.getString("home_score"));
                        item.setAwayScore(matchJson.getString("away_score"));
                        item.setVenue(matchJson.getString("venue"));
                        item.setMatchTime(matchJson.getString("match_time"));
                        item.setMatchCategory(matchJson.getString("category_name"));
                        item.setMatchStatus(matchJson.getString("match_status"));
                        item.setMatchDate(matchJson.getString("match_date"));
                        item.setMatchPreview(matchJson.getString("match_preview"));
                        item.setMatchPrevPic(matchJson.getString("preview_pic"));
                        item.setHomeCrest(matchJson.getString("home_crest"));
                        item.setAwayCrest(matchJson.getString("away_crest"));
                        item.setMatchNotes(matchJson.getString("match_notes"));
                        item.setMatchStart(matchJson.getString("startMatch"));
                        item.setMatchFinal(matchJson.getString("final_m"));
                        item.setMatchHT(matchJson.getString("half_time"));
                        item.setMatchStartT(matchJson.getString("start_time"));
                        item.setMatchSecond(matchJson.getString("resume_second"));
                        item.setMatchLive(matchJson.getString("live_match"));

                        arrayItemNewsList.add(item);
                    }
                } catch (final JSONException e) {
                    e.printStackTrace();
                }

                // The loop walks the whole arrayItemNewsList, which on a first load holds only the
                // parsed items. Each list is one element longer than its snapshot when toArray is
                // called, so toArray returns a new array of the list's size. With three items the
                // snapshots grow to lengths 1, 2 and 3, ending equal to the row count.
                for (int k = 0; k < arrayItemNewsList.size(); k++) {
                    itemNewsList = arrayItemNewsList.get(k);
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

                // The adapter first shows every parsed match. The date filter below clears and
                // replaces this list at once.
                setAdapterToRecyclerView();

                // startDates is always non-empty at this point, because onCreateView formats today
                // into it before any result arrives.
                if (!startDates.equals("")) {
                    // The formatted day is 11 characters for a one-digit day and 12 for a
                    // two-digit day. A stored date shorter than that cannot contain it, so the
                    // length check only skips rows that contains() would reject anyway.
                    textLength = startDates.length();
                    // The list is emptied and refilled from the snapshots, which still hold every
                    // parsed match.
                    arrayItemNewsList.clear();

                    for (int i = 0; i < str_match_date.length; i++) {
                        if (textLength <= str_match_date[i].length()) {
                            // Case-insensitive substring match, so a stored match_date that
                            // carries extra text around the day string still passes.
                            if (str_match_date[i].toLowerCase().contains(startDates.toLowerCase())) {
                                ItemNewsList itemNews = new ItemNewsList();
                                itemNews.setMId(str_match_id[i]);
                                itemNews.setMatchId(str_match_id[i]);
                                itemNews.setHomeTeamName(str_home_team_name[i]);
                                itemNews.setAwayTeamName(str_away_team_name[i]);
                                itemNews.setHomeScore(str_home_score[i]);
                                itemNews.setAwayScore(str_away_score[i]);
                                itemNews.setVenue(str_venue[i]);
                                itemNews.setMatchTime(str_match_time[i]);
                                itemNews.setMatchCategory(str_match_category[i]);
                                itemNews.setMatchStatus(str_match_status[i]);
                                itemNews.setMatchDate(str_match_date[i]);
                                itemNews.setMatchPreview(str_match_preview[i]);
                                itemNews.setMatchPrevPic(str_match_prevpic[i]);
                                itemNews.setHomeCrest(str_match_home_crest[i]);
                                itemNews.setAwayCrest(str_match_away_crest[i]);
                                itemNews.setMatchNotes(str_match_notes[i]);
                                itemNews.setMatchFinal(str_final_m[i]);
                                itemNews.setMatchStart(str_start[i]);
                                itemNews.setMatchHT(str_halft[i]);
                                itemNews.setMatchStartT(str_startt[i]);
                                itemNews.setMatchSecond(str_match_second[i]);
                                itemNews.setMatchLive(str_match_livem[i]);

                                arrayItemNewsList.add(itemNews);
                            }
                        }
                    }
                    // An empty result shows the no-matches label, and a non-empty one hides it
                    // again after an earlier empty day.
                    if (arrayItemNewsList.size() == 0) {
                        no_matches.setVisibility(View.VISIBLE);
                    } else {
                        no_matches.setVisibility(View.GONE);
                    }
                    // A new adapter over the filtered rows replaces the unfiltered one set above.
                    setAdapterToRecyclerView();
                }
            } else {
                // An empty or missing response shows the same toast as having no network.
                Toast.makeText(context, "No Internet Connection!!",
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Same parsing, copying and filtering as MyTask, started by swipe-to-refresh. It appends to
     * the parallel lists, so rows from the previous load would be duplicated if the reset before
     * it were skipped.
     */
    private class RefreshTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {
            return JsonUtils.getJSONString(params[0]);
        }

        @Override
        protected void onPostExecute(String json) {
            super.onPostExecute(json);
            // Only the latest load, while the fragment has its activity, fills the list.
            if (this != task || getActivity() == null) {
                return;
            }

            // The progress bar that onPreExecute showed is hidden only for the latest refresh.
            progressBar.setVisibility(View.GONE);
            if (json != null && json.length() != 0) {
                try {
                    JSONObject jsonObj = new JSONObject(json);
                    JSONArray newsApp = jsonObj.getJSONArray("NewsApp");
                    for (int i = 0; i < newsApp.length(); i++) {
                        JSONObject matchJson = newsApp.getJSONObject(i);
                        ItemNewsList item = new ItemNewsList();
                        String id = matchJson.getString("mid");
                        item.setMId(id);
                        item.setMatchId(id);
                        item.setHomeTeamName(matchJson.getString("home_team"));
                        item.setAwayTeamName(matchJson.getString("away_team"));
                        item.setHomeScore(matchJson.getString("home_score"));
                        item.setAwayScore(matchJson.getString("away_score"));
                        item.setVenue(matchJson.getString("venue"));
                        item.setMatchTime(matchJson.getString("match_time"));
                        item.setMatchCategory(matchJson.getString("category_name"));
                        item.setMatchStatus(matchJson.getString("match_status"));
                        item.setMatchDate(matchJson.getString("match_date"));
                        item.setMatchPreview(matchJson.getString("match_preview"));
                        item.setMatchPrevPic(matchJson.getString("preview_pic"));
                        item.setHomeCrest(matchJson.getString("home_crest"));
                        item.setAwayCrest(matchJson.getString("away_crest"));
                        item.setMatchNotes(matchJson.getString("match_notes"));
                        item.setMatchStart(matchJson.getString("startMatch"));
                        item.setMatchFinal(matchJson.getString("final_m"));
                        item.setMatchHT(matchJson.getString("half_time"));
                        item.setMatchStartT(matchJson.getString("start_time"));
                        item.setMatchSecond(matchJson.getString("resume_second"));
                        item.setMatchLive(matchJson.getString("live_match"));

                        arrayItemNewsList.add(item);
                    }
                } catch (final JSONException e) {
                    e.printStackTrace();
                }

                // After clear_arrays every snapshot has length zero, so the toArray calls again
                // end with arrays of exactly the new row count.
                for (int k = 0; k < arrayItemNewsList.size(); k++) {
                    itemNewsList = arrayItemNewsList.get(k);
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

                setAdapterToRecyclerView();

                // startDates still holds the last calendar selection, so a refresh keeps showing
                // the day the user picked rather than going back to today.
                if (!startDates.equals("")) {
                    textLength = startDates.length();
                    arrayItemNewsList.clear();

                    for (int i = 0; i < str_match_date.length; i++) {
                        if (textLength <= str_match_date[i].length()) {
                            if (str_match_date[i].toLowerCase().contains(startDates.toLowerCase())) {
                                ItemNewsList itemNews = new ItemNewsList();
                                itemNews.setMId(str_match_id[i]);
                                itemNews.setMatchId(str_match_id[i]);
                                itemNews.setHomeTeamName(str_home_team_name[i]);
                                itemNews.setAwayTeamName(str_away_team_name[i]);
                                itemNews.setHomeScore(str_home_score[i]);
                                itemNews.setAwayScore(str_away_score[i]);
                                itemNews.setVenue(str_venue[i]);
                                itemNews.setMatchTime(str_match_time[i]);
                                itemNews.setMatchCategory(str_match_category[i]);
                                itemNews.setMatchStatus(str_match_status[i]);
                                itemNews.setMatchDate(str_match_date[i]);
                                itemNews.setMatchPreview(str_match_preview[i]);
                                itemNews.setMatchPrevPic(str_match_prevpic[i]);
                                itemNews.setHomeCrest(str_match_home_crest[i]);
                                itemNews.setAwayCrest(str_match_away_crest[i]);
                                itemNews.setMatchNotes(str_match_notes[i]);
                                itemNews.setMatchFinal(str_final_m[i]);
                                itemNews.setMatchStart(str_start[i]);
                                itemNews.setMatchHT(str_halft[i]);
                                itemNews.setMatchStartT(str_startt[i]);
                                itemNews.setMatchSecond(str_match_second[i]);
                                itemNews.setMatchLive(str_match_livem[i]);

                                arrayItemNewsList.add(itemNews);
                            }
                        }
                    }
                    if (arrayItemNewsList.size() == 0) {
                        no_matches.setVisibility(View.VISIBLE);
                    } else {
                        no_matches.setVisibility(View.GONE);
                    }
                    // The adapter is replaced by one over the refreshed, date-filtered rows.
                    setAdapterToRecyclerView();
                }
            } else {
                Toast.makeText(context, "No Internet Connection!!",
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Empties the visible list in place and tells the adapter, then resets all parallel state.
     */
    public void clearData() {
        // The size is read first because the loop below shrinks the list to zero.
        int size = arrayItemNewsList.size();
        // Only a non-empty list resets the parallel arrays here. With an empty visible list, for
        // example after a date with no matches, the refresh resets them with clear_arrays().
        if (size > 0) {
            // Removing index 0 size times empties the list. For example, with 4 rows it removes 4
            // times and then reports positions 0 to 3 as removed.
            for (int i = 0; i < size; i++) {
                arrayItemNewsList.remove(0);
            }
            clear_arrays();
            // The list is non-empty only after a filter or load has filled it and then called
            // setAdapterToRecyclerView in the same UI-thread call, so the adapter exists whenever
            // this line runs.
            adapterManningScoresRecent.notifyItemRangeRemoved(0, size);
        }
    }

    /**
     * Replaces arrayItemNewsList and every array_* list with new empty lists, and every str_*
     * snapshot with a zero-length array, so the next load counts rows from zero. The previous list
     * objects are not changed, only no longer referenced by these fields.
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
     * A new adapter over the current arrayItemNewsList replaces whatever adapter the RecyclerView
     * had. Every filter and load ends by calling it after it changes that list.
     */
    public void setAdapterToRecyclerView() {
        adapterManningScoresRecent = new AdapterManningScores(getActivity(), arrayItemNewsList);
        recyclerView.setAdapter(adapterManningScoresRecent);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // The search action view comes from the menu item; its listeners and the calendar listener
        // are all installed here, so they exist only after the menu is created.
        inflater.inflate(R.menu.search, menu);
        final SearchView searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.search));
        final MenuItem searchMenuItem = menu.findItem(R.id.search);

        searchView.setQueryHint(getResources().getString(R.string.search_query_text));

        searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Losing focus collapses the search box and empties the query without submitting
                // it.
                if (!hasFocus) {
                    searchMenuItem.collapseActionView();
                    searchView.setQuery("", false);
                }
            }
        });

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting is consumed and does nothing more, because filtering already happens
                // on each text change.
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // The search scans the snapshots, which hold every loaded match, so its results
                // ignore the chosen day. An empty query is contained in every name, so clearing
                // the search lists all loaded matches.
                textLength = newText.length();
                // The visible list is cleared and rebuilt from the snapshots each time, so
                // deleting characters widens the result again.
                arrayItemNewsList.clear();

                for (int i = 0; i < str_home_team_name.length; i++) {
                    // The length check takes the longer team name, so only a match whose names
                    // are both shorter than the query is skipped.
                    if (textLength <= Math.max(str_home_team_name[i].length(), str_away_team_name[i].length())) {
                        // Either team name may contain the query, compared case-insensitively.
                        if (str_home_team_name[i].toLowerCase().contains(newText.toLowerCase()) || str_away_team_name[i].toLowerCase().contains(newText.toLowerCase())) {
                            ItemNewsList itemNews = new ItemNewsList();
                            itemNews.setMId(str_match_id[i]);
                            itemNews.setMatchId(str_match_id[i]);
                            itemNews.setHomeTeamName(str_home_team_name[i]);
                            itemNews.setAwayTeamName(str_away_team_name[i]);
                            itemNews.setHomeScore(str_home_score[i]);
                            itemNews.setAwayScore(str_away_score[i]);
                            itemNews.setVenue(str_venue[i]);
                            itemNews.setMatchTime(str_match_time[i]);
                            itemNews.setMatchCategory(str_match_category[i]);
                            itemNews.setMatchStatus(str_match_status[i]);
                            itemNews.setMatchDate(str_match_date[i]);
                            itemNews.setMatchPreview(str_match_preview[i]);
                            itemNews.setMatchPrevPic(str_match_prevpic[i]);
                            itemNews.setHomeCrest(str_match_home_crest[i]);
                            itemNews.setAwayCrest(str_match_away_crest[i]);
                            itemNews.setMatchNotes(str_match_notes[i]);
                            itemNews.setMatchFinal(str_final_m[i]);
                            itemNews.setMatchStart(str_start[i]);
                            itemNews.setMatchHT(str_halft[i]);
                            itemNews.setMatchStartT(str_startt[i]);
                            itemNews.setMatchSecond(str_match_second[i]);
                            itemNews.setMatchLive(str_match_livem[i]);

                            arrayItemNewsList.add(itemNews);
                        }
                    }
                }
                // The no-matches label is left as it was, so after a search it may still reflect
                // the last date filter.
                setAdapterToRecyclerView();
                // Returning false leaves the SearchView free to run its default handling of the
                // change.
                return false;
            }
        });

        // Choosing a day filters the loaded snapshots without a new fetch. Storing the day in
        // startDates also makes the next refresh filter on it.
        horizontalCalendar.setCalendarListener(new HorizontalCalendarListener() {
            @Override
            public void onDateSelected(Calendar date, int position) {
                Date myDate = date.getTime();
                SimpleDateFormat format = new SimpleDateFormat("MMM d, yyyy", Locale.ENGLISH);
                // Uses the same pattern and English locale as onCreateView, so the string compares
                // like the one set at startup.
                String newStartDate = format.format(myDate);

                startDates = newStartDate;
                textLength = startDates.length();
                // The visible list is cleared and refilled from the snapshots, so picking a day
                // replaces any search result.
                arrayItemNewsList.clear();

                for (int i = 0; i < str_match_date.length; i++) {
                    if (textLength <= str_match_date[i].length()) {
                        if (str_match_date[i].toLowerCase().contains(newStartDate.toLowerCase())) {
                            ItemNewsList itemNews = new ItemNewsList();
                            itemNews.setMId(str_match_id[i]);
                            itemNews.setMatchId(str_match_id[i]);
                            itemNews.setHomeTeamName(str_home_team_name[i]);
                            itemNews.setAwayTeamName(str_away_team_name[i]);
                            itemNews.setHomeScore(str_home_score[i]);
                            itemNews.setAwayScore(str_away_score[i]);
                            itemNews.setVenue(str_venue[i]);
                            itemNews.setMatchTime(str_match_time[i]);
                            itemNews.setMatchCategory(str_match_category[i]);
                            itemNews.setMatchStatus(str_match_status[i]);
                            itemNews.setMatchDate(str_match_date[i]);
                            itemNews.setMatchPreview(str_match_preview[i]);
                            itemNews.setMatchPrevPic(str_match_prevpic[i]);
                            itemNews.setHomeCrest(str_match_home_crest[i]);
                            itemNews.setAwayCrest(str_match_away_crest[i]);
                            itemNews.setMatchNotes(str_match_notes[i]);

                            itemNews.setMatchStart(str_start[i]);
                            itemNews.setMatchFinal(str_final_m[i]);
                            itemNews.setMatchHT(str_halft[i]);
                            itemNews.setMatchStartT(str_startt[i]);
                            itemNews.setMatchSecond(str_match_second[i]);
                            itemNews.setMatchLive(str_match_livem[i]);

                            arrayItemNewsList.add(itemNews);
                        }
                    }
                }
                // An empty day shows the no-matches label; a non-empty one hides it.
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
     * The home item is consumed with no action; other items go to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case android.R.id.home:
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Splits a fixed pixel spacing between items laid out in spanCount columns. With includeEdge
     * the outer edges get the full spacing, and without it only the gaps between items do.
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

            // The column is the position modulo spanCount; with one column, as used here, it is
            // always 0 for a valid position.
            int position = parent.getChildAdapterPosition(view); // item position
            int column = position % spanCount; // item column

            if (includeEdge) {
                // Integer division. With spanCount 3 and spacing 12, columns 0, 1 and 2 get
                // left/right of 12/4, 8/8 and 4/12, so each gap between columns totals 12. With
                // spanCount 1 both sides equal spacing.
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

                // Only the first row gets a top offset. Every item gets a bottom offset, so each
                // gap between rows is a single spacing.
                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                // With spanCount 3 and spacing 12, columns 0, 1 and 2 get left/right of 0/8, 4/4
                // and 8/0, so the outer edges stay flush and each inner gap totals 8.
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f / spanCount) * spacing)
                // Rows after the first get the spacing above them, so the first row sits flush
                // with the top.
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
        // applyDimension multiplies dp by the display density and the result is rounded to the
        // nearest pixel. At density 2.0, 3 dp gives 6 px; at 1.5 it gives 4.5, which rounds to 5.
        Resources r = getResources();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }
}
