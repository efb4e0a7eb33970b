/*
 * Shows a table of team rows in a RecyclerView, loaded as JSON from one fixed URL. onCreateView
 * sets up the list, resets the shared lists, and starts a MyTask load if the network check passes.
 * A swipe waits three seconds, empties the shown rows with clearData and then every collected list
 * with clear_arrays, and starts a RefreshTask. Both tasks fetch the text off the main thread and
 * parse the "NewsApp" array into ItemNewsList items. They then copy each field into parallel
 * column lists and arrays, build one display row per team with a dash marking where a new group
 * starts, and hand arrayNew to a new AdapterDaCostaTable.
 */
package com.cyvatra.allsports.fragments;

import android.content.res.Resources;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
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
import android.widget.Toast;

import com.cyvatra.allsports.R;
import com.cyvatra.allsports.adapters.AdapterDaCostaTable;
import com.cyvatra.allsports.json.JsonUtils;
import com.cyvatra.allsports.models.ItemNewsList;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentManTableSecRnd extends Fragment {

    /** The load started last. A load that an earlier start or a rebuilt view replaced is not shown. */
    AsyncTask<String, Void, String> task;

    /**
     * Parallel column lists: index i in every list belongs to the i-th team of the current load,
     * and both tasks append to them, so they must start empty for each load.
     */
    ArrayList<String> array_group, array_teams, array_points,array_wins,array_draws,array_losses, array_gf,array_ga,array_gd
            ,array_image,array_gplayed,array_crest,array_grpsep,array_sid;
    /**
     * Array copies of the lists above, re-created from their list after each append so that index
     * i is filled when the row for team i is built.
     */
    String str_group[], str_teams[], str_points[],str_wins[],str_draws[],str_losses[], str_gf[],str_ga[],str_gd[]
            ,str_image[],str_gplayed[],str_crest[],str_grp_sep[],str_sid[];

    RecyclerView recyclerView;
    JsonUtils util;
    List<ItemNewsList> arrayItemNewsList, arrayNew;
    ItemNewsList itemNewsList;
    AdapterDaCostaTable adapterNewsRecent;
    ProgressBar progressBar;
    int textLength = 0;

    SwipeRefreshLayout swipeRefreshLayout = null;

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_man_table, container, false);
        // Needed for the two menu callbacks below to be called for this fragment.
        setHasOptionsMenu(true);

        recyclerView = rootView.findViewById(R.id.recycler_view);
        progressBar = rootView.findViewById(R.id.progressBar);

        // Swipe Refresh Layout
        swipeRefreshLayout = rootView.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeResources(R.color.orange, R.color.green, R.color.blue, R.color.red);

        RecyclerView.LayoutManager layout = new LinearLayoutManager(getActivity());
        // One span, 3 dp of spacing, edges included: every row gets that gap left, right and
        // below, and the first row also above.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(1, dpToPx(3), true));
        recyclerView.setLayoutManager(layout);
        recyclerView.setItemAnimator(new DefaultItemAnimator());


        arrayItemNewsList = new ArrayList<>();
        arrayNew = new ArrayList<>();

        array_group = new ArrayList<>();
        array_teams = new ArrayList<>();
        array_points = new ArrayList<>();
        array_wins = new ArrayList<>();
        array_draws = new ArrayList<>();
        array_losses = new ArrayList<>();
        array_gf = new ArrayList<>();
        array_ga = new ArrayList<>();
        array_gd = new ArrayList<>();
        array_image = new ArrayList<>();
        array_gplayed = new ArrayList<>();
        array_crest = new ArrayList<>();
        array_grpsep = new ArrayList<>();
        array_sid =  new ArrayList<>();


        // Each array starts at length zero because the lists were just created; toArray hands back
        // a larger array as the lists grow.
        str_group = new String[array_teams.size()];
        str_teams= new String[array_teams.size()];
        str_points= new String[array_points.size()];
        str_wins= new String[array_wins.size()];
        str_draws = new String[array_draws.size()];
        str_losses= new String[array_losses.size()];
        str_gf= new String[array_gf.size()];
        str_ga= new String[array_ga.size()];
        str_gd= new String[array_gd.size()];
        str_image =  new String[array_image.size()];
        str_gplayed= new String[array_gplayed.size()];
        str_crest= new String[array_crest.size()];
        str_grp_sep= new String[array_grpsep.size()];
        str_sid = new String[array_sid.size()];

        util = new JsonUtils(getActivity());

        // With no network no load starts and the list stays empty until the user swipes to
        // refresh, which starts its load without this check.
        if (JsonUtils.isNetworkAvailable(getActivity())) {
            // Storing the task makes it the current load; String.format with no arguments returns
            // the URL unchanged because it has no format specifiers.
            task = new MyTask().execute(String.format("https://api.example/appv1/api.php?man_sec_table=on"));

        } else {
            Toast.makeText(getActivity(), "No Internet Connection!!", Toast.LENGTH_SHORT).show();
        }

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The Handler is created inside onRefresh on the main thread, so the delayed run
                // also happens there, after 3000 ms.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The swipe spinner is hidden before the reload starts; from here the
                        // progress bar shows the load instead.
                        swipeRefreshLayout.setRefreshing(false);
                        // clearData must run before clear_arrays, because clear_arrays replaces
                        // arrayNew with an empty list and clearData would then see a size
                        // of zero.
                        clearData();
                        clear_arrays();
                        // Replacing task means any MyTask or earlier RefreshTask still running
                        // returns early when it finishes.
                        task = new RefreshTask().execute(String.format("https://api.example/appv1/api.php?man_sec_table=on"));
                    }
                }, 3000);
            }
        });


        return rootView;
    }

    public  void clear_arrays(){

        // Fresh empty lists, so the next load appends starting at index 0 and str_*[i] lines up
        // with team i again.
        arrayItemNewsList = new ArrayList<>();
        arrayNew = new ArrayList<>();

        array_group = new ArrayList<>();
        array_teams = new ArrayList<>();
        array_points = new ArrayList<>();
        array_wins = new ArrayList<>();
        array_draws = new ArrayList<>();
        array_losses = new ArrayList<>();
        array_gf = new ArrayList<>();
        array_ga = new ArrayList<>();
        array_gd = new ArrayList<>();
        array_image = new ArrayList<>();
        array_gplayed = new ArrayList<>();
        array_crest = new ArrayList<>();
        array_grpsep = new ArrayList<>();
        array_sid =  new ArrayList<>();


        // Every array goes back to length zero; the row building in the tasks reads str_*[i] right
        // after an append, which only matches team i when list and array both start empty.
        str_group = new String[array_teams.size()];
        str_teams= new String[array_teams.size()];
        str_points= new String[array_points.size()];
        str_wins= new String[array_wins.size()];
        str_draws = new String[array_draws.size()];
        str_losses= new String[array_losses.size()];
        str_gf= new String[array_gf.size()];
        str_ga= new String[array_ga.size()];
        str_gd= new String[array_gd.size()];
        str_image =  new String[array_image.size()];
        str_gplayed= new String[array_gplayed.size()];
        str_crest= new String[array_crest.size()];
        str_grp_sep= new String[array_grpsep.size()];
        str_sid = new String[array_sid.size()];

    }
    /**
     * Empties arrayNew, the adapter's list, and tells the current adapter that rows 0 to size-1 are gone. When
     * the list is non-empty, adapterNewsRecent must already have been set.
     */
    public void clearData() {
        // Removing index 0 once per element empties the list in place rather than replacing it, so
        // the same list object is left with no items.
        int size = this.arrayNew.size();
        if (size > 0) {

            for (int i = 0; i < size; i++) {
                this.arrayNew.remove(0);
            }

            // With size 4, rows 0 to 3 are reported as removed in a single notification.
            this.adapterNewsRecent.notifyItemRangeRemoved(0, size);
        }
    }

    /**
     * First load, started from onCreateView; it appends to the lists that onCreateView has just
     * created.
     */
    private class MyTask extends AsyncTask<String , Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread before the fetch, so the progress bar shows while the
            // request is in flight.
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {

            // Runs on a background thread; params[0] is the single URL passed to execute.
            return JsonUtils.getJSONString(params[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Only the latest load, while the fragment has its activity, fills the list.
            if (this != task || getActivity() == null) {
                return;
            }
            // Hidden only for the load that passed the check above.
            progressBar.setVisibility(View.GONE);

            // On an empty or null reply nothing is parsed, and the rows already shown stay as they
            // are.
            if (result == null || result.length() == 0) {
                Toast.makeText(getActivity(), "No Internet Connection!!", Toast.LENGTH_SHORT).show();
            } else {


                try {

                    JSONObject jsonObject = new JSONObject(result);
                    // getJSONArray and getString throw JSONException when a key is missing, and
                    // the catch below ends parsing at that point.
                    JSONArray newsapp = jsonObject.getJSONArray("NewsApp");
                    for (int i=0; i<newsapp.length(); i++){
                        JSONObject teamJson = newsapp.getJSONObject(i);

                        ItemNewsList newsListItems = new ItemNewsList();

                        newsListItems.setMANgrp(teamJson.getString("G"));
                        newsListItems.setMANteam(teamJson.getString("Team"));
                        newsListItems.setMANplayed(teamJson.getString("P"));
                        newsListItems.setMANwins(teamJson.getString("W"));
                        newsListItems.setMANdraw(teamJson.getString("D"));
                        newsListItems.setMANloss(teamJson.getString("L"));
                        newsListItems.setMANgf(teamJson.getString("F"));
                        newsListItems.setMANga(teamJson.getString("A"));
                        newsListItems.setMANgd(teamJson.getString("GD"));
                        newsListItems.setMANpoints(teamJson.getString("Pts"));
                        newsListItems.setMANcrest(teamJson.getString("crest"));
                        newsListItems.setPlrSch(teamJson.getString("sid"));

                        // arrayItemNewsList holds the parsed teams in JSON order; the loop below
                        // walks it to build the display rows.
                        arrayItemNewsList.add(newsListItems);
                    }

                } catch (JSONException e) {
                    // Teams parsed before a failing object stay in arrayItemNewsList and are still
                    // shown; a missing "NewsApp" leaves no rows.
                    e.printStackTrace();
                }

                // Builds one display row per parsed team. Each field is appended to its column
                // list and the array is refreshed, so str_x[i] is the value just added.
                for (int i = 0; i < arrayItemNewsList.size(); i++) {
                    itemNewsList = arrayItemNewsList.get(i);

                    array_crest.add(itemNewsList.getMANcrest());
                    // The list is now one element longer than str_crest, so toArray returns a new
                    // array of the list's size instead of filling the old one.
                    str_crest = array_crest.toArray(str_crest);

                    // Only the first character is compared, and the stored previous value may
                    // already end in "-". For G values A, A, B the rows show "A-", "A", "B-". Each
                    // G must be non-empty here, because charAt(0) is read and this loop has no
                    // catch.
                    if(i > 0 && str_group[i - 1].toString().charAt(0) != itemNewsList.getMANgrp().charAt(0)){
                        array_group.add(itemNewsList.getMANgrp()+"-");
                        str_group = array_group.toArray (str_group);

                    }else if(i == 0){
                        array_group.add(itemNewsList.getMANgrp()+"-");
                        str_group = array_group.toArray (str_group);
                    }
                    else {
                        // Same first character as the previous team: the group value is kept
                        // without the dash.
                        array_group.add(itemNewsList.getMANgrp());
                        str_group = array_group.toArray (str_group);
                    }
                    array_teams.add(itemNewsList.getMANteam());
                    str_teams = array_teams.toArray (str_teams);

                    array_gplayed.add(String.valueOf(itemNewsList.getMANplayed()));
                    str_gplayed = array_gplayed.toArray (str_gplayed);

                    array_wins.add(String.valueOf(itemNewsList.getMANwins()));
                    str_wins = array_wins.toArray (str_wins);

                    array_draws.add(itemNewsList.getMANdraw());
                    str_draws = array_draws.toArray (str_draws);

                    array_losses.add(itemNewsList.getMANloss());
                    str_losses = array_losses.toArray (str_losses);

                    array_gf.add(String.valueOf(itemNewsList.getMANgf()));
                    str_gf = array_gf.toArray (str_gf);

                    array_ga.add(String.valueOf(itemNewsList.getMANga()));
                    str_ga = array_ga.toArray (str_ga);

                    array_gd.add(String.valueOf(itemNewsList.getMANgd()));
                    str_gd = array_gd.toArray (str_gd);

                    array_points.add(String.valueOf(itemNewsList.getMANpoints()));
                    str_points = array_points.toArray (str_points);

                    array_sid.add(itemNewsList.getPlrSch());
                    str_sid = array_sid.toArray (str_sid);

                    // A new row carries the same values as the parsed item, except that the group
                    // may have the dash added.
                    ItemNewsList row = new ItemNewsList();

                    row.setMANgrp(str_group[i]);
                    row.setMANteam(str_teams[i]);
                    row.setMANplayed(str_gplayed[i]);
                    row.setMANwins(str_wins[i]);
                    row.setMANdraw(str_draws[i]);
                    row.setMANloss(str_losses[i]);
                    row.setMANgf(str_gf[i]);
                    row.setMANga(str_ga[i]);
                    row.setMANgd(str_gd[i]);
                    row.setMANpoints(str_points[i]);
                    row.setMANcrest(str_crest[i]);
                    row.setPlrSch(str_sid[i]);

                    arrayNew.add(row);

                }
                // Called after every successful reply, even one with no teams, so the adapter is
                // replaced with one over the current arrayNew.
                setAdapterToRecyclerView();
            }
        }
    }

    /**
     * Load started by a swipe, after clearData and clear_arrays have emptied the rows and lists it
     * appends to. It parses and builds rows the same way as MyTask; only the order of the setters
     * differs.
     */
    private class RefreshTask extends AsyncTask<String , Void, String> {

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
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Only the latest load, while the fragment has its activity, fills the list.
            if (this != task || getActivity() == null) {
                return;
            }
            progressBar.setVisibility(View.GONE);

            // An empty reply here leaves the rows already emptied by the refresh, so the table
            // stays blank.
            if (result == null || result.length() == 0) {
                Toast.makeText(getActivity(), "No Internet Connection!!", Toast.LENGTH_SHORT).show();
            } else {


                try {

                    JSONObject jsonObject = new JSONObject(result);
                    JSONArray newsapp = jsonObject.getJSONArray("NewsApp");
                    for (int i=0; i<newsapp.length(); i++){
                        JSONObject teamJson = newsapp.getJSONObject(i);

                        ItemNewsList newsListItems = new ItemNewsList();

                        newsListItems.setMANcrest(teamJson.getString("crest"));
                        newsListItems.setMANgrp(teamJson.getString("G"));
                        newsListItems.setMANteam(teamJson.getString("Team"));
                        newsListItems.setMANplayed(teamJson.getString("P"));
                        newsListItems.setMANwins(teamJson.getString("W"));
                        newsListItems.setMANdraw(teamJson.getString("D"));
                        newsListItems.setMANloss(teamJson.getString("L"));
                        newsListItems.setMANgf(teamJson.getString("F"));
                        newsListItems.setMANga(teamJson.getString("A"));
                        newsListItems.setMANgd(teamJson.getString("GD"));
                        newsListItems.setMANpoints(teamJson.getString("Pts"));

                        newsListItems.setPlrSch(teamJson.getString("sid"));

                        arrayItemNewsList.add(newsListItems);
                    }

                } catch (JSONException e) {
                    // As in MyTask, teams parsed before the failure are kept and shown.
                    e.printStackTrace();
                }

                // Same group marking and column building as in MyTask. It depends on clear_arrays
                // having reset every list, or index i would point at rows from the earlier load.
                for (int i = 0; i < arrayItemNewsList.size(); i++) {

                    itemNewsList = arrayItemNewsList.get(i);

                    array_crest.add(itemNewsList.getMANcrest());
                    str_crest = array_crest.toArray(str_crest);

                    // Compares the first character with the previous row's stored group, so a
                    // change such as A to B adds the trailing dash.
                    if(i > 0 && str_group[i - 1].toString().charAt(0) != itemNewsList.getMANgrp().charAt(0)){
                        array_group.add(itemNewsList.getMANgrp()+"-");
                        str_group = array_group.toArray (str_group);

                    }else if(i == 0){
                        array_group.add(itemNewsList.getMANgrp()+"-");
                        str_group = array_group.toArray (str_group);
                    }
                    else {
                        array_group.add(itemNewsList.getMANgrp());
                        str_group = array_group.toArray (str_group);
                    }
                    array_teams.add(itemNewsList.getMANteam());
                    str_teams = array_teams.toArray (str_teams);

                    array_gplayed.add(String.valueOf(itemNewsList.getMANplayed()));
                    str_gplayed = array_gplayed.toArray (str_gplayed);

                    array_wins.add(String.valueOf(itemNewsList.getMANwins()));
                    str_wins = array_wins.toArray (str_wins);

                    array_draws.add(itemNewsList.getMANdraw());
                    str_draws = array_draws.toArray (str_draws);

                    array_losses.add(itemNewsList.getMANloss());
                    str_losses = array_losses.toArray (str_losses);

                    array_gf.add(String.valueOf(itemNewsList.getMANgf()));
                    str_gf = array_gf.toArray (str_gf);

                    array_ga.add(String.valueOf(itemNewsList.getMANga()));
                    str_ga = array_ga.toArray (str_ga);

                    array_gd.add(String.valueOf(itemNewsList.getMANgd()));
                    str_gd = array_gd.toArray (str_gd);

                    array_points.add(String.valueOf( itemNewsList.getMANpoints()));
                    str_points = array_points.toArray (str_points);

                    array_sid.add(itemNewsList.getPlrSch());
                    str_sid = array_sid.toArray (str_sid);

                    // The row is read back from the arrays at index i, which hold exactly this
                    // load's values because the lists started empty.
                    ItemNewsList row = new ItemNewsList();

                    row.setMANgrp(str_group[i]);
                    row.setMANteam(str_teams[i]);
                    row.setMANplayed(str_gplayed[i]);
                    row.setMANwins(str_wins[i]);
                    row.setMANdraw(str_draws[i]);
                    row.setMANloss(str_losses[i]);
                    row.setMANgf(str_gf[i]);
                    row.setMANga(str_ga[i]);
                    row.setMANgd(str_gd[i]);
                    row.setMANpoints(str_points[i]);
                    row.setMANcrest(str_crest[i]);
                    row.setPlrSch(str_sid[i]);

                    arrayNew.add(row);

                }
                // A new adapter is set even if the list is empty, which replaces the one that
                // clearData notified.
                setAdapterToRecyclerView();
            }
        }
    }

    public void setAdapterToRecyclerView(){
        // A new adapter is made for each load; it is given the arrayNew list that the load just
        // filled.
        adapterNewsRecent = new AdapterDaCostaTable(getActivity(), arrayNew);
        recyclerView.setAdapter(adapterNewsRecent);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Adds no items of its own; it is still called because of setHasOptionsMenu(true).
        super.onCreateOptionsMenu(menu, inflater);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            // The home item is reported as handled without doing anything, so it does not reach
            // the superclass.
            case android.R.id.home:
                return true;
        }

        // Every other item goes to the Fragment's default handling.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Converting dp to pixel
     */
    private int dpToPx(int dp) {
        // applyDimension multiplies by the display density and the result is rounded: 3 dp at a
        // density of 2.0 gives 6 px, and at 1.5 gives 4.5, which rounds to 5.
        Resources r = getResources();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }

    /**
     * Adds space around each RecyclerView child by column, so the gaps between items and at the
     * edges come out even.
     */
    public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

        /**
         * Number of columns the spacing is split across; this fragment passes 1.
         */
        private int spanCount;
        /**
         * Gap in pixels, already converted from dp by the caller.
         */
        private int spacing;
        /**
         * When true, the outer left, right, top and bottom edges get the full gap as well as the
         * space between items.
         */
        private boolean includeEdge;

        public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // The adapter position decides the column and whether the child is in the first row.
            int position = parent.getChildAdapterPosition(view); // item position
            int column = position % spanCount; // item column

            if (includeEdge) {
                // Integer division. With spanCount 3 and spacing 6, columns 0, 1 and 2 get left 6,
                // 4 and 2 and right 2, 4 and 6, so every gap between items totals 6 px. With
                // spanCount 1 both sides are 6.
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

                // Only the first row gets the top gap; every other row is separated by the bottom
                // gap of the row above it.
                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                // Without edges, with spanCount 3 and spacing 6, left is 0, 2 and 4 and right is
                // 4, 2 and 0, so the outer sides get nothing.
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
                // Rows after the first get the gap above them, and nothing is added below any row.
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }
}
