/*
 * Shows one match's detail screen. It fetches the rows for the match id in JsonConfig.MATCH_ITEMID
 * on a background task, parses each JSON object into an ItemNewsList, then fills the header,
 * score, status badge and a statistics table in showMatch. MyTask.onPostExecute builds
 * arrayItemNewsList and the parallel str_st_* arrays before it calls showMatch, which reads both
 * by the same index, so that order is required. showMatch also sets str_cat_id, str_title,
 * str_desc and the other favourite fields, which the favourite click listener reads later to
 * toggle a row in DatabaseHandler. The share menu item captures the window into the bitmap field,
 * writes it as a PNG under the cache directory and hands it out through a FileProvider URI.
 */
package com.cyvatra.allsports.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.graphics.Palette;
import android.support.v7.graphics.Palette.PaletteAsyncListener;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.cyvatra.allsports.R;
import com.cyvatra.allsports.json.JsonConfig;
import com.cyvatra.allsports.json.JsonUtils;
import com.cyvatra.allsports.models.ItemFavorite;
import com.cyvatra.allsports.models.ItemNewsList;
import com.cyvatra.allsports.utilities.DatabaseHandler;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds its state in fields that the task callbacks, showMatch, the click listeners and the share
 * flow read and write on the UI thread.
 */
public class ActivityScoresDetail extends AppCompatActivity {

    //AppBarLayout
    private AppBarLayout appBarLayout;
    /**
     * The offset listener reads this field on each offset change to show or clear the collapsed
     * title, but it is assigned later in onCreate than that listener is registered.
     */
    CollapsingToolbarLayout collapsingToolbarLayout;

    //Google Admob
    private AdView adView;
    private InterstitialAd interstitialAd;

    //Firebase Analytics
    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Header views filled by showMatch. tx_match_versus holds the status badge (FT, HT, or a half
     * with a minute) and keeps its layout text when no status rule applies.
     */
    TextView news_title, home_team, away_team, home_score, away_score, news_date, matchcdetail, datevenue, tx_match_versus;
    /**
     * img_news shows the preview or category picture and img_fav is the favourite toggle. Both
     * crests are loaded in showMatch from the last reply row.
     */
    ImageView img_news, img_fav, home_crest, away_crest;
    /**
     * Renders the match notes as HTML, set once after the rows are drawn.
     */
    WebView news_desc;
    ProgressBar progressBar;
    CoordinatorLayout coordinatorLayout;
    LinearLayout linearLayout;

    /**
     * Rows of the reply in reply order, filled by MyTask.onPostExecute and read by showMatch. Each
     * row carries one statistics line together with the match's own fields.
     */
    List<ItemNewsList> arrayItemNewsList;
    /**
     * Cursor over arrayItemNewsList. Both loops leave it on the last row, and the image loads, the
     * preview check and the collapsed title after the loops read that row.
     */
    ItemNewsList itemNewsList;
    /**
     * One handler for the activity, used at load to pick the favourite icon and on each click to
     * toggle the stored favourite.
     */
    DatabaseHandler databaseHandler;

    //Match List
    String str_match_id, str_mid, str_match_notes, str_match_home_crest, str_match_away_crest, str_home_team_name, str_away_team_name,
            str_home_score, str_away_score, str_venue, str_match_time, str_match_category, str_match_status, str_match_date, str_match_preview,
            str_match_hashtag, str_match_cat_img, str_match_prevpic, str_match_plrname, str_match_statval, str_match_stattime,
            str_match_statcrest, str_match_statid, str_plrid, str_match_staticon, str_starttime, str_match_final, str_start;

    //Articles / News List
    String str_title, str_image, str_desc, str_date, str_cat_id, str_cat_name, str_cid;

    //StatsTable
    TextView stat_player, stat_time;
    ImageView stat_icon, stat_sch_cre;
    /**
     * Lists that grow by one value per reply row, in reply order. After each append a list is
     * copied into its matching str_st_* array.
     */
    ArrayList<String> arr_stat_icon, arr_stat_time, arr_stat_crest, arr_stat_plr, arr_stat_id, arr_stat_plrid,
            array_start, array_startt, array_final_m;
    /**
     * Array copies of those lists, read by showMatch at index i. Once the loop in onPostExecute
     * ends, each filled array's length equals the number of rows.
     */
    String[] str_st_icon, str_st_time, str_st_crest, str_st_plr, str_st_id, str_st_plrid, str_startt, str_st_start, str_st_final_m;

