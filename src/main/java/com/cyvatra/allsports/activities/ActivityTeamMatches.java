/*
 * Shows one team's match list in a single fragment under a toolbar whose title comes from the
 * launching intent, and makes the Up arrow behave like the back button.
 */
package com.cyvatra.allsports.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import com.cyvatra.allsports.R;
import com.cyvatra.allsports.fragments.FragmentTeamScoresRecent;

/**
 * One team's matches, opened from a league table row. FragmentTeamScoresRecent fetches them for
 * JsonConfig.MATCH_TEAMID; the toolbar shows the "schname" extra.
 */
public class ActivityTeamMatches extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_matches);

        // Setting ToolBar as ActionBar, with the Up button
        setSupportActionBar(findViewById(R.id.toolbar));
        // getSupportActionBar returns the toolbar only because setSupportActionBar ran on the line
        // before, so these two steps must stay in this order.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getIntent().getStringExtra("schname"));

        // On recreation the fragment manager restores the fragment it already holds, so adding one
        // only on a fresh start keeps a single copy in the container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, new FragmentTeamScoresRecent()).commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //Back Arrow Event
        if (item.getItemId() == android.R.id.home) {
            // Up returns to whatever screen opened this one rather than to a fixed parent.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
