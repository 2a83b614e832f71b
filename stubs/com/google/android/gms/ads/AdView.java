// Stand-in for Google's ads SDK banner, which is not served: a view that shows a plain "Ad"
// placeholder once loadAd is called, with no ad network behind it.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void loadAd(AdRequest request) {
        // The request argument is ignored here, unlike the SDK, which uses it to load an ad.
        setText("Ad");
    }
}
