/* Stand-in for the Facebook SDK parts the app calls; sharing goes through the web share page. */
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    public static void sdkInitialize(Context applicationContext) {
    }
}
