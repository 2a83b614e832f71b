/*
 * Robolectric tests for the final screen: the slider of nine promoted apps, its popup menu, the
 * back and home icons, the more-apps request that refills Utils, and CallAPI's handling of an
 * error status. Each test runs with a local server. The static image fields of
 * ImageEditingActivity are set before each screen is built.
 */
package com.evbevex.coffeephotoframe.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.PopupMenu;

import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.evbevex.coffeephotoframe.AppsServer;
import com.evbevex.coffeephotoframe.BackDialogExit.CallAPI;
import com.evbevex.coffeephotoframe.R;
import com.evbevex.coffeephotoframe.utility.Utils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ImageSaveFinalActivityTest {

    @Rule
    public final AppsServer apps = new AppsServer(false);

    /**
     * Prefix of every store link the screen builds; a package id follows it.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=";

    @Before
    public void editedImage() {
        // ImageSaveFinalActivity reads these statics, so a small bitmap and a path are set before
        // each test builds the screen.
        ImageEditingActivity.finalEditedBitmapImage = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        ImageEditingActivity._url = "/sdcard/edited.jpeg";
    }

    @Test
    public void eachSlideShowsOnceAfterAResumeOpensItsOwnStoreLinkAndWithoutAStoreToastShows() {
        Map<String, String> ids = new HashMap<>();
        // Maps slide description to package id; the descriptions must match exactly, the trailing
        // space included.
        String[] pairs = {"Diwali Wishes Wallpaper ", "com.evbevex.diwaliwallpaper", "Ganesh Hd Wallpaper", "com.evbevex.ganeshwallpaper",
                "Max Audio Player", "com.evbevex.maxaudioplayer", "Max Video Player", "com.evbevex.maxplayer",
                "Navratri Photo Frame", "com.evbevex.navratriphotoframe", "Navratri Wallpaer", "com.evbevex.navratriwallpaper",
                "Rangoli Design", "com.evbevex.rangoliwallpaper", "Shayro Ki Shyari", "com.shayarokishayari",
                "Mahendi Design", "com.evbevex.mehndidesign"};
        for (int i = 0; i < pairs.length; i += 2) {
            ids.put(pairs[i], pairs[i + 1]);
        }
        // Pausing and resuming before the checks means slides added a second time on resume would
        // show up as extra steps below.
        ImageSaveFinalActivity activity = Robolectric.buildActivity(ImageSaveFinalActivity.class).setup().pause().resume().get();
        SliderLayout slider = activity.findViewById(R.id.slider);
        int first = slider.getCurrentPosition();
        for (int i = 0; i < 9; i++) {
            BaseSliderView slide = slider.getCurrentSlider();
            slide.getView().performClick();
            Intent open = shadowOf(activity).getNextStartedActivity();
            // remove takes each description out once it is used, so a repeated slide fails the
            // lookup; each of the nine must link to its own id with &hl=en appended.
            assertEquals(Uri.parse(STORE + ids.remove(slide.getDescription()) + "&hl=en"), open.getData());
            slider.moveNextPosition(false);
        }
        assertTrue(ids.isEmpty());
        // Returning to the starting position after nine moves means there are exactly nine slides.
        assertEquals(first, slider.getCurrentPosition());

        // With activity checking on, starting an intent that no installed activity handles throws,
        // and the screen must turn that into this toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        slider.getCurrentSlider().getView().performClick();
        assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void menuItemsSendTheirIntents() {
        ImageSaveFinalActivity activity = Robolectric.setupActivity(ImageSaveFinalActivity.class);
        activity.findViewById(R.id.iv_Popup).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        Intent[] sent = new Intent[3];
        // The three items are clicked in menu order: rate, share, and the developer's page.
        for (int i = 0; i < 3; i++) {
            shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(i));
            sent[i] = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(Uri.parse("market://details?id=com.evbevex.coffeephotoframe"), sent[0].getData());
        // The share intent travels inside a chooser and carries the app's store link as its text.
        Intent share = sent[1].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER, sent[1].getAction());
        assertEquals(STORE + "com.evbevex.coffeephotoframe", share.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(sent[2].getDataString().contains("store/apps/developer?id="));
    }

    @Test
    public void backClosesAndHomeOpensMainAlone() {
        ImageSaveFinalActivity back = Robolectric.setupActivity(ImageSaveFinalActivity.class);
        back.findViewById(R.id.ic_back).performClick();
        assertTrue(back.isFinishing());

        ImageSaveFinalActivity home = Robolectric.setupActivity(ImageSaveFinalActivity.class);
        home.findViewById(R.id.ic_home).performClick();
        Intent main = shadowOf(home).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // These flags clear the task so that Main becomes the only screen; the ToHome extra must
        // be set as well.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, main.getFlags());
        assertTrue(main.getBooleanExtra("ToHome", false));
        assertTrue(home.isFinishing());
    }

    @Test
    public void moreAppsRefillsTheListsInOrderFromTheServer() throws Exception {
        String served = new String(Files.readAllBytes(Paths.get("stubs/appsvendor/_pmbsplash/97/1")), "UTF-8");
        // Stale entries that must be gone once the served ones are added.
        Utils.listIcon.add("old");
        Utils.listName.add("old");
        Utils.listUrl.add("old");
        // This path has a leading underscore, unlike the one the exit screen requests.
        apps.serve("/_pmbsplash/97/1", served);
        Robolectric.setupActivity(ImageSaveFinalActivity.class);
        // Two URLs mean both served entries arrived; the names must keep the served order.
        AppsServer.waitFor(() -> Utils.listUrl.size() == 2);
        assertEquals(Arrays.asList("Cup Stickers", "Latte Art"), Utils.listName);
        assertEquals(STORE + "com.example.latteart", Utils.listUrl.get(1));
    }

    @Test
    public void callApiReportsAnErrorStatusAsFailure() throws Exception {
        final int[] failed = {0};
        // serve is not called here, so this path gets a 404; callGet answers on this thread, so
        // failed is set before the assert runs.
        CallAPI.callGet("", "_pmbsplash/97/1", false, new CallAPI.ResultCallBack() {
            public void onSuccess(int responseCode, String strResponse) {
            }

            public void onCancelled() {
            }

            public void onFailure(int responseCode, String strResponse) {
                failed[0] = responseCode;
            }
        });
        assertEquals(404, failed[0]);
    }
}
