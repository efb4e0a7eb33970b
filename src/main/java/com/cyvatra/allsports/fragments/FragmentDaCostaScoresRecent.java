/*
 * Fetches a JSON list of match results and shows it in a RecyclerView, narrowed either to one day
 * picked on a horizontal date strip or to team names typed into a search box. onCreateView builds
 * the views and starts a background load; pull-to-refresh resets all state and loads again. Each
 * load task parses the response into ItemNewsList objects, copies their fields into index-aligned
 * lists and String arrays, shows everything, then rebuilds the list for the selected day. The date
 * and search filters never go back to the network: they rebuild arrayItemNewsList from those
 * arrays and hand it to a fresh adapter. The task field, the arrays, startDates and
 * arrayItemNewsList are shared by the load tasks, the refresh handler and the menu listeners, and
 * all of them apart from the download itself run on the main thread.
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
import com.cyvatra.allsports.adapters.AdapterDaCostaScores;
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
 * Keeps its instance across configuration changes, so the fields outlive a rebuilt view.
 * onCreateView then runs again, resets the lists and starts a new load that replaces task.
 */
public class FragmentDaCostaScoresRecent extends Fragment {

    /** The load started last. A load that an earlier start or a rebuilt view replaced is not shown. */
    AsyncTask<String, Void, String> task;

    /**
     * Rows handed to the adapter. A load fills it with every parsed match, then clears and refills
     * the same object with that day's matches when a date is set. The search and date listeners
     * also clear and refill it in place.
     */
    List<ItemNewsList> arrayItemNewsList;

    /**
     * Built in onCreateView, but its selection listener is only attached in onCreateOptionsMenu,
     * so picking a date has no effect until the options menu has been created.
     */
    private HorizontalCalendar horizontalCalendar;

    /**
     * Scratch length shared by the date and search filters. It holds the length of the current
     * date string or query and is compared with each candidate's length before the substring test.
     */
    int textLength = 0;
    /**
     * Day filter in the pattern MMM d, yyyy with English month names. It is set to today when the
     * view is built and to the picked day by the calendar listener. The load tasks filter by it
     * whenever it is not empty, so a refresh keeps the picked day.
     */
    String startDates;

    RecyclerView recyclerView;

    JsonUtils util;

    /**
     * Scratch reference to the item whose fields the load loops are copying into the parallel
     * lists.
     */
    ItemNewsList itemNewsList;

    ProgressBar progressBar;
    AdapterDaCostaScores adapterDaCostaScoresRecent;

    /**
     * Read from the container view in onCreateView and used as the context for the toast messages.
     */
    private Context context;

    /**
     * Pull-to-refresh container; its listener waits three seconds, then clears everything and
     * starts a RefreshTask.
     */
    SwipeRefreshLayout swipeRefreshLayout = null;
    /**
     * Shown when the date filter leaves no rows and hidden when at least one row matches; the
     * search filter leaves it as it was.
     */
    TextView no_matches;

