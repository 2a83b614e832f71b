/*
 * Static helpers: the save folder's name, a delegate to CheckInternet, and a loader for a font
 * bundled in the assets.
 */
package com.evbevex.coffeephotoframe.utility;

import android.content.Context;
import android.graphics.Typeface;

public class Utility {

    // Folder under external storage that the framed photos are saved in.
    public static final String Edit_Folder_name = "CoffeePhotoFrame";

    public static boolean isNetworkAvailable(Context context) {
        return CheckInternet.isNetworkAvailable(context);
    }

    // The app's title font.
    public static Typeface GetFont30(Context context) {
        // Creates a new Typeface from the asset on every call; the file must exist under
        // assets/fonts.
        return Typeface.createFromAsset(context.getAssets(), "fonts/Font30.ttf");
    }
}
