/*
 * Fetches a grouped standings table as JSON and shows it in a RecyclerView. Each parsed row is
 * split into parallel per-column string lists and then rebuilt as a new row object, with a "-"
 * suffix on the group of the first row in each group. The first load starts in onCreateView when
 * the network is up. A swipe refresh waits 3 seconds, empties the shown list, swaps in fresh lists
 * and starts a second load of the same URL. Both task classes share the task field and all of the
 * fragment's lists, and a finished task applies its result only while it is still the one held in
 * task.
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

/**
 * All state lives in fields shared by onCreateView, the swipe handler and both task classes; each
 * load appends to the lists, so they must be empty before a load's results are applied.
 */
public class FragmentU16FTable extends Fragment {

    /** The load started last. A load that an earlier start or a rebuilt view replaced is not shown. */
    AsyncTask<String, Void, String> task;

    RecyclerView recyclerView;
    /**
     * Replaced with a new adapter after every load that gets a non-empty body; clearData reports
     * removals to whichever adapter is current.
     */
    AdapterDaCostaTable adapterNewsRecent;
    /**
     * arrayItemNewsList holds the parsed rows in server order; arrayNew holds the rebuilt copies
     * with group markers and is the list the adapter shows.
     */
    List<ItemNewsList> arrayItemNewsList, arrayNew;
    JsonUtils util;
    ItemNewsList itemNewsList;
    int textLength = 0;
    ProgressBar progressBar;
    /**
     * One list per column, appended to in step, so index i of every list belongs to parsed row i.
     */
    ArrayList<String> array_group, array_teams, array_points, array_wins,array_draws, array_losses,
            array_gf, array_ga,array_gd,array_crest,array_image, array_gplayed,array_grpsep, array_sid;

