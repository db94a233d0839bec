/*
 * Stand-in for the MobileCore ad SDK's slider widget text properties (the SDK is served by no
 * registry here; see README).
 */
package com.ironsource.mobilcore;

public enum MCEWidgetTextProperties {
    MAIN_TEXT
}
