/*
 * Exercises the six match-list tabs through launching, reading rows as "|"-joined text, picking
 * days on the date strip, searching, pull-to-refresh, tapping a row and running without a network.
 * The checks pin the labels each match state produces and the 190 px gap on row 0 only. They also
 * check that overlapping loads never list a match twice and that a tap passes the match id both
 * ways.
 */
package com.cyvatra.allsports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.cyvatra.allsports.activities.ActivityScoresDetail;
import com.cyvatra.allsports.activities.MainActivity;
import com.cyvatra.allsports.json.JsonConfig;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** The six match lists (tabs 0 to 5 of MainActivity) against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MatchListsTest {

    /**
     * Uses the default locale, so under the "fr" qualifier the month name is French. Every tab but
     * 0 starts its rows with this text.
     */
    static String day(int offset) {
        Calendar date = Calendar.getInstance();
        date.add(Calendar.DAY_OF_MONTH, offset);
        return new SimpleDateFormat("MMM d, yyyy").format(date.getTime());
    }

    /** Taps the date strip's cell for today + offset. */
    static void pickDay(Fragment fragment, int offset) {
        Calendar date = Calendar.getInstance();
        date.add(Calendar.DAY_OF_MONTH, offset);
        // The label has the same shape as a strip cell's texts joined by "|": month, two-digit day
        // and weekday.
        String label = new SimpleDateFormat("MMM|dd|EEE").format(date.getTime());
        ViewGroup days = (ViewGroup) ((ViewGroup) fragment.getView().findViewById(R.id.calendarView)).getChildAt(0);
        for (int i = 0; i < days.getChildCount(); i++) {
            if (Screens.texts(days.getChildAt(i)).equals(label)) {
                days.getChildAt(i).performClick();
                Screens.idle();
                return;
            }
        }
        // Reached when the offset lies outside the days the strip shows.
        throw new AssertionError("no day " + label + " on the strip");
    }

    @Test
    public void eachListShowsTodaysMatchesWithTheirState() {
        MainActivity activity = Screens.launch();
        for (int tab = 0; tab < 6; tab++) {
            RecyclerView list = Screens.list(Screens.tab(activity, tab));
            String rows = String.join("\n", Screens.rows(list));
            // (?s) lets .* cross line breaks, so any finished match with a numeric score anywhere
            // in the list satisfies this.
            assertTrue(rows, rows.matches("(?s).*\\|\\d+\\|FT\\|.*"));
            assertTrue(rows, rows.contains("|HT|"));
            assertTrue(rows, rows.contains("|1st - 23'|"));
            assertTrue(rows, rows.contains("|2nd - 65'|"));
            // not started (19:00) and delayed (16:00): dashes for the scores
            assertTrue(rows, rows.contains("|-|19:00|-|"));
            assertTrue(rows, rows.contains("|-|16:00|-|"));
            // The basketball tab (1) is not required to have live or delayed matches.
            if (tab != 1) {
                assertTrue(rows, rows.contains("Live|"));
                assertTrue(rows, rows.contains("Delayed|"));
            }
            for (String row : rows.split("\n")) {
                // Tab 0 starts its rows with the competition name instead of a date, so only the
                // other tabs are held to today's date.
                assertTrue(row, tab == 0 || row.startsWith(day(0)));
                // a match that has not started is not live, also on a reused row
                assertFalse(row, row.matches(".*\\|-\\|\\d\\d:\\d\\d\\|-\\|.*") && row.contains("Live|"));
            }
            // only the first row has the gap above it, whichever row reuses its view
            for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
                int top = ((ViewGroup.MarginLayoutParams) Screens.row(list, i).getLayoutParams()).topMargin;
                assertEquals(i == 0 ? 190 : 0, top);
            }
        }
    }

    @Test
    public void pickingADayShowsItsMatchesOrTheNoMatchesText() {
        Fragment dacosta = Screens.tab(Screens.launch(), 2);
        // Looked up once and checked after each pick, so picking a day must toggle this same view
        // rather than a new one.
        View noMatches = dacosta.getView().findViewById(R.id.not_matches);

        pickDay(dacosta, -1);
        List<String> rows = Screens.rows(Screens.list(dacosta));
        // Yesterday on this tab has two matches, and the second is postponed.
        assertEquals(2, rows.size());
        assertTrue(rows.get(1), rows.get(1).startsWith(day(-1)) && rows.get(1).contains("Postponed"));
        assertEquals(View.GONE, noMatches.getVisibility());

        pickDay(dacosta, 3);
        // Three days ahead has no matches, which empties the list and shows the no-matches text.
        assertEquals(0, Screens.list(dacosta).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, noMatches.getVisibility());
    }

    @Test
    @Config(qualifiers = "fr")
    public void theDaysMatchTheFeedInAnotherLanguage() {
        MainActivity activity = Screens.launch();
        // Under French the strip labels and the feed dates are formatted differently, yet every
        // list must still find matches.
        for (int tab = 0; tab < 6; tab++) {
            assertTrue(tab + "", Screens.list(Screens.tab(activity, tab)).getAdapter().getItemCount() > 0);
        }
        Fragment dacosta = Screens.tab(activity, 2);
        pickDay(dacosta, -1);
        assertEquals(2, Screens.list(dacosta).getAdapter().getItemCount());
    }

    @Test
    public void searchNarrowsTheListToTheTeam() {
        MainActivity activity = Screens.launch();
        Fragment manning = Screens.tab(activity, 3);
        MenuItem search = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.search);
        search.expandActionView();
        ((SearchView) search.getActionView()).setQuery("harbour view academy", false);
        Screens.idle();

        List<String> rows = Screens.rows(Screens.list(manning));
        // every Manning Cup match of Harbour View Academy, whatever its day, also away to a team
        // with a shorter name
        assertEquals(5, rows.size());
        for (String row : rows) {
            assertTrue(row, row.contains("Harbour View Academy"));
        }
    }

    @Test
    public void pullToRefreshListsEachMatchOnce() throws Exception {
        // turned while the first loads run, then pulled twice before a reload ends
        List<Runnable> loads = new ArrayList<>();
        // Queuing each AsyncTask's work instead of running it lets the test decide when each load
        // finishes.
        ShadowPausedAsyncTask.overrideExecutor(loads::add);
        // recreate() while loads are still queued leaves loads pending from both the first
        // fragment and the rebuilt one.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().recreate().get();
        // Once all of them run, the list must hold 24 rows, not twice that.
        loads.forEach(Runnable::run);
        Fragment scores = Screens.tab(activity, 0);
        assertEquals(24, Screens.list(scores).getAdapter().getItemCount());
        loads.clear();
        // Two pulls before any reload has run must leave the list empty rather than showing stale
        // rows.
        assertEquals(0, Screens.pullToRefresh(scores, 2).getItemCount());
        loads.forEach(Runnable::run);
        Screens.idle();
        assertEquals(24, Screens.list(scores).getAdapter().getItemCount());
        // Restores the normal executor so later steps and other tests run loads as usual.
        ShadowPausedAsyncTask.reset();

        // also when the shown day has no matches
        Fragment manning = Screens.tab(activity, 3);
        pickDay(manning, 3);
        // Refreshing while an empty day is shown must not bring back rows, and returning to today
        // must then show its six matches.
        Screens.pullToRefresh(manning);
        assertEquals(0, Screens.list(manning).getAdapter().getItemCount());
        pickDay(manning, 0);
        assertEquals(6, Screens.list(manning).getAdapter().getItemCount());
    }

    @Test
    public void tappingAMatchOpensItsPage() {
        MainActivity activity = Screens.launch();
        RecyclerView scores = Screens.list(Screens.tab(activity, 0));
        Screens.row(scores, 0).findViewById(R.id.linearLayout).performClick();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityScoresDetail.class.getName(), intent.getComponent().getClassName());
        // The first match's id 151 goes out both as an int extra and as the shared string in
        // JsonConfig.
        assertEquals(151, intent.getIntExtra("POSITION", 0));
        assertEquals("151", JsonConfig.MATCH_ITEMID);
    }

    @Test
    public void withoutNetworkTheListSaysSoAndStaysEmpty() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With every network removed, the app sees no connection at launch.
        shadowOf(connectivity).clearAllNetworks();
        MainActivity activity = Screens.launch();
        Screens.idle();
        assertEquals("No Internet Connection!!", ShadowToast.getTextOfLatestToast());
        RecyclerView scores = activity.findViewById(R.id.recycler_view);
        // No load ran, so no adapter was ever set on the list.
        assertNull(scores.getAdapter());
        assertFalse(ShadowToast.shownToastCount() == 0);
    }
}
