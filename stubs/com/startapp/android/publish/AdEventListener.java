/*
 * Stand-in for the StartApp ad SDK's AdEventListener (the SDK is served by no registry here; see
 * README).
 */
package com.startapp.android.publish;

public interface AdEventListener {
    void onReceiveAd(Ad ad);

    void onFailedToReceiveAd(Ad ad);
}
