/*
 * Stand-in for the MobileCore ad SDK (the SDK is served by no registry here; see README). No ad
 * service is reached: no interstitial or stickee is ever ready, and the slider shows the activity's
 * own layout without a slider around it.
 */
package com.ironsource.mobilcore;

import android.app.Activity;

public class MobileCore {

    public enum LOG_TYPE {
        PRODUCTION
    }

    public enum AD_UNITS {
        ALL_UNITS
    }

    public enum EStickeezPosition {
        BOTTOM_LEFT,
        BOTTOM_RIGHT
    }

    private static final Slider slider = new Slider();
    private static EStickeezPosition stickeezPosition = EStickeezPosition.BOTTOM_LEFT;

    public static void init(Activity activity, String developerHash, LOG_TYPE logType, AD_UNITS units) {
    }

    public static Slider getSlider() {
        return slider;
    }

    public static boolean isInterstitialReady() {
        return false;
    }

    /** Only called when an interstitial is ready, which it never is. */
    public static void showInterstitial(Activity activity, CallbackResponse response) {
    }

    public static boolean isStickeeReady() {
        return false;
    }

    public static void showStickee(Activity activity) {
    }

    public static void hideStickee() {
    }

    public static void setStickeezPosition(EStickeezPosition position) {
        stickeezPosition = position;
    }

    public static class Slider {

        public void setContentViewWithSlider(Activity activity, int layoutId) {
            activity.setContentView(layoutId);
        }

        public void setWidgetTextProperty(String widgetId, MCEWidgetTextProperties property, String text) {
        }
    }
}