    //Screenshot Create
    Bitmap bitmap;

    /**
     * Finds the views, wires the toolbar and collapsing title, and starts the fetch. The views
     * must be found here because showMatch runs later, when the task returns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The lists are created before super.onCreate, so they exist before any layout or task
        // callback touches them.
        arr_stat_icon = new ArrayList<String>();
        arr_stat_time = new ArrayList<String>();
        arr_stat_crest = new ArrayList<>();
        arr_stat_plr = new ArrayList<>();
        arr_stat_id = new ArrayList<>();
        arr_stat_plrid = new ArrayList<>();
        array_start = new ArrayList<>();
        array_startt = new ArrayList<>();
        array_final_m = new ArrayList<>();

        // Each array starts at length zero because its list was just created. toArray allocates a
        // new array of the list's size whenever the array passed to it is too short.
        str_st_icon = new String[arr_stat_icon.size()];
        str_st_time = new String[arr_stat_time.size()];
        str_st_crest = new String[arr_stat_crest.size()];
        str_st_plr = new String[arr_stat_plr.size()];
        str_st_id = new String[arr_stat_id.size()];
        str_st_plrid = new String[arr_stat_plrid.size()];
        str_st_start = new String[array_start.size()];
        str_startt = new String[array_startt.size()];
        str_st_final_m = new String[array_final_m.size()];
        
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scores_football_d);

        //Firebase Analytics
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        //RTL Support
        Log.d("ActivityScoresDetail", "Working in Normal Mode, RTL Mode is Disabled");

        // Setting ToolBar as ActionBar
        Toolbar toolbar = findViewById(R.id.toolbar);
        // The toolbar must become the support action bar first, or getSupportActionBar cannot
        // return it for the Up button and the empty title below.
        setSupportActionBar(toolbar);
        // Get a support ActionBar corresponding to this toolbar
        if (getSupportActionBar() != null) {
            // Enable the Up button
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            //set title empty for appBarLayout
            getSupportActionBar().setTitle("");
        }

        //AppBarLayout
        appBarLayout = findViewById(R.id.appbar);
        // Starts expanded, so the header image shows and the title stays empty until the bar is
        // fully collapsed.
        appBarLayout.setExpanded(true);
        // Shows the match category as the title only while the bar is fully collapsed, and clears
        // it once the bar opens again.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            // Records whether the category title is showing, so the title is cleared once per
            // reopening instead of on every offset change.
            boolean isShow = false;
            // The value -1 marks the range as not yet read; it is taken on the first callback,
            // when the bar has been measured.
            int scrollRange = -1;

            @Override
            public void onOffsetChanged(AppBarLayout barLayout, int verticalOffset) {
                if (scrollRange == -1) {
                    scrollRange = barLayout.getTotalScrollRange();
                }
                // verticalOffset runs from 0 when expanded down to minus the scroll range when
                // collapsed. With a range of 300, an offset of -300 sums to 0 and sets the title,
                // while -120 sums to 180 and clears the title if it is showing.
                if (scrollRange + verticalOffset == 0) {
                    //set title to appBarLayout
                    collapsingToolbarLayout.setTitle(itemNewsList.getMatchCategory());
                    isShow = true;
                } else if (isShow) {
                    //set empty title to appBarLayout
                    collapsingToolbarLayout.setTitle("");
                    isShow = false;
                }
            }
        });

        //Google Admob
        loadInterstitialAd();
        loadAdMobBannerAd();

        // The collapsing title is blanked here as well, so the layout's own title text does not
        // show above the image.
        collapsingToolbarLayout = findViewById(R.id.collapsing_toolbar);
        collapsingToolbarLayout.setTitle("");
        coordinatorLayout = findViewById(R.id.main_content);
        progressBar = findViewById(R.id.progressBar);
        img_news = findViewById(R.id.image);
        home_crest = findViewById(R.id.home_crest);
        away_crest = findViewById(R.id.away_crest);
        img_fav = findViewById(R.id.img_fav);
        linearLayout = findViewById(R.id.date_display);
        news_title = findViewById(R.id.title);
        home_team = findViewById(R.id.home_team);
        away_team = findViewById(R.id.away_team);
        home_score = findViewById(R.id.home_score);
        away_score = findViewById(R.id.away_score);
        news_date = findViewById(R.id.date);
        news_desc = findViewById(R.id.desc);
        datevenue = findViewById(R.id.datevenue);
        matchcdetail = findViewById(R.id.mcatdetail);
        tx_match_versus = findViewById(R.id.versus);

        // date_display is made visible whatever its state in the layout.
        linearLayout.setVisibility(View.VISIBLE);

        databaseHandler = new DatabaseHandler(this);
        arrayItemNewsList = new ArrayList<>();

        // With no connection no task starts, so the progress bar and content stay as the layout
        // sets them.
        if (JsonUtils.isNetworkAvailable(ActivityScoresDetail.this)) {
            // The match id is read from the static JsonConfig.MATCH_ITEMID at the moment the task
            // starts.
            new MyTask().execute("https://scoreboard.example/appv1/api.php?mid=" + JsonConfig.MATCH_ITEMID);
        } else {
            Toast.makeText(getApplicationContext(), "No Internet Connection!!", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Fetches on a worker thread, then parses and renders in onPostExecute, which runs on the UI
     * thread and may touch the views directly.
     */
    private class MyTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Getting list data from JSON
         */
        @Override
        protected String doInBackground(String... params) {
            // Only the first argument is used, and the raw reply is handed unparsed to
            // onPostExecute.
            return JsonUtils.getJSONString(params[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The spinner is hidden in every outcome. The content is shown first and hidden again
            // below if there is nothing to show.
            progressBar.setVisibility(View.GONE);
            coordinatorLayout.setVisibility(View.VISIBLE);
            // A null or empty reply is treated as no connection and gets the same toast as in
            // onCreate.
            if (null == result || result.length() == 0) {
                Toast.makeText(getApplicationContext(), "No Internet Connection!!", Toast.LENGTH_SHORT).show();
                coordinatorLayout.setVisibility(View.GONE);
            } else {
                try {
                    JSONObject mainJson = new JSONObject(result);
                    // The reply must be an object holding a NewsApp array. getJSONArray throws
                    // JSONException if the key is missing or is not an array, which leaves the
                    // list empty.
                    JSONArray jsonArray = mainJson.getJSONArray("NewsApp");
                    JSONObject objJson;
                    for (int i = 0; i < jsonArray.length(); i++) {
                        objJson = jsonArray.getJSONObject(i);

                        // Builds one object per element. getString throws on any missing key,
                        // which ends the loop, and rows added before that stay in the list.
                        ItemNewsList objItem = new ItemNewsList();

                        objItem.setMId(objJson.getString("mid"));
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
                        objItem.setMatchStatId(objJson.getString("statid"));
                        objItem.setMatchCatImg(objJson.getString("category_image"));
                        objItem.setMatchPlrName(objJson.getString("name"));
                        objItem.setMatchStattime(objJson.getString("stattime"));
                        objItem.setMatchStatVal(objJson.getString("statval"));
                        objItem.setMatchStatCrest(objJson.getString("statc"));
                        objItem.setMatchHashTag(objJson.getString("hashtag"));
                        objItem.setMatchStatIcon(objJson.getString("staticon"));
                        objItem.setStatPlrID(objJson.getString("playerid"));
                        // startMatch, half_time, resume_second and final_m drive the status badge
                        // in showMatch, where they are compared with the strings "0" and "1".
                        objItem.setMatchStart(objJson.getString("startMatch"));
                        objItem.setMatchStartT(objJson.getString("start_time"));
                        objItem.setMatchHT(objJson.getString("half_time"));
                        objItem.setMatchFinal(objJson.getString("final_m"));
                        objItem.setMatchSecond(objJson.getString("resume_second"));


                        // A row is added only after every field has parsed, so a row that fails
                        // partway through is not added.
                        arrayItemNewsList.add(objItem);

                    }
                } catch (JSONException e) {
                    // A parse failure is only logged, and the rows added before it are still
                    // shown.
                    e.printStackTrace();
                }

                // This builds parallel arrays in the same order as arrayItemNewsList. Index i in
                // every str_st_* array then describes the same entry as arrayItemNewsList.get(i)
                // in showMatch.
                for (int i = 0; i < arrayItemNewsList.size(); i++) {
                    itemNewsList = arrayItemNewsList.get(i);

                    //Stats
                    arr_stat_icon.add(itemNewsList.getMatchStatIcon());
                    // With three rows, each list has size 3 after the third pass, and toArray
                    // returns a fresh array of length 3 because the old array of length 2 is too
                    // short.
                    str_st_icon = arr_stat_icon.toArray(str_st_icon);
                    arr_stat_time.add(itemNewsList.getMatchStattime());
                    str_st_time = arr_stat_time.toArray(str_st_time);
                    arr_stat_crest.add(itemNewsList.getMatchStatCrest());
                    str_st_crest = arr_stat_crest.toArray(str_st_crest);
                    arr_stat_plr.add(itemNewsList.getMatchPlrName());
                    str_st_plr = arr_stat_plr.toArray(str_st_plr);
                    arr_stat_id.add(itemNewsList.getMatchStatId());
                    str_st_id = arr_stat_id.toArray(str_st_id);
                    arr_stat_plrid.add(itemNewsList.getStatPlrID());
                    str_st_plrid = arr_stat_plrid.toArray(str_st_plrid);

                }

                // A reply with no rows is told like an empty reply, as there is no match to show.
                if (arrayItemNewsList.isEmpty()) {
                    Toast.makeText(getApplicationContext(), "No Internet Connection!!", Toast.LENGTH_SHORT).show();
                    coordinatorLayout.setVisibility(View.GONE);
                    // Returning here keeps showMatch from running, since it reads itemNewsList
                    // after its loop and so needs at least one row.
                    return;
                }

                showMatch();

            }
        }
    }

    /**
     * Draws every reply row. Each pass rewrites the header views and favourite fields, so the last
     * row's values remain, and appends one table row. The notes, images and favourite icon are
     * then taken from the last row. It requires arrayItemNewsList to be non-empty and the str_st_*
     * arrays to be built in the same order.
     */
    public void showMatch() {

        // Storing the Array list of News to Details form News List
        for (int i = 0; i < arrayItemNewsList.size(); i++) {

            itemNewsList = arrayItemNewsList.get(i);

            //Storing Item in Local Variables
            str_match_id = itemNewsList.getMatchId();
            // str_mid keys both the favourite and the analytics event.
            str_mid = itemNewsList.getMId();
            str_home_team_name = itemNewsList.getHomeTeamName();
            str_away_team_name = itemNewsList.getAwayTeamName();
            str_home_score = itemNewsList.getHomeScore();
            str_away_score = itemNewsList.getAwayScore();
            str_venue = itemNewsList.getVenue();
            str_match_time = itemNewsList.getMatchTime();
            str_match_category = itemNewsList.getMatchCategory();
            str_match_status = itemNewsList.getMatchStatus();
            str_match_date = itemNewsList.getMatchDate();
            str_match_preview = itemNewsList.getMatchPreview();
            str_match_prevpic = itemNewsList.getMatchPrevPic();
            str_match_home_crest = itemNewsList.getHomeCrest();
            str_match_away_crest = itemNewsList.getAwayCrest();
            str_match_notes = itemNewsList.getMatchNotes();
            str_match_cat_img = itemNewsList.getMatchCatImg();
            str_match_plrname = itemNewsList.getMatchPlrName();
            str_match_stattime = itemNewsList.getMatchStattime();
            str_match_statval = itemNewsList.getMatchStatVal();
            str_match_statcrest = itemNewsList.getMatchStatCrest();
            str_match_hashtag = itemNewsList.getMatchHashTag();
            str_match_staticon = itemNewsList.getMatchStatIcon();
            str_match_statid = itemNewsList.getMatchStatId();
            str_plrid = itemNewsList.getStatPlrID();
            str_starttime = itemNewsList.getMatchStartT();
            str_match_final = itemNewsList.getMatchFinal();
            str_start = itemNewsList.getMatchStart();

            //Favourite and Description of the shown match, keyed by its id
            str_cat_id = str_mid;
            // str_cid and str_cat_id both hold the match id, so the favourite row is stored and
            // looked up by this match.
            str_cid = str_mid;
            str_cat_name = str_match_category;
            str_title = str_home_team_name + " vs " + str_away_team_name;
            str_image = str_match_cat_img;
            str_desc = str_match_notes;
            str_date = str_match_date;

            //Setting Title
            news_title.setText(str_home_team_name);

            //Setting Date
            news_date.setText(str_match_date);

            //Setting Team Names
            home_team.setText(str_home_team_name);
            away_team.setText(str_away_team_name);

            //Setting DateVenue
            String parsedDate = parseDate(str_match_date);

            //Setting Match Category
            matchcdetail.setText(str_match_category);

            //Setting Match Time
            datevenue.setText(parsedDate + " | " + str_match_time + " @ " + str_venue);

            // startMatch "0" marks a match that has not started, so dashes replace the scores. Any
            // other value shows the scores from the reply.
            if(str_start.equals("0")){
                home_score.setText("-");
                away_score.setText("-");
            }

            else{
                //Setting Score
                home_score.setText(str_home_score);
                away_score.setText(str_away_score);
            }

            // FT is set here from final_m alone, so it also applies when start_time is "00:00:00"
            // and the block below is skipped.
            if(str_match_final.equals("1"))
            {
                tx_match_versus.setText("FT");
            }

            //Match STATUS
            if(!itemNewsList.getMatchStartT().equals("00:00:00")){

                //1st Half
                if(str_start.equals("1")){
                    // The rules below run in order and each later match overwrites the earlier
                    // text. A row with half_time "1" therefore shows HT even when startMatch is
                    // "1", and final_m "1" overrides every other rule.
                    tx_match_versus.setText("1st - "+str_starttime+"'");
                }

                //Half-Time
                if(itemNewsList.getMatchHT().equals("1")) {
                    tx_match_versus.setText("HT");
                }

                //Second Half
                if(itemNewsList.getMatchSecond().equals("1"))
                {
                    // start_time must hold a whole number of minutes here, because parseInt throws
                    // NumberFormatException for any other text.
                    int convert_stime = Integer.parseInt(str_starttime);
                    // The second half is counted on from 45, so a start_time of "12" shows "2nd -
                    // 57'".
                    int actual_stime = 45+convert_stime;
                    tx_match_versus.setText("2nd - "+actual_stime+"'");
                }

                //Final Match
                if(str_match_final.equals("1"))
                {
                    // Checked again after the second-half rule so a finished match shows FT rather
                    // than a minute.
                    tx_match_versus.setText("FT");
                }

            }

            //Creating a Table
            TableLayout tblStatistics = findViewById(R.id.statstable);
            // Fresh views are built for every reply row. The table is not cleared here, so rows
            // pile up in reply order.
            final TableRow tblrwViewStatistics = new TableRow(this);
            ImageView stat_icon = new ImageView(this);
            TextView stat_time = new TextView(this);
            ImageView stat_crest = new ImageView(this);
            TextView stat_space = new TextView(this);
            TextView stat_pl = new TextView(this);
            TextView stat_sp = new TextView(this);
            TextView stat_play = new TextView(this);

            // Shows the minute with a trailing apostrophe, such as "23'".
            stat_time.setText(str_st_time[i]+"'");
            stat_time.setTypeface(stat_time.getTypeface(), Typeface.BOLD);
            stat_time.setGravity(Gravity.CENTER_VERTICAL);

            // The two four-space texts act as fixed gaps between the icon, minute, crest and name.
            stat_sp.setText("    ");
            stat_sp.setTypeface(stat_time.getTypeface(), Typeface.BOLD);
            stat_sp.setGravity(Gravity.CENTER_VERTICAL);

            stat_play.setText("    ");
            stat_play.setTypeface(stat_time.getTypeface(), Typeface.BOLD);
            stat_play.setGravity(Gravity.CENTER_VERTICAL);

            // The name is right-aligned at 17sp. For rows without a player id it is the row's only
            // child.
            stat_pl.setText(str_st_plr[i]);
            stat_pl.setTypeface(stat_pl.getTypeface(), Typeface.BOLD);
            stat_pl.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            stat_pl.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);

            // Picasso's centerCrop needs a target size, which resize supplies. For rows that show
            // the icon, the 300 by 300 bitmap is then drawn into a 32 pixel view.
            Picasso.with(this).load("https://scoreboard.example/appv1/upload/staticon/" + str_st_icon[i])
                    .placeholder(R.drawable.ic_thumbnail)
                    .centerCrop()
                    .resize(300,300)
                    .into(stat_icon);

            Picasso.with(this).load("https://scoreboard.example/appv1/upload/school/" + str_st_crest[i])
                    .placeholder(R.drawable.ic_thumbnail)
                    .centerCrop()
                    .resize(300,300)
                    .into(stat_crest);

            //Table Row
            tblrwViewStatistics.setGravity(Gravity.CENTER_VERTICAL);

            // The player id becomes the row's view id so the click listener can read it back, and
            // it must parse as an int. Rows with an empty id keep View.NO_ID.
            if (!str_st_plrid[i].equals("")){
                tblrwViewStatistics.setId(Integer.parseInt(str_st_plrid[i]));
            }

            stat_time.setPadding(35, 0, 35, 0);
            // Rows at even indexes (0, 2, 4) get the light grey background, which gives
            // alternating stripes.
            if (i % 2 == 0)
                tblrwViewStatistics.setBackgroundColor(Color.parseColor("#f3f3f3"));

            tblStatistics.addView(tblrwViewStatistics);

            // A row with no player id shows only the name text, without the icon, minute or crest.
            if(str_st_plrid[i].equals("")){
                tblrwViewStatistics.addView(stat_pl);
            }

            else {
                // Children are added left to right: stat icon, gap, minute, crest, gap, name.
                tblrwViewStatistics.addView(stat_icon);
                tblrwViewStatistics.addView(stat_sp);
                tblrwViewStatistics.addView(stat_time);
                tblrwViewStatistics.addView(stat_crest);
                tblrwViewStatistics.addView(stat_play);
                tblrwViewStatistics.addView(stat_pl);
            }

            // Every row gets this listener, but only rows that carry a player id as their view id
            // open the player screen.
            tblrwViewStatistics.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (view.getId() != View.NO_ID) {
                        //Player ID Storing
                        Integer idnos = view.getId();

                        // Sending Details to Second Activity
                        Intent details_intent = new Intent(view.getContext(), SBFPlayerDetails.class);

                        // The id is sent as a decimal string under the key "idnos".
                        details_intent.putExtra("idnos", idnos.toString());
                        startActivityForResult(details_intent, 0);
                    }
                }
            });

            // str_plrid equals str_st_plrid[i] for this row. The icon and crest were added to the
            // row only in that case, and only views added to a TableRow have layout params to
            // resize.
            if (!str_plrid.equals("")) {


                    stat_icon.requestLayout();
                    // Layout params hold raw pixels, so the icons are 32 pixels whatever the
                    // screen density.
                    stat_icon.getLayoutParams().height = 32;
                    stat_icon.getLayoutParams().width = 32;
                    stat_icon.setAdjustViewBounds(true);
                    stat_icon.setScaleType(ImageView.ScaleType.FIT_XY);

                    stat_crest.requestLayout();
                    stat_crest.getLayoutParams().height = 32;
                    stat_crest.getLayoutParams().width = 32;
                    stat_crest.setAdjustViewBounds(true);
                    stat_crest.setScaleType(ImageView.ScaleType.FIT_XY);
            }

            //Firebase Analytics
            Bundle bundle = new Bundle();
            // One SELECT_CONTENT event is logged per reply row, each with this match's id and a
            // name built from the teams, the parsed date and the category. A date that fails to
            // parse puts "null" into that name.
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, str_mid);
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, str_home_team_name+" vs "+str_away_team_name+" "+parsedDate+" "+str_match_category);
            bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "match_view");
                mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
        }

        //Remove Touch Listener
        news_desc.setBackgroundColor(Color.parseColor("#ffffff"));
        news_desc.setFocusableInTouchMode(false);
        news_desc.setFocusable(false);

        //Setting Description
        news_desc.getSettings().setDefaultTextEncodingName("UTF-8");
        WebSettings webSettings = news_desc.getSettings();
        // The default font size is read from the font_size integer resource, so it can differ by
        // resource qualifier.
        webSettings.setDefaultFontSize(getResources().getInteger(R.integer.font_size));
        webSettings.setJavaScriptEnabled(true);
        String text;
        // str_desc is the last row's match_notes, placed into the body as raw HTML. The style only
        // sets the text colour.
        text = "<html><head>"
                + "<style type=\"text/css\">body{color: #525252;}"
                + "</style></head>"
                + "<body>"
                + str_desc
                + "</body></html>";
        // The charset is given in the MIME type so the UTF-8 markup is decoded as such. The markup
        // is loaded as it is, so its "#" is not read as the start of a URL fragment.
        news_desc.loadDataWithBaseURL(null, text, "text/html; charset=UTF-8", "utf-8", null);

        //Setting Image
        if (itemNewsList.getMatchPrevPic().isEmpty()) {
            // When the last row has no preview picture, its category image is shown in the header
            // instead.
            Picasso.with(this).load("https://scoreboard.example/appv1/upload/category/" + itemNewsList.getMatchCatImg())
                    .placeholder(R.drawable.ic_thumbnail)
                    .into(img_news, new Callback() {
                        @Override
                        public void onSuccess() {

                            Bitmap bitmap = ((BitmapDrawable) img_news.getDrawable()).getBitmap();

                            Palette.from(bitmap).generate(new PaletteAsyncListener() {
                                @Override
                                public void onGenerated(Palette palette) {
                                }
                            });

                        }

                        @Override
                        public void onError() {
                        }
                    });
        } else {
            Picasso.with(this).load("https://scoreboard.example/appv1/upload/" + itemNewsList.getMatchPrevPic())
                    .placeholder(R.drawable.ic_thumbnail)
                    .into(img_news, new Callback() {
                        @Override
                        public void onSuccess() {

                            Bitmap bitmap = ((BitmapDrawable) img_news.getDrawable()).getBitmap();

                            Palette.from(bitmap).generate(new PaletteAsyncListener() {
                                @Override
                                public void onGenerated(Palette palette) {
                                }
                            });

                        }

                        @Override
                        public void onError() {
                        }
                    });
        }

        // fit() waits until the crest view has been measured and then scales the image to its
        // bounds, so no fixed resize is needed.
        Picasso.with(this).load("https://scoreboard.example/appv1/upload/school/" + itemNewsList.getHomeCrest())
                .placeholder(R.drawable.ic_thumbnail)
                .fit()
                .into(home_crest, new Callback() {
                    @Override
                    public void onSuccess() {

                        Bitmap bitmap = ((BitmapDrawable) home_crest.getDrawable()).getBitmap();

                        Palette.from(bitmap).generate(new PaletteAsyncListener() {
                            @Override
                            public void onGenerated(Palette palette) {
                            }
                        });

                    }

                    @Override
                    public void onError() {
                    }
                });

        Picasso.with(this).load("https://scoreboard.example/appv1/upload/school/" + itemNewsList.getAwayCrest())
                .placeholder(R.drawable.ic_thumbnail)
                .fit()
                .into(away_crest, new Callback() {
                    @Override
                    public void onSuccess() {

                        Bitmap bitmap = ((BitmapDrawable) away_crest.getDrawable()).getBitmap();

                        Palette.from(bitmap).generate(new PaletteAsyncListener() {
                            @Override
                            public void onGenerated(Palette palette) {
                            }
                        });

                    }

                    @Override
                    public void onError() {
                    }
                });

        // Looks up favourites by the match id. No result shows the outline icon; otherwise the
        // filled icon shows if the first result has the same id, and the layout's icon stays if it
        // does not.
        List<ItemFavorite> data = databaseHandler.getFavRow(str_cat_id);
        if (data.size() == 0) {
            img_fav.setImageResource(R.drawable.ic_favorite_outline_white);
        } else {
            if (data.get(0).getCatId().equals(str_cat_id)) {
                img_fav.setImageResource(R.drawable.ic_favorite_white);
            }
        }

        // Reads the store again on each click, so the toggle follows what is stored rather than
        // the icon on screen.
        img_fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<ItemFavorite> data = databaseHandler.getFavRow(str_cat_id);
                if (data.size() == 0) {
                    // The seven values come from showMatch: the match id twice, the category as
                    // name, "home vs away" as title, the category image, the notes and the match
                    // date.
                    databaseHandler.AddtoFavorite(new ItemFavorite(
                            str_cat_id,
                            str_cid,
                            str_cat_name,
                            str_title,
                            str_image,
                            str_desc,
                            str_date
                    ));
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.favorite_added), Toast.LENGTH_SHORT).show();
                    img_fav.setImageResource(R.drawable.ic_favorite_white);

                    // showInterstitialAd only writes a log line.
                    showInterstitialAd();

                } else {
                    if (data.get(0).getCatId().equals(str_cat_id)) {
                        // Removal passes an ItemFavorite that holds only the match id.
                        databaseHandler.RemoveFav(new ItemFavorite(
                                str_cat_id));
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.favorite_removed), Toast.LENGTH_SHORT).show();
                        img_fav.setImageResource(R.drawable.ic_favorite_outline_white);
                    }
                }
            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_news, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Handle item selection
        switch (item.getItemId()) {

            //Back Arrow Event
            case android.R.id.home:
                // The Up arrow behaves like Back.
                onBackPressed();
                return true;

            //Share Event
            case R.id.menu_share:
                // Fills the bitmap field. A failed capture leaves the field as it was, which is
                // null on a first share.
                takeScreenshot();
                // With no capture there is no screenshot to share.
                if (bitmap == null) {
                    return true;
                }
                // Writes the PNG to cache/images/appscrnsht.png, replacing the file from any
                // earlier share.
                saveimg();

                // Rebuilds the path that saveimg wrote to, so both must name the same directory
                // and file.
                File imagePath = new File (getApplicationContext().getCacheDir(), "images");
                File file = new File (imagePath, "appscrnsht.png");
                // The path and authority must match the FileProvider declared for
                // "com.cyvatra.allsports.fileprovider", or getUriForFile throws
                // IllegalArgumentException.
                Uri fileUri = FileProvider.getUriForFile(getApplicationContext(), "com.cyvatra.allsports.fileprovider", file);

                if (fileUri != null) {
                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND);
                    // The read grant lets the receiving app open the content URI without a storage
                    // permission of its own.
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // FileProvider answers the content resolver's type query from the file
                    // extension, which gives an image type for the .png file.
                    shareIntent.setDataAndType(fileUri, getContentResolver().getType(fileUri));
                    shareIntent.putExtra(Intent.EXTRA_TEXT, "Download the Scoreboard App @ https://play.google.com/store/apps/details?id=com.cyvatra.allsports");
                    shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
                    // A chooser is shown each time instead of a remembered default app.
                    startActivity(Intent.createChooser(shareIntent, "Choose an app"));
                }
                return true;


            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * The ad pause and destroy hooks run before the super call, and the resume hook runs after
     * super.onResume.
     */
    @Override
    protected void onPause() {
        adViewOnPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        adViewOnResume();
    }

    @Override
    protected void onDestroy() {
        adViewOnDestroy();
        super.onDestroy();
    }

    //Screenshot-1
    private void takeScreenshot() {
        try {
            // create bitmap screen capture
            View v1 = getWindow().getDecorView().getRootView();
            // The drawing cache must be on for getDrawingCache to return the rendered window.
            v1.setDrawingCacheEnabled(true);
            // createBitmap copies the cache, because turning the cache off on the next line
            // releases the cached bitmap.
            bitmap = Bitmap.createBitmap(v1.getDrawingCache());
            v1.setDrawingCacheEnabled(false);

        } catch (Throwable e) {
            // Several error may come out with file handling or OOM
            e.printStackTrace();
        }
    }

    //Screenshot-2
    public void saveimg() {
        // Needs a non-null bitmap; the share handler checks for that before calling.
        try {
            File imagePath = new File(getApplicationContext().getCacheDir(), "images");
            // mkdirs creates cache/images on first use and does nothing if the directory already
            // exists.
            imagePath.mkdirs();
            FileOutputStream stream = new FileOutputStream(imagePath + "/appscrnsht.png");
            // PNG is lossless, so compress ignores the quality value 100.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            stream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    //Google Admob
    private void loadAdMobBannerAd() {
        // The banner and ad lifecycle helpers only write log lines. loadInterstitialAd is the one
        // helper that builds and requests an ad.
        Log.d("ActivityNewsDetail", "AdMob Banner is Disabled");
    }

    private void loadInterstitialAd(){ //Method: Load Google AdMob Interstitial Ad
        Log.d("TAG", "showAd");
        // The interstitial is built with the application context and the ad unit id from
        // resources, and its request starts at once from onCreate.
        interstitialAd = new InterstitialAd(getApplicationContext());
        interstitialAd.setAdUnitId(getResources().getString(R.string.admob_interstitial_id));
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    private void showInterstitialAd(){
        Log.d("ActivityNewsDetail", "AdMob Interstitial is Disabled");
    }

    private void adViewOnPause() {
        Log.d("ActivityNewsList", "adView onPause is Disabled");
    }

    private void adViewOnResume() {
        Log.d("ActivityNewsList", "adView onResume is Disabled");
    }

    private void adViewOnDestroy() {
        Log.d("ActivityNewsList", "adView onDestroy is Disabled");
    }

    /**
     * Converts match_date, "MMM d, yyyy" in English as the lists compare it, into "MMM dd, yy",
     * with the month abbreviated in the default locale. Input that does not parse returns null,
     * and the caller then prints "null" in the date line.
     */
    public String parseDate(String inputDate) {
        // Pinned to English so month names parse whatever the device language is.
        SimpleDateFormat dbformat = new SimpleDateFormat("MMM d, yyyy", Locale.ENGLISH);
        SimpleDateFormat displayFormat = new SimpleDateFormat("MMM dd, yy");
        // Stays null when parse throws.
        String rDate = null;
        try {
            // parse reads from the start of the string and ignores text after a full match. A day
            // of 5 prints as 05, and a four-digit year keeps only its last two digits.
            Date date = dbformat.parse(inputDate);
            rDate = displayFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return rDate;
    }

}
