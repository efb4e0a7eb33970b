/*
 * A fragment that downloads a standings table as JSON and shows it as a list, marking the first
 * row of each group with a trailing "-". onCreateView builds the views, starts with empty buffers
 * and starts MyTask if a network is available. A swipe refresh waits three seconds, empties the
 * shown list and the buffers, then starts RefreshTask. Both tasks fetch on a worker thread. Back
 * on the main thread each one parses the "NewsApp" array, copies every row through the parallel
 * buffers into new items in arrayNew, and binds a new adapter. The field task holds the latest
 * load, and only that load may change the list.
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
 * Every load appends to the shared buffers below and indexes them by row position, so they must be
 * empty when a load's onPostExecute starts.
 */
public class FragmentDacostaTableSecRnd extends Fragment {

    /** The load started last. A load that an earlier start or a rebuilt view replaced is not shown. */
    AsyncTask<String, Void, String> task;

    /**
     * Set from the inflated layout in onCreateView; each finished load gives it a new adapter.
     */
    RecyclerView recyclerView;
    ProgressBar progressBar;
    /**
     * Built again by each finished load around the arrayNew list of that moment; clearData
     * notifies it.
     */
    AdapterDaCostaTable adapterNewsRecent; //mycustom class
    /**
     * arrayItemNewsList holds the rows exactly as parsed; arrayNew holds the rebuilt rows and is
     * the list the adapter shows.
     */
    List<ItemNewsList> arrayItemNewsList,arrayNew; //mycustom class
    /**
     * The row currently being copied in the second loop of onPostExecute.
     */
    ItemNewsList itemNewsList; //mycustom class
    /**
     * Created from the activity in onCreateView; the network check and the fetch are called
     * statically on JsonUtils.
     */
    JsonUtils util; //mycustom class

    /**
     * Parallel lists with one entry per row, appended in row order, so index i in every list
     * refers to the same row.
     */
    ArrayList<String>  array_group,array_teams,array_points,
            array_wins,array_draws,array_gplayed,
            array_losses,array_gf,array_ga,array_gd,array_sid,
            array_image,array_crest;
    /**
     * Array copies of the lists above, replaced after every append. Each starts empty, so each
     * toArray call returns a new array the size of its list, and after row i the array holds i+1
     * entries.
     */
    String[] str_group,str_teams,str_gplayed,str_draws,str_wins,str_losses,str_points,
            str_gd,str_gf,str_ga,str_sid,str_crest,str_image;

    int textLength = 0;
    /**
     * Read again inside the delayed refresh runnable, so it must stay assigned after onCreateView
     * returns.
     */
    SwipeRefreshLayout swipeRefreshLayout = null;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Passing false leaves attaching the view to the fragment manager.
        View v = inflater.inflate(R.layout.fragment_man_table, container, false);
        // Needed for onCreateOptionsMenu and onOptionsItemSelected to be called for this fragment.
        setHasOptionsMenu(true);
        recyclerView = v.findViewById(R.id.recycler_view);
        progressBar = v.findViewById(R.id.progressBar);

        swipeRefreshLayout = v.findViewById(R.id.swipeRefreshLayout);
        // Setting the refresh indicator colors
        swipeRefreshLayout.setColorSchemeResources(R.color.orange, R.color.green, R.color.blue, R.color.red);

        // MANAGER FOR RECYCLER
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        // With one span and includeEdge, every row gets dpToPx(3) on the left, the right and the
        // bottom, and the first row also gets it on top.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(1, dpToPx(3), true));
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Each view creation starts with empty lists, because MyTask appends without clearing.
        arrayItemNewsList= new ArrayList<>();
        arrayNew= new ArrayList<>();
        array_group= new ArrayList<>();
        array_teams= new ArrayList<>();
        array_points= new ArrayList<>();
        array_wins= new ArrayList<>();
        array_gf= new ArrayList<>();
        array_ga= new ArrayList<>();
        array_gd= new ArrayList<>();
        array_image= new ArrayList<>();
        array_sid= new ArrayList<>();
        array_draws= new ArrayList<>();
        array_gplayed= new ArrayList<>();
        array_losses= new ArrayList<>();
        array_crest= new ArrayList<>();


        // All lists are empty here, so every array has length zero and the first toArray call
        // allocates its own.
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

        // GET JSON FROM API LINK
        util = new JsonUtils(getActivity());