    /**
     * Parallel lists, one per match field. The load tasks append to the match-field lists in the
     * order of arrayItemNewsList, so the same index in each refers to the same match. clear_arrays
     * replaces them all with new empty lists.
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
    ArrayList<String> array_title;
    ArrayList<String> array_image;
    ArrayList<String> array_desc;
    ArrayList<String> array_date;
    ArrayList<String> array_final_m;
    ArrayList<String> array_start;
    ArrayList<String> array_halft;
    ArrayList<String> array_startt;
    ArrayList<String> array_secondh;
    ArrayList<String> array_livem;

    /**
     * Array copies of the lists above, rebuilt after every append so that each array's length
     * equals its list's size. The date and search filters read them by index, so the arrays for
     * one match must stay the same length.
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
    String[] str_final_m;
    String[] str_start;
    String[] str_halft;
    String[] str_startt;
    String[] str_match_second;
    String[] str_match_livem;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment returns the view and the fragment manager
        // adds it to the container.
        View v = inflater.inflate(R.layout.fragment_scores_recent, container, false);
        // Required for onCreateOptionsMenu to run, and that method is what attaches both the
        // search listener and the calendar listener.
        setHasOptionsMenu(true);
        // A retained fragment is not destroyed on rotation; only its view is rebuilt, which runs
        // this method again.
        setRetainInstance(true);

        // The context is read straight from container, so this method expects a non-null parent
        // view.
        context=container.getContext();

        recyclerView = v.findViewById(R.id.recycler_view);
        progressBar = v.findViewById(R.id.progressBar);

        swipeRefreshLayout = v.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeResources(R.color.orange, R.color.green, R.color.blue, R.color.red);

        no_matches = v.findViewById(R.id.not_matches);

        // The strip spans one month before today to one month after today. For example, opened on
        // the 10th of a month, it runs from the 10th of the previous month to the 10th of the
        // next.
        Calendar startDate = Calendar.getInstance();
        startDate.add(Calendar.MONTH, -1);

        Calendar endDate = Calendar.getInstance();
        endDate.add(Calendar.MONTH, 1);

// Configure calendar view
        horizontalCalendar = new HorizontalCalendar.Builder(v, R.id.calendarView)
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

        // One column with 3 dp spacing: every row gets left, right and bottom spacing, and only
        // the first row also gets top spacing.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(1, dpToPx(3), true));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // This runs on every view creation, so a rebuilt view starts from empty lists and reloads
        // instead of showing the retained data.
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

        // Zero-length arrays, because the lists were just created empty. The first toArray call in
        // a load then allocates a fresh array sized to the list.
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
        util=new JsonUtils(getActivity());
        // Check network connection
        boolean net = JsonUtils.isNetworkAvailable(getActivity());
        // Without a connection nothing is loaded, and the list stays empty until a pull-to-refresh
        // brings data.
        if(net) {
            // LOAD DATA IN BACKGROUND
            task = new MyTask().execute("https://scores.example/appv1/api.php?dacosta_cat");
        }else {
            // The same message is used when a load returns an empty or null response.
            Toast.makeText(context, "No Internet Connection!!", Toast.LENGTH_SHORT).show();
        }

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(){
                // This Handler binds to the main thread's looper, so the delayed body runs on the
                // UI thread 3000 ms after the pull. The spinner stays visible during that wait.
                new Handler().postDelayed(new Runnable() {
                    @Override public void run() {
                        swipeRefreshLayout.setRefreshing(false);
                        // clearData must come before clear_arrays. It removes rows from the list
                        // object last given to an adapter and reports that range. clear_arrays
                        // then swaps in the new empty lists and zero-length arrays that
                        // RefreshTask appends to.
                        clearData();
                        clear_arrays();
                        // Replacing task makes any earlier load that is still running discard its
                        // result in onPostExecute.
                        task = new RefreshTask().execute("https://scores.example/appv1/api.php?dacosta_cat");
                    }
                }, 3000);
            }
        });

        // A one-digit day formats to 11 characters (three-letter month, space, digit, comma,
        // space, four-digit year) and a two-digit day to 12. The English locale keeps month names
        // comparable with match_date regardless of the device language.
        Date today = Calendar.getInstance().getTime();

        SimpleDateFormat df = new SimpleDateFormat("MMM d, yyyy", Locale.ENGLISH);
        startDates = df.format(today);

        return v;

    }

    /**
     * Removes index 0 once per original row, which leaves the list empty. On an empty list it does
     * nothing. Rows are only added in code that then calls setAdapterToRecyclerView, so the
     * adapter is set by the time this has rows to remove.
     */
    public void clearData() {
        int size = this.arrayItemNewsList.size();
        if (size > 0) {

            // Each removal from index 0 shifts the rest down, so running the loop size times
            // removes every row.
            for (int i = 0; i < size; i++) {
                arrayItemNewsList.remove(0);
            }
            clear_arrays();

            // Tells the current adapter that rows 0 to size minus one are gone. The removals were
            // made on that adapter's list before clear_arrays replaced the field.
            adapterDaCostaScoresRecent.notifyItemRangeRemoved(0, size);
        }
    }

