/*
 * Shows one player's profile and a table of their stats, built from a JSON web reply. onCreate
 * takes the player id from the launching intent or from saved state and, when a network is up,
 * starts MyTask with that id in the query string. MyTask fetches the reply off the main thread,
 * then on the main thread parses each entry of the "NewsApp" array into an ItemNewsList, copies
 * its fields into the parallel arr_ lists and str_pl_ arrays, and calls showProfile. showProfile
 * fills the header from the first item and adds one table row per item. A missing reply, an empty
 * reply or a reply with zero rows each shows the same toast instead.
 */
package com.cyvatra.allsports.activities;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.graphics.Palette;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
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
import com.cyvatra.allsports.R;
import com.cyvatra.allsports.json.JsonUtils;
import com.cyvatra.allsports.models.ItemNewsList;
import com.cyvatra.allsports.utilities.DatabaseHandler;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SBFPlayerDetails extends AppCompatActivity {
	TextView plr_dob, plr_school, plr_name;
	ImageView plr_photo, stat_icon;
	CoordinatorLayout coordinatorLayout;
	String idno;
	private AppBarLayout appBarLayout;
	ArrayList<String> arr_firstname;
	ArrayList<String> arr_lastname;
	ArrayList<String> arr_dob;
	ArrayList<String> arr_school;
	ArrayList<String> arr_photo;
	ArrayList<String> arr_sticon;
	ArrayList<String> arr_stat;
	ArrayList<String> arr_statval;
	List<ItemNewsList> arrayItemNewsList;
	ItemNewsList itemNewsList;
	WebView news_desc;
	private AdView adView;
	private InterstitialAd interstitialAd;
	ProgressBar progressBar;
	CollapsingToolbarLayout collapsingToolbarLayout;
	DatabaseHandler databaseHandler;
	String str_firstname, str_lastname, str_dob, str_school, str_photo, str_staticon, str_stat, str_statval;
	/**
	 * Each str_pl_ array mirrors the arr_ list of the same field and is replaced with a full copy
	 * each time that list grows.
	 */
	String str_pl_firstname[], str_pl_lastname[], str_pl_dob[], str_pl_school[], str_pl_photo[], str_pl_staticon[], str_pl_stat[], str_pl_statval[];
	LinearLayout linearLayout;
	private ArrayList<String> stattitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		arr_firstname = new ArrayList<String>();
		arr_lastname = new ArrayList<String>();
		arr_dob = new ArrayList<String>();
		arr_school = new ArrayList<String>();
		arr_photo = new ArrayList<String>();
		arr_sticon = new ArrayList<String>();
		arr_stat = new ArrayList<String>();
		arr_statval = new ArrayList<String>();
		// The lists were just created, so every array here starts with length zero, which makes
		// toArray allocate a right-sized array on each later call.
		str_pl_firstname = new String[arr_firstname.size()];
		str_pl_lastname = new String[arr_lastname.size()];
		str_pl_dob = new String[arr_dob.size()];
		str_pl_school = new String[arr_school.size()];
		str_pl_photo = new String[arr_photo.size()];
		str_pl_staticon = new String[arr_sticon.size()];
		str_pl_stat = new String[arr_stat.size()];
		str_pl_statval = new String[arr_statval.size()];
		super.onCreate(savedInstanceState);

		setContentView(R.layout.player_profile_football);
		Log.d("ActivityScoresDetail", "Working in Normal Mode, RTL Mode is Disabled");
		coordinatorLayout = findViewById(R.id.main_content);
		progressBar = findViewById(R.id.progressBar);
		plr_photo = findViewById(R.id.profilepic);
		plr_name = findViewById(R.id.fullname);
		plr_school = findViewById(R.id.schoolname);
		plr_dob = findViewById(R.id.dob);

		databaseHandler = new DatabaseHandler(SBFPlayerDetails.this);
		arrayItemNewsList = new ArrayList<ItemNewsList>();

		if (savedInstanceState == null) {
			Bundle extras = getIntent().getExtras();
			if (extras == null) {
				idno = null;
			} else {
				// If the key is absent, idno stays null and the concatenation below puts the text
				// "null" into the query.
				idno = extras.getString("idnos");
			}
		} else {
			// The id was stored by onSaveInstanceState, so a restored activity asks for the same
			// player again.
			idno = (String) savedInstanceState.getSerializable("idnos");
		}
		if (JsonUtils.isNetworkAvailable(SBFPlayerDetails.this)) {
			String URL_TO_HIT = "https://players.example/appv1/api.php?idno="+idno;
			// The fetch runs on a background thread; parsing and all view changes happen in
			// onPostExecute on the main thread.
			new MyTask().execute(URL_TO_HIT);
		} else {
			Toast.makeText(getApplicationContext(), "No Internet Connection!!", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * UI update
	 */
	public void showProfile() {
		LinearLayout profpic = findViewById(R.id.linearLayouts);
		// This needs at least one parsed item, so it runs only when the reply gave one. The profile
		// header uses only the first row.
		itemNewsList = arrayItemNewsList.get(0);
		str_firstname = itemNewsList.getPlrFirstName();
		str_lastname = itemNewsList.getPlrLastName();
		str_dob = itemNewsList.getPlrDOB();
		str_school = itemNewsList.getPlrSch();
		str_photo = itemNewsList.getPlrPic();
		str_stat = itemNewsList.getPlrStat();
		str_statval = itemNewsList.getPlrStatVal();
		plr_name.setText(str_firstname+" "+str_lastname);
		plr_dob.setText(str_dob);
		plr_school.setText(str_school);
		// The photo URL is the fixed base path plus the studentpic value, and ic_thumbnail is
		// shown until the download finishes.
		Picasso.with(SBFPlayerDetails.this).load("https://players.example/createid/"+itemNewsList.getPlrPic()).placeholder(R.drawable.ic_thumbnail).into(plr_photo, new com.squareup.picasso.Callback() {
			@Override
			public void onSuccess() {
				Palette.from(((BitmapDrawable) plr_photo.getDrawable()).getBitmap())
						.generate(new Palette.PaletteAsyncListener() {
							@Override
							public void onGenerated(Palette palette) {
							}
						});
			}

			@Override
			public void onError() {

			}
		});
		// Used by the shading below: row 0 is white (color2), row 1 is light grey (color), row 2
		// is white again.
		int color = Color.parseColor("#f4f4f4");
		int color2 = Color.parseColor("#ffffff");
		for(int i = 0; i< arrayItemNewsList.size(); i++){
			itemNewsList = arrayItemNewsList.get(i);
			arr_stat.add(itemNewsList.getPlrStat());
			// toArray with a too-small array returns a new one, so after iteration i the array
			// holds every stat entry added so far, including those copied in onPostExecute.
			str_pl_stat = arr_stat.toArray(str_pl_stat);
			arr_statval.add(itemNewsList.getPlrStatVal());
			str_pl_statval = arr_statval.toArray(str_pl_statval);
			// The same table is looked up on each pass; rows are appended after any it already
			// has, so each call adds a full set of rows.
			TableLayout compstable = findViewById(R.id.compstable);
			TableRow tablerows = new TableRow(this);
			TextView holdComps = new TextView(this);
			// plural stat name for values above one
			int c = Integer.parseInt(str_pl_statval[i]);
			if(c>1){
				// Index i picks row i because every pass adds entries in the same order as
				// arrayItemNewsList.
				holdComps.setText(str_pl_statval[i]+" - "+str_pl_stat[i]+"s");
			}else{
				holdComps.setText(str_pl_statval[i]+" - "+str_pl_stat[i]);
			}
			holdComps.setTypeface(holdComps.getTypeface(), Typeface.BOLD);
			holdComps.setGravity(Gravity.CENTER_VERTICAL);
			tablerows.setGravity(Gravity.CENTER_VERTICAL);
			// Padding and minimum height are in pixels, so their size on screen changes with the
			// device's density.
			holdComps.setPadding(35, 0, 35, 0);
			tablerows.setMinimumHeight(100);

			// alternate row shading
			if(i % 2 == 1){
				tablerows.setBackgroundColor(color);
			}else{
				tablerows.setBackgroundColor(color2);
			}
			// The row is attached before its text view is added; either order shows the same
			// result.
			compstable.addView(tablerows);
			tablerows.addView(holdComps);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Read back in onCreate when the activity is restored.
		outState.putSerializable("idnos", idno);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Adds no items of its own, so the menu holds only what the superclass supplies.
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();

	}

	@Override
	protected void onPause() {
		// The ad helpers called from the lifecycle methods only write a log line.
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

	private void loadAdMobBannerAd() {
		Log.d("ActivityNewsDetail", "AdMob Banner is Disabled");
	}

	private void loadInterstitialAd() {
		Log.d("TAG", "showAd");
		interstitialAd = new InterstitialAd(getApplicationContext());
		interstitialAd.setAdUnitId(getResources().getString(R.string.admob_interstitial_id));
		interstitialAd.loadAd(new AdRequest.Builder().build());
	}

	private void showInterstitialAd() {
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

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Reports every menu item as handled without doing anything, so the superclass never sees
		// the selection.
		return true;
	}

	private class MyTask extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			// Gives back the reply body as text; onPostExecute deals with a null or empty result.
			return JsonUtils.getJSONString(params[0]);
		}

		@Override
		protected void onPostExecute(String strJson) {
			super.onPostExecute(strJson);
			ItemNewsList item;
			// Only a non-null, non-empty reply is parsed; anything else goes to the toast at the
			// end.
			if (strJson != null && strJson.length() != 0) {
				try {
					JSONObject mainJson = new JSONObject(strJson);
					JSONArray jsonArray = mainJson.getJSONArray("NewsApp");

					// Each entry must carry all seven keys; getString throws on a missing key,
					// which ends the loop at that entry.
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject objJson = jsonArray.getJSONObject(i);
						item = new ItemNewsList();
						item.setPlrFirstName(objJson.getString("firstname"));
						item.setPlrLastName(objJson.getString("lastname"));
						item.setPlrPic(objJson.getString("studentpic"));
						item.setPlrSch(objJson.getString("school"));
						item.setPlrDOB(objJson.getString("dob"));
						item.setPlrStat(objJson.getString("stat"));
						item.setPlrStatVal(objJson.getString("totalstat"));

						arrayItemNewsList.add(item);
					}
				} catch (JSONException e) {
					// Entries parsed before the error stay in arrayItemNewsList, so a partly read
					// reply still fills the screen with those rows.
					e.printStackTrace();
				}

				// Copies each parsed item into the parallel field lists, keeping index i matched
				// to arrayItemNewsList index i across all of them.
				for(int i = 0; i < arrayItemNewsList.size(); i++){
					itemNewsList = arrayItemNewsList.get(i);
					arr_firstname.add(itemNewsList.getPlrFirstName());
					str_pl_firstname = arr_firstname.toArray(str_pl_firstname);
					arr_lastname.add(itemNewsList.getPlrLastName());
					str_pl_lastname = arr_lastname.toArray(str_pl_lastname);
					arr_dob.add(itemNewsList.getPlrDOB());
					str_pl_dob = arr_dob.toArray(str_pl_dob);
					arr_school.add(itemNewsList.getPlrSch());
					str_pl_school = arr_school.toArray(str_pl_school);
					arr_photo.add(itemNewsList.getPlrPic());
					str_pl_photo = arr_photo.toArray(str_pl_photo);
					arr_stat.add(itemNewsList.getPlrStat());
					str_pl_stat = arr_stat.toArray(str_pl_stat);
					arr_statval.add(itemNewsList.getPlrStatVal());
					str_pl_statval = arr_statval.toArray(str_pl_statval);
				}
				// Fill the profile and the stats table. A reply with no rows is told like an empty one.
				if (arrayItemNewsList.isEmpty()) {
					Toast.makeText(getApplicationContext(), "No Internet Connection!!", Toast.LENGTH_SHORT).show();
				} else {
					// Called only with at least one item, which showProfile needs to read its
					// header from item 0.
					showProfile();
				}
			} else {
				// A null or empty reply shows the same message as having no network.
				Toast.makeText(getApplicationContext(), "No Internet Connection!!", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