        // With no network the user gets a toast and the recycler keeps no adapter until a refresh
        // succeeds.
        if (JsonUtils.isNetworkAvailable(getActivity())) {
            // Loading json in Background
            task = new MyTask().execute("https://api.example/appv1/api.php?dacosta_sec_table=on");

        } else {
            // Without a load, task keeps any earlier value and the list stays empty.
            Toast.makeText(getActivity(), "No Internet Connection!!", Toast.LENGTH_SHORT).show();
        }

        // The refresh path does not check the network; an empty fetch result shows the same toast.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The Handler is created on the main thread, so the runnable and the view updates
                // it makes run there after 3000 ms.
                new Handler().postDelayed(new Runnable() {
                    @Override public void run() {
                        swipeRefreshLayout.setRefreshing(false);
                        // Must run before clear_arrays. clearData reads the size of the current
                        // arrayNew to notify the adapter, and clear_arrays swaps in a
                        // new, empty list.
                        clearData(); // Remove items and notify the adapter
                        clear_arrays(); // Reset all arrays
                        // Assigning task here makes any earlier load, still running, drop its
                        // result in onPostExecute.
                        task = new RefreshTask().execute("https://api.example/appv1/api.php?dacosta_sec_table=on");
                    }
                }, 3000);}
        });

        // The view is returned before any load has finished.
        return v;

    }



    // Clear Items from arrayNew, the adapter's list, and notify the adapter
    public void clearData(){
        // Size is read first because removals shrink the list; with 20 rows, index 0 is removed 20
        // times and then positions 0 to 19 are reported.
        int size = arrayNew.size();
        if (size > 0){
            for (int j=0;j<size;j++)
                arrayNew.remove(0);
            // adapterNewsRecent is set here, because arrayNew only gets rows in the same
            // onPostExecute that builds the adapter.
            adapterNewsRecent.notifyItemRangeRemoved(0, size);
        }
    }

    /**
     * Swaps in new empty containers instead of clearing the old ones, so the current adapter keeps
     * its old, already emptied list.
     */
    public void clear_arrays(){

        arrayItemNewsList= new ArrayList<>();
        arrayNew= new ArrayList<>();
        array_group= new ArrayList<>();
        array_teams= new ArrayList<>();
        array_points= new ArrayList<>();
        array_wins= new ArrayList<>();
        array_gf= new ArrayList<>();
        array_ga= new ArrayList<>();
        array_gd= new ArrayList<>();
        array_image= new ArrayList<>();
        array_sid= new ArrayList<>();
        array_draws= new ArrayList<>();
        array_gplayed= new ArrayList<>();
        array_losses= new ArrayList<>();
        array_crest= new ArrayList<>();

        // Zero-length arrays again, so row indexes in the next load start at 0.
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
     * Called once per load with the finished arrayNew; the adapter is replaced instead of being
     * notified of inserts.
     */
    public void setAdapterToRecyclerView() {
        adapterNewsRecent = new AdapterDaCostaTable (getActivity(),arrayNew);
        recyclerView.setAdapter(adapterNewsRecent);
    }


    /**
     * Adds no menu items of its own.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {super.onCreateOptionsMenu(menu, inflater);}

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item is consumed by returning true with no action taken; other items go to the
        // superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                return true;
        }
        return super.onOptionsItemSelected(item);
    }


    // RefreshTask for swipe refresh.

    private class RefreshTask extends AsyncTask<String, Void, String> {

        /**
         * Runs on the main thread before the fetch and shows the spinner.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {

            // Runs on a worker thread; params[0] is the URL passed to execute.
            return JsonUtils.getJSONString(params[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Only the latest load, while the fragment has its activity, fills the list.
            if (this != task || getActivity() == null) {
                return;
            }

            // Only the latest load hides the spinner; a dropped result leaves it as it is.
            progressBar.setVisibility(View.GONE);

            // A null or empty body is treated as no connection, and nothing is parsed.
            if (result == null || result.length() == 0) { // NO INTERNET CONNECTION

                Toast.makeText(getActivity(), "No Internet Connection!!", Toast.LENGTH_SHORT).show();
            } else {
                try {
                    // A missing key or a bad body throws JSONException and stops the loop. Rows
                    // parsed before that stay in arrayItemNewsList and are still shown.
                    JSONObject mainJson = new JSONObject(result);
                    JSONArray jsonArray = mainJson.getJSONArray("NewsApp");

                    for (int j = 0; j < jsonArray.length(); j++) {

                        JSONObject newsItemJsonObject = jsonArray.getJSONObject(j);
                        // Pass Json to Item Class
                        ItemNewsList newsItem = new ItemNewsList();
                        newsItem.setMANcrest(newsItemJsonObject.getString("crest"));
                        newsItem.setMANgrp(newsItemJsonObject.getString("G"));
                        newsItem.setMANteam(newsItemJsonObject.getString("Team"));
                        newsItem.setMANplayed(newsItemJsonObject.getString("P"));
                        newsItem.setMANwins(newsItemJsonObject.getString("W"));
                        newsItem.setMANdraw(newsItemJsonObject.getString("D"));
                        newsItem.setMANloss(newsItemJsonObject.getString("L"));
                        newsItem.setMANgf(newsItemJsonObject.getString("F"));
                        newsItem.setMANga(newsItemJsonObject.getString("A"));
                        newsItem.setMANgd(newsItemJsonObject.getString("GD"));
                        newsItem.setMANpoints(newsItemJsonObject.getString("Pts"));
                        newsItem.setPlrSch(newsItemJsonObject.getString("sid"));
                        // Add Item class values to arrayItemList
                        arrayItemNewsList.add(newsItem);

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Second pass: every parsed row goes through the parallel buffers into a new item
                // for arrayNew.
                for(int i = 0; i < arrayItemNewsList.size(); i++)
                {
                    itemNewsList = arrayItemNewsList.get(i);

                    //Prepare Items for Adapter
                    array_crest.add(itemNewsList.getMANcrest());
                    str_crest = array_crest.toArray(str_crest);


                    // Mark the first row of each group with a trailing "-"
                    if (i > 0 && str_group[i-1].charAt(0) != itemNewsList.getMANgrp().charAt(0)) {
                        // The previous group is read from str_group, which may already carry "-",
                        // but only its first character is compared. So groups "A","A","B" become
                        // "A-","A","B-". Group text must not be empty here, since charAt(0) is
                        // read from it.
                        array_group.add(itemNewsList.getMANgrp()+"-");
                        str_group = array_group.toArray(str_group);
                    } else if(i == 0) {
                        // The first row always opens a group.
                        array_group.add(itemNewsList.getMANgrp()+"-");
                        str_group = array_group.toArray(str_group);
                    }else {
                        // Same first character as the previous row, so the group is kept without a
                        // marker.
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

                    // Index i is the entry just appended to every buffer, so the new item copies
                    // exactly the current row.
                    ItemNewsList itemListNews = new ItemNewsList();
                    itemListNews.setMANgrp(str_group[i]);
                    itemListNews.setMANteam(str_teams[i]);
                    itemListNews.setMANplayed(str_gplayed[i]);
                    itemListNews.setMANwins(str_wins[i]);
                    itemListNews.setMANdraw(str_draws[i]);
                    itemListNews.setMANloss(str_losses[i]);
                    itemListNews.setMANgf(str_gf[i]);
                    itemListNews.setMANga(str_ga[i]);
                    itemListNews.setMANgd(str_gd[i]);
                    itemListNews.setMANpoints(str_points[i]);
                    itemListNews.setMANcrest(str_crest[i]);
                    itemListNews.setPlrSch(str_sid[i]);


                    //Add Items to lISTS
                    arrayNew.add(itemListNews);

                }

                // calling adapter
                setAdapterToRecyclerView();

            }

        }
    }




    //Mytask for onLoad.

    private class MyTask extends AsyncTask<String, Void, String> { //mycustom class

        /**
         * Same start as RefreshTask: the spinner is shown on the main thread.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {
            // Fetches the table on a worker thread from the URL passed to execute.
            return JsonUtils.getJSONString(params[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            // Unlike the refresh path nothing is cleared first; this relies on onCreateView having
            // just reset every buffer.
            super.onPostExecute(result);
            // Only the latest load, while the fragment has its activity, fills the list.
            if (this != task || getActivity() == null) {
                return;
            }

            // Hidden only for the latest load, as in RefreshTask.
            progressBar.setVisibility(View.GONE);

            // A null or empty body means no data; the list stays as it was.
            if (result == null || result.length() == 0) { // NO INTERNET CONNECTION
                Toast.makeText(getActivity(), "No Internet Connection!!", Toast.LENGTH_SHORT).show();
            } else {
                try {
                    // Same parse as RefreshTask, with the setters in a different order; the result
                    // per row is the same.
                    JSONObject mainJson = new JSONObject(result);
                    JSONArray jsonArray = mainJson.getJSONArray("NewsApp");
                    for (int j = 0; j < jsonArray.length(); j++) {

                        JSONObject newsItemJsonObject = jsonArray.getJSONObject(j);
                        // Pass Json to Item Class
                        ItemNewsList newsItem = new ItemNewsList();
                        newsItem.setMANgrp(newsItemJsonObject.getString("G"));
                        newsItem.setMANteam(newsItemJsonObject.getString("Team"));
                        newsItem.setMANplayed(newsItemJsonObject.getString("P"));
                        newsItem.setMANwins(newsItemJsonObject.getString("W"));
                        newsItem.setMANdraw(newsItemJsonObject.getString("D"));
                        newsItem.setMANloss(newsItemJsonObject.getString("L"));
                        newsItem.setMANgf(newsItemJsonObject.getString("F"));
                        newsItem.setMANga(newsItemJsonObject.getString("A"));
                        newsItem.setMANgd(newsItemJsonObject.getString("GD"));
                        newsItem.setMANpoints(newsItemJsonObject.getString("Pts"));
                        newsItem.setMANcrest(newsItemJsonObject.getString("crest"));
                        newsItem.setPlrSch(newsItemJsonObject.getString("sid"));
                        // Add Item class values to arrayItemList
                        arrayItemNewsList.add(newsItem);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The same copy through the parallel buffers as in RefreshTask, so row i of
                // arrayNew matches index i of every buffer.
                for(int i = 0; i < arrayItemNewsList.size(); i++)
                {
                    itemNewsList = arrayItemNewsList.get(i);
                    //Prepare Items for Adapter
                    array_crest.add(itemNewsList.getMANcrest());
                    str_crest = array_crest.toArray(str_crest);

                    // Mark the first row of each group with a trailing "-"
                    if (i > 0 && str_group[i-1].charAt(0) != itemNewsList.getMANgrp().charAt(0)) {
                        // A row whose group's first character differs from the previous stored
                        // group gets the "-" marker that opens a new group.
                        array_group.add(itemNewsList.getMANgrp()+"-");
                        str_group = array_group.toArray(str_group);
                    } else if(i == 0) {
                        array_group.add(itemNewsList.getMANgrp()+"-");
                        str_group = array_group.toArray(str_group);
                    }else {
                        array_group.add(itemNewsList.getMANgrp());
                        str_group = array_group.toArray(str_group);
                    }

                    // The remaining columns follow the same append-then-copy pattern, keeping all
                    // arrays the same length as the rows handled so far.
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

                    // A new item is built from index i of each array and does not share the parsed
                    // item.
                    ItemNewsList itemListNews = new ItemNewsList();
                    itemListNews.setMANgrp(str_group[i]);
                    itemListNews.setMANteam(str_teams[i]);
                    itemListNews.setMANplayed(str_gplayed[i]);
                    itemListNews.setMANwins(str_wins[i]);
                    itemListNews.setMANdraw(str_draws[i]);
                    itemListNews.setMANloss(str_losses[i]);
                    itemListNews.setMANgf(str_gf[i]);
                    itemListNews.setMANga(str_ga[i]);
                    itemListNews.setMANgd(str_gd[i]);
                    itemListNews.setMANpoints(str_points[i]);
                    itemListNews.setMANcrest(str_crest[i]);
                    itemListNews.setPlrSch(str_sid[i]);
                    //Add Items to lISTS
                    arrayNew.add(itemListNews);

                }

                // calling adapter
                setAdapterToRecyclerView();

            }



        }
    }


    // Managing Grid item decoration
    private int dpToPx(int dp) {
        // Converts density-independent pixels to pixels for this screen; at density 2.0, 3 dp
        // becomes 6 px after rounding.
        Resources r = getResources();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }

    /**
     * RecyclerView item decoration - give equal margin around grid item
     */
    public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

        /**
         * Number of columns; this fragment passes 1.
         */
        private int spanCount;
        /**
         * Gap in pixels between items and, with includeEdge, along the outer edges.
         */
        private int spacing;
        /**
         * When true, the outer edges get the full spacing as well as the gaps between items.
         */
        private boolean includeEdge;

        public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // The adapter position decides both the column and whether the item sits in the first
            // row.
            int position = parent.getChildAdapterPosition(view); // item position
            // With spanCount 1 every item is in column 0.
            int column = position % spanCount; // item column

            if (includeEdge) {
                // With spanCount 3 and spacing 12, the columns get left/right 12/4, 8/8 and 4/12,
                // so every gap between columns adds up to 12 and both outer edges are 12.
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

                // Only the first row gets top spacing; lower rows are spaced by the bottom offset
                // of the row above.
                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                // Without edges, spanCount 3 and spacing 12 give left/right 0/8, 4/4 and 8/0, so
                // the inner gaps are still 12 and the outer edges are 0.
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
                // Every row but the first gets top spacing, and no bottom spacing is added, so
                // nothing is added above the first row or below the last.
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }


}
