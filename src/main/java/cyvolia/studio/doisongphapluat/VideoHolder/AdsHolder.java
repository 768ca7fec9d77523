/*
 * Holds the views of one native ad row, finding each by id once for an adapter to fill. Unlike the
 * grid holder, the media view takes the full height_item_root dimension rather than half of one,
 * and it gets LinearLayout params. The main image, found by imgAdsAppMain, gets RelativeLayout
 * params with the heght_item_ads_main height.
 */
package cyvolia.studio.doisongphapluat.VideoHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.MediaView;

import cyvolia.studio.doisongphapluat.R;
import cyvolia.studio.doisongphapluat.Widget.TextViewCustom;

public class AdsHolder extends RecyclerView.ViewHolder {
    public MediaView media;
    public TextView title;
    public TextViewCustom btnInstall;
    public LinearLayout container, ad_choices_container;
    public ImageView imgAds, imgAdsAppMain;
    public TextView txtSocialContext, txtAdbody;
    public RelativeLayout relaItemMainAds;

    public AdsHolder(View view) {
        super(view);
        media = view.findViewById(R.id.native_ad_media);
        title = view.findViewById(R.id.native_ad_title);
        btnInstall = view.findViewById(R.id.native_ad_call_to_action);
        container = view.findViewById(R.id.native_ad_unit);
        ad_choices_container = view.findViewById(R.id.ad_choices_container);
        imgAds = view.findViewById(R.id.native_ad_icon);
        txtSocialContext = view.findViewById(R.id.native_ad_social_context);
        txtAdbody = view.findViewById(R.id.native_ad_body);
        imgAdsAppMain = view.findViewById(R.id.imgAdsAppMain);
        relaItemMainAds = view.findViewById(R.id.relaItemMainAds);
        // set size

        LinearLayout.LayoutParams layoutParam_Media = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) view.getContext().getResources().getDimension(R.dimen.height_item_root));
        // LinearLayout params are used here, so the media view's parent is expected to be a
        // LinearLayout. The float from getDimension is truncated to int, so 240.8 px gives 240.
        media.setLayoutParams(layoutParam_Media);

        RelativeLayout.LayoutParams layoutParams_imageMain = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                (int) view.getContext().getResources().getDimension(R.dimen.heght_item_ads_main));
        imgAdsAppMain.setLayoutParams(layoutParams_imageMain);
    }
}
