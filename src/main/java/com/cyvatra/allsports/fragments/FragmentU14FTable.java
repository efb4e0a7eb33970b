/*
 * Shows a league table in a RecyclerView, loaded as JSON from a web API when the view is created
 * and again after a swipe-to-refresh gesture. An AsyncTask fetches the text off the main thread.
 * Its onPostExecute parses the "NewsApp" array into ItemNewsList rows, copies each field through
 * parallel lists and arrays, marks where each group starts, and hands the resulting list to a new
 * AdapterDaCostaTable. The field task records the latest load, and a load that is no longer the
 * latest shows nothing when it finishes. On refresh, clearData must empty the adapter's list
 * before clear_arrays replaces every collection, because both loaders append to whatever the
 * fields currently hold.
 */
package com.cyvatra.allsports.fragments;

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

public class FragmentU14FTable extends Fragment {

    /** The load started last. A load that an earlier start or a rebuilt view replaced is not shown. */
    AsyncTask<String, Void, String> task;
    RecyclerView recyclerView;
    ProgressBar progressBar;
    SwipeRefreshLayout swipeRefreshLayout = null;
    AdapterDaCostaTable adapterNewsRecent;
    /**
     * Parallel lists, one per table column, filled in row order during onPostExecute, so index i
     * in each refers to the same team. After every add, the matching str_ array below is refreshed
     * from its list.
     */
    ArrayList<String> array_crest, array_group, array_teams, array_points, array_wins, array_draws,
            array_losses, array_gf, array_ga, array_gd, array_image, array_gplayed, array_grpsep, array_sid;
    /**
     * Rows as parsed straight from the JSON, before the group marker is applied.
     */
    List<ItemNewsList> arrayItemNewsList;
    /**
     * Rows handed to the adapter. Each is a new ItemNewsList rebuilt from the str_ arrays, and its
     * group value may carry a trailing "-".
     */
    List<ItemNewsList> arrayNew;

