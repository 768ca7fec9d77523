/*
 * Holds the banner ad view and its surrounding card for one RecyclerView row; it only finds them
 * by id and sets no sizes, so their dimensions come from the layout file.
 */
package cyvolia.studio.doisongphapluat.VideoHolder;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.android.gms.ads.AdView;

import cyvolia.studio.doisongphapluat.R;

public class AdsMobBannerHolder extends RecyclerView.ViewHolder {
    public AdView adView;
    public CardView cvAdMobBanner;
    public AdsMobBannerHolder(View view) {
        super(view);
        adView = view.findViewById(R.id.adView);
        cvAdMobBanner = view.findViewById(R.id.cvAdsMobBanner);
    }
}
