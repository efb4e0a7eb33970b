/*
 * Shows basketball matches from a JSON feed in a list, narrowed to one calendar day and searchable
 * by team name. onCreateView builds the views and a date strip that runs from a month before today
 * to a month after, then starts a background load. The load's result is parsed into ItemNewsList
 * objects, copied into parallel String arrays, and filtered down to the matches whose date text
 * contains the chosen day. The arrays hold everything from the last load, while arrayItemNewsList
 * holds only what is on screen. The search box, the date strip and the filter after each load all
 * rebuild the list from those arrays and set a new adapter. Pull-to-refresh empties every list and
 * array before loading again, and the shared startDates field carries the chosen day into each new
 * load.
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
import com.cyvatra.allsports.adapters.AdapterBasketballScores;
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
 * Retained across configuration changes, so its fields, including the loaded arrays and the chosen
 * day, stay on the same object while the view is rebuilt; onCreateView reassigns them each time it
 * runs.
 */
public class FragmentBasketballScoresRecent extends Fragment {

    /** The load started last. A load that an earlier start or a rebuilt view replaced is not shown. */
    AsyncTask<String, Void, String> task;

    RecyclerView recyclerView;
    /**
     * The list the current adapter shows. A load first appends every parsed match to it. After any
     * filter runs, it holds only the matches that passed, rebuilt as new objects from the String
     * arrays.
     */
    List<ItemNewsList> arrayItemNewsList;
    /**
     * Replaced by a new instance on every setAdapterToRecyclerView call; clearData notifies
     * whichever instance is current.
     */
    AdapterBasketballScores adapterBasketballScoresRecent;
    /**
     * Parallel arrays: for each field the load loops copy, index i in every array describes the
     * same match from the last load. Filters read only these, so they must keep the same length
     * and order. Each starts at length zero and is regrown through ArrayList.toArray.
     */
    String[] str_news,str_news_cat_name ,str_cid,str_match_id,str_home_team_name,str_away_team_name,str_home_score,str_away_score,str_venue,str_match_time,str_match_category,str_match_status,str_match_date,
            str_match_preview,str_match_prevpic,str_match_home_crest,str_match_away_crest,str_match_notes,str_title, str_image,str_desc,str_date,str_start,str_final_m,
            str_halft,str_startt,str_match_second,str_match_livem;
    /**
     * Scratch reference to the match being copied in the load loops; after a load it points at the
     * last match.
     */
    ItemNewsList itemNewsList;
    /**
     * Growing buffers behind the String arrays. Each load appends one entry per parsed match and
     * converts the list back to its array after every append.
     */
    ArrayList<String> array_news, array_news_cat_name,array_cid,array_match_id,array_home_team_name,array_away_team_name,array_home_score,array_away_score,array_venue,array_match_time,array_match_category,array_match_status,array_match_date,
            array_match_preview,array_match_prevpic,array_match_home_crest,array_match_away_crest,array_match_notes,array_title,array_image,array_desc,array_date,array_start,array_final_m,
            array_halft,array_startt,array_secondh,array_livem;
    /**
     * Length of the current filter text, shared by the date filter and the team search; each
     * filter sets it before its loop reads it.
     */
    int textLength = 0;

    private HorizontalCalendar horizontalCalendar;
    /**
     * The day the list is narrowed to, formatted as "MMM d, yyyy" in English. It is set to today
     * in onCreateView and to the tapped day by the calendar. Every finished load filters by it, so
     * a refresh keeps the day last chosen.
     */
    String startDates;

    /**
     * Shown when the date filter leaves no matches and hidden otherwise; the team search does not
     * change it.
     */
    TextView no_matches;

