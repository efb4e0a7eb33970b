package com.cyvatra.allsports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.cyvatra.allsports.activities.ActivityScoresDetail;
import com.cyvatra.allsports.activities.ActivityTeamMatches;
import com.cyvatra.allsports.activities.MainActivity;
import com.cyvatra.allsports.activities.SBFPlayerDetails;
import com.cyvatra.allsports.json.JsonConfig;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The league tables (tabs 6 to 11), a team's matches, and the top stats (tab 12). */
@RunWith(RobolectricTestRunner.class)
public class TablesTest {

    @Test
    public void eachTableShowsItsGroupsWithAHeaderAboveTheFirstRow() {
        MainActivity activity = Screens.launch();
        String[] groups = {"AB", "C", "AB", "C", "AB", "AB"};
        for (int tab = 6; tab < 12; tab++) {
            List<String> rows = Screens.rows(Screens.list(Screens.tab(activity, tab)));
            StringBuilder headers = new StringBuilder();
            int previousPoints = Integer.MAX_VALUE;
            for (String row : rows) {
                String[] cells = row.split("\\|");
                if (cells[0].startsWith("Group ")) {
                    headers.append(cells[0].substring(6));
                    previousPoints = Integer.MAX_VALUE;
                }
                int n = cells.length;
                int p = Integer.parseInt(cells[n - 8]), w = Integer.parseInt(cells[n - 7]), d = Integer.parseInt(cells[n - 6]);
                int l = Integer.parseInt(cells[n - 5]), f = Integer.parseInt(cells[n - 4]), a = Integer.parseInt(cells[n - 3]);
                int pts = Integer.parseInt(cells[n - 1]);
                assertEquals(row, p, w + d + l);
                assertEquals(row, f - a, Integer.parseInt(cells[n - 2]));
                assertEquals(row, 3 * w + d, pts);
                assertTrue(row, pts <= previousPoints);
                previousPoints = pts;
            }
            assertEquals(groups[tab - 6], headers.toString());
            if (tab == 6) {
                assertEquals("Group A|Riverside High|3|2|1|0|5|1|4|7", rows.get(0));
            }
        }
    }

    @Test
    public void pullToRefreshShowsTheTableOnce() throws Exception {
        Fragment table = Screens.tab(Screens.launch(), 8);
        List<String> before = Screens.rows(Screens.list(table));
        RecyclerView.Adapter<?> shown = Screens.pullToRefresh(table, 1);
        // the adapter that was told its rows went away holds none
        assertEquals(0, shown.getItemCount());
        Screens.waitUntil(() -> Screens.list(table).getAdapter() != shown);
        assertEquals(before, Screens.rows(Screens.list(table)));
    }

    @Test
    public void tappingATeamOpensItsMatches() {
        MainActivity activity = Screens.launch();
        RecyclerView table = Screens.list(Screens.tab(activity, 6));
        // the row takes the school id as its view id
        ((ViewGroup) Screens.row(table, 0)).getChildAt(1).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityTeamMatches.class.getName(), intent.getComponent().getClassName());
        assertEquals("1", JsonConfig.MATCH_TEAMID);

        ActivityTeamMatches team = Robolectric.buildActivity(ActivityTeamMatches.class, intent).setup().get();
        assertEquals("Riverside High", team.getSupportActionBar().getTitle());
        Fragment matches = team.getSupportFragmentManager().findFragmentById(R.id.container);
        Screens.waitUntil(() -> Screens.list(matches).getAdapter() != null);
        List<String> rows = Screens.rows(Screens.list(matches));
        assertEquals(19, rows.size());
        for (String row : rows) {
            assertTrue(row, row.contains("Riverside High"));
        }

        Screens.row(Screens.list(matches), 0).performClick();
        Intent page = shadowOf(team).getNextStartedActivity();
        assertEquals(ActivityScoresDetail.class.getName(), page.getComponent().getClassName());
        assertEquals(101, page.getIntExtra("POSITION", 0));
    }

    @Test
    public void topStatsListTheDaCostaScorersMostFirst() throws Exception {
        MainActivity activity = Screens.launch();
        Fragment topStats = Screens.tab(activity, 12);
        List<String> rows = Screens.rows(Screens.list(topStats));
        assertEquals("Romario Grant|Harbour View Academy|5", rows.get(0));
        for (int i = 1; i < rows.size(); i++) {
            String[] previous = rows.get(i - 1).split("\\|"), cells = rows.get(i).split("\\|");
            assertTrue(rows.get(i), Integer.parseInt(cells[2]) <= Integer.parseInt(previous[2]));
        }

        Screens.pullToRefresh(topStats);
        assertEquals(rows, Screens.rows(Screens.list(topStats)));

        ((ViewGroup) Screens.row(Screens.list(topStats), 0)).getChildAt(1).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SBFPlayerDetails.class.getName(), intent.getComponent().getClassName());
        assertEquals("1008", intent.getStringExtra("idnos"));
    }
}
