/*
 * Stand-in for the StartApp ad SDK's Ad (the SDK is served by no registry here; see README): what
 * an AdEventListener is told about.
 */
package com.startapp.android.publish;

public abstract class Ad {
}