    SwipeRefreshLayout swipeRefreshLayout = null;
    ProgressBar progressBar;
    JsonUtils util;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_scores_recent, container, false);

        // Needed for onCreateOptionsMenu to run, which is also where the search box and the
        // calendar's date listener are wired up.
        setHasOptionsMenu(true);
        // The same fragment object survives a configuration change, and onCreateView then runs
        // again on it. Everything below reassigns the fields and starts a fresh load, so the
        // arrays are rebuilt instead of carried over.
        setRetainInstance(true);

        recyclerView = rootView.findViewById(R.id.recycler_view);
        progressBar = rootView.findViewById(R.id.progressBar);

        swipeRefreshLayout = rootView.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeResources(R.color.orange, R.color.green, R.color.blue, R.color.red);

        no_matches = rootView.findViewById(R.id.not_matches);

        /* starts before 1 month from now */
        Calendar startDate = Calendar.getInstance();
        startDate.add(Calendar.MONTH, -1);

        /* ends after 1 month from now */
        Calendar endDate = Calendar.getInstance();
        endDate.add(Calendar.MONTH, 1);

        // Date strip from one month back to one month ahead of today, seven days wide, each cell
        // showing month, day number and weekday. Its tap listener is attached in
        // onCreateOptionsMenu, not here.
        horizontalCalendar = new HorizontalCalendar.Builder(rootView, R.id.calendarView)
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

        // 3 dp converted to pixels for this screen; at density 2.0 that is 6 px.
        int spacingInPixels = dpToPx(3);

        // One column with edges included. Every row gets the spacing on its left, right and
        // bottom, and the first row also on top, so rows sit one spacing apart rather than two.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(1, spacingInPixels, true));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // Every container starts empty, matching what clear_arrays sets, so the load started below
        // appends from index 0.
        arrayItemNewsList = new ArrayList<>();

        array_news = new ArrayList<String>();
        array_news_cat_name = new ArrayList<String>();
        array_cid  = new ArrayList<String>();
        array_match_id  = new ArrayList<String>();
        array_home_team_name  = new ArrayList<String>();
        array_away_team_name  = new ArrayList<String>();
        array_home_score  = new ArrayList<String>();
        array_away_score  = new ArrayList<String>();
        array_venue  = new ArrayList<String>();
        array_match_time  = new ArrayList<String>();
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

        // Each list is empty here, so each array starts at length zero and toArray regrows it to
        // the list's size.
        str_news = new String[array_news.size()];
        str_news_cat_name = new String[array_news_cat_name.size()];
        str_cid  = new String[array_cid.size()];
        str_match_id  = new String[array_match_id.size()];
        str_home_team_name  = new String[array_home_team_name.size()];
        str_away_team_name  = new String[array_away_team_name.size()];
        str_home_score  = new String[array_home_score.size()];
        str_away_score  = new String[array_away_score.size()];
        str_venue  = new String[array_venue.size()];
        str_match_time  = new String[array_match_time.size()];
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

        // Without a network no load starts, task keeps its previous value, and the list stays
        // empty until a refresh succeeds.
        if (JsonUtils.isNetworkAvailable(getActivity())) {
            // MyTask and RefreshTask parse and filter the feed in the same way; this first load
            // only differs in being started here rather than after a refresh.
            task = new MyTask().execute("https://scores.example/appv1/api.php?basketball_cat");

        } else {
            Toast.makeText(getActivity(), "No Internet Connection!!", Toast.LENGTH_SHORT).show();
        }

        // Pull-to-refresh waits 3 s, hides the swipe spinner, empties the list and arrays, and
        // starts a RefreshTask. The progress bar then shows from that task's onPreExecute.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The Handler is created on the main thread inside onRefresh, so the delayed run
                // also happens there. clearData's adapter notification and AsyncTask.execute both
                // need the main thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swipeRefreshLayout.setRefreshing(false);
                        // Tells the current adapter about the removed rows before the lists are
                        // swapped for new ones.
                        clearData();
                        // Runs even when the list was empty and clearData skipped its own reset,
                        // so a refresh starts from empty arrays instead of appending to the
                        // previous load's.
                        clear_arrays();
                        // Fetching data from server
                        task = new RefreshTask().execute("https://scores.example/appv1/api.php?basketball_cat");
                    }
                }, 3000L);
            }
        });

        Date today = Calendar.getInstance().getTime();

        // Uses English month abbreviations, as match_date from the feed does. Other month text
        // would find no match.
        SimpleDateFormat sdf = new SimpleDateFormat("MMM d, yyyy", Locale.ENGLISH);
        // This is set after the load above has started. onPostExecute runs on the main thread only
        // after this method returns, so the first result always sees today's date.
        String strDate = sdf.format(today);
        startDates = strDate;

        return rootView;
    }

    /**
     * Empties the shown list, resets every buffer and array, and reports the whole old range as
     * removed so the adapter can drop those rows. With an empty list it does nothing at all, not
     * even clear_arrays.
     */
    public void clearData() {
        int size = this.arrayItemNewsList.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                // The index is always 0 because each removal shifts the rest down. Since size was
                // read before the loop, exactly size rows are removed.
                arrayItemNewsList.remove(0);
            }
            clear_arrays();
            // This is reached only when size is above zero. The list gains rows only in a load or
            // filter that ends by calling setAdapterToRecyclerView, so an adapter exists here.
            adapterBasketballScoresRecent.notifyItemRangeRemoved(0, size);
        }
    }

    /**
     * Replaces every list and String array with a new, empty instance rather than clearing it in
     * place. The next load then appends from index 0, and the arrays regrow from length zero.
     */
    public void clear_arrays(){
        arrayItemNewsList = new ArrayList<>();

        array_news = new ArrayList<String>();
        array_news_cat_name = new ArrayList<String>();
        array_cid  = new ArrayList<String>();
        array_match_id  = new ArrayList<String>();
        array_home_team_name  = new ArrayList<String>();
        array_away_team_name  = new ArrayList<String>();
        array_home_score  = new ArrayList<String>();
        array_away_score  = new ArrayList<String>();
        array_venue  = new ArrayList<String>();
        array_match_time  = new ArrayList<String>();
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
        str_cid  = new String[array_cid.size()];
        str_match_id  = new String[array_match_id.size()];
        str_home_team_name  = new String[array_home_team_name.size()];
        str_away_team_name  = new String[array_away_team_name.size()];
        str_home_score  = new String[array_home_score.size()];
        str_away_score  = new String[array_away_score.size()];
        str_venue  = new String[array_venue.size()];
        str_match_time  = new String[array_match_time.size()];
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
     * First load. It shows the progress bar, fetches the feed text off the main thread, then
     * parses it on the main thread. It fills the parallel arrays and narrows the list to the day
     * in startDates.
     */
    private class MyTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {
            // Runs on a worker thread and only returns the response text; all fragment fields are
            // touched later in onPostExecute.
            return JsonUtils.getJSONString(params[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Only the latest load, while the fragment has its activity, fills the list.
            if (this != task || getActivity() == null) {
                return;
            }

            // Hidden before the empty check, so a failed fetch also removes the progress bar.
            progressBar.setVisibility(View.GONE);

            // A null or empty body is reported as no connection, and the list and arrays are left
            // as they were.
            if (null == result || result.length() == 0) {
                Toast.makeText(getActivity(), "No Internet Connection!!", Toast.LENGTH_SHORT).show();

            } else {

                try {
                    // The body must be an object whose "NewsApp" key holds an array of matches;
                    // any other shape throws JSONException, which is caught below.
                    JSONObject mainJson = new JSONObject(result);
                    JSONArray jsonArray = mainJson.getJSONArray("NewsApp");

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject objJson = jsonArray.getJSONObject(i);
                        ItemNewsList objItem = new ItemNewsList();
                        objItem.setMId(objJson.getString("mid"));
                        // The mid value is stored twice, as MId and as MatchId; the arrays and
                        // filters copy it from MatchId.
                        objItem.setMatchId(objJson.getString("mid"));
                        objItem.setHomeTeamName(objJson.getString("home_team"));
                        objItem.setAwayTeamName(objJson.getString("away_team"));
                        objItem.setHomeScore(objJson.getString("home_score"));
                        objItem.setAwayScore(objJson.getString("away_score"));
                        objItem.setVenue(objJson.getString("venue"));
                        objItem.setMatchTime(objJson.getString("match_time"));
                        objItem.setMatchCategory(objJson.getString("category_name"));
                        objItem.setMatchStatus(objJson.getString("match_status"));
                        objItem.setMatchDate(objJson.getString("match_date"));
                        objItem.setMatchPreview(objJson.getString("match_preview"));
                        objItem.setMatchPrevPic(objJson.getString("preview_pic"));
                        objItem.setHomeCrest(objJson.getString("home_crest"));
                        objItem.setAwayCrest(objJson.getString("away_crest"));
                        objItem.setMatchNotes(objJson.getString("match_notes"));
                        // getString throws if a key is missing or null, which ends the whole parse
                        // loop at that element.
                        objItem.setMatchStart(objJson.getString("startMatch"));
                        objItem.setMatchFinal(objJson.getString("final_m"));
                        objItem.setMatchHT(objJson.getString("half_time"));
                        objItem.setMatchStartT(objJson.getString("start_time"));
                        objItem.setMatchSecond(objJson.getString("resume_second"));
                        objItem.setMatchLive(objJson.getString("live_match"));
                        arrayItemNewsList.add(objItem);
                    }

                } catch (JSONException e) {
                    // The exception is only logged. Matches parsed before the failing element stay
                    // in the list and go on to the arrays and the date filter, and the rest of the
                    // feed is dropped.
                    e.printStackTrace();
                }

                // Copies every parsed match into the parallel arrays at the same index. At step i
                // each array has length i while its list has i + 1 entries, so toArray allocates a
                // new array every time. With 3 matches, str_match_id has length 0, 1, 2 and then
                // 3.
                for (int i = 0; i < arrayItemNewsList.size(); i++) {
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

                    // The remaining fields follow the same pattern. Each array must get exactly
                    // one entry per match, or the filters would pair fields of different matches
                    // at one index.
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

                // Shows every parsed match first; the date filter below then replaces this adapter
                // with one holding only the chosen day.
                setAdapterToRecyclerView();

                // startDates is set to a formatted date in onCreateView before this can run, and
                // the calendar replaces it later with another formatted date.
                if(!startDates.equals("")){

                    textLength = startDates.length();
                    // The list is rebuilt from the arrays, so clearing it loses none of the loaded
                    // matches.
                    arrayItemNewsList.clear();
                    // Keeps a match when its date text contains the chosen day, ignoring case, so
                    // extra text around the date in the feed still matches. An entry shorter than
                    // the day text is skipped without the contains test.
                    for (int i = 0; i < str_match_date.length; i++) {
                        if (textLength <= str_match_date[i].length()) {
                            if (str_match_date[i].toLowerCase().contains(startDates.toLowerCase())) {
                                // New objects are built from the array values, because the parsed
                                // objects were just cleared out of the list.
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

                    // An empty result shows the no-matches label; one or more matches hide it.
                    if (arrayItemNewsList.size() == 0){
                        no_matches.setVisibility(View.VISIBLE);
                    } else {
                        no_matches.setVisibility(View.GONE);
                    }

                    setAdapterToRecyclerView();
                }
            }
        }
    }

    /**
     * Started by pull-to-refresh after clear_arrays has emptied everything. Its steps match
     * MyTask, so any change to parsing or filtering has to be made in both.
     */
    private class RefreshTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... strings) {
            // Worker-thread fetch of the same feed address as the first load.
            return JsonUtils.getJSONString(strings[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Only the latest load, while the fragment has its activity, fills the list.
            if (this != task || getActivity() == null) {
                return;
            }

            progressBar.setVisibility(View.GONE);

            // On an empty body the list cleared by the refresh stays empty.
            if (null == result || result.length() == 0) {
                Toast.makeText(getActivity(), "No Internet Connection!!", Toast.LENGTH_SHORT).show();

            } else {

                try {
                    JSONObject mainJson = new JSONObject(result);
                    // Same expected shape as the first load: an object with a "NewsApp" array.
                    JSONArray jsonArray = mainJson.getJSONArray("NewsApp");

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject objJson = jsonArray.getJSONObject(i);
                        ItemNewsList objItem = new ItemNewsList();
                        objItem.setMId(objJson.getString("mid"));
                        objItem.setMatchId(objJson.getString("mid"));
                        objItem.setHomeTeamName(objJson.getString("home_team"));
                        objItem.setAwayTeamName(objJson.getString("away_team"));
                        objItem.setHomeScore(objJson.getString("home_score"));
                        objItem.setAwayScore(objJson.getString("away_score"));
                        objItem.setVenue(objJson.getString("venue"));
                        objItem.setMatchTime(objJson.getString("match_time"));
                        objItem.setMatchCategory(objJson.getString("category_name"));
                        objItem.setMatchStatus(objJson.getString("match_status"));
                        objItem.setMatchDate(objJson.getString("match_date"));
                        objItem.setMatchPreview(objJson.getString("match_preview"));
                        objItem.setMatchPrevPic(objJson.getString("preview_pic"));
                        objItem.setHomeCrest(objJson.getString("home_crest"));
                        objItem.setAwayCrest(objJson.getString("away_crest"));
                        objItem.setMatchNotes(objJson.getString("match_notes"));
                        objItem.setMatchStart(objJson.getString("startMatch"));
                        objItem.setMatchFinal(objJson.getString("final_m"));
                        objItem.setMatchHT(objJson.getString("half_time"));
                        objItem.setMatchStartT(objJson.getString("start_time"));
                        objItem.setMatchSecond(objJson.getString("resume_second"));
                        objItem.setMatchLive(objJson.getString("live_match"));
                        arrayItemNewsList.add(objItem);
                    }

                } catch (JSONException e) {
                    // As in the first load, matches before the failing element are kept and later
                    // ones are lost.
                    e.printStackTrace();
                }

                // The arrays restart at length zero after clear_arrays, so they end with exactly
                // the refreshed matches.
                for (int i = 0; i < arrayItemNewsList.size(); i++) {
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

                setAdapterToRecyclerView();

                // Reapplies the day last chosen in the calendar, which may not be today.
                if(!startDates.equals("")){

                    textLength = startDates.length();
                    arrayItemNewsList.clear();
                    for (int i = 0; i < str_match_date.length; i++) {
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

                    // Same label rule as the first load: shown only when nothing matched the day.
                    if (arrayItemNewsList.size() == 0){
                        no_matches.setVisibility(View.VISIBLE);
                    } else {
                        no_matches.setVisibility(View.GONE);
                    }

                    setAdapterToRecyclerView();
                }
            }
        }
    }

    /**
     * Builds a new adapter over the current arrayItemNewsList each time rather than notifying the
     * previous one. Every filter and load calls this after rebuilding the list.
     */
    public void setAdapterToRecyclerView() {
        adapterBasketballScoresRecent = new AdapterBasketballScores(getActivity(), arrayItemNewsList);
        recyclerView.setAdapter(adapterBasketballScoresRecent);
    }

    /**
     * Sets per-item margins for a grid of spanCount columns. With includeEdge, the outer edges get
     * a full spacing and the inner gaps are split between neighbours, so every column is left the
     * same width.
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
            // The item's index in the adapter; the column and the first-row test both come from
            // it.
            int position = parent.getChildAdapterPosition(view); // item position
            int column = position % spanCount; // item column

            if (includeEdge) {
                // Example with 3 columns and spacing 9: column 0 gets left 9 and right 3, column 1
                // gets 6 and 6, and column 2 gets 3 and 9. Neighbouring right and left margins add
                // to 9 everywhere. Integer division truncates when spacing is not a multiple of
                // spanCount.
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

                // Only the first row gets a top margin and every row gets a bottom one, so rows
                // are one spacing apart.
                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                // Without edges, the outer sides get nothing and the gaps are split. With 3
                // columns and spacing 9, column 0 gets left 0 and right 6, column 1 gets 3 and 3,
                // and column 2 gets 6 and 0.
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f / spanCount) * spacing)
                // Top margin on every row but the first, giving one spacing between rows and none
                // at the top.
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }

    /**
     * Inflates the search menu, wires the search box to a team-name filter, and attaches the
     * calendar's date listener. Day taps filter the list only after this has run.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        inflater.inflate(R.menu.search, menu);
        MenuItem myActionMenuItem = menu.findItem(R.id.search);
        // The search item's action view must be a support SearchView, or this cast fails.
        final SearchView searchView = (SearchView) MenuItemCompat.getActionView(myActionMenuItem);
        final MenuItem searchMenuItem = menu.findItem(R.id.search);

        searchView.setQueryHint(getResources().getString(R.string.search_query_text));

        // Detect SearchView close
        searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Losing focus collapses the search item and empties its query text.
                if (!hasFocus) {
                    // Collapse MenuAction View
                    searchMenuItem.collapseActionView();
                    // Clear SearchView
                    searchView.setQuery("", false);
                }
            }
        });

        // Filter matches by team name as the query changes
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String s) {
                return true;
            }

            @Override
            public boolean onQueryTextChange(String search) {
                textLength = search.length();
                // The arrays are the source, so clearing the shown list loses none of the loaded
                // matches.
                arrayItemNewsList.clear();
                for (int i = 0; i < str_home_team_name.length; i++) {
                    // The length check takes the longer team name, so only a match whose names
                    // are both shorter than the query is skipped.
                    if (textLength <= Math.max(str_home_team_name[i].length(), str_away_team_name[i].length())) {
                        if (str_home_team_name[i].toLowerCase().contains(search.toLowerCase()) || str_away_team_name[i].toLowerCase().contains(search.toLowerCase())) {
                            // This local shadows the itemNewsList field, which this loop leaves
                            // unchanged.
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

                setAdapterToRecyclerView();
                // Returning false leaves SearchView's default handling of text changes in place.
                return false;
            }
        });

        // Tapping a day formats it, stores it in startDates, and rebuilds the shown list from the
        // loaded arrays with the same contains test the loads use.
        horizontalCalendar.setCalendarListener(new HorizontalCalendarListener() {
            @Override
            public void onDateSelected(Calendar date, int position) {

                Date selectedDate = date.getTime();

                // Same pattern and locale as the initial startDates, so calendar dates and
                // today's date are compared the same way.
                SimpleDateFormat sdf = new SimpleDateFormat("MMM d, yyyy", Locale.ENGLISH);
                String strDate = sdf.format(selectedDate);
                String search = strDate;

                // Saved before filtering so that later refreshes narrow the list to this day as
                // well.
                startDates = search;
                textLength = startDates.length();
                arrayItemNewsList.clear();
                // Before any load has finished the arrays are empty, so the list stays empty and
                // the no-matches label shows.
                for (int i = 0; i < str_match_date.length; i++) {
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

                // Same label rule as after a load: shown only when the tapped day has no matches.
                if (arrayItemNewsList.size() == 0){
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

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Home returns true with no action here; any other item gets the superclass result.
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Scales dp by the screen density and rounds to the nearest pixel; 3 dp at density 1.5 is 4.5,
     * which rounds to 5.
     */
    private int dpToPx(int dp) {
        Resources r = getResources();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }
}