    /**
     * Replaces every list, including arrayItemNewsList, with a new empty one, and every array with
     * a zero-length one. The old objects are not emptied, so whatever the current adapter was
     * given is left as it is.
     */
    public void  clear_arrays(){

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

        // Zero length matters here: it lets the next load's toArray calls grow each array one
        // element per item, starting from nothing.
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

    // Download JSON data in background 
    private class MyTask extends AsyncTask<String, Void, String> {

        /**
         * Runs on the main thread before the download starts.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // before making http calls        

            progressBar.setVisibility(View.VISIBLE);
        }

        /**
         * Runs off the main thread; params[0] is the endpoint passed to execute. onPostExecute
         * treats a null or empty return as a failed load.
         */
        @Override
        protected String doInBackground(String... params) {
            return JsonUtils.getJSONString(params[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Only the latest load, while the fragment has its activity, fills the list.
            if (this != task || getActivity() == null) {
                // A discarded result also leaves the progress bar alone, since the newer load
                // shows it and will hide it.
                return;
            }
            //hide progress bar
            progressBar.setVisibility(View.GONE);
            //Do action according to response

            if (result != null && result.length() !=0) {

                // parse JSON string and keep the items in ArrayList
                try {
                    // The response must be an object with an array under NewsApp. Each element
                    // needs every key read below, because getString throws JSONException when a
                    // key is missing.
                    JSONObject jsonObject = new JSONObject(result);
                    JSONArray jArray = jsonObject.getJSONArray("NewsApp");

                    for (int i = 0; i < jArray.length(); i++) {

                        JSONObject obj = jArray.getJSONObject(i);

                        // The single mid value fills both MId and MatchId.
                        ItemNewsList item = new ItemNewsList();
                        item.setMId(obj.getString("mid"));
                        item.setMatchId(obj.getString("mid"));
                        item.setHomeTeamName(obj.getString("home_team"));
                        item.setAwayTeamName(obj.getString("away_team"));
                        item.setHomeScore(obj.getString("home_score"));
                        item.setAwayScore(obj.getString("away_score"));
                        item.setVenue(obj.getString("venue"));
                        item.setMatchTime(obj.getString("match_time"));
                        item.setMatchCategory(obj.getString("category_name"));
                        item.setMatchStatus(obj.getString("match_status"));
                        item.setMatchDate(obj.getString("match_date"));
                        item.setMatchPreview(obj.getString("match_preview"));
                        item.setMatchPrevPic(obj.getString("preview_pic"));
                        item.setHomeCrest(obj.getString("home_crest"));
                        item.setAwayCrest(obj.getString("away_crest"));
                        item.setMatchNotes(obj.getString("match_notes"));
                        item.setMatchStart(obj.getString("startMatch"));
                        item.setMatchFinal(obj.getString("final_m"));
                        item.setMatchHT(obj.getString("half_time"));
                        item.setMatchStartT(obj.getString("start_time"));
                        item.setMatchSecond(obj.getString("resume_second"));
                        item.setMatchLive(obj.getString("live_match"));

                        // Adding item list object to ArrayList
                        arrayItemNewsList.add(item);

                    }


                } catch (JSONException e) {
                    // On a parse failure the loop stops at the failing element. Items parsed
                    // before it stay in arrayItemNewsList and are still copied and shown below.
                    // For example, if the third of five objects lacks a key, two matches are kept.
                    e.printStackTrace();
                }

                //Pass values to arrays from itemlist object
                for (int i = 0; i < arrayItemNewsList.size(); i++) {

                    // Copies item i's fields into the parallel lists and rebuilds the matching
                    // array after each append.
                    itemNewsList = arrayItemNewsList.get(i);

                    array_match_id.add(itemNewsList.getMatchId());
                    // toArray given an array shorter than the list returns a new array sized to
                    // the list. Starting from length zero, the array therefore has length 1 after
                    // the first item, length 2 after the second, and so on.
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
                // Shows every parsed match first. When startDates is not empty, the list is
                // narrowed right after and a new adapter replaces this one.
                setAdapterToRecyclerView();

                // startDates is assigned at the end of onCreateView. onPostExecute is posted to
                // the main thread, so it cannot run before that assignment even though the task
                // starts earlier.
                if(!startDates.equals("")) {
                    textLength = startDates.length();
                    // Empties the same list object the adapter just received, then refills it with
                    // only the matching rows before a new adapter is set.
                    arrayItemNewsList.clear();
                    for (int j = 0; j < str_match_date.length; j++) {
                        // Skips date strings shorter than the filter, since they cannot contain
                        // it. For example, the 11-character filter for a one-digit day passes over
                        // a 10-character date string.
                        if (textLength <= str_match_date[j].length()) {
                            // keep only the matches on the selected date
                            if (str_match_date[j].toLowerCase().contains(startDates.toLowerCase())) {
                                // Each kept row is a new ItemNewsList rebuilt from index j of
                                // every array, so the arrays must all hold the same number of
                                // entries.
                                ItemNewsList item = new ItemNewsList();
                                item.setMId(str_match_id[j]);
                                item.setMatchId(str_match_id[j]);
                                item.setHomeTeamName(str_home_team_name[j]);
                                item.setAwayTeamName(str_away_team_name[j]);
                                item.setHomeScore(str_home_score[j]);
                                item.setAwayScore(str_away_score[j]);
                                item.setVenue(str_venue[j]);
                                item.setMatchTime(str_match_time[j]);
                                item.setMatchCategory(str_match_category[j]);
                                item.setMatchStatus(str_match_status[j]);
                                item.setMatchDate(str_match_date[j]);
                                item.setMatchPreview(str_match_preview[j]);
                                item.setMatchPrevPic(str_match_prevpic[j]);
                                item.setHomeCrest(str_match_home_crest[j]);
                                item.setAwayCrest(str_match_away_crest[j]);
                                item.setMatchNotes(str_match_notes[j]);
                                item.setMatchFinal(str_final_m[j]);
                                item.setMatchStart(str_start[j]);
                                item.setMatchHT(str_halft[j]);
                                item.setMatchStartT(str_startt[j]);
                                item.setMatchSecond(str_match_second[j]);
                                item.setMatchLive(str_match_livem[j]);
                                arrayItemNewsList.add(item);
                            }
                        }
                    }

                    // Reflects only the day filter: it is visible when no match falls on
                    // startDates.
                    if (arrayItemNewsList.size() == 0) {
                        no_matches.setVisibility(View.VISIBLE);
                    } else {
                        no_matches.setVisibility(View.GONE);
                    }
                    setAdapterToRecyclerView();
                }
            } else {
                // Any null or empty response lands here, not only a missing connection, and the
                // list keeps whatever it held.
                Toast.makeText(FragmentDaCostaScoresRecent.this.context, "No Internet Connection!!", Toast.LENGTH_SHORT).show();
            }
        }

    }


    /**
     * Same download, parse and day-filter steps as MyTask, started by pull-to-refresh after the
     * lists have been reset. It appends to the lists that clear_arrays just created, so rows from
     * the earlier load are not repeated.
     */
    private class RefreshTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // before making http calls        

            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {
            // Runs off the main thread; a null or empty string is handled as a failure in
            // onPostExecute.
            return JsonUtils.getJSONString(params[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Only the latest load, while the fragment has its activity, fills the list.
            if (this != task || getActivity() == null) {
                // A refresh replaced by a newer one returns here without touching the progress bar
                // or the list.
                return;
            }
            //hide progress bar
            progressBar.setVisibility(View.GONE);
            //Do action according to response

            if (result != null && result.length() !=0) {

                // parse JSON string and keep the items in ArrayList
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    JSONArray jArray = jsonObject.getJSONArray("NewsApp");

                    for (int i = 0; i < jArray.length(); i++) {

                        JSONObject obj = jArray.getJSONObject(i);

                        ItemNewsList item = new ItemNewsList();
                        // Same key-to-field mapping as MyTask's parser, with mid again feeding
                        // both ids.
                        item.setMId(obj.getString("mid"));
                        item.setMatchId(obj.getString("mid"));
                        item.setHomeTeamName(obj.getString("home_team"));
                        item.setAwayTeamName(obj.getString("away_team"));
                        item.setHomeScore(obj.getString("home_score"));
                        item.setAwayScore(obj.getString("away_score"));
                        item.setVenue(obj.getString("venue"));
                        item.setMatchTime(obj.getString("match_time"));
                        item.setMatchCategory(obj.getString("category_name"));
                        item.setMatchStatus(obj.getString("match_status"));
                        item.setMatchDate(obj.getString("match_date"));
                        item.setMatchPreview(obj.getString("match_preview"));
                        item.setMatchPrevPic(obj.getString("preview_pic"));
                        item.setHomeCrest(obj.getString("home_crest"));
                        item.setAwayCrest(obj.getString("away_crest"));
                        item.setMatchNotes(obj.getString("match_notes"));
                        item.setMatchStart(obj.getString("startMatch"));
                        item.setMatchFinal(obj.getString("final_m"));
                        item.setMatchHT(obj.getString("half_time"));
                        item.setMatchStartT(obj.getString("start_time"));
                        item.setMatchSecond(obj.getString("resume_second"));
                        item.setMatchLive(obj.getString("live_match"));

                        // Adding item list object to ArrayList
                        arrayItemNewsList.add(item);

                    }


                } catch (JSONException e) {
                    // As in MyTask, elements parsed before the failing one are kept and shown.
                    e.printStackTrace();
                }

                //Pass values to arrays from itemlist object
                for (int i = 0; i < arrayItemNewsList.size(); i++) {

                    // Every pass appends to each list and regrows its array, keeping index i
                    // aligned across all fields.
                    itemNewsList = arrayItemNewsList.get(i);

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
                // Shows all rows, then narrows them to startDates. After a calendar pick, that is
                // the picked day rather than today.
                setAdapterToRecyclerView();
                // An empty startDates would skip the day filter and leave every refreshed match on
                // screen.
                if(!startDates.equals("")) {
                    textLength = startDates.length();
                    arrayItemNewsList.clear();
                    for (int j = 0; j < str_match_date.length; j++) {
                        // A two-digit day gives a 12-character filter, so an 11-character date
                        // string is skipped before the substring test.
                        if (textLength <= str_match_date[j].length()) {
                            // keep only the matches on the selected date
                            if (str_match_date[j].toLowerCase().contains(startDates.toLowerCase())) {
                                ItemNewsList item = new ItemNewsList();
                                item.setMId(str_match_id[j]);
                                item.setMatchId(str_match_id[j]);
                                item.setHomeTeamName(str_home_team_name[j]);
                                item.setAwayTeamName(str_away_team_name[j]);
                                item.setHomeScore(str_home_score[j]);
                                item.setAwayScore(str_away_score[j]);
                                item.setVenue(str_venue[j]);
                                item.setMatchTime(str_match_time[j]);
                                item.setMatchCategory(str_match_category[j]);
                                item.setMatchStatus(str_match_status[j]);
                                item.setMatchDate(str_match_date[j]);
                                item.setMatchPreview(str_match_preview[j]);
                                item.setMatchPrevPic(str_match_prevpic[j]);
                                item.setHomeCrest(str_match_home_crest[j]);
                                item.setAwayCrest(str_match_away_crest[j]);
                                item.setMatchNotes(str_match_notes[j]);
                                item.setMatchFinal(str_final_m[j]);
                                item.setMatchStart(str_start[j]);
                                item.setMatchHT(str_halft[j]);
                                item.setMatchStartT(str_startt[j]);
                                item.setMatchSecond(str_match_second[j]);
                                item.setMatchLive(str_match_livem[j]);
                                arrayItemNewsList.add(item);
                            }
                        }
                    }

                    // The message shows only when the refreshed data has nothing on the selected
                    // day.
                    if (arrayItemNewsList.size() == 0) {
                        no_matches.setVisibility(View.VISIBLE);
                    } else {
                        no_matches.setVisibility(View.GONE);
                    }
                    setAdapterToRecyclerView();
                }
            } else {
                // On failure the list stays empty, because the refresh cleared it before this task
                // started.
                Toast.makeText(FragmentDaCostaScoresRecent.this.context, "No Internet Connection!!", Toast.LENGTH_SHORT).show();
            }
        }

    }

    //Add Data to RecyclerView
    public void setAdapterToRecyclerView(){

        // Builds a new adapter on every call over whatever object arrayItemNewsList refers to at
        // that moment. The filters rely on this instead of notifying the old adapter of changes.
        adapterDaCostaScoresRecent = new AdapterDaCostaScores(getActivity(), arrayItemNewsList);
        recyclerView.setAdapter(adapterDaCostaScoresRecent);

    }

    /**
     * Inflates the search menu and also attaches the calendar's date listener. Both listeners
     * filter the arrays from the last load in memory and never reload.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        super.onCreateOptionsMenu(menu, inflater);

        inflater.inflate(R.menu.search, menu);
        // The search item must provide a SearchView action view, since the result is used without
        // a check.
        final SearchView searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.search));

        final MenuItem searchMenuItem = menu.findItem(R.id.search);
        searchView.setQueryHint(getResources().getString(R.string.search_query_text));

        searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Losing focus collapses the search box and clears its text without submitting it.
                if (!hasFocus) {
                    searchMenuItem.collapseActionView();
                    searchView.setQuery("", false);
                }
            }
        });

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextChange(String query) {

                // Searches all loaded matches and ignores the selected day. An empty query has
                // length 0 and is contained in every name, so clearing the box brings back every
                // match from the last load.
                textLength = query.length();
                // Cleared in place before refilling; the adapter rebuilt below shows the refilled
                // list.
                arrayItemNewsList.clear();

                for (int i = 0; i < str_home_team_name.length; i++) {
                    // The length check takes the longer team name, so only a match whose names
                    // are both shorter than the query is skipped.
                    if (textLength <= Math.max(str_home_team_name[i].length(), str_away_team_name[i].length())) {
                        // keep the matches whose team names contain the query
                        if (str_home_team_name[i].toLowerCase().contains(query.toLowerCase()) || str_away_team_name[i].toLowerCase().contains(query.toLowerCase())) {
                            // A row is kept when either team name contains the query, ignoring
                            // case. For example, a three-letter query matches a home name that has
                            // those letters anywhere in it, even if the away name does not.
                            ItemNewsList item = new ItemNewsList();
                            item.setMId(str_match_id[i]);
                            item.setMatchId(str_match_id[i]);
                            item.setHomeTeamName(str_home_team_name[i]);
                            item.setAwayTeamName(str_away_team_name[i]);
                            item.setHomeScore(str_home_score[i]);
                            item.setAwayScore(str_away_score[i]);
                            item.setVenue(str_venue[i]);
                            item.setMatchTime(str_match_time[i]);
                            item.setMatchCategory(str_match_category[i]);
                            item.setMatchStatus(str_match_status[i]);
                            item.setMatchDate(str_match_date[i]);
                            item.setMatchPreview(str_match_preview[i]);
                            item.setMatchPrevPic(str_match_prevpic[i]);
                            item.setHomeCrest(str_match_home_crest[i]);
                            item.setAwayCrest(str_match_away_crest[i]);
                            item.setMatchNotes(str_match_notes[i]);
                            item.setMatchFinal(str_final_m[i]);
                            item.setMatchStart(str_start[i]);
                            item.setMatchHT(str_halft[i]);
                            item.setMatchStartT(str_startt[i]);
                            item.setMatchSecond(str_match_second[i]);
                            item.setMatchLive(str_match_livem[i]);
                            arrayItemNewsList.add(item);
                        }
                    }
                }

                //Pass new values to adapter
                setAdapterToRecyclerView();
                // Returning false leaves the SearchView's default handling of text changes in
                // place; the list has already been updated above.
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning true marks the submit as handled, so the SearchView takes no default
                // action. Filtering already happened as the text changed.
                return true;
            }

        });


        // Set here rather than in onCreateView, so each creation of the options menu sets the
        // listener again.
        horizontalCalendar.setCalendarListener(new HorizontalCalendarListener() {
            @Override
            public void onDateSelected(Calendar date, int position) {

                // Storing the picked day in startDates makes later loads and refreshes filter by
                // it too. The pattern and locale match onCreateView, so the comparison with
                // match_date works the same way.
                Date selectedDate = date.getTime();
                SimpleDateFormat df = new SimpleDateFormat("MMM d, yyyy", Locale.ENGLISH);
                String formattedDate = df.format(selectedDate);
                startDates = formattedDate;

                // The filter is 11 characters for a one-digit day and 12 for a two-digit day;
                // shorter date strings are skipped.
                textLength = formattedDate.length();
                arrayItemNewsList.clear();
                for (int j = 0; j < str_match_date.length; j++) {
                    if (textLength <= str_match_date[j].length()) {
                        // keep only the matches on the selected date
                        if (str_match_date[j].toLowerCase().contains(formattedDate.toLowerCase())) {

                            ItemNewsList item = new ItemNewsList();
                            item.setMId(str_match_id[j]);
                            item.setMatchId(str_match_id[j]);
                            item.setHomeTeamName(str_home_team_name[j]);
                            item.setAwayTeamName(str_away_team_name[j]);
                            item.setHomeScore(str_home_score[j]);
                            item.setAwayScore(str_away_score[j]);
                            item.setVenue(str_venue[j]);
                            item.setMatchTime(str_match_time[j]);
                            item.setMatchCategory(str_match_category[j]);
                            item.setMatchStatus(str_match_status[j]);
                            item.setMatchDate(str_match_date[j]);
                            item.setMatchPreview(str_match_preview[j]);
                            item.setMatchPrevPic(str_match_prevpic[j]);
                            item.setHomeCrest(str_match_home_crest[j]);
                            item.setAwayCrest(str_match_away_crest[j]);
                            item.setMatchNotes(str_match_notes[j]);
                            item.setMatchStart(str_start[j]);
                            item.setMatchFinal(str_final_m[j]);
                            item.setMatchHT(str_halft[j]);
                            item.setMatchStartT(str_startt[j]);
                            item.setMatchSecond(str_match_second[j]);
                            item.setMatchLive(str_match_livem[j]);
                            arrayItemNewsList.add(item);
                        }
                    }
                }

                // The message shows when the picked day has no matches in the last load.
                if (arrayItemNewsList.size() == 0) {
                    no_matches.setVisibility(View.VISIBLE);
                } else {
                    no_matches.setVisibility(View.GONE);
                }
                // A fresh adapter over the refilled list replaces the previous one.
                setAdapterToRecyclerView();
            }

            public boolean onQueryTextSubmit(String query) {
                return true;
            }

        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            // Returns true with no action, marking the item handled; other items get the default
            // handling.
            case android.R.id.home: {
                return true;
            }

            // Everything other than the home item falls through to the superclass.
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * RecyclerView item decoration - give equal margin around grid item
     */
    public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

        /**
         * spanCount is the number of columns and is used as a divisor, so it must be positive.
         * spacing is in pixels, and includeEdge adds spacing on the outer edges as well.
         */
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
            // getChildAdapterPosition can return RecyclerView.NO_POSITION, which is -1, for a view
            // being removed. With one column, -1 % 1 is 0, so such a view counts as column 0 and,
            // being below spanCount, also gets top spacing.
            int position = parent.getChildAdapterPosition(view); // item position
            int column = position % spanCount; // item column

            if (includeEdge) {
                // For example, with spanCount 3 and spacing 9: column 0 gets left 9 and right 3,
                // column 1 gets 6 and 6, and column 2 gets 3 and 9. Each inner gap therefore sums
                // to 9, like the outer edges. Integer division rounds down.
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

                // Only the first row gets top spacing. Later rows are separated by the bottom
                // spacing of the row above, so each gap stays one spacing wide.
                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                // Without edges, spanCount 3 and spacing 9 give column 0 left 0 and right 6,
                // column 1 left 3 and right 3, and column 2 left 6 and right 0. Inner gaps are 9
                // and the outer sides get nothing.
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
                // Here the first row gets no top spacing, and every later row gets its spacing on
                // top instead of at the bottom.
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
        // applyDimension multiplies dp by the display density, and the result is rounded to the
        // nearest pixel. For example, 3 dp at density 2.625 is 7.875, which becomes 8.
        // getResources needs the fragment to be attached, which holds in onCreateView.
        Resources r = getResources();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }
}
