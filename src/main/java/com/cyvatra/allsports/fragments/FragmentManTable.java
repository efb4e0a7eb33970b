/*
 * Loads a table of team standings as JSON on a background task and shows it as a vertical list,
 * one row per team. onCreateView builds the list and starts the first load through MyTask when a
 * network is available. It also wires pull-to-refresh to empty the shown rows, reset the
 * fragment's lists and start a RefreshTask. Either task parses the "NewsApp" array into rows,
 * copies each field through a parallel list and array, and marks the first row of every group with
 * a trailing "-". It then hands the finished list to a new adapter. Both tasks and the refresh
 * code share the field lists, so a load must start from empty lists for row indexes to line up.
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

public class FragmentManTable extends Fragment {

    /** The load started last. A load that an earlier start or a rebuilt view replaced is not shown. */
    AsyncTask<String, Void, String> task;

    /**
     * Adapter over arrayNew; it stays null until a load reaches setAdapterToRecyclerView, and
     * clearData only touches it when arrayNew has rows, which cannot happen before that.
     */
    AdapterDaCostaTable adapterNewsRecent;
    RecyclerView recyclerView;
    ProgressBar progressBar;
    /**
     * Rows as parsed from the response, in response order; a task appends to it and then reads it
     * back to build the display rows.
     */
    List<ItemNewsList> arrayItemNewsList;
    /**
     * Rows handed to the adapter, rebuilt from the parallel lists below; row i takes entry i of
     * each str_ array.
     */
    List<ItemNewsList> arrayNew;
    /**
     * Scratch slot holding the parsed row being copied in a task's build loop.
     */
    ItemNewsList itemNewsList;
    JsonUtils util;
    int textLength = 0;
    SwipeRefreshLayout swipeRefreshLayout = null;
    /**
     * Parallel lists, one entry per row in response order, filled in step inside a build loop so
     * index i of each refers to the same team.
     */
    ArrayList<String> array_group,array_teams,array_points,array_crest,array_sid;
    ArrayList<String> array_wins,array_draws,array_losses,array_ga,array_gf,array_gd,array_image,array_gplayed,array_grpsep;

    /**
     * Array copies of the lists above, refreshed by toArray after each add; each starts at length
     * zero, so every toArray call allocates a new array one longer than before, and index i is
     * valid only after row i has been added.
     */
    String[] str_group,str_teams,str_points,str_crest,str_sid;
    String[] str_wins,str_draws,str_losses,str_gf,str_ga,str_gd,str_image,str_gplayed,str_grp_sep;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view  = inflater.inflate(R.layout.fragment_man_table, container, false);
        // Registers for menu callbacks; onCreateOptionsMenu adds no items and
        // onOptionsItemSelected only consumes the home item.
        setHasOptionsMenu(true);
        recyclerView = view.findViewById(R.id.recycler_view);
        progressBar = view.findViewById(R.id.progressBar);
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeResources(R.color.orange,R.color.green,R.color.blue,R.color.red);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        // Three density-independent pixels in screen pixels, used as the gap around each row; at
        // density 2.0 this is 6 px.
        int spacingInPixels = dpToPx(3);
        // One span makes the decoration treat the list as a single-column grid: each row is padded
        // on both sides and below, with an extra top gap on the first row only.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(1, spacingInPixels, true));
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Every view creation starts from empty lists, so a load for this view does not append to
        // rows kept from an earlier view of the same fragment.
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
        array_sid = new ArrayList<>();


        // All lists are empty here, so each array has length zero; the toArray calls in the tasks
        // rely on this to grow them one row at a time.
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
        // The first load runs only with a network; otherwise a toast is shown and the list stays
        // empty until a pull-to-refresh.
        if (JsonUtils.isNetworkAvailable(getActivity()))
            task = new MyTask().execute("https://sports-api.example/appv1/api.php?man_table=on");
        else Toast.makeText(getActivity(), "No Internet Connection!!", Toast.LENGTH_SHORT).show();

        swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // The Handler binds to the looper of the thread calling onRefresh, the
                        // main thread, so the block below may touch views; the reload begins 3000
                        // ms after the pull.
                        new Handler().postDelayed(new Runnable() {
                            @Override public void run() {
                                // The swipe spinner stops here; during the reload the progress bar
                                // from the task's onPreExecute shows progress instead.
                                swipeRefreshLayout.setRefreshing(false);
                                // clearData must run before clear_arrays: it empties the list the
                                // adapter was built on and notifies the removal, whereas after
                                // clear_arrays arrayNew is a new empty list and nothing would be
                                // removed or notified.
                                clearData();
                                clear_arrays();
                                // Assigning task makes this load the one whose result is shown; a
                                // MyTask still running then finds it is no longer task and drops
                                // its result.
                                task = new RefreshTask().execute("https://sports-api.example/appv1/api.php?man_table=on");
                            }
                        }, 3000);
                    }
                }
        );

        return view;
    }

    /**
     * Replaces every list with a new empty one and every array with a zero-length one, returning
     * to the state onCreateView sets up before a load; the current adapter is not replaced until
     * the next setAdapterToRecyclerView.
     */
    public void clear_arrays(){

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
        array_sid = new ArrayList<>();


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
     * Empties arrayNew in place and tells the adapter rows 0 to size-1 are gone; with 12 rows it
     * removes index 0 twelve times, then notifies a range of 12 starting at 0. With no rows it
     * does nothing, so the adapter is never used before it exists.
     */
    public void clearData() {
        int size = arrayNew.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                arrayNew.remove(0);
            }
            adapterNewsRecent.notifyItemRangeRemoved(0, size);
        }
    }

    /**
     * Builds a new adapter over arrayNew on each call and attaches it, so the list shows whatever
     * arrayNew holds at the end of a load.
     */
    public void setAdapterToRecyclerView(){
        adapterNewsRecent = new AdapterDaCostaTable(getActivity(), arrayNew);
        recyclerView.setAdapter(adapterNewsRecent);
    }
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item is consumed with no action; any other item goes to the default handling.
        switch (item.getItemId()) {
            case android.R.id.home:
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Load started by pull-to-refresh; it fetches on a background thread, then parses and builds
     * rows on the main thread in onPostExecute.
     */
    private class RefreshTask extends AsyncTask<String,Void,String>{

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {
            // Returns the response body as text; onPostExecute treats a null or empty result as no
            // connection.
            return JsonUtils.getJSONString(params[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Only the latest load, while the fragment has its activity, fills the list.
            if (this != task || getActivity() == null) {
                return;
            }
            // The progress bar hides before the result is checked, so it is also gone when the
            // load failed.
            progressBar.setVisibility(View.GONE);
            if (result != null && result.length() != 0) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // getJSONArray and getString throw JSONException when a key is missing; the
                    // catch below then stops parsing, and rows read before the bad one are still
                    // built and shown.
                    JSONArray jsonArray = jsonObject.getJSONArray("NewsApp");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject child = jsonArray.getJSONObject(i);
                        ItemNewsList item = new ItemNewsList();
                        item.setMANcrest(child.getString("crest"));
                        item.setMANgrp(child.getString("G"));
                        item.setMANteam(child.getString("Team"));
                        item.setMANplayed(child.getString("P"));
                        item.setMANwins(child.getString("W"));
                        item.setMANdraw(child.getString("D"));
                        item.setMANloss(child.getString("L"));
                        item.setMANgf(child.getString("F"));
                        item.setMANga(child.getString("A"));
                        item.setMANgd(child.getString("GD"));
                        item.setMANpoints(child.getString("Pts"));
                        item.setPlrSch(child.getString("sid"));
                        arrayItemNewsList.add(item);
                    }
                }catch(JSONException e){
                    e.printStackTrace();
                }
                // Copies each parsed row through the parallel lists and arrays, then builds a
                // display row from index i of every array, so arrayNew ends with one row per
                // parsed row in the same order.
                for (int i = 0; i < arrayItemNewsList.size(); i++){
                    itemNewsList = arrayItemNewsList.get(i);
                    array_crest.add(itemNewsList.getMANcrest());
                    str_crest = array_crest.toArray(str_crest);

                    // the first row of each group is marked with a trailing "-"
                    if (i>0 && (str_group[i-1].charAt(0) == itemNewsList.getMANgrp().charAt(0)))
                    {
                        // Same first character as the previous group label, so this row is not the
                        // first of its group and gets no marker; a previous label ending in "-"
                        // keeps its first character. For groups A, A, B this gives A-, A, B-;
                        // groups are told apart only by their first character.
                        array_group.add(itemNewsList.getMANgrp());
                        str_group = array_group.toArray(str_group);
                    }
                    else if (i==0){
                        // The first row always starts a group.
                        array_group.add(itemNewsList.getMANgrp() + "-");
                        str_group = array_group.toArray(str_group);
                    }

                    else{
                        // A new first character starts a new group, marked the same way as row 0.
                        array_group.add(itemNewsList.getMANgrp()+"-");
                        str_group = array_group.toArray(str_group);
                    }

                    array_teams.add(itemNewsList.getMANteam());
                    str_teams = array_teams.toArray(str_teams);

                    array_gplayed.add(String.valueOf(itemNewsList.getMANplayed()));
                    str_gplayed = array_gplayed.toArray(str_gplayed);

                    array_wins.add(String.valueOf(itemNewsList.getMANwins()));
                    str_wins = array_wins.toArray(str_wins);

                    array_draws.add(itemNewsList.getMANdraw());
                    str_draws = array_draws.toArray(str_draws);

                    array_losses.add(itemNewsList.getMANloss());
                    str_losses = array_losses.toArray(str_losses);

                    array_gf.add(String.valueOf(itemNewsList.getMANgf()));
                    str_gf = array_gf.toArray(str_gf);

                    array_ga.add(String.valueOf(itemNewsList.getMANga()));
                    str_ga = array_ga.toArray(str_ga);

                    array_gd.add(String.valueOf(itemNewsList.getMANgd()));
                    str_gd = array_gd.toArray(str_gd);

                    array_points.add(String.valueOf(itemNewsList.getMANpoints()));
                    str_points = array_points.toArray(str_points);

                    array_sid.add(itemNewsList.getPlrSch());
                    str_sid = array_sid.toArray(str_sid);

                    // The display row takes the marked group label from str_group; every other
                    // field carries the same value as the parsed row.
                    ItemNewsList item = new ItemNewsList();
                    item.setMANgrp(str_group[i]);
                    item.setMANteam(str_teams[i]);
                    item.setMANplayed(str_gplayed[i]);
                    item.setMANwins(str_wins[i]);
                    item.setMANdraw(str_draws[i]);
                    item.setMANloss(str_losses[i]);
                    item.setMANgf(str_gf[i]);
                    item.setMANga(str_ga[i]);
                    item.setMANgd(str_gd[i]);
                    item.setMANpoints(str_points[i]);
                    item.setMANcrest(str_crest[i]);
                    item.setPlrSch(str_sid[i]);

                    arrayNew.add(item);
                }
                // Runs even when parsing stopped partway, showing the rows built so far; with
                // none, the list is empty.
                setAdapterToRecyclerView();
            }

            else Toast.makeText(getActivity(), "No Internet Connection!!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Initial load started from onCreateView; apart from the order of its setter calls it works
     * like RefreshTask.
     */
    private class MyTask extends AsyncTask<String,Void,String> {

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
            if (result != null && result.length() != 0) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    JSONArray jsonArray = jsonObject.getJSONArray("NewsApp");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject child = jsonArray.getJSONObject(i);
                        ItemNewsList item = new ItemNewsList();
                        item.setMANgrp(child.getString("G"));
                        item.setMANteam(child.getString("Team"));
                        item.setMANplayed(child.getString("P"));
                        item.setMANwins(child.getString("W"));
                        item.setMANdraw(child.getString("D"));
                        item.setMANloss(child.getString("L"));
                        item.setMANgf(child.getString("F"));
                        item.setMANga(child.getString("A"));
                        item.setMANgd(child.getString("GD"));
                        item.setMANpoints(child.getString("Pts"));
                        item.setMANcrest(child.getString("crest"));
                        item.setPlrSch(child.getString("sid"));
                        arrayItemNewsList.add(item);
                    }
                }catch(JSONException e){
                    e.printStackTrace();
                }
                // This loop relies on the lists being empty when the task starts, as onCreateView
                // leaves them, so that str_ index i matches row i.
                for (int i = 0; i < arrayItemNewsList.size(); i++){
                    itemNewsList = arrayItemNewsList.get(i);
                    array_crest.add(itemNewsList.getMANcrest());
                    str_crest = array_crest.toArray(str_crest);

                    // the first row of each group is marked with a trailing "-"
                    if (i>0 && (str_group[i-1].charAt(0) == itemNewsList.getMANgrp().charAt(0)))
                    {
                        array_group.add(itemNewsList.getMANgrp());
                        str_group = array_group.toArray(str_group);
                    }
                    else if (i==0){
                        array_group.add(itemNewsList.getMANgrp() + "-");
                        str_group = array_group.toArray(str_group);
                    }

                    else{
                        array_group.add(itemNewsList.getMANgrp()+"-");
                        str_group = array_group.toArray(str_group);
                    }

                    array_teams.add(itemNewsList.getMANteam());
                    str_teams = array_teams.toArray(str_teams);

                    array_gplayed.add(String.valueOf(itemNewsList.getMANplayed()));
                    str_gplayed = array_gplayed.toArray(str_gplayed);

                    array_wins.add(String.valueOf(itemNewsList.getMANwins()));
                    str_wins = array_wins.toArray(str_wins);

                    array_draws.add(itemNewsList.getMANdraw());
                    str_draws = array_draws.toArray(str_draws);

                    array_losses.add(itemNewsList.getMANloss());
                    str_losses = array_losses.toArray(str_losses);

                    array_gf.add(String.valueOf(itemNewsList.getMANgf()));
                    str_gf = array_gf.toArray(str_gf);

                    array_ga.add(String.valueOf(itemNewsList.getMANga()));
                    str_ga = array_ga.toArray(str_ga);

                    array_gd.add(String.valueOf(itemNewsList.getMANgd()));
                    str_gd = array_gd.toArray(str_gd);

                    array_points.add(String.valueOf(itemNewsList.getMANpoints()));
                    str_points = array_points.toArray(str_points);

                    array_sid.add(itemNewsList.getPlrSch());
                    str_sid = array_sid.toArray(str_sid);

                    ItemNewsList item = new ItemNewsList();
                    item.setMANgrp(str_group[i]);
                    item.setMANteam(str_teams[i]);
                    item.setMANplayed(str_gplayed[i]);
                    item.setMANwins(str_wins[i]);
                    item.setMANdraw(str_draws[i]);
                    item.setMANloss(str_losses[i]);
                    item.setMANgf(str_gf[i]);
                    item.setMANga(str_ga[i]);
                    item.setMANgd(str_gd[i]);
                    item.setMANpoints(str_points[i]);
                    item.setMANcrest(str_crest[i]);
                    item.setPlrSch(str_sid[i]);

                    arrayNew.add(item);
                }
                setAdapterToRecyclerView();
            }

            else Toast.makeText(getActivity(), "No Internet Connection!!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Scales by the display density and rounds to whole pixels; at density 2.625, 3 dp is 7.875
     * and rounds to 8.
     */
    private int dpToPx(int dp) {
        Resources r = getResources();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }

    /**
     * Sets item margins so items in a grid of spanCount columns get even gaps; integer division
     * spreads the spacing across columns.
     */
    public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

        /**
         * Number of columns; it must be above zero because the position is divided by it.
         */
        private int spanCount;
        private int spacing;
        /**
         * When true, gaps also line the outer edges of the grid; when false only gaps between
         * items are set.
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
                // With edges, column c gets spacing - c*spacing/spanCount on the left and
                // (c+1)*spacing/spanCount on the right, so neighbouring gaps add up to spacing.
                // For spanCount 3 and 6 px: column 0 gets 6 and 2, column 1 gets 4 and 4, column 2
                // gets 2 and 6. With spanCount 1 every row gets the full spacing on both sides.
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

                // Only the first grid row gets a top gap; every row gets a bottom gap, so adjacent
                // rows are separated by one gap.
                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                // Without edges, column c gets c*spacing/spanCount on the left and
                // spacing-(c+1)*spacing/spanCount on the right, zero at both outer edges; for
                // spanCount 3 and 6 px: 0 and 4, 2 and 2, 4 and 0.
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
                // Rows after the first get a top gap instead of a bottom one, so there is no gap
                // above the first row or below the last.
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }
}
