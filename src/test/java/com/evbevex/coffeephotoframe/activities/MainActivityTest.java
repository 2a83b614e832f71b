/*
 * Covers the app's start end to end: the launch intent resolves MainActivity, and the start button
 * opens the frame list. Back then replaces Main with the exit screen. That screen's grid must list
 * every app in the served file, in order. With keepGiven set, a base given on the command line is
 * kept, so requests go to that server instead of the local one.
 */
package com.evbevex.coffeephotoframe.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.GridView;

import com.evbevex.coffeephotoframe.AppsServer;
import com.evbevex.coffeephotoframe.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The app's start: MainActivity as the launcher names it, its button, and Back to the exit screen
 * listing the apps that stubs/appsvendor serves (on the base that -Dappsvendor.url gives, else
 * on a server of the test's own).
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * true keeps a base given on the command line, so the same test can also run against an
     * external server.
     */
    @Rule
    public final AppsServer apps = new AppsServer(true);

    @Test
    public void launcherOpensFrameListAndBackOpensExitScreenWithServedApps() throws Exception {
        // The same file both feeds the local server and gives the expected list, so a change to
        // the file needs no change to the test.
        String served = new String(Files.readAllBytes(Paths.get("stubs/appsvendor/pmb_splash/97/2")), "UTF-8");
        JSONArray listed = new JSONObject(served).getJSONArray("data");
        apps.serve("/pmb_splash/97/2", served);
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        // Built from the launch intent, so the activity starts the way the launcher would start
        // it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();

        main.findViewById(R.id.btnStart).performClick();
        assertEquals(FramelistActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        main.onBackPressed();
        Intent exit = shadowOf(main).getNextStartedActivity();
        assertEquals(BackActivity.class.getName(), exit.getComponent().getClassName());
        assertTrue(main.isFinishing());

        // The exit screen is built from the intent that Main sent.
        BackActivity back = Robolectric.buildActivity(BackActivity.class, exit).setup().get();
        final GridView grid = back.findViewById(R.id.gvAppList);
        AppsServer.waitFor(() -> grid.getAdapter() != null);
        assertEquals(listed.length(), grid.getAdapter().getCount());
        for (int i = 0; i < listed.length(); i++) {
            // getItem returns the app name, so each position must match the served entry's
            // app_name.
            assertEquals(listed.getJSONObject(i).getString("app_name"), grid.getAdapter().getItem(i));
        }
    }
}
