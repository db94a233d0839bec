/*
 * Stand-in for the StartApp ad SDK's interstitial (the SDK is served by no registry here; see
 * README). No ad service is reached: every load fails, and there is never an ad to show.
 */
package com.startapp.android.publish;

import android.app.Activity;
import android.content.Context;

public class StartAppAd extends Ad {

    public StartAppAd(Context context) {
    }

    /** The slider is an ad too, so none is shown. */
    public static void showSlider(Activity activity) {
    }

    public void loadAd(AdEventListener listener) {
        // Fails before returning, where StartApp's SDK calls back after a network load.
        listener.onFailedToReceiveAd(this);
    }

    /** Returns whether an ad was shown: never. */
    public boolean showAd() {
        return false;
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void close() {
    }
}
