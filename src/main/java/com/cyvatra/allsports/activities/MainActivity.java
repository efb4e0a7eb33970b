/*
 * Builds the main screen from a ViewPager and a TabLayout linked to it, so swiping and tapping a
 * tab stay in step. The tab count and labels come from a string-array resource, while the fragment
 * for each position is fixed in getItem. The array and the switch must therefore list the screens
 * in the same order. The pager adapter asks getItem for a fragment only when the fragment manager
 * holds none for that position.
 */
package com.cyvatra.allsports.activities;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.cyvatra.allsports.R;
import com.cyvatra.allsports.fragments.FragmentBasketballScoresRecent;
import com.cyvatra.allsports.fragments.FragmentDaCostaScoresRecent;
import com.cyvatra.allsports.fragments.FragmentDaCostaTopStats;
import com.cyvatra.allsports.fragments.FragmentDacostaTable;
import com.cyvatra.allsports.fragments.FragmentDacostaTableSecRnd;
import com.cyvatra.allsports.fragments.FragmentManTable;
import com.cyvatra.allsports.fragments.FragmentManTableSecRnd;
import com.cyvatra.allsports.fragments.FragmentManningScoresRecent;
import com.cyvatra.allsports.fragments.FragmentScoresRecent;
import com.cyvatra.allsports.fragments.FragmentU14FScoresRecent;
import com.cyvatra.allsports.fragments.FragmentU14FTable;
import com.cyvatra.allsports.fragments.FragmentU16FScoresRecent;
import com.cyvatra.allsports.fragments.FragmentU16FTable;

/**
 * The launcher: the competitions' screens as swipeable tabs under the toolbar, titled from the
 * tab_titles array in the same order as getItem.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Setting ToolBar as ActionBar
        setSupportActionBar(findViewById(R.id.toolbar));

        // Declared final so the anonymous adapter can read it; its length alone decides how many
        // pages exist.
        final String[] titles = getResources().getStringArray(R.array.tab_titles);
        ViewPager viewPager = findViewById(R.id.viewpager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Positions 0 to 5 are match lists and 6 to 11 are tables. Position 12 and any
                // later position fall to the default, so with 13 titles the last page is the
                // top-stats screen.
                switch (position) {
                    case 0: return new FragmentScoresRecent();
                    case 1: return new FragmentBasketballScoresRecent();
                    case 2: return new FragmentDaCostaScoresRecent();
                    case 3: return new FragmentManningScoresRecent();
                    case 4: return new FragmentU14FScoresRecent();
                    case 5: return new FragmentU16FScoresRecent();
                    case 6: return new FragmentManTable();
                    case 7: return new FragmentManTableSecRnd();
                    case 8: return new FragmentDacostaTable();
                    case 9: return new FragmentDacostaTableSecRnd();
                    case 10: return new FragmentU14FTable();
                    case 11: return new FragmentU16FTable();
                    default: return new FragmentDaCostaTopStats();
                }
            }

            @Override
            public int getCount() {
                // Each title added without a matching case adds another top-stats page, and each
                // title removed drops the last page.
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Direct indexing is valid because the pager asks only for positions from 0 to
                // getCount() - 1.
                return titles[position];
            }
        });
        ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(viewPager);
    }
}
