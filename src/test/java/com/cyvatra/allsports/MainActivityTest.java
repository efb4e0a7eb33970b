/*
 * Launches the main screen and checks the number of tabs, the toolbar title and the first tab's
 * rows from the server the tests run against. The Screens helpers do the launching, the tab lookup
 * and the reading of rows as "|"-joined text.
 */
package com.cyvatra.allsports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;

import com.cyvatra.allsports.activities.MainActivity;
import com.cyvatra.allsports.fragments.FragmentScoresRecent;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsOnTheScoresTabFilledFromTheServer() {
        MainActivity activity = Screens.launch();
        // 13 pages: the twelve explicit cases plus the default top-stats page.
        assertEquals(13, ((TabLayout) activity.findViewById(R.id.tabs)).getTabCount());
        assertEquals("All Sports", activity.getSupportActionBar().getTitle());

        FragmentScoresRecent scores = (FragmentScoresRecent) Screens.tab(activity, 0);
        List<String> rows = Screens.rows(Screens.list(scores));
        // today's football matches of every competition, none of the basketball ones
        assertEquals(24, rows.size());
        // On tab 0 the first field of a row is the competition name, followed by the home team.
        assertTrue(rows.get(0), rows.get(0).startsWith("Manning Cup|Riverside High|"));
        assertTrue(rows.stream().noneMatch(row -> row.startsWith("Basketball")));
    }
}
