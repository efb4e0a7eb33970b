/*
 * Loads a team's match scores from a JSON web endpoint and shows them as rows in a RecyclerView,
 * with pull-to-refresh and a progress bar. onCreateView resets all list state and, when the
 * network is up, starts MyTask. A swipe waits three seconds, empties the current rows with
 * clearData and starts RefreshTask. Both tasks fetch the body on a worker thread; then, on the
 * main thread, they parse each "NewsApp" element into an ItemNewsList, copy its fields into
 * parallel per-field lists and arrays, and hand the list to a new AdapterManningScores. The task
 * field marks the newest load, and only that load's result reaches the screen, while
 * GridSpacingItemDecoration and dpToPx are self-contained helpers for grid offsets and pixel
 * sizes.
 */
package com.cyvatra.allsports.fragments;

import android.content.res.Resources;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.cyvatra.allsports.json.JsonConfig;
import com.cyvatra.allsports.json.JsonUtils;
import com.cyvatra.allsports.models.ItemNewsList;

import devs.mulham.horizontalcalendar.HorizontalCalendar;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentTeamScoresRecent extends Fragment {

    /** The load started last. A load that an earlier start or a rebuilt view replaced is not shown. */
    AsyncTask<String, Void, String> task;


    SwipeRefreshLayout swipeRefreshLayout = null;

    /**
     * Array copies of the per-field lists below, each reassigned after every add in the load
     * handlers; the match-field arrays therefore grow in step, and index i in each of them belongs
     * to the same match.
     */
    String[] str_news, str_news_cat_name, str_cid, str_match_id, str_home_team_name, str_away_team_name, str_home_score, str_away_score, str_venue, str_match_time, str_match_category,
            str_match_status, str_match_date, str_match_preview, str_match_prevpic, str_match_home_crest, str_match_away_crest,
            str_match_notes, str_title, str_image, str_desc, str_date, str_start, str_final_m, str_halft, str_startt, str_match_second,str_match_livem;
    /**
     * Per-field lists, appended to in lockstep with one value per parsed match by the loop that
     * follows parsing in each task; clear_arrays replaces them with new empty lists before a
     * refresh.
     */
    ArrayList<String> array_news, array_news_cat_name, array_cid, array_match_id, array_home_team_name, array_away_team_name, array_home_score, array_away_score, array_venue,
            array_match_time, array_match_category, array_match_status, array_match_date, array_match_preview, array_match_prevpic,
            array_match_home_crest, array_match_away_crest, array_match_notes, array_title, array_image, array_desc, array_date,
            array_start, array_final_m, array_halft, array_startt, array_secondh, array_livem;
    /**
     * A new instance replaces this on each setAdapterToRecyclerView call; clearData uses it only
     * when rows exist, and rows are only added by handlers that also create an adapter before
     * returning.
     */
    AdapterManningScores adapterManningScoresRecent;
    RecyclerView recyclerView;
    ProgressBar progressBar;
    JsonUtils util;
    /**
     * Passed to the adapter by reference, so changes to this list change what the adapter shows;
     * clear_arrays points the field at a new list, leaving the adapter with the old one until the
     * next adapter is built.
     */
    List<ItemNewsList> arrayItemNewsList;
    /**
     * Scratch reference to the row being copied in the loops that fill the per-field lists.
     */
    ItemNewsList itemNewsList;
    int textLength = 0;
    /**
     * Team name from JsonConfig; when it is not empty, each load handler rebuilds the row list
     * from the field arrays and sets a second adapter.
     */
    String teamList;
    /**
     * Its visibility is set only in the team-name branch of a load; otherwise it keeps its layout
     * state.
     */
    TextView no_matches;
    CollapsingToolbarLayout collapsingToolbarLayout;
    private HorizontalCalendar horizontalCalendar;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_team_scores, container, false);
        setHasOptionsMenu(true);
        // A retained instance survives activity recreation, so this method runs again on the same
        // object for each new view; it then resets every list below and, when online, starts a new
        // load, and the task check in the handlers drops the result of any earlier load.
        setRetainInstance(true);

        recyclerView = view.findViewById(R.id.recycler_view);
        progressBar = view.findViewById(R.id.progressBar);
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeResources(R.color.orange, R.color.green, R.color.blue, R.color.red);
        no_matches = view.findViewById(R.id.not_matches);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The lists start empty so the first load appends from index 0.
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
        // Each array starts with length 0. List.toArray(array) returns a new array of the list's
        // size when the given one is too short, and fills the given one in place only when it is
        // long enough; since each array is one element short before every add, each copy in the
        // handlers allocates a fresh array of exact size.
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
        // The connectivity check guards only this first load: when offline nothing is started,
        // task stays null and only a toast appears. The refresh path starts its task without this
        // check and reports a failed fetch through the empty-result toast instead.
        if (JsonUtils.isNetworkAvailable(getActivity())) {
            // The URL carries JsonConfig.MATCH_TEAMID as read at this moment. execute returns the
            // task itself, and storing it marks this as the newest load; AsyncTask.execute uses
            // the default serial executor, so loads started later wait for earlier ones to finish.
            task = new MyTask().execute("https://scores-host.example/appv1/api.php?fbteam="+ JsonConfig.MATCH_TEAMID);
        } else {
            Toast.makeText(getActivity(), "No Internet Connection!!", Toast.LENGTH_SHORT).show();
        }


        // onRefresh is called on the main thread when the user swipes down.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The Handler is created on the main thread here, so the runnable also runs there,
                // 3000 ms after the swipe; the swipe spinner stays visible for those three
                // seconds.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Stops the swipe spinner; RefreshTask's onPreExecute then shows the
                        // progress bar for the fetch itself.
                        swipeRefreshLayout.setRefreshing(false);
                        // Clearing first is needed because the handlers append to the current
                        // lists; without it the old rows would stay in place with the new ones
                        // added after them.
                        clearData();
                        // Reassigning task makes a load still in flight stale, so its
                        // onPostExecute returns without touching the views.
                        task = new RefreshTask().execute("https://scores-host.example/appv1/api.php?fbteam="+ JsonConfig.MATCH_TEAMID);
                    }
                }, 3000);
            }
        });
        // Read after the first task starts, which still works because that task's onPostExecute is
        // posted to the main thread and so runs only after this method has returned.
        teamList = JsonConfig.MATCH_TEAMNAME;

        return view;
    }

    /**
     * Empties the rows shown by the current adapter: it removes from the front of the list the
     * adapter holds, one element per row, then swaps in new empty state and reports the removed
     * range. Example: with 5 rows it removes index 0 five times and then notifies positions 0 to
     * 4. With no rows it does nothing, which also keeps it from calling an adapter before the
     * first load has set one.
     */
    public void clearData() {
        int size = arrayItemNewsList.size();
        if (size > 0) {

            for (int i = 0; i < size; i++) {
                // Removing index 0 size times empties this list in place; the adapter shares this
                // object, so its item count drops to 0 before the notification.
                arrayItemNewsList.remove(0);
            }

            clear_arrays();
            // Runs after clear_arrays, but the adapter still holds the old, now empty list, so its
            // count matches the notified removal of size rows.
            adapterManningScoresRecent.notifyItemRangeRemoved(0, size);
        }
    }

    /**
     * Replaces every list with a new empty one and every array with a length-0 array instead of
     * clearing in place, so the list object the adapter holds is left alone; when called without
     * clearData, the adapter keeps its old rows until a new adapter is set.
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
     * Builds a fresh adapter around whatever list arrayItemNewsList points at now, then attaches
     * it; a load with a team name calls this twice, and the second adapter replaces the first.
     */
    public void setAdapterToRecyclerView() {
        adapterManningScoresRecent = new AdapterManningScores(getActivity(), arrayItemNewsList);
        recyclerView.setAdapter(adapterManningScoresRecent);
    }


    /**
     * Adds no items of its own; setHasOptionsMenu(true) in onCreateView is what makes the host
     * call this and onOptionsItemSelected.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up button is reported as handled by returning true, with no action taken here; other
        // items go to the default handling.
        if (id == android.R.id.home) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs the first load: onPreExecute and onPostExecute run on the main thread, and
     * doInBackground runs on a worker thread.
     */
    private class MyTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {
            // Only the first argument, the URL, is used. The result can be null or empty, which
            // onPostExecute treats as a failed fetch.
            return JsonUtils.getJSONString(params[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Only the latest load, while the fragment has its activity, fills the list.
            if (this != task || getActivity() == null) {
                return;
            }
            // Hidden before the result check so it also disappears on a failed fetch; a stale load
            // returns above and leaves this to the newest one.
            progressBar.setVisibility(View.GONE);

            if (result != null && result.length() != 0) {


                try {
                    JSONObject mainJson = new JSONObject(result);

                    // The body must be a JSON object with a "NewsApp" array; malformed text, a
                    // missing key or a non-array value throws JSONException, which is caught below
                    // with no rows added.
                    JSONArray jsonArray = mainJson.getJSONArray("NewsApp");
                    JSONObject objJson = null;
                    for (int i = 0; i < jsonArray.length(); i++) {
                        objJson = jsonArray.getJSONObject(i);
                        ItemNewsList objItem = new ItemNewsList();

                        // The "mid" value feeds both MId and MatchId. Android's getString coerces
                        // numbers to strings, and a missing key throws JSONException, which ends
                        // parsing at this element.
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


                        // The item is added only after all its fields were read, so an element
                        // that fails partway is never added.
                        arrayItemNewsList.add(objItem);

                    }

                } catch (JSONException e) {
                    // Elements parsed before the failure stay and the rest are skipped. Example:
                    // 10 elements where the fourth lacks "venue" give 3 rows.
                    e.printStackTrace();
                }

                // Copies each parsed row's fields into the per-field lists and their arrays.
                // Example: 3 rows grow every match-field array from 0 to 1, 2 and then 3 elements.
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

                // Attaches the parsed list; with an empty team name this adapter is the one shown,
                // and no_matches stays as it was.
                setAdapterToRecyclerView();

                // A non-empty team name triggers a rebuild of the rows from the field arrays.
                if (!teamList.equals("")) {
                    textLength = teamList.length();
                    // This clears the same list that the adapter set just above holds; that
                    // adapter is replaced at the end of this branch, within this same callback.
                    arrayItemNewsList.clear();
                    // The count comes from str_home_team_name, and each match-field array filled
                    // above has the same length, so index i is in range for all of them. Every
                    // index is copied and none is skipped, so 3 parsed rows come back as 3 new
                    // rows in the same order.
                    for (int i = 0; i < str_home_team_name.length; i++) {
                        ItemNewsList objItem = new ItemNewsList();
                        objItem.setMId(str_match_id[i]);
                        objItem.setMatchId(str_match_id[i]);
                        objItem.setHomeTeamName(str_home_team_name[i]);
                        objItem.setAwayTeamName(str_away_team_name[i]);
                        objItem.setHomeScore(str_home_score[i]);
                        objItem.setAwayScore(str_away_score[i]);
                        objItem.setVenue(str_venue[i]);
                        objItem.setMatchTime(str_match_time[i]);
                        objItem.setMatchCategory(str_match_category[i]);
                        objItem.setMatchStatus(str_match_status[i]);
                        objItem.setMatchDate(str_match_date[i]);
                        objItem.setMatchPreview(str_match_preview[i]);
                        objItem.setMatchPrevPic(str_match_prevpic[i]);
                        objItem.setHomeCrest(str_match_home_crest[i]);
                        objItem.setAwayCrest(str_match_away_crest[i]);
                        objItem.setMatchNotes(str_match_notes[i]);

                        objItem.setMatchFinal(str_final_m[i]);
                        objItem.setMatchStart(str_start[i]);
                        objItem.setMatchHT(str_halft[i]);
                        objItem.setMatchStartT(str_startt[i]);
                        objItem.setMatchSecond(str_match_second[i]);
                        objItem.setMatchLive(str_match_livem[i]);

                        arrayItemNewsList.add(objItem);


                    }

                    // Zero rows, for example from "NewsApp": [] or a failure at the first element,
                    // shows the no-matches text.
                    if (arrayItemNewsList.size() == 0) {
                        no_matches.setVisibility(View.VISIBLE);
                    } else {
                        no_matches.setVisibility(View.GONE);
                    }
                    setAdapterToRecyclerView();
                }
            } else {
                // Shown whenever the body is null or empty, whatever caused that.
                Toast.makeText(getActivity(), "No Internet Connection!!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Runs a pull-to-refresh load with the same steps as MyTask. It appends to the current lists,
     * so it expects clearData to have emptied them first, as the swipe handler does.
     */
    private class RefreshTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {
            // Same fetch as MyTask; it runs on a worker thread and touches no fields.
            return JsonUtils.getJSONString(params[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Only the latest load, while the fragment has its activity, fills the list.
            if (this != task || getActivity() == null) {
                return;
            }
            progressBar.setVisibility(View.GONE);

            if (result != null && result.length() != 0) {


                try {
                    JSONObject mainJson = new JSONObject(result);

                    // Same "NewsApp" format as the first load; a parse failure keeps the rows read
                    // before it.
                    JSONArray jsonArray = mainJson.getJSONArray("NewsApp");
                    JSONObject objJson = null;
                    for (int i = 0; i < jsonArray.length(); i++) {
                        objJson = jsonArray.getJSONObject(i);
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
                    e.printStackTrace();
                }

                // After the clearData reset the per-field lists start empty, so this copy leaves
                // each match-field array exactly as long as the new row list. Example: 2 refreshed
                // rows yield arrays of length 2.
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

                // With an empty team name this is the final adapter, and since clearData already
                // emptied the shown rows, the new rows replace them.
                setAdapterToRecyclerView();
                if (!teamList.equals("")) {
                    textLength = teamList.length();
                    // As in the first load, the adapter set just above shares this list and is
                    // replaced at the end of this branch.
                    arrayItemNewsList.clear();
                    // Rebuilds every row from the field arrays in their original order, so the row
                    // count equals the parsed count.
                    for (int i = 0; i < str_home_team_name.length; i++) {
                        ItemNewsList objItem = new ItemNewsList();
                        objItem.setMId(str_match_id[i]);
                        objItem.setMatchId(str_match_id[i]);
                        objItem.setHomeTeamName(str_home_team_name[i]);
                        objItem.setAwayTeamName(str_away_team_name[i]);
                        objItem.setHomeScore(str_home_score[i]);
                        objItem.setAwayScore(str_away_score[i]);
                        objItem.setVenue(str_venue[i]);
                        objItem.setMatchTime(str_match_time[i]);
                        objItem.setMatchCategory(str_match_category[i]);
                        objItem.setMatchStatus(str_match_status[i]);
                        objItem.setMatchDate(str_match_date[i]);
                        objItem.setMatchPreview(str_match_preview[i]);
                        objItem.setMatchPrevPic(str_match_prevpic[i]);
                        objItem.setHomeCrest(str_match_home_crest[i]);
                        objItem.setAwayCrest(str_match_away_crest[i]);
                        objItem.setMatchNotes(str_match_notes[i]);

                        objItem.setMatchFinal(str_final_m[i]);
                        objItem.setMatchStart(str_start[i]);
                        objItem.setMatchHT(str_halft[i]);
                        objItem.setMatchStartT(str_startt[i]);
                        objItem.setMatchSecond(str_match_second[i]);
                        objItem.setMatchLive(str_match_livem[i]);

                        arrayItemNewsList.add(objItem);


                    }

                    // The no-matches text follows the refreshed count, so a refresh that returns
                    // rows hides a text shown after an earlier empty load.
                    if (arrayItemNewsList.size() == 0) {
                        no_matches.setVisibility(View.VISIBLE);
                    } else {
                        no_matches.setVisibility(View.GONE);
                    }
                    setAdapterToRecyclerView();
                }
            } else {
                // The rows stay empty here, since clearData ran before this load started.
                Toast.makeText(getActivity(), "No Internet Connection!!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Class to handle the space between the grid items
     */
    public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

        /**
         * Number of columns; it must be positive, because it is used with % and / below, and
         * integer division by zero throws ArithmeticException.
         */
        private int spanCount;
        /**
         * Gap size in pixels, as written into outRect.
         */
        private int spacing;
        /**
         * When true, the gap is also added on the outer left, right and top edges.
         */
        private boolean includeEdge;

        public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // The adapter position fixes the column, counting row by row: with 3 columns, position
            // 7 sits in column 1.
            int position = parent.getChildAdapterPosition(view); // item position
            int column = position % spanCount; // item column

            if (includeEdge) {
                // Integer arithmetic evaluates column * spacing first, then divides. Example with
                // 3 columns and spacing 12: columns 0, 1 and 2 get left 12, 8, 4 and right 4, 8,
                // 12, so each inner gap is 4 + 8 = 12 and both outer edges are 12.
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

                // Only the first row gets a top gap; every item gets a bottom gap, which also
                // serves as the gap to the row below.
                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                // Example with 3 columns and spacing 12: left 0, 4, 8 and right 8, 4, 0, so each
                // inner gap is 8 + 4 = 12 and the outer edges get none.
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
                // Rows after the first get a top gap, giving spacing between rows and none above
                // the first row or below the last.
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
        // getResources() needs the fragment to be attached to a host.
        Resources r = getResources();
        // Multiplies dp by the display density and rounds to the nearest pixel: 8 dp at density
        // 2.0 gives 16 px, and 5 dp at density 1.5 gives 7.5, which rounds to 8.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }


}