    /**
     * Array copies of the lists above, replaced on each append; rebuilt row i is read from index i
     * of these.
     */
    String[] str_group, str_teams, str_points,str_wins,str_draws, str_losses, str_gf,
            str_ga, str_gd, str_crest, str_image, str_gplayed,str_grp_sep,str_sid;
    /**
     * Stays null until onCreateView finds the view, and the refresh callback uses it after that.
     */
    SwipeRefreshLayout swipeRefreshLayout = null;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_man_table, container, false);

        // Without this call the fragment gets no onCreateOptionsMenu or onOptionsItemSelected
        // callbacks.
        setHasOptionsMenu(true);

        recyclerView = rootView.findViewById(R.id.recycler_view);
        progressBar = rootView.findViewById(R.id.progressBar);
        swipeRefreshLayout = rootView.findViewById(R.id.swipeRefreshLayout);


        swipeRefreshLayout.setColorSchemeResources(R.color.orange, R.color.green,
                R.color.blue, R.color.red);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        // One column with 3dp of spacing that also pads the outer edges.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(1, dpToPx(3), true));

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());


        // New empty lists each time the view is built, because the parse loops read and write from
        // index 0 and expect nothing from an earlier view.
        arrayItemNewsList = new ArrayList<ItemNewsList>();
        arrayNew = new ArrayList<ItemNewsList>();
        array_group = new ArrayList<String>();
        array_teams = new ArrayList<String>();
        array_points = new ArrayList<String>();
        array_wins=new ArrayList<String>();
        array_draws = new ArrayList<String>();
        array_losses=new ArrayList<String>();

        array_gf = new ArrayList<String>();

        array_ga = new ArrayList<String>();

        array_gd = new ArrayList<String>();

        array_image = new ArrayList<String>();

        array_gplayed = new ArrayList<String>();

        array_crest = new ArrayList<String>();

        array_grpsep = new ArrayList<String>();
        array_sid = new ArrayList<String>();


        // Zero-length arrays, as every list is still empty; each later toArray call is handed an
        // array one slot too short and so returns a new one.
        str_group = new String[array_teams.size()];
        str_teams = new String[array_teams.size()];

        str_points = new String[array_points.size()];

        str_wins = new String[array_wins.size()];
        str_draws = new String[array_draws.size()];
        str_losses = new String[array_losses.size()];
        str_gf = new String[array_gf.size()];
        str_ga = new String[array_ga.size()];
        str_gd = new String[array_gd.size()];
        str_image = new String[array_image.size()];
        str_gplayed = new String[array_gplayed.size()];
        str_crest = new String[array_crest.size()];
        str_grp_sep = new String[array_grpsep.size()];
        str_sid = new String[array_sid.size()];



        util = new JsonUtils(getActivity());

        // Without a connection no load starts, the spinner stays as the layout leaves it and the
        // list stays empty until a swipe refresh.
        if (JsonUtils.isNetworkAvailable(getActivity())) {

            // Storing the task here makes it the only one whose onPostExecute applies its result.
            task = new MyTask().execute("https://sports-api.example/appv1/api.php?colts_table=on");

        } else {

            Toast.makeText(getActivity(), "No Internet Connection!!", Toast.LENGTH_SHORT).show();
        }

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Nothing happens for 3000 ms after the swipe, and the refresh indicator stays on
                // until then; this path does not check the network, and RefreshTask shows the
                // toast on an empty result instead.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The Handler was made on the main thread, so this runnable may touch
                        // views and the shared lists.
                        swipeRefreshLayout.setRefreshing(false);
                        clearData();
                        // Must run after clearData, which reads the old arrayNew size;
                        // after the lists are replaced it would see zero and report nothing.
                        // Without this reset the next pass would append after old rows and
                        // str_group[i] would point at stale entries.
                        clear_arrays();
                        task = new RefreshTask().execute("https://sports-api.example/appv1/api.php?colts_table=on");
                    }
                }, 3000);
            }
        });

        return rootView;
    }


    /**
     * Replaces every list and array with a new empty one rather than clearing it, so the current
     * adapter keeps the old arrayNew object until setAdapterToRecyclerView binds the new one.
     */
    public void clear_arrays(){

        arrayItemNewsList = new ArrayList<ItemNewsList>();
        arrayNew = new ArrayList<ItemNewsList>();
        array_group = new ArrayList<String>();
        array_teams = new ArrayList<String>();
        array_points = new ArrayList<String>();
        array_wins=new ArrayList<String>();
        array_draws = new ArrayList<String>();
        array_losses=new ArrayList<String>();

        array_gf = new ArrayList<String>();

        array_ga = new ArrayList<String>();

        array_gd = new ArrayList<String>();

        array_image = new ArrayList<String>();

        array_gplayed = new ArrayList<String>();

        array_crest = new ArrayList<String>();

        array_grpsep = new ArrayList<String>();
        array_sid = new ArrayList<String>();


        str_group = new String[array_teams.size()];
        str_teams = new String[array_teams.size()];

        str_points = new String[array_points.size()];

        str_wins = new String[array_wins.size()];
        str_draws = new String[array_draws.size()];
        str_losses = new String[array_losses.size()];
        str_gf = new String[array_gf.size()];
        str_ga = new String[array_ga.size()];
        str_gd = new String[array_gd.size()];
        str_image = new String[array_image.size()];
        str_gplayed = new String[array_gplayed.size()];
        str_crest = new String[array_crest.size()];
        str_grp_sep = new String[array_grpsep.size()];
        str_sid = new String[array_sid.size()];
    }

    /**
     * Empties arrayNew, the adapter's list, in place and reports the removed range to the current adapter;
     * does nothing when the list is already empty.
     */
    public void clearData() {
        // The size is read once, since the list shrinks inside the loop; removing index 0 that
        // many times empties it. adapterNewsRecent is set whenever the list has rows, because rows
        // are only added just before setAdapterToRecyclerView runs.
        int size = this.arrayNew.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                arrayNew.remove(0);
            }
            adapterNewsRecent.notifyItemRangeRemoved(0, size);
        }
    }

    // Reload the table after a swipe refresh
    private class RefreshTask extends AsyncTask<String, Void, String> {

        /**
         * Runs on the main thread before the fetch, so the spinner shows while it is in progress.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();


            progressBar.setVisibility(View.VISIBLE);

        }

        @Override
        protected String doInBackground(String... strings) {
            // Fetches the body for the single URL passed to execute, on a worker thread.
            return JsonUtils.getJSONString(strings[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Only the latest load, while the fragment has its activity, fills the list.
            if (this != task || getActivity() == null) {
                return;
            }

            // The spinner is hidden before the result is checked, so a failed load hides it too.
            progressBar.setVisibility(View.GONE);

            // A null or empty body counts as no connection and leaves the list as clearData left
            // it.
            if (result != null && result.length() != 0) {


                try {
                    JSONObject jsonObj = new JSONObject(result);
                    // Getting JSON Array
                    JSONArray jsonArray = jsonObj.getJSONArray("NewsApp");

                    // getString throws JSONException for a missing key; the catch ends parsing,
                    // and rows added before the bad one are still shown.
                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject object = jsonArray.getJSONObject(i);
                        ItemNewsList newsItem = new ItemNewsList();

                        newsItem.setMANcrest(object.getString("crest"));
                        newsItem.setMANgrp(object.getString("G"));
                        newsItem.setMANteam(object.getString("Team"));
                        newsItem.setMANplayed(object.getString("P"));
                        newsItem.setMANwins(object.getString("W"));
                        newsItem.setMANdraw(object.getString("D"));
                        newsItem.setMANloss(object.getString("L"));
                        newsItem.setMANgf(object.getString("F"));
                        newsItem.setMANga(object.getString("A"));
                        newsItem.setMANgd(object.getString("GD"));
                        newsItem.setMANpoints(object.getString("Pts"));
                        newsItem.setPlrSch(object.getString("sid"));
                        arrayItemNewsList.add(newsItem);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Walks every parsed row; because the lists were emptied first, each one grows to
                // exactly i + 1 entries in this pass.
                for (int i = 0; i < arrayItemNewsList.size(); i++) {

                    itemNewsList = arrayItemNewsList.get(i);

                    array_crest.add(itemNewsList.getMANcrest());
                    // The array passed in is one slot short, so toArray returns a new array as
                    // long as the list; assigning it back keeps index i valid below.
                    str_crest = array_crest
                            .toArray(str_crest);


                    // A "-" suffix marks the first team of a new group
                    if(i > 0 && str_group[i-1].charAt(0) != itemNewsList.getMANgrp().charAt(0)){
                        // The group's first character differs from the previous row's; the "-" on
                        // the previous entry does not change its first character. Example: groups
                        // "A", "A", "B" come out as "A-", "A", "B-". Only one character is
                        // compared, so "A1" then "A2" count as the same group.
                        array_group.add(itemNewsList
                                .getMANgrp()+"-");
                        str_group = array_group
                                .toArray(str_group);


                    }
                    else if(i == 0){
                        // The first row always starts a group.
                        array_group.add(itemNewsList
                                .getMANgrp()+"-");
                        str_group = array_group
                                .toArray(str_group);


                    }
                    else {
                        // Same first character as the previous row, so no marker.
                        array_group.add(itemNewsList
                                .getMANgrp());
                        str_group = array_group
                                .toArray(str_group);
                    }


                    array_teams.add(itemNewsList
                            .getMANteam());
                    str_teams = array_teams
                            .toArray(str_teams);

                    // Appending "" yields a String whatever the getter returns, and a null
                    // reference becomes the text "null".
                    array_gplayed.add(itemNewsList
                            .getMANplayed() +"");
                    str_gplayed = array_gplayed
                            .toArray(str_gplayed);

                    array_wins.add(itemNewsList
                            .getMANwins() +"");
                    str_wins = array_wins
                            .toArray(str_wins);
                    array_draws.add(itemNewsList
                            .getMANdraw());
                    str_draws = array_draws
                            .toArray(str_draws);
                    array_losses.add(itemNewsList
                            .getMANloss());
                    str_losses = array_losses
                            .toArray(str_losses);
                    array_gf.add(itemNewsList
                            .getMANgf() +"");
                    str_gf = array_gf
                            .toArray(str_gf);
                    array_ga.add(itemNewsList
                            .getMANga() +"");
                    str_ga = array_ga
                            .toArray(str_ga);

                    array_gd.add(itemNewsList
                            .getMANgd() +"");
                    str_gd = array_gd
                            .toArray(str_gd);

                    array_points.add(itemNewsList
                            .getMANpoints() +"");
                    str_points = array_points
                            .toArray(str_points);

                    array_sid.add(itemNewsList
                            .getPlrSch());
                    str_sid = array_sid
                            .toArray(str_sid);


                    // A new object is built rather than reusing the parsed one so that it carries
                    // the marked group; index i in each array is the value appended in this
                    // iteration.
                    ItemNewsList listData = new ItemNewsList();
                    listData.setMANgrp(str_group[i]);
                    listData.setMANteam(str_teams[i]);

                    listData.setMANplayed(str_gplayed[i]);
                    listData.setMANwins(str_wins[i]);
                    listData.setMANdraw(str_draws[i]);
                    listData.setMANloss(str_losses[i]);
                    listData.setMANgf(str_gf[i]);
                    listData.setMANga(str_ga[i]);
                    listData.setMANgd(str_gd[i]);
                    listData.setMANpoints(str_points[i]);
                    listData.setMANcrest(str_crest[i]);
                    listData.setPlrSch(str_sid[i]);
                    // arrayNew ends with one entry per parsed row, in server order.
                    arrayNew.add(listData);
                }
                // Runs even when no row parsed, which binds an empty list.
                setAdapterToRecyclerView();

            } else {
                Toast.makeText(getActivity(), "No Internet Connection!!", Toast.LENGTH_SHORT).show();
            }

        }
    }

    // Load the table
    private class MyTask extends AsyncTask<String, Void, String> {

        /**
         * Same start as RefreshTask: the spinner shows before the fetch.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();


            progressBar.setVisibility(View.VISIBLE);

        }

        @Override
        protected String doInBackground(String... strings) {
            // Fetches the body for the single URL passed to execute, on a worker thread.
            return JsonUtils.getJSONString(strings[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            // Same steps as RefreshTask; this task does not reset the lists and relies on the
            // empty ones made in onCreateView.
            super.onPostExecute(result);
            // Only the latest load, while the fragment has its activity, fills the list.
            if (this != task || getActivity() == null) {
                return;
            }

            // Hidden before the result check, so a failed load hides it too.
            progressBar.setVisibility(View.GONE);

            if (result != null && result.length() != 0) {


                try {
                    JSONObject jsonObj = new JSONObject(result);
                    // Getting JSON Array
                    JSONArray jsonArray = jsonObj.getJSONArray("NewsApp");

                    // A JSONException here stops parsing; earlier rows stay and are shown. Setter
                    // order differs from RefreshTask but sets the same fields.
                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject object = jsonArray.getJSONObject(i);
                        ItemNewsList newsItem = new ItemNewsList();

                        newsItem.setMANgrp(object.getString("G"));
                        newsItem.setMANteam(object.getString("Team"));
                        newsItem.setMANplayed(object.getString("P"));
                        newsItem.setMANwins(object.getString("W"));
                        newsItem.setMANdraw(object.getString("D"));
                        newsItem.setMANloss(object.getString("L"));
                        newsItem.setMANgf(object.getString("F"));
                        newsItem.setMANga(object.getString("A"));
                        newsItem.setMANgd(object.getString("GD"));
                        newsItem.setMANpoints(object.getString("Pts"));
                        newsItem.setMANcrest(object.getString("crest"));
                        newsItem.setPlrSch(object.getString("sid"));
                        arrayItemNewsList.add(newsItem);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Lists are fresh from onCreateView, so index i of each array is this row's value.
                for (int i = 0; i < arrayItemNewsList.size(); i++) {

                    itemNewsList = arrayItemNewsList.get(i);

                    array_crest.add(itemNewsList.getMANcrest());
                    // toArray receives an array one slot short and returns a new one the size of
                    // the list.
                    str_crest = array_crest
                            .toArray(str_crest);


                    // A "-" suffix marks the first team of a new group
                    if(i > 0 && str_group[i-1].charAt(0) != itemNewsList.getMANgrp().charAt(0)){
                        // Group's first character differs from the previous row's, so this row
                        // starts a new group and gets the "-" marker.
                        array_group.add(itemNewsList
                                .getMANgrp()+"-");
                        str_group = array_group
                                .toArray(str_group);


                    }
                    else if(i == 0){
                        // The first row always starts a group.
                        array_group.add(itemNewsList
                                .getMANgrp()+"-");
                        str_group = array_group
                                .toArray(str_group);


                    }
                    else {
                        // Same first character as the previous row, so no marker.
                        array_group.add(itemNewsList
                                .getMANgrp());
                        str_group = array_group
                                .toArray(str_group);
                    }


                    array_teams.add(itemNewsList
                            .getMANteam());
                    str_teams = array_teams
                            .toArray(str_teams);

                    array_gplayed.add(itemNewsList
                            .getMANplayed() +"");
                    str_gplayed = array_gplayed
                            .toArray(str_gplayed);

                    array_wins.add(itemNewsList
                            .getMANwins() +"");
                    str_wins = array_wins
                            .toArray(str_wins);
                    array_draws.add(itemNewsList
                            .getMANdraw());
                    str_draws = array_draws
                            .toArray(str_draws);
                    array_losses.add(itemNewsList
                            .getMANloss());
                    str_losses = array_losses
                            .toArray(str_losses);
                    array_gf.add(itemNewsList
                            .getMANgf() +"");
                    str_gf = array_gf
                            .toArray(str_gf);
                    array_ga.add(itemNewsList
                            .getMANga() +"");
                    str_ga = array_ga
                            .toArray(str_ga);

                    array_gd.add(itemNewsList
                            .getMANgd() +"");
                    str_gd = array_gd
                            .toArray(str_gd);

                    array_points.add(itemNewsList
                            .getMANpoints() +"");
                    str_points = array_points
                            .toArray(str_points);

                    array_sid.add(itemNewsList
                            .getPlrSch());
                    str_sid = array_sid
                            .toArray(str_sid);


                    // Copy built from index i of each array, carrying the marked group.
                    ItemNewsList listData = new ItemNewsList();
                    listData.setMANgrp(str_group[i]);
                    listData.setMANteam(str_teams[i]);

                    listData.setMANplayed(str_gplayed[i]);
                    listData.setMANwins(str_wins[i]);
                    listData.setMANdraw(str_draws[i]);
                    listData.setMANloss(str_losses[i]);
                    listData.setMANgf(str_gf[i]);
                    listData.setMANga(str_ga[i]);
                    listData.setMANgd(str_gd[i]);
                    listData.setMANpoints(str_points[i]);
                    listData.setMANcrest(str_crest[i]);
                    listData.setPlrSch(str_sid[i]);
                    arrayNew.add(listData);
                }
                // Binds a new adapter even if no rows parsed.
                setAdapterToRecyclerView();

            } else {
                // A null or empty body counts as no connection.
                Toast.makeText(getActivity(), "No Internet Connection!!", Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * Create Adapter and set it to the recycler view
     */
    public void setAdapterToRecyclerView() {
        // The adapter is bound to whatever list arrayNew holds now; since clear_arrays swaps in a
        // new list, only a new adapter sees the refreshed rows.
        adapterNewsRecent = new AdapterDaCostaTable(getActivity(), arrayNew);
        recyclerView.setAdapter(adapterNewsRecent);
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Adds no items of its own; it only defers to the default.
        super.onCreateOptionsMenu(menu, inflater);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Home is consumed with no action, so the default handling is not reached for it.
        switch (item.getItemId()) {
            case android.R.id.home:
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Gives each item margins so that with spanCount columns every gap between items, and the
     * outer edges when includeEdge is set, equals spacing.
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
            // Column is the position modulo spanCount; here spanCount is 1, so every item is in
            // column 0.
            int position = parent.getChildAdapterPosition(view); // item position
            int column = position % spanCount; // item column

            if (includeEdge) {
                // The gap is split between neighbours so each adds up to spacing. Example:
                // spanCount 3, spacing 9 gives column 0 left 9, right 3; column 1 left 6, right 6;
                // column 2 left 3, right 9, so every inner gap is 3 + 6 = 9. With one column both
                // sides get the full spacing.
                outRect.left = spacing - column * spacing / spanCount;
                outRect.right = (column + 1) * spacing / spanCount;

                // Only the first row gets top spacing; every item gets bottom spacing, so rows
                // stay spacing apart.
                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                // No outer padding: with spanCount 3 and spacing 9, column 0 gets left 0, right 6;
                // column 1 gets 3 and 3; column 2 gets 6 and 0, so each inner gap is still 9.
                outRect.left = column * spacing / spanCount;
                outRect.right = spacing - (column + 1) * spacing / spanCount;
                // Every row after the first gets top spacing, and the first row sits flush with
                // the top.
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
        // Needs the fragment to be attached, which holds during onCreateView. applyDimension
        // scales by display density, and the result is rounded. Example: 3dp at density 2.625 is
        // 7.875, which rounds to 8 px.
        Resources r = getResources();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }


}
