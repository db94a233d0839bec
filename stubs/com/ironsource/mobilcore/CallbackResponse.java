/*
 * Stand-in for the MobileCore ad SDK's CallbackResponse (the SDK is served by no registry here;
 * see README). No interstitial is ever shown, so no confirmation ever arrives and TYPE needs no
 * values.
 */
package com.ironsource.mobilcore;

public interface CallbackResponse {

    enum TYPE {
    }

    void onConfirmation(TYPE type);
}
