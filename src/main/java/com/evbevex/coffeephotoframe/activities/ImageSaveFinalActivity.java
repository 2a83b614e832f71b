/*
 * Final screen after editing: it shows the edited bitmap held in ImageEditingActivity's static
 * field, offers back, home and a popup menu, and runs a slider of other apps whose store pages
 * open on a tap. onCreate refreshes the shared more-apps lists in Utils on a background thread
 * when they already hold entries, then bindView wires the views. onResume rebuilds the slider each
 * time the screen comes forward. Each slide carries its name in a bundle, which onSliderClick
 * reads back to pick a store link. Store links go through gotoStore, which turns a missing handler
 * into a toast.
 */
package com.evbevex.coffeephotoframe.activities;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.daimajia.slider.library.Tricks.ViewPagerEx;
import com.evbevex.coffeephotoframe.BackDialogExit.CallAPI;
import com.evbevex.coffeephotoframe.R;
import com.evbevex.coffeephotoframe.utility.Utility;
import com.evbevex.coffeephotoframe.utility.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ImageSaveFinalActivity extends BaseActivity implements View.OnClickListener, ViewPagerEx.OnPageChangeListener, BaseSliderView.OnSliderClickListener {

    /**
     * Each constant serves both as a slide's text and as the key onSliderClick compares against,
     * so the two match even with the trailing space in this one; renaming a constant changes both.
     */
    private static final String DIWALI_WISHES_WALLPAPER = "Diwali Wishes Wallpaper ";
    private static final String GANESH_HD_WALLPAPER = "Ganesh Hd Wallpaper";
    private static final String MAX_AUDIO_PLAYER = "Max Audio Player";
    private static final String MAX_VIDEO_PLAYER = "Max Video Player";
    private static final String NAVRATRI_PHOTO_FRAME = "Navratri Photo Frame";
    private static final String NAVRATRI_WALLPAPER = "Navratri Wallpaer";
    private static final String RANGOLI_DESIGN = "Rangoli Design";
    private static final String SHAYRO_KI_SHYARI = "Shayro Ki Shyari";
    private static final String MAHENDI_DESIGN = "Mahendi Design";
    private String _url;
    private ImageView ivBack, iv_Final_Image,iv_home, ivFacebook, ivInstagram, ivWhatsapp, ivGoogle, ivShareMore,ivPopUp;
    private Bitmap bitmap;
    private TextView tvTitle;
    private boolean isAlreadySave = false;
    /**
     * Set by onSliderClick just before it calls gotoStore(Uri).
     */
    Uri uri;
    private Uri uriBanner;
    private SliderLayout mDemoSlider;
    private int index = 0;
    private String banner = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_final);
        // MoreApps runs only when the lists already hold entries; it clears them and fills them
        // again from the server, so empty lists are not fetched from this screen.
        if (Utils.listIcon.size()>0){
            MoreApps();
        }
        bindView();

    }

    private void bindView() {
        //---------set Font -----------//
        tvTitle = findViewById(R.id.tv_title);
        tvTitle.setTypeface(Utility.GetFont30(this));

        ivBack = findViewById(R.id.ic_back);
        ivBack.setOnClickListener(this);

        ivPopUp = findViewById(R.id.iv_Popup);
        ivPopUp.setOnClickListener(new View.OnClickListener() {
            @TargetApi(Build.VERSION_CODES.HONEYCOMB)
            @Override
            public void onClick(View v) {
                // The popup is built fresh from popup_menu on each tap and anchored to the icon
                // that opened it.
                PopupMenu popup = new PopupMenu(ImageSaveFinalActivity.this, ivPopUp);
                popup.getMenuInflater().inflate(R.menu.popup_menu, popup.getMenu());
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {

                        // Items are matched by their visible title, so these strings must equal
                        // the titles in popup_menu. Any other item does nothing but is still
                        // reported as handled by returning true.
                        if (item.getTitle().equals("Rate-Us")) {
                            gotoStore();
                        } else if (item.getTitle().equals("Share App")) {
                            // The shared text is a store page link built from this app's own
                            // package name, so it follows the package without a hardcoded id.
                            String AppLink = "https://play.google.com/store/apps/details?id=" + getPackageName();
                            Intent shareIntent = new Intent(Intent.ACTION_SEND);
                            shareIntent.setType("text/plain");
                            shareIntent.putExtra(Intent.EXTRA_TEXT, AppLink);
                            startActivity(Intent.createChooser(shareIntent, "Share App using"));
                        } else if (item.getTitle().equals("More App")) {


                            // Opens a fixed developer listing with ACTION_VIEW, so any app that
                            // handles web links can show it.
                            Intent i = new Intent(Intent.ACTION_VIEW);
                            i.setData(Uri.parse("https://play.google.com/store/apps/developer?id=Sample%20Apps%20Studio&hl=en"));
                            startActivity(i);

                        }

                        return true;
                    }
                });
                popup.show();
            }
        });

        iv_home = findViewById(R.id.ic_home);
        iv_home.setOnClickListener(this);


        // Called last, after the header views are wired, to show the edited image.
        SetImageView();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, not only the first, so each pass first drops the slides and the
        // page listener that an earlier pass added.
        mDemoSlider = findViewById(R.id.slider);
        mDemoSlider.removeAllSliders();
        mDemoSlider.removeOnPageChangeListener(this);
        // A HashMap does not keep insertion order, so the slides appear in the map's iteration
        // order, not the order of the puts below.
        HashMap<String, Integer> file_maps = new HashMap<String, Integer>();

        file_maps.put(DIWALI_WISHES_WALLPAPER, R.drawable.diwali_wallpaper);
        file_maps.put(GANESH_HD_WALLPAPER, R.drawable.ganesha_wallpaper);
        file_maps.put(MAX_AUDIO_PLAYER, R.drawable.max_audio_player);
        file_maps.put(MAX_VIDEO_PLAYER, R.drawable.max_video_player);
        file_maps.put(NAVRATRI_PHOTO_FRAME, R.drawable.navratri_photo_frame);
        file_maps.put(NAVRATRI_WALLPAPER, R.drawable.navratri_wallpaper);
        file_maps.put(RANGOLI_DESIGN, R.drawable.rangoli_design);
        file_maps.put(SHAYRO_KI_SHYARI, R.drawable.shayaro_ki_shayari);
        file_maps.put(MAHENDI_DESIGN, R.drawable.mehndi_design);

        // Each name becomes one slide with its text, its drawable, Fit scaling and this activity
        // as the click handler.
        for (String name : file_maps.keySet()) {
            TextSliderView textSliderView = new TextSliderView(this);
            // build a slide for each app
            textSliderView
                    .description(name)
                    .image(file_maps.get(name))
                    .setScaleType(BaseSliderView.ScaleType.Fit)
                    .setOnSliderClickListener(this);

            //add your extra information
            textSliderView.bundle(new Bundle());
            // The name is stored under "extra" so that onSliderClick can tell which slide was
            // tapped.
            textSliderView.getBundle().putString("extra", name);

            mDemoSlider.addSlider(textSliderView);
        }
        // Transition, indicator position, description animation and a 2000 ms duration are set
        // after all slides are added. The page listener is added last, matching its removal at the
        // top of this method.
        mDemoSlider.setPresetTransformer(SliderLayout.Transformer.Background2Foreground);
        mDemoSlider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
        mDemoSlider.setCustomAnimation(new DescriptionAnimation());
        mDemoSlider.setDuration(2000);
        mDemoSlider.addOnPageChangeListener(this);

    }

    @Override
    public void onSliderClick(BaseSliderView slider) {
        // Prefixing with "" turns a missing "extra" into the string "null" instead of a null
        // reference, so the equals calls below cannot throw.
        String appName = "" + slider.getBundle().get("extra");

        // Each branch picks the store page for one name. Any name that matches none of them,
        // MAHENDI_DESIGN included, falls through to the last branch.
        if (appName.equals(DIWALI_WISHES_WALLPAPER)) {

            uri = Uri.parse("https://play.google.com/store/apps/details?id=com.evbevex.diwaliwallpaper&hl=en");
            gotoStore(uri);

        } else if (appName.equals(GANESH_HD_WALLPAPER)) {

            uri = Uri.parse("https://play.google.com/store/apps/details?id=com.evbevex.ganeshwallpaper&hl=en");
            gotoStore(uri);

        } else if (appName.equals(MAX_AUDIO_PLAYER)) {

            uri = Uri.parse("https://play.google.com/store/apps/details?id=com.evbevex.maxaudioplayer&hl=en");
            gotoStore(uri);

        } else if (appName.equals(MAX_VIDEO_PLAYER)) {

            uri = Uri.parse("https://play.google.com/store/apps/details?id=com.evbevex.maxplayer&hl=en");
            gotoStore(uri);

        } else if (appName.equals(NAVRATRI_PHOTO_FRAME)) {

            uri = Uri.parse("https://play.google.com/store/apps/details?id=com.evbevex.navratriphotoframe&hl=en");
            gotoStore(uri);

        } else if (appName.equals(NAVRATRI_WALLPAPER)) {

            uri = Uri.parse("https://play.google.com/store/apps/details?id=com.evbevex.navratriwallpaper&hl=en");
            gotoStore(uri);

        } else if (appName.equals(RANGOLI_DESIGN)) {

            uri = Uri.parse("https://play.google.com/store/apps/details?id=com.evbevex.rangoliwallpaper&hl=en");
            gotoStore(uri);

        } else if (appName.equals(SHAYRO_KI_SHYARI)) {

            uri = Uri.parse("https://play.google.com/store/apps/details?id=com.shayarokishayari&hl=en");
            gotoStore(uri);

        } else {

            uri = Uri.parse("https://play.google.com/store/apps/details?id=com.evbevex.mehndidesign&hl=en");
            gotoStore(uri);

        }
    }

    /**
     * Shows whatever bitmap ImageEditingActivity left in its static field; this screen does not
     * reload it. FIT_XY stretches the image to the view's bounds without keeping its aspect ratio.
     */
    void SetImageView() {
        iv_Final_Image = findViewById(R.id.iv_Show_Image);

        bitmap = ImageEditingActivity.finalEditedBitmapImage;

        iv_Final_Image.setImageBitmap(bitmap);
        iv_Final_Image.setScaleType(ImageView.ScaleType.FIT_XY);
    }

    @Override
    public void onClick(View v) {

        final Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(ImageEditingActivity._url)));
        // Only the back and home icons are routed here, and back just closes this screen.
        switch (v.getId()) {
            case R.id.ic_back:
                finish();
                break;
            case R.id.ic_home:
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                // NEW_TASK with CLEAR_TASK empties the task, so MainActivity becomes the only
                // activity and back cannot return to the editor. The "ToHome" extra is passed as
                // true.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra("ToHome", true);
                startActivity(intent);
                finish();
                break;

        }
    }

    //open in play store
    private void gotoStore(Uri uri) {

        // Starts the view intent; when no installed app handles the link,
        // ActivityNotFoundException is caught and a toast is shown instead.
        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(myAppLinkToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }
    }

    //save image in sdcard
    private void saveImage(Bitmap bitmapToSave) {
        // Set before writing; the catch below sets it back when the write fails.
        isAlreadySave = true;
        File filepath = Environment.getExternalStorageDirectory();
        File dir = new File(filepath.getAbsolutePath() + "/" + Utility.Edit_Folder_name);

        dir.mkdirs();
        String ts = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String FileName = ts + ".jpeg";
        File file = new File(dir, FileName);
        String fileUri = "file://" + filepath.getAbsolutePath() + "/" + Utility.Edit_Folder_name + "/"
                + FileName;
        String filePath = filepath.getAbsolutePath() + "/" + Utility.Edit_Folder_name + "/" + FileName;
        _url = filePath;
        Log.d("cache uri=", fileUri);


        OutputStream output = null;
        try {
            output = new FileOutputStream(file);
            bitmapToSave.compress(Bitmap.CompressFormat.JPEG, 100, output);
            output.flush();
            output.close();
            // The scan broadcast lets the gallery list the new file. The toast shows only when no
            // exception was thrown; the catch closes the stream and tells the user instead.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.fromFile(file)));
            Toast.makeText(getApplicationContext(), "Image Saved", Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            e.printStackTrace();
            isAlreadySave = false;
            Toast.makeText(getApplicationContext(), "Could not save the image", Toast.LENGTH_LONG).show();
            if (output != null) {
                try {
                    output.close();
                } catch (Exception closeError) {
                    closeError.printStackTrace();
                }
            }
        }
    }

    public void gotoStore() {
        // Uses the market: scheme with this app's own package, which needs an app registered for
        // that scheme; without one, the catch below shows the toast.
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(myAppLinkToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }
    }


    /**
     * The three page callbacks are required by ViewPagerEx.OnPageChangeListener and do nothing;
     * the listener is registered in onResume.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
    private void MoreApps() {

        // The shared lists are cleared on the calling thread before the request starts, so they
        // stay empty until a response is parsed.
        Utils.listIcon.clear();
        Utils.listName.clear();
        Utils.listUrl.clear();
        // The request runs on a new thread. Its callbacks only fill the lists and touch no view,
        // and this screen shows nothing from them.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {

                // On success the "data" array is parsed into the three lists in step. Failure and
                // cancel do nothing, so the lists stay empty.
                CallAPI.callGet("", "_pmbsplash/97/1", false, new CallAPI.ResultCallBack() {

                    @Override
                    public void onSuccess(final int responseCode, final String strResponse) {

                        System.out.println("Response-" + strResponse);
                        System.out.println("Code-" + responseCode);

                        try {
                            JSONObject dataobj = new JSONObject(strResponse);
                            JSONArray jArray = dataobj.getJSONArray("data");
                            System.out.println("jArray APP--" + jArray);
                            // A missing app_name, app_link or app_icon throws JSONException and
                            // stops the loop, keeping only the entries added before it.
                            for (int d = 0; d < jArray.length(); d++) {
                                JSONObject objJson = jArray.getJSONObject(d);

                                String app_name = objJson.getString("app_name");
                                String app_link = objJson.getString("app_link");
                                String app_icon = objJson.getString("app_icon");

                                System.out.println("photo_url -" + app_name);
                                System.out.println("photo_url -" + app_link);
                                System.out.println("photo_url -" + app_icon);

                                Utils.listIcon.add(app_icon);
                                Utils.listName.add(app_name);
                                Utils.listUrl.add(app_link);

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onCancelled() {

                    }

                    @Override
                    public void onFailure(int responseCode, String strResponse) {

                    }
                });
            }


        });
        thread.start();
    }


}
