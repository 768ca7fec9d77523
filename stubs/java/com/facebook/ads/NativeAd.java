/* Stand-in for the Facebook Audience Network SDK: an ad network that never fills. */
package com.facebook.ads;

import android.view.View;

import java.util.List;

public class NativeAd implements Ad {
    public static class Image {
        public String getUrl() {
            return null;
        }
    }

    public String getAdTitle() {
        return null;
    }

    public String getAdCallToAction() {
        return null;
    }

    public Image getAdIcon() {
        return null;
    }

    public String getAdSocialContext() {
        return null;
    }

    public String getAdBody() {
        return null;
    }

    /**
     * Does nothing in this stub, so no clicks or impressions are tracked, unlike the Audience
     * Network SDK, which registers the views for click and impression tracking.
     */
    public void registerViewForInteraction(View view, List<View> clickableViews) {
    }

    public void destroy() {
    }
}
