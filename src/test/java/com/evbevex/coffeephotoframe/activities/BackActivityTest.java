/*
 * Robolectric tests for the exit screen: it lists the apps that the local server returns, opens
 * the tapped app's link, closes when offline, and handles its Yes, No and Back controls.
 */
package com.evbevex.coffeephotoframe.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.widget.GridView;

import com.evbevex.coffeephotoframe.AppsServer;
import com.evbevex.coffeephotoframe.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class BackActivityTest {

    @Rule
    public final AppsServer apps = new AppsServer(false);

    @Test
    public void entryMissingAKeyKeepsThoseBeforeItAndTapOpensThatEntrysLink() throws Exception {
        // The third entry has no app_icon, so an expected count of 2 means the listing stops at
        // it: A and B stay, and D, which follows it, is dropped.
        String body = "{\"data\":[{\"app_name\":\"A\",\"app_link\":\"market://a\",\"app_icon\":\"http://127.0.0.1:1/a.png\"},"
                + "{\"app_name\":\"B\",\"app_link\":\"market://b\",\"app_icon\":\"http://127.0.0.1:1/b.png\"},"
                + "{\"app_name\":\"C\",\"app_link\":\"market://c\"},"
                + "{\"app_name\":\"D\",\"app_link\":\"market://d\",\"app_icon\":\"http://127.0.0.1:1/d.png\"}]}";
        // The path the exit screen requests, relative to the base that AppsServer set.
        apps.serve("/pmb_splash/97/2", body);
        BackActivity activity = Robolectric.setupActivity(BackActivity.class);
        final GridView grid = activity.findViewById(R.id.gvAppList);
        // The adapter is set only once the background request has answered and its result has
        // reached the main looper.
        AppsServer.waitFor(() -> grid.getAdapter() != null);
        assertEquals(2, grid.getAdapter().getCount());

        // Tapping position 1 must open B's own link in a VIEW intent.
        grid.performItemClick(null, 1, 1);
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(Uri.parse("market://b"), open.getData());
    }

    @Test
    public void closesWhenOffline() {
        Context app = RuntimeEnvironment.getApplication();
        // A null active network makes CheckInternet report no connection.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertTrue(Robolectric.setupActivity(BackActivity.class).isFinishing());
    }

    @Test
    public void yesClosesAndNoReturnsToMain() {
        // Each button is tried on a fresh activity, because the first one is already finishing.
        BackActivity yes = Robolectric.setupActivity(BackActivity.class);
        yes.findViewById(R.id.btnYes).performClick();
        assertTrue(yes.isFinishing());

        BackActivity no = Robolectric.setupActivity(BackActivity.class);
        no.findViewById(R.id.btnNo).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(no).getNextStartedActivity().getComponent().getClassName());
        assertTrue(no.isFinishing());
    }

    @Test
    public void backLeavesOnlyWhenPressedTwiceWithinTwoSeconds() {
        BackActivity activity = Robolectric.setupActivity(BackActivity.class);
        // The first press only shows a warning toast.
        activity.onBackPressed();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // Moving the clock past two seconds expires the first press, so the next press counts as a
        // new first press and only warns again; the press right after it falls inside the window
        // and closes the screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2001));
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
