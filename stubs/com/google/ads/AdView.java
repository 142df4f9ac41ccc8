// Plain stand-in for the AdMob ad service, which is not rebuilt here: an empty banner that asks no network.
package com.google.ads;

import android.app.Activity;
import android.widget.RelativeLayout;

public class AdView extends RelativeLayout {
    public AdView(Activity activity, AdSize size, String adUnitId) {
        super(activity);
    }

    /**
     * Loads nothing, unlike AdMob, which fetches an ad.
     */
    public void loadAd(AdRequest request) {
    }
}