    /**
     * Array snapshots of the lists above. They start at length zero, and toArray returns a new
     * array whenever the list has outgrown the one passed in, so after the k-th row each array has
     * length k.
     */
    String[] str_image, str_group, str_teams, str_points,
            str_wins, str_draws, str_losses, str_gf, str_ga, str_gd, str_gplayed, str_grp_sep, str_crest, str_sid;
    int textLength = 0;
    JsonUtils util;
    /**
     * Assigned by the copy loop in onPostExecute, so after a load it holds the last parsed row.
     */
    ItemNewsList itemNewsList;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_man_table, container, false);
        // Lets the host activity route menu creation and item clicks to onCreateOptionsMenu and
        // onOptionsItemSelected below.
        setHasOptionsMenu(true);
        recyclerView = v.findViewById(R.id.recycler_view);
        progressBar = v.findViewById(R.id.progressBar);
        swipeRefreshLayout = v.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeResources(R.color.orange,
                R.color.green,
                R.color.blue,
                R.color.red);

        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        // One span with edge spacing. Every row gets dpToPx(3) on its left, right and bottom, and
        // only the first row also gets it on top (see getItemOffsets).
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(1, dpToPx(3), true));
        recyclerView.setLayoutManager(llm);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The collections are created here, not at declaration, so each new view starts empty. The
        // loaders append to them without clearing.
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

        // Every list is still empty here, so each str_ array has length zero. toArray in the
        // loaders grows them one row at a time.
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
        // Only this first load checks connectivity. Without a network nothing is started, and the
        // list stays empty until a swipe refresh.
        if (JsonUtils.isNetworkAvailable(getActivity())) {
            // Storing the running task in task lets its onPostExecute recognise itself as the
            // latest load.
            task = new MyTask().execute("https://league-data.example/appv1/api.php?pepsi_table=on");
        } else
            Toast.makeText(getActivity(), "No Internet Connection!!", Toast.LENGTH_SHORT).show();
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Handler handler = new Handler();
                // Runs on the main thread 3000 ms after the gesture. The swipe spinner stays up
                // for that delay and is hidden just before the new load starts, after which
                // onPreExecute shows the progress bar.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swipeRefreshLayout.setRefreshing(false);
                        // clearData must run first. It empties the list object the current adapter
                        // was built with and reports the removal. clear_arrays then points
                        // arrayNew at a new list, so reversing the two calls would empty that new
                        // list and leave the adapter's list untouched.
                        clearData();
                        clear_arrays();
                        // Replacing task means any earlier load still running returns early from
                        // onPostExecute when it completes.
                        task = new FragmentU14FTable.RefreshTask().execute("https://league-data.example/appv1/api.php?pepsi_table=on");
                    }
                }, 3000);
            }
        });
        return v;
    }


    /**
     * Replaces every list and array with new empty ones so the next load indexes from row 0.
     * Without it, parsed rows would be appended after the earlier load's rows and copied again
     * from index 0, and the str_ arrays would no longer line up with i.
     */
    public void clear_arrays() {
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
     * Loader started by swipe-to-refresh. It parses and shows rows the same way as MyTask and
     * differs only in the order the fields are set.
     */
    private class RefreshTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Hidden again at the start of onPostExecute, but only if this task is still the
            // latest. A superseded task leaves the bar as the newer task set it.
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {
            // Runs on a worker thread. onPostExecute treats a null or empty result as no
            // connection.
            return JsonUtils.getJSONString(params[0]);
        }

        @Override
        protected void onPostExecute(String jsonString) {
            super.onPostExecute(jsonString);
            // Only the latest load, while the fragment has its activity, fills the list.
            if (this != task || getActivity() == null) {
                return;
            }
            progressBar.setVisibility(View.GONE);
            // A null or empty body shows the no-connection toast and leaves the list as clearData
            // and clear_arrays left it.
            if (jsonString != null && jsonString.length() != 0) {
                try {
                    JSONObject jsonObject = new JSONObject(jsonString);
                    // getJSONArray and getString throw JSONException when a key is missing. A
                    // missing "NewsApp" yields no rows. A missing field stops parsing at that row,
                    // but rows added before it are kept and still shown.
                    JSONArray jsonArray = jsonObject.getJSONArray("NewsApp");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject child = jsonArray.getJSONObject(i);

                        ItemNewsList itemNewsList = new ItemNewsList();
                        itemNewsList.setMANcrest(child.getString("crest"));
                        itemNewsList.setMANgrp(child.getString("G"));
                        itemNewsList.setMANteam(child.getString("Team"));
                        itemNewsList.setMANplayed(child.getString("P"));
                        itemNewsList.setMANwins(child.getString("W"));
                        itemNewsList.setMANdraw(child.getString("D"));
                        itemNewsList.setMANloss(child.getString("L"));
                        itemNewsList.setMANgf(child.getString("F"));
                        itemNewsList.setMANga(child.getString("A"));
                        itemNewsList.setMANgd(child.getString("GD"));
                        itemNewsList.setMANpoints(child.getString("Pts"));
                        itemNewsList.setPlrSch(child.getString("sid"));
                        arrayItemNewsList.add(itemNewsList);

                    }
                } catch (JSONException e) {
                    // The exception is only logged, and the copy loop below still runs over
                    // whatever rows were added.
                    e.printStackTrace();
                }
                // Copies each parsed row into the parallel lists, refreshes the matching str_
                // array, then builds the row shown by the adapter from index i of those arrays.
                for (int i = 0; i < arrayItemNewsList.size(); i++) {
                    itemNewsList = arrayItemNewsList.get(i);
                    array_crest.add(itemNewsList.getMANcrest());
                    // str_crest has length i on entry and the list now has i + 1 entries, so
                    // toArray allocates a new array one element longer. Every toArray call below
                    // behaves the same way.
                    str_crest = array_crest.toArray(str_crest);
                    // the first row of each group is marked with a trailing "-"
                    if (i > 0 && str_group[i - 1].charAt(0) != itemNewsList.getMANgrp().charAt(0)) {
                        array_group.add(itemNewsList.getMANgrp() + "-");
                        str_group = array_group.toArray(str_group);
                    } else if (i == 0) {
                        array_group.add(itemNewsList.getMANgrp() + "-");
                        str_group = array_group.toArray(str_group);
                    } else {
                        array_group.add(itemNewsList.getMANgrp());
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

                    // A new object is built instead of reusing the parsed one, so the shown row
                    // carries the marked group value while arrayItemNewsList keeps the raw one.
                    ItemNewsList itemNewList = new ItemNewsList();
                    itemNewList.setMANgrp(str_group[i]);
                    itemNewList.setMANteam(str_teams[i]);
                    itemNewList.setMANplayed(str_gplayed[i]);
                    itemNewList.setMANwins(str_wins[i]);
                    itemNewList.setMANdraw(str_draws[i]);
                    itemNewList.setMANloss(str_losses[i]);
                    itemNewList.setMANgf(str_gf[i]);
                    itemNewList.setMANga(str_ga[i]);
                    itemNewList.setMANgd(str_gd[i]);
                    itemNewList.setMANpoints(str_points[i]);
                    itemNewList.setMANcrest(str_crest[i]);
                    itemNewList.setPlrSch(str_sid[i]);
                    arrayNew.add(itemNewList);
                }
                // Each load builds a new adapter over arrayNew rather than notifying the previous
                // one.
                setAdapterToRecyclerView();
            } else {
                Toast.makeText(getActivity(), "No Internet Connection!!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Removes index 0 once per element, emptying the list in place, then reports the whole range
     * as removed in one call. Example: with 12 rows it removes 12 times and calls
     * notifyItemRangeRemoved(0, 12).
     */
    public void clearData() {
        int size = this.arrayNew.size();
        // arrayNew is only non-empty after an onPostExecute has run. That same call
        // creates adapterNewsRecent, so the adapter is set whenever this branch runs.
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                this.arrayNew.remove(0);
            }

            this.adapterNewsRecent.notifyItemRangeRemoved(0, size);
        }
    }

    public void setAdapterToRecyclerView() {

        // Built on the list arrayNew holds right now. clear_arrays later repoints the field, which
        // is why clearData empties this same list object first.
        adapterNewsRecent = new AdapterDaCostaTable(getActivity(), arrayNew);
        recyclerView.setAdapter(adapterNewsRecent);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home is consumed with no action. Every other item falls through to the default handling.
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Loader for the first load, started from onCreateView. It behaves like RefreshTask, including
     * the check that it is still the latest task.
     */
    private class MyTask extends AsyncTask<String, Void, String> {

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
        protected void onPostExecute(String jsonString) {
            super.onPostExecute(jsonString);
            // Only the latest load, while the fragment has its activity, fills the list.
            if (this != task || getActivity() == null) {
                return;
            }
            progressBar.setVisibility(View.GONE);

            // Same handling as RefreshTask. An empty or null body gives the toast, and any other
            // text is parsed.
            if (jsonString != null && jsonString.length() != 0) {
                try {
                    JSONObject jsonObject = new JSONObject(jsonString);
                    JSONArray jsonArray = jsonObject.getJSONArray("NewsApp");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject child = jsonArray.getJSONObject(i);

                        ItemNewsList itemNewsList = new ItemNewsList();
                        itemNewsList.setMANgrp(child.getString("G"));
                        itemNewsList.setMANteam(child.getString("Team"));
                        itemNewsList.setMANplayed(child.getString("P"));
                        itemNewsList.setMANwins(child.getString("W"));
                        itemNewsList.setMANdraw(child.getString("D"));
                        itemNewsList.setMANloss(child.getString("L"));
                        itemNewsList.setMANgf(child.getString("F"));
                        itemNewsList.setMANga(child.getString("A"));
                        itemNewsList.setMANgd(child.getString("GD"));
                        itemNewsList.setMANpoints(child.getString("Pts"));
                        itemNewsList.setMANcrest(child.getString("crest"));
                        itemNewsList.setPlrSch(child.getString("sid"));
                        // A JSONException on a later row still leaves this row in the list,
                        // because it is added before the next child is read.
                        arrayItemNewsList.add(itemNewsList);

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Same copy-and-mark pass as RefreshTask, with each str_ array growing by one per
                // row.
                for (int i = 0; i < arrayItemNewsList.size(); i++) {
                    itemNewsList = arrayItemNewsList.get(i);
                    array_crest.add(itemNewsList.getMANcrest());
                    str_crest = array_crest.toArray(str_crest);
                    // the first row of each group is marked with a trailing "-"
                    if (i > 0 && str_group[i - 1].charAt(0) != itemNewsList.getMANgrp().charAt(0)) {
                        array_group.add(itemNewsList.getMANgrp() + "-");
                        str_group = array_group.toArray(str_group);
                    } else if (i == 0) {
                        array_group.add(itemNewsList.getMANgrp() + "-");
                        str_group = array_group.toArray(str_group);
                    } else {
                        array_group.add(itemNewsList.getMANgrp());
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

                    // Holds the marked group value while the parsed row keeps the raw one.
                    ItemNewsList itemNewList = new ItemNewsList();
                    itemNewList.setMANgrp(str_group[i]);
                    itemNewList.setMANteam(str_teams[i]);
                    itemNewList.setMANplayed(str_gplayed[i]);
                    itemNewList.setMANwins(str_wins[i]);
                    itemNewList.setMANdraw(str_draws[i]);
                    itemNewList.setMANloss(str_losses[i]);
                    itemNewList.setMANgf(str_gf[i]);
                    itemNewList.setMANga(str_ga[i]);
                    itemNewList.setMANgd(str_gd[i]);
                    itemNewList.setMANpoints(str_points[i]);
                    itemNewList.setMANcrest(str_crest[i]);
                    itemNewList.setPlrSch(str_sid[i]);
                    arrayNew.add(itemNewList);
                }
                setAdapterToRecyclerView();
            } else {
                Toast.makeText(getActivity(), "No Internet Connection!!", Toast.LENGTH_SHORT).show();
            }

        }
    }

    private int dpToPx(int dp) {
        // applyDimension multiplies dp by the display density. At density 2.0 the 3 dp spacing
        // becomes 6 px, and at 1.5 it is 4.5, which rounds to 5.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics()));
    }

    /**
     * RecyclerView item decoration - give equal margin around grid item
     */
    public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

        /**
         * Number of columns in the grid. All offsets below are divided among them.
         */
        private int spanCount;
        /**
         * Gap in pixels between neighbouring items, and at the outer edges when includeEdge is
         * true.
         */
        private int spacing;
        /**
         * When true, outer edges get the full spacing. When false, they get none and only the
         * inner gaps are spaced.
         */
        private boolean includeEdge;

        public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // getChildAdapterPosition can return RecyclerView.NO_POSITION, which is -1. With
            // spanCount 1 that gives column 0 and counts as the top row.
            int position = parent.getChildAdapterPosition(view); // item position
            int column = position % spanCount; // item column

            if (includeEdge) {
                // Integer arithmetic. With spanCount 3 and spacing 9, columns 0, 1 and 2 get left
                // 9, 6, 3 and right 3, 6, 9, so each inner gap is 3 + 6 = 9 and both outer edges
                // are 9. With the single span used here, left and right are both the full spacing.
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

                // Only the first row gets top spacing. Later rows are separated by the bottom
                // spacing of the row above, so vertical gaps also equal spacing.
                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                // Without edges, spanCount 3 and spacing 9 give left 0, 3, 6 and right 6, 3, 0.
                // Inner gaps are 9 and the outer edges are 0.
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f / spanCount) * spacing)
                // Every row but the first gets top spacing and no row gets bottom spacing, so rows
                // are again spacing apart with no gap above the first or below the last.
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }
}
