/*
 * Shows a league table fetched as JSON in a pull-to-refresh list. When the view is created, it
 * starts a background fetch if the network is up. A swipe waits three seconds, empties the shown
 * rows and all the per-column lists, then starts a second kind of fetch. Both fetch tasks parse
 * the "NewsApp" array into rows, copy each column through a parallel list and array, mark the
 * first row of each group with a trailing "-", and give the rebuilt row list to a new adapter. The
 * field task records the newest fetch, and a result from any other fetch, or one that arrives
 * after the fragment has lost its activity, is dropped.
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
 * The view references, row lists and per-column copies are fields shared by onCreateView, the
 * refresh callback and the two fetch tasks; doInBackground is the only code that runs off the main
 * thread, and it reads none of them.
 */
public class FragmentDacostaTable extends Fragment {

    /** The load started last. A load that an earlier start or a rebuilt view replaced is not shown. */
    AsyncTask<String, Void, String> task;

    /**
     * Rows are laid out one per line by the LinearLayoutManager set in onCreateView.
     */
    RecyclerView recyclerView;
    /**
     * Holds the rows parsed straight from the JSON; the second loop in each task reads them back
     * by index.
     */
    List<ItemNewsList> arrayItemNewsList;
    /**
     * Holds the rows built from the per-column arrays. This list object is passed to each new
     * adapter; clear_arrays swaps in a fresh one, and each task then builds a new adapter over it.
     */
    List<ItemNewsList> arrayNew;
    /**
     * Null until the first load finishes; clearData only uses it when arrayNew has rows, and rows
     * are only added right before setAdapterToRecyclerView assigns it.
     */
    AdapterDaCostaTable adapterNewsRecent;
    ProgressBar progressBar;
    JsonUtils util;
    /**
     * One list per column, kept in step: each row adds exactly one entry to each list, so index i
     * means the same row across all of them.
     */
    ArrayList<String> array_teams,array_points, array_wins, array_draws, array_losses, array_gf, array_ga, array_crest,
            array_gd, array_image, array_sid, array_group, array_gplayed;
    /**
     * Array copies of the lists above, replaced by toArray after each add and read at index i when
     * each display row is built.
     */
    String[] str_teams, str_points, str_wins, str_draws, str_losses, str_gf, str_ga,  str_crest,
            str_gd, str_image, str_sid,str_group, str_gplayed;
    int  textLength = 0;
    SwipeRefreshLayout swipeRefreshLayout = null;
    /**
     * Cursor for the second loop in each task; the parse loop declares its own local with the same
     * name, so it never writes this field.
     */
    ItemNewsList itemNewsList;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The inflated layout must contain recycler_view, progressBar and swipeRefreshLayout,
        // which are looked up next.
        View rootView = inflater.inflate(R.layout.fragment_man_table, container, false);

        // Needed so the host activity calls this fragment's onCreateOptionsMenu and
        // onOptionsItemSelected.
        setHasOptionsMenu(true);
        recyclerView = rootView.findViewById(R.id.recycler_view);

        progressBar = rootView.findViewById(R.id.progressBar);
        swipeRefreshLayout = rootView.findViewById(R.id.swipeRefreshLayout);

