/*
 * Stand-in for the StartApp ad SDK's banner (the SDK is served by no registry here; see README):
 * an empty view, as no ad is ever received.
 */
package com.startapp.android.publish.banner;

import android.content.Context;
import android.view.View;

public class Banner extends View {

    public Banner(Context context) {
        super(context);
    }
}
