/*
 * Runs the whole edit flow in Robolectric: open the picker, cancel it, then supply a photo through
 * the content resolver. It presses Done and checks the saved file. Finally it checks that the
 * final screen shows the very bitmap that was captured.
 */
package com.evbevex.coffeephotoframe.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import com.evbevex.coffeephotoframe.AppsServer;
import com.evbevex.coffeephotoframe.R;
import com.evbevex.coffeephotoframe.utility.Utility;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;

/**
 * NATIVE graphics mode gives real pixel drawing, which is needed to read colours back from the
 * capture.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageEditingActivityTest {

    @Rule
    public final AppsServer apps = new AppsServer(false);

    @Test
    public void pickedPhotoIsSavedUnderTheFrameAndShownOnTheFinalScreen() throws Exception {
        Intent start = new Intent().putExtra("FrmID", R.drawable.frame3);
        ImageEditingActivity editor = Robolectric.buildActivity(ImageEditingActivity.class, start).setup().get();
        ShadowActivity shadow = shadowOf(editor);

        editor.findViewById(R.id.btn_gallery).performClick();
        Intent pick = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        // A cancelled pick must leave the photo view empty.
        shadow.receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertNull(((ImageView) editor.findViewById(R.id.iv_photo)).getDrawable());

        // A solid blue 50 x 50 PNG lets the centre pixel of the capture show that the photo is
        // visible through the frame.
        Bitmap photo = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://media/photo/1");
        // From here on, opening this URI through the editor's content resolver reads these PNG
        // bytes.
        shadowOf(editor.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));

        editor.findViewById(R.id.btn_done).performClick();
        Bitmap framed = ImageEditingActivity.finalEditedBitmapImage;
        // The frame's own top-left colour; pixel (1, 1) of the capture must match it, which holds
        // only when the frame is drawn over the photo near that corner.
        int frameColor = BitmapFactory.decodeResource(editor.getResources(), R.drawable.frame3).getPixel(0, 0);
        assertEquals(Color.BLUE, framed.getPixel(framed.getWidth() / 2, framed.getHeight() / 2));
        assertEquals(frameColor, framed.getPixel(1, 1));
        File saved = new File(ImageEditingActivity._url);
        assertTrue(saved.isFile());
        assertEquals(Utility.Edit_Folder_name, saved.getParentFile().getName());
        // Decoding the file and comparing widths shows the JPEG holds the full capture.
        assertEquals(framed.getWidth(), BitmapFactory.decodeStream(new FileInputStream(saved)).getWidth());

        Intent next = shadow.getNextStartedActivity();
        assertEquals(ImageSaveFinalActivity.class.getName(), next.getComponent().getClassName());
        ImageSaveFinalActivity shown = Robolectric.buildActivity(ImageSaveFinalActivity.class, next).setup().get();
        // assertSame shows the final screen displays the bitmap object held in the static field
        // itself.
        assertSame(framed, ((BitmapDrawable) ((ImageView) shown.findViewById(R.id.iv_Show_Image)).getDrawable()).getBitmap());
    }
}