        // The refresh spinner cycles through these four colours.
        swipeRefreshLayout.setColorSchemeResources(R.color.orange, R.color.green, R.color.blue, R.color.red);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());

        // With one span and includeEdge true, every row gets the full 3dp gap on its left, right
        // and bottom, and only the first row also gets it on top; see GridSpacingItemDecoration.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(1, dpToPx(3), true));
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // Fresh containers on each view build, so a rebuilt view starts with empty lists.
        arrayItemNewsList = new ArrayList<ItemNewsList>();
        arrayNew = new ArrayList<ItemNewsList>();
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
        array_sid = new ArrayList<>();

        // convert ArrayList to Array for easy access getting string at an index
        str_group = new String[array_teams.size()];
        // Every list above is still empty, so each array starts at length 0 and grows through
        // toArray; str_group is sized from array_teams, which is also 0 here.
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
        str_sid = new String[array_sid.size()];

        util = new JsonUtils(getActivity());
        // With no network, no task starts and task keeps its previous value (null on first
        // creation); only the toast shows.
        if (JsonUtils.isNetworkAvailable(getActivity())) {
            String jsonUrlStr = "https://league-data.example/appv1/api.php?dacosta_table=on";

            // The task is stored before its result arrives, which is how onPostExecute recognises
            // it as the newest fetch.
            task = new MyTask().execute(jsonUrlStr);

        } else {
            Toast.makeText(getActivity(), "No Internet Connection!!", Toast.LENGTH_SHORT).show();
        }

        // Each swipe schedules its own delayed reload. With two swipes within three seconds, each
        // runs clearData, clear_arrays and a new RefreshTask, and task ends at the second, so a
        // result from the first that arrives after that is dropped.
        swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        final String urlJsonArrays = "https://league-data.example/appv1/api.php?dacosta_table=on";

                        // The Handler is created inside onRefresh on the main thread, so the
                        // runnable also runs there and can touch the views and lists directly.
                        new Handler().postDelayed(new Runnable() {
                            @Override public void run() {
                                // Stop animation (This will be after 3 seconds)
                                swipeRefreshLayout.setRefreshing(false);
                                // clearData must run before clear_arrays. It reads the size of the
                                // current arrayNew for the adapter notice, and
                                // clear_arrays swaps in an empty list, which would make that count
                                // 0. clear_arrays must also finish before RefreshTask, whose loops
                                // append and index from 0.
                                clearData();
                                clear_arrays();
                                // Replacing task makes any MyTask or RefreshTask still in flight
                                // ignore its result when it finishes.
                                task = new RefreshTask().execute(urlJsonArrays);
                            }
                        }, 3000);
                    }
                }
        );

        return rootView;
    }

    /**
     * Removes every row from arrayNew and tells the adapter with one range notice. For example, 20
     * rows means 20 removals at index 0, then notifyItemRangeRemoved(0, 20). With no rows the
     * adapter is left alone, which also covers the case where no load has created it yet.
     */
    public void clearData(){
        int size = this.arrayNew.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                this.arrayNew.remove(0);
            }
            this.adapterNewsRecent.notifyItemRangeRemoved(0, size);
        }
    }

    /**
     * Points every list and array field at new empty objects instead of clearing the old ones in
     * place, so code still holding an old list does not see it change. The arrays restart at
     * length 0 exactly as in onCreateView.
     */
    public void clear_arrays(){
        arrayItemNewsList = new ArrayList<ItemNewsList>();
        arrayNew = new ArrayList<ItemNewsList>();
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
        array_sid = new ArrayList<>();

        // convert ArrayList to Array for easy access getting string at an index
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
        str_sid = new String[array_sid.size()];
    }

    /**
     * Builds a fresh adapter over the current arrayNew on each load instead of notifying the old
     * one, so the view shows whichever list object the field holds at that moment.
     */
    public void setAdapterToRecyclerView(){
        adapterNewsRecent = new AdapterDaCostaTable(getActivity(),arrayNew);
        recyclerView.setAdapter(adapterNewsRecent);

    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            // The home item is reported as handled here and is not passed on to the superclass;
            // every other item is.
            case android.R.id.home:

                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * RecyclerView item decoration - give equal margin around grid item
     */
    public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

        /**
         * Number of columns; a position maps to its column as position % spanCount.
         */
        private int spanCount;
        /**
         * Gap in pixels between items.
         */
        private int spacing;
        /**
         * When true, the outer edges also get the full gap; when false, only the spaces between
         * items do.
         */
        private boolean includeEdge;

        public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view); // item position
            int column = position % spanCount; // item column

            if (includeEdge) {
                // Splits the gap so that neighbouring columns share it evenly. Example with
                // spanCount 3 and spacing 12: column 0 gets left 12 and right 4, column 1 gets 8
                // and 8, column 2 gets 4 and 12, so each inner gap is 4+8=12. Integer division
                // truncates when the numbers do not divide evenly.
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

                // Only the first row (positions below spanCount) gets a top gap; later rows rely
                // on the bottom gap of the row above.
                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                // The outer edges get nothing. Example with spanCount 3 and spacing 12: column 0
                // gets left 0 and right 8, column 1 gets 4 and 4, column 2 gets 8 and 0, so each
                // inner gap is 8+4=12.
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
                // Every row except the first gets the gap above it, and no row gets one below.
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
        Resources r = getResources();
        // Multiplies dp by the display density and rounds to the nearest pixel; 3dp at density
        // 2.625 is 7.875, which rounds to 8.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }

    /**
     * The first load, started from onCreateView. It shows the spinner on the main thread, fetches
     * on a worker thread, then parses and fills the fields back on the main thread.
     */
    private class MyTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {
            // Returns the raw response text. It touches no fields, so the fields are only read and
            // written on the main thread.
            return JsonUtils.getJSONString(params[0]);
        }

        @Override
        protected void onPostExecute(String jsonString) {
            super.onPostExecute(jsonString);
            // Only the latest load, while the fragment has its activity, fills the list.
            if (this != task || getActivity() == null) {
                return;
            }

            // Hidden before the text is checked, so the spinner also goes away when the fetch
            // returned nothing and the toast shows.
            progressBar.setVisibility(View.GONE);
            // A null or empty response is treated as no connection.
            if (jsonString != null && jsonString.length() != 0) {

                JSONArray jsonArray = null;
                try {
                    // Expects an object whose "NewsApp" array holds one row per team with the
                    // fields G, Team, P, W, D, L, F, A, GD, Pts, crest and sid; getString throws
                    // JSONException when a key is missing.
                    JSONObject jsonObject = new JSONObject(jsonString);

                    jsonArray = jsonObject.getJSONArray("NewsApp");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jobj =  jsonArray.getJSONObject(i);
                        ItemNewsList itemNewsList = new ItemNewsList();

                        itemNewsList.setMANgrp(jobj.getString("G"));
                        itemNewsList.setMANteam(jobj.getString("Team"));
                        itemNewsList.setMANplayed(jobj.getString("P"));
                        itemNewsList.setMANwins(jobj.getString("W"));
                        itemNewsList.setMANdraw(jobj.getString("D"));
                        itemNewsList.setMANloss(jobj.getString("L"));
                        itemNewsList.setMANgf(jobj.getString("F"));
                        itemNewsList.setMANga(jobj.getString("A"));
                        itemNewsList.setMANgd(jobj.getString("GD"));
                        itemNewsList.setMANpoints(jobj.getString("Pts"));
                        itemNewsList.setMANcrest(jobj.getString("crest"));

                        itemNewsList.setPlrSch(jobj.getString("sid"));

                        arrayItemNewsList.add(itemNewsList);

                    }

                } catch (JSONException e) {
                    // If parsing fails part way, the rows already added to arrayItemNewsList are
                    // kept, and the loop below still shows them; a failure on the outer object
                    // adds nothing.
                    e.printStackTrace();
                }

                // Walks the parsed rows in order. Each toArray call receives an array one shorter
                // than its list, so it returns a new array of exactly the list's size. For the
                // third row the list holds 3 entries, and a new length-3 array replaces the
                // length-2 one, which makes index 2 valid.
                for (int i = 0; i < arrayItemNewsList.size(); i++) {
                    itemNewsList = arrayItemNewsList.get(i);

                    array_crest.add(itemNewsList.getMANcrest());
                    str_crest = array_crest.toArray(str_crest);  // Converting Array List into Array

                    // the first row of each group gets a "-" suffix
                    if(i > 0 && str_group[i-1].charAt(0)!=itemNewsList.getMANgrp().charAt(0)) {
                        array_group.add(itemNewsList.getMANgrp() + "-");
                        str_group = array_group.toArray(str_group);
                    }else if(i == 0) {
                        array_group.add(itemNewsList.getMANgrp() + "-");
                        str_group = array_group.toArray(str_group);
                    }else {
                        array_group.add(itemNewsList.getMANgrp());
                        str_group = array_group.toArray(str_group);
                    }

                    array_teams.add(itemNewsList.getMANteam());
                    str_teams = array_teams.toArray(str_teams);  // Converting Array List into Array

                    array_gplayed.add(String.valueOf(itemNewsList.getMANplayed()));
                    str_gplayed = array_gplayed.toArray(str_gplayed);  // Converting Array List into Array

                    array_wins.add(String.valueOf(itemNewsList.getMANwins()));
                    str_wins = array_wins.toArray(str_wins);  // Converting Array List into Array

                    array_draws.add(itemNewsList.getMANdraw());
                    str_draws = array_draws.toArray(str_draws);  // Converting Array List into Array

                    array_losses.add(itemNewsList.getMANloss());
                    str_losses = array_losses.toArray(str_losses);  // Converting Array List into Array

                    array_gf.add(String.valueOf(itemNewsList.getMANgf()));
                    str_gf = array_gf.toArray(str_gf);  // Converting Array List into Array

                    array_ga.add(String.valueOf(itemNewsList.getMANga()));
                    str_ga = array_ga.toArray(str_ga);  // Converting Array List into Array

                    array_gd.add(String.valueOf(itemNewsList.getMANgd()));
                    str_gd = array_gd.toArray(str_gd);  // Converting Array List into Array

                    array_points.add(String.valueOf(itemNewsList.getMANpoints()));
                    str_points = array_points.toArray(str_points);  // Converting Array List into Array

                    array_sid.add(itemNewsList.getPlrSch());
                    str_sid = array_sid.toArray(str_sid);  // Converting Array List into Array

                    // Built from the array copies at index i rather than from the parsed row,
                    // which is how the group label with its suffix reaches the display.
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
                // Runs even when no rows were parsed, which gives the view an adapter over an
                // empty list.
                setAdapterToRecyclerView();

            } else {
                Toast.makeText(getActivity(), "No Internet Connection!!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Reload started by a swipe. Its body matches MyTask, and it relies on clear_arrays having
     * emptied every list first.
     */
    private class RefreshTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {
            // Runs off the main thread like MyTask's fetch and touches no fields.
            return JsonUtils.getJSONString(params[0]);
        }

        @Override
        protected void onPostExecute(String jsonString) {
            super.onPostExecute(jsonString);
            // Only the latest load, while the fragment has its activity, fills the list.
            if (this != task || getActivity() == null) {
                return;
            }

            // Hidden before the text is checked, so a failed reload also stops the spinner before
            // its toast.
            progressBar.setVisibility(View.GONE);
            if (jsonString != null && jsonString.length() != 0) {

                JSONArray jsonArray = null;
                try {
                    JSONObject jsonObject = new JSONObject(jsonString);

                    // Same expected shape as the first load; a missing key ends parsing at that
                    // row.
                    jsonArray = jsonObject.getJSONArray("NewsApp");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jobj =  jsonArray.getJSONObject(i);
                        ItemNewsList itemNewsList = new ItemNewsList();

                        itemNewsList.setMANgrp(jobj.getString("G"));
                        itemNewsList.setMANteam(jobj.getString("Team"));
                        itemNewsList.setMANplayed(jobj.getString("P"));
                        itemNewsList.setMANwins(jobj.getString("W"));
                        itemNewsList.setMANdraw(jobj.getString("D"));
                        itemNewsList.setMANloss(jobj.getString("L"));
                        itemNewsList.setMANgf(jobj.getString("F"));
                        itemNewsList.setMANga(jobj.getString("A"));
                        itemNewsList.setMANgd(jobj.getString("GD"));
                        itemNewsList.setMANpoints(jobj.getString("Pts"));
                        itemNewsList.setMANcrest(jobj.getString("crest"));

                        itemNewsList.setPlrSch(jobj.getString("sid"));

                        arrayItemNewsList.add(itemNewsList);

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Same index rule as the first load: str_*[i] is read just after the i-th add,
                // which holds only because every list started empty.
                for (int i = 0; i < arrayItemNewsList.size(); i++) {
                    itemNewsList = arrayItemNewsList.get(i);

                    array_crest.add(itemNewsList.getMANcrest());
                    str_crest = array_crest.toArray(str_crest);  // Converting Array List into Array

                    // the first row of each group gets a "-" suffix
                    if(i > 0 && str_group[i-1].charAt(0)!=itemNewsList.getMANgrp().charAt(0)) {
                        array_group.add(itemNewsList.getMANgrp() + "-");
                        str_group = array_group.toArray(str_group);
                    }else if(i == 0) {
                        array_group.add(itemNewsList.getMANgrp() + "-");
                        str_group = array_group.toArray(str_group);
                    }else {
                        array_group.add(itemNewsList.getMANgrp());
                        str_group = array_group.toArray(str_group);
                    }
                    array_teams.add(itemNewsList.getMANteam());
                    str_teams = array_teams.toArray(str_teams);  // Converting Array List into Array

                    array_gplayed.add(String.valueOf(itemNewsList.getMANplayed()));
                    str_gplayed = array_gplayed.toArray(str_gplayed);  // Converting Array List into Array

                    array_wins.add(String.valueOf(itemNewsList.getMANwins()));
                    str_wins = array_wins.toArray(str_wins);  // Converting Array List into Array

                    array_draws.add(itemNewsList.getMANdraw());
                    str_draws = array_draws.toArray(str_draws);  // Converting Array List into Array

                    array_losses.add(itemNewsList.getMANloss());
                    str_losses = array_losses.toArray(str_losses);  // Converting Array List into Array

                    array_gf.add(String.valueOf(itemNewsList.getMANgf()));
                    str_gf = array_gf.toArray(str_gf);  // Converting Array List into Array

                    array_ga.add(String.valueOf(itemNewsList.getMANga()));
                    str_ga = array_ga.toArray(str_ga);  // Converting Array List into Array

                    array_gd.add(String.valueOf(itemNewsList.getMANgd()));
                    str_gd = array_gd.toArray(str_gd);  // Converting Array List into Array

                    array_points.add(String.valueOf(itemNewsList.getMANpoints()));
                    str_points = array_points.toArray(str_points);  // Converting Array List into Array

                    array_sid.add(itemNewsList.getPlrSch());
                    str_sid = array_sid.toArray(str_sid);  // Converting Array List into Array

                    ItemNewsList row = new ItemNewsList();
                    // The group label at index i carries the "-" suffix when this row starts a new
                    // group.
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
                // The new adapter replaces the one clearData notified and wraps the list that
                // clear_arrays created.
                setAdapterToRecyclerView();

            } else {
                Toast.makeText(getActivity(), "No Internet Connection!!", Toast.LENGTH_SHORT).show();
            }
        }
    }

}
