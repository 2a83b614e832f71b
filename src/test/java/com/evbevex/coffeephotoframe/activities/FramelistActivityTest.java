/*
 * Robolectric checks of the frame list: the title font and the banner, a grid of 21 thumbnails in
 * order from fr1 to fr21, a tap that opens the editor with the matching frame, and a banner that
 * is gone with no network.
 */
package com.evbevex.coffeephotoframe.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.evbevex.coffeephotoframe.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FramelistActivityTest {

    @Test
    public void gridShowsThumbnailsInOrderAndTapOpensEditorWithThatFrame() {
        FramelistActivity activity = Robolectric.setupActivity(FramelistActivity.class);
        // A non-null typeface shows that a font was applied to the title.
        assertNotNull(((TextView) activity.findViewById(R.id.tv_title)).getTypeface());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adView).getVisibility());

        GridView grid = activity.findViewById(R.id.grid_frames);
        // With the count fixed at 21, checking the first and last cells pins both ends of the
        // order.
        assertEquals(21, grid.getAdapter().getCount());
        ImageView first = (ImageView) grid.getAdapter().getView(0, null, grid);
        ImageView last = (ImageView) grid.getAdapter().getView(20, null, grid);
        assertEquals(R.drawable.fr1, shadowOf(first.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.fr21, shadowOf(last.getDrawable()).getCreatedFromResId());

        // Position 6 is the seventh entry, so the editor must receive frame7 in FrmID, the extra
        // ImageEditingActivity reads.
        grid.performItemClick(null, 6, 6);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageEditingActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(R.drawable.frame7, intent.getIntExtra("FrmID", 0));
    }

    @Test
    public void bannerIsGoneOffline() {
        Context app = RuntimeEnvironment.getApplication();
        // With no active network the banner must be GONE, taking no space, rather than merely
        // invisible.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        FramelistActivity activity = Robolectric.setupActivity(FramelistActivity.class);
        assertEquals(View.GONE, activity.findViewById(R.id.adView).getVisibility());
    }
}
