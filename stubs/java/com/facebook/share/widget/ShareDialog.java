/* Stand-in for the Facebook SDK parts the app calls; sharing goes through the web share page. */
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.facebook.share.model.ShareLinkContent;

public class ShareDialog {
    public ShareDialog(Activity activity) {
    }

    public static boolean canShow(Class<?> contentType) {
        return ShareLinkContent.class.equals(contentType);
    }

    /** Opens the web share page for the content's link. */
    public static void show(Activity activity, ShareLinkContent content) {
        Uri page = Uri.parse("https://www.facebook.com/sharer/sharer.php").buildUpon()
                .appendQueryParameter("u", String.valueOf(content.getContentUrl()))
                .appendQueryParameter("quote", content.getContentTitle())
                .build();
        activity.startActivity(new Intent(Intent.ACTION_VIEW, page));
    }
}
