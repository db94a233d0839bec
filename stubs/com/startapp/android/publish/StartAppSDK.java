/*
 * Stand-in for the StartApp ad SDK's entry point (the SDK is served by no registry here; see
 * README). No ad service is reached, so there is nothing to set up.
 */
package com.startapp.android.publish;

import android.content.Context;

public class StartAppSDK {

    public static void init(Context context, String developerId, String appId, boolean returnAds) {
    }
}
