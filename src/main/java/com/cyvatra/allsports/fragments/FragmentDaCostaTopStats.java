/*
 * Loads the leading players from a JSON endpoint on a background AsyncTask, turns each array
 * element into an ItemNewsList and shows the list through a new AdapterDaCostaTopStats. The task
 * field marks the newest load, and an older task's onPostExecute returns without touching the
 * views. This means overlapping loads from a rebuilt view or repeated refreshes never append to
 * the current list. A refresh swaps in an empty list and starts a new task three seconds after the
 * pull.
 */
package com.cyvatra.allsports.fragments;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.cyvatra.allsports.R;
import com.cyvatra.allsports.adapters.AdapterDaCostaTopStats;
import com.cyvatra.allsports.json.JsonConfig;
import com.cyvatra.allsports.json.JsonUtils;
import com.cyvatra.allsports.models.ItemNewsList;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The DaCosta Cup's leading players, fetched as JSON, and fetched again on swipe-to-refresh.
 */
public class FragmentDaCostaTopStats extends Fragment {

    /** The load started last. A load that an earlier start or a rebuilt view replaced is not shown. */
    AsyncTask<String, Void, String> task;

    private static final String URL_TOP_STATS = "https://scores.example/appv1/api.php?dacosta_topstats=on";

    RecyclerView recyclerView;
    ProgressBar progressBar;
    List<ItemNewsList> arrayItemNewsList;
    AdapterDaCostaTopStats adapterTopStats;
    /**
     * Set only in onCreateView; the refresh callback reads it later to stop the spinner.
     */
    SwipeRefreshLayout swipeRefreshLayout = null;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The layout is shared with the table screen and must contain the three ids looked up
        // below.
        View rootView = inflater.inflate(R.layout.fragment_man_table, container, false);

        recyclerView = rootView.findViewById(R.id.recycler_view);
        progressBar = rootView.findViewById(R.id.progressBar);
        swipeRefreshLayout = rootView.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeResources(R.color.orange, R.color.green, R.color.blue, R.color.red);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // Each new view gets a new empty list, so a rebuilt view starts from nothing instead of
        // adding to an earlier result.
        arrayItemNewsList = new ArrayList<ItemNewsList>();

        // When offline no task starts and the list stays without an adapter. A later
        // pull-to-refresh tries again without checking the network first.
        if (JsonUtils.isNetworkAvailable(getActivity())) {
            task = new MyTask().execute(URL_TOP_STATS);
        } else {
            Toast.makeText(getActivity(), "No Internet Connection!!", Toast.LENGTH_SHORT).show();
        }

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The Handler is created on the main thread inside onRefresh, so the delayed
                // Runnable runs there too and can touch the views.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The swipe spinner stops just as the reload starts, and from then on the
                        // progress bar set in onPreExecute shows the load.
                        swipeRefreshLayout.setRefreshing(false);
                        // A new list for the reload; the adapter shows the old one until it is
                        // replaced.
                        arrayItemNewsList = new ArrayList<ItemNewsList>();
                        // Reassigning task marks any load still running as outdated, so its result
                        // is dropped.
                        task = new MyTask().execute(URL_TOP_STATS);
                    }
                }, 3000);
            }
        });

        return rootView;
    }

    /**
     * Builds a new adapter around the current list each time a load finishes, and drops the
     * adapter from the previous load.
     */
    public void setAdapterToRecyclerView() {
        adapterTopStats = new AdapterDaCostaTopStats(getActivity(), arrayItemNewsList);
        recyclerView.setAdapter(adapterTopStats);
    }

    /**
     * The first load and each refresh: the fetch runs in doInBackground, parsing and view updates
     * in onPostExecute on the main thread.
     */
    private class MyTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {
            // Runs off the main thread. A null or empty result is handled in onPostExecute.
            return JsonUtils.getJSONString(params[0]);
        }

        @Override
        protected void onPostExecute(String jsonStr) {
            super.onPostExecute(jsonStr);
            // Only the latest load, while the fragment has its activity, fills the list.
            if (this != task || getActivity() == null) {
                return;
            }
            // An outdated task leaves the progress bar for the newest task to hide.
            progressBar.setVisibility(View.GONE);

            if (jsonStr != null && jsonStr.length() != 0) {
                try {
                    // The response must be an object whose JsonConfig.JSON_ARRAY key holds an
                    // array of player objects. getString throws if any of the five keys is missing
                    // from an element.
                    JSONArray newsApp = new JSONObject(jsonStr).getJSONArray(JsonConfig.JSON_ARRAY);
                    for (int i = 0; i < newsApp.length(); i++) {
                        JSONObject objJson = newsApp.getJSONObject(i);
                        ItemNewsList item = new ItemNewsList();
                        item.setTopPlr(objJson.getString(JsonConfig.SBF_TOPSTAT_PLAYER));
                        item.setTopPlrSch(objJson.getString(JsonConfig.SBF_TOPSTAT_SCHOOL));
                        item.setTopPlrCnt(objJson.getString(JsonConfig.SBF_TOPSTAT_TOTAL));
                        item.setTopPlrIcon(objJson.getString(JsonConfig.SBF_TOPSTAT_ICON));
                        item.setStatPlrID(objJson.getString(JsonConfig.MATCH_ITEM_PLRID));
                        arrayItemNewsList.add(item);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                setAdapterToRecyclerView();
            } else {
                Toast.makeText(getActivity(), "No Internet Connection!!", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
