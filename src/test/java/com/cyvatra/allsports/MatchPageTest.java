package com.cyvatra.allsports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;
import android.webkit.WebView;

import com.cyvatra.allsports.activities.ActivityScoresDetail;
import com.cyvatra.allsports.activities.SBFPlayerDetails;
import com.cyvatra.allsports.json.JsonConfig;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** ActivityScoresDetail and SBFPlayerDetails against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MatchPageTest {

    /** Opens the page of match {@code mid} as a list row does, and waits for its reply. */
    static ActivityScoresDetail open(int mid) {
        JsonConfig.MATCH_ITEMID = String.valueOf(mid);
        Intent intent = new Intent().putExtra("POSITION", mid);
        ActivityScoresDetail page = Robolectric.buildActivity(ActivityScoresDetail.class, intent).setup().get();
        TableLayout stats = page.findViewById(R.id.statstable);
        Screens.waitUntil(() -> stats.getChildCount() > 0);
        return page;
    }

    static String text(ActivityScoresDetail page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    static int icon(ActivityScoresDetail page) {
        return shadowOf(((ImageView) page.findViewById(R.id.img_fav)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void showsTheMatchAndOneStatsRowPerEvent() {
        ActivityScoresDetail page = open(161);
        assertEquals("Westwood College", text(page, R.id.home_team));
        assertEquals("Northgate School", text(page, R.id.away_team));
        assertEquals("1", text(page, R.id.home_score));
        assertEquals("0", text(page, R.id.away_score));
        assertEquals("FT", text(page, R.id.versus));
        assertEquals("DaCosta Cup", text(page, R.id.mcatdetail));
        assertTrue(text(page, R.id.datevenue), text(page, R.id.datevenue).matches("\\w{3} \\d\\d, \\d\\d \\| 12:00 @ Westwood Field"));
        assertEquals("<html><head><style type=\"text/css\">body{color: #525252;}</style></head>"
                        + "<body>Rain delayed kick-off by 20 minutes</body></html>",
                shadowOf((WebView) page.findViewById(R.id.desc)).getLastLoadDataWithBaseURL().data);

        TableLayout stats = page.findViewById(R.id.statstable);
        assertEquals(4, stats.getChildCount());
        assertEquals("Rain delayed kick-off by 20 minutes", Screens.texts(stats.getChildAt(0)));
        assertEquals("    |53'|    |Leon Smith", Screens.texts(stats.getChildAt(1)));
        assertEquals("    |71'|    |Marcus Smith", Screens.texts(stats.getChildAt(3)));
    }

    @Test
    public void theStateLabelFollowsTheMatch() {
        String[][] cases = {{"164", "1st - 23'", "0", "1"}, {"163", "HT", "1", "2"}, {"162", "2nd - 65'", "1", "0"},
                {"166", "vs", "-", "-"}};
        for (String[] c : cases) {
            ActivityScoresDetail page = open(Integer.parseInt(c[0]));
            assertEquals(c[0], c[1], text(page, R.id.versus));
            assertEquals(c[0], c[2], text(page, R.id.home_score));
            assertEquals(c[0], c[3], text(page, R.id.away_score));
        }
    }

    @Test
    public void favouriteIsAddedKeptAndRemoved() {
        ActivityScoresDetail page = open(162);
        assertEquals(R.drawable.ic_favorite_outline_white, icon(page));
        page.findViewById(R.id.img_fav).performClick();
        assertEquals("Added to favourites", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_favorite_white, icon(page));

        ActivityScoresDetail again = open(162);
        assertEquals(R.drawable.ic_favorite_white, icon(again));
        assertEquals(R.drawable.ic_favorite_outline_white, icon(open(163)));
        again.findViewById(R.id.img_fav).performClick();
        assertEquals("Removed from favourites", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_favorite_outline_white, icon(again));
        assertEquals(R.drawable.ic_favorite_outline_white, icon(open(162)));
    }

    @Test
    public void shareOffersAScreenshotOfThePage() {
        ActivityScoresDetail page = open(161);
        shadowOf(page).clickMenuItem(R.id.menu_share);

        File screenshot = new File(page.getCacheDir(), "images/appscrnsht.png");
        assertTrue(screenshot.length() > 0);
        Intent chooser = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(Uri.parse("content://com.cyvatra.allsports.fileprovider/images/appscrnsht.png"),
                share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void aPlayersRowOpensTheProfileAndANoteRowNothing() {
        ActivityScoresDetail page = open(161);
        TableLayout stats = page.findViewById(R.id.statstable);
        stats.getChildAt(0).performClick();
        assertNull(shadowOf(page).getNextStartedActivity());

        stats.getChildAt(3).performClick();
        Intent intent = shadowOf(page).getNextStartedActivity();
        assertEquals(SBFPlayerDetails.class.getName(), intent.getComponent().getClassName());
        assertEquals("1025", intent.getStringExtra("idnos"));

        ActivityController<SBFPlayerDetails> controller = Robolectric.buildActivity(SBFPlayerDetails.class, intent).setup();
        SBFPlayerDetails profile = controller.get();
        TableLayout lines = profile.findViewById(R.id.compstable);
        Screens.waitUntil(() -> lines.getChildCount() > 0);
        assertEquals("Marcus Smith", ((TextView) profile.findViewById(R.id.fullname)).getText().toString());
        assertEquals("Westwood College", ((TextView) profile.findViewById(R.id.schoolname)).getText().toString());
        assertEquals("2009-12-08", ((TextView) profile.findViewById(R.id.dob)).getText().toString());
        assertEquals(1, lines.getChildCount());
        assertEquals("8 - Goals", Screens.texts(lines.getChildAt(0)));
        assertFalse(profile.isFinishing());

        // turned: the same player again
        SBFPlayerDetails turned = controller.recreate().get();
        TableLayout turnedLines = turned.findViewById(R.id.compstable);
        Screens.waitUntil(() -> turnedLines.getChildCount() > 0);
        assertEquals("Marcus Smith", ((TextView) turned.findViewById(R.id.fullname)).getText().toString());
    }

    @Test
    public void aReplyWithNoRowsIsToldAsForNoReply() {
        JsonConfig.MATCH_ITEMID = "999";
        Robolectric.buildActivity(ActivityScoresDetail.class, new Intent().putExtra("POSITION", 999)).setup();
        Screens.waitUntil(() -> ShadowToast.shownToastCount() == 1);
        assertEquals("No Internet Connection!!", ShadowToast.getTextOfLatestToast());

        Intent player = new Intent().putExtra("idnos", "9999");
        Robolectric.buildActivity(SBFPlayerDetails.class, player).setup();
        Screens.waitUntil(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("No Internet Connection!!", ShadowToast.getTextOfLatestToast());
    }
}
