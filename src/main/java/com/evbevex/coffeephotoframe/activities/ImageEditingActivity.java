/*
 * Lets the user pick a gallery photo, shows it beneath a frame resource, and on Done renders the
 * whole editor view into one bitmap that is written to external storage as a JPEG. onCreate sets
 * the frame from the FrmID extra and wires both buttons, and onActivityResult loads the picked
 * photo. onClick either launches the picker or captures, saves and moves on. The capture and the
 * saved path are left in static fields, so the next screen reads whatever the last Done produced.
 */
package com.evbevex.coffeephotoframe.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.evbevex.coffeephotoframe.R;
import com.evbevex.coffeephotoframe.utility.Utility;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Shows the frame chosen in FramelistActivity over a photo picked from the gallery, and saves the
 * two as one JPEG that ImageSaveFinalActivity shows.
 */
public class ImageEditingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Ties the picker's result back to onActivityResult; results with any other request code are
     * ignored there.
     */
    private static final int PICK_IMAGE = 1;

    // Handed to ImageSaveFinalActivity.
    public static Bitmap finalEditedBitmapImage;
    public static String _url;

    private View flEditor;
    private ImageView ivPhoto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_editing);

        flEditor = findViewById(R.id.fl_editor);
        ivPhoto = findViewById(R.id.iv_photo);
        ImageView ivFrame = findViewById(R.id.iv_frame);
        // A missing extra gives 0, which names no resource.
        ivFrame.setImageResource(getIntent().getIntExtra("FrmID", 0));

        findViewById(R.id.btn_gallery).setOnClickListener(this);
        findViewById(R.id.btn_done).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_gallery:
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, PICK_IMAGE);
                break;
            case R.id.btn_done:
                // Sized from the editor's current layout, so the capture matches what is on
                // screen; drawing the view draws photo and frame layered as they are laid out.
                finalEditedBitmapImage = Bitmap.createBitmap(flEditor.getWidth(), flEditor.getHeight(), Bitmap.Config.ARGB_8888);
                flEditor.draw(new Canvas(finalEditedBitmapImage));
                // The final screen opens only after a successful write, so on that path _url names
                // the file just saved.
                if (saveImage(finalEditedBitmapImage)) {
                    startActivity(new Intent(this, ImageSaveFinalActivity.class));
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or other results and a null intent leave the current photo as it was.
        if (requestCode != PICK_IMAGE || resultCode != RESULT_OK || data == null) {
            return;
        }
        try (InputStream in = getContentResolver().openInputStream(data.getData())) {
            // try-with-resources closes the stream after decoding; a stream that cannot be decoded
            // makes decodeStream return null, which clears the photo view.
            ivPhoto.setImageBitmap(BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            Toast.makeText(this, "Could not open the photo", Toast.LENGTH_LONG).show();
        }
    }

    // Writes the JPEG into Utility.Edit_Folder_name and keeps its path in _url.
    private boolean saveImage(Bitmap image) {
        File dir = new File(Environment.getExternalStorageDirectory(), Utility.Edit_Folder_name);
        dir.mkdirs();
        // Naming each file by the current time in milliseconds keeps a later save from overwriting
        // an earlier one.
        File file = new File(dir, System.currentTimeMillis() + ".jpeg");
        try (OutputStream output = new FileOutputStream(file)) {
            // Quality 100 is the highest JPEG setting.
            image.compress(Bitmap.CompressFormat.JPEG, 100, output);
        } catch (IOException e) {
            Toast.makeText(this, "Could not save the image", Toast.LENGTH_LONG).show();
            return false;
        }
        _url = file.getAbsolutePath();
        return true;
    }
}
