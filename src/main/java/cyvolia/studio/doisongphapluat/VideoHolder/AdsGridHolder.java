/*
 * Holds the views of one native ad cell in a grid, finding each by id once so an adapter can bind
 * ad content to them. The constructor also fixes two heights from the heght_item_ads_main
 * dimension: the media view gets half of it and the main image gets all of it, and both fill the
 * width. The inflated layout must contain the native_ad_media and imgAds ids, or the size calls
 * below throw on a null field.
 */
package cyvolia.studio.doisongphapluat.VideoHolder;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.MediaView;

import cyvolia.studio.doisongphapluat.R;

public class AdsGridHolder extends RecyclerView.ViewHolder {
    public MediaView media;
    public TextView title;
    public Button btnInstall;
    public LinearLayout container, ad_choices_container;
    public ImageView imgAds, imgAdsAppMain;
    public TextView txtSocialContext, txtAdbody;
    public CardView cvNativeRoot;


    public AdsGridHolder(final View view) {
        super(view);
        media = view.findViewById(R.id.native_ad_media);
        title = view.findViewById(R.id.native_ad_title);
        btnInstall = view.findViewById(R.id.native_ad_call_to_action);
        container = view.findViewById(R.id.native_ad_unit);
        ad_choices_container = view.findViewById(R.id.ad_choices_container);
        imgAds = view.findViewById(R.id.native_ad_icon);
        txtSocialContext = view.findViewById(R.id.native_ad_social_context);
        txtAdbody = view.findViewById(R.id.native_ad_body);
        cvNativeRoot = view.findViewById(R.id.cvAdsNativeFacebook);
        imgAdsAppMain = view.findViewById(R.id.imgAds);

        // set size
        RelativeLayout.LayoutParams layoutParam_Media = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                (int) view.getContext().getResources().getDimension(R.dimen.heght_item_ads_main) / 2);
        // The cast applies before the division, so the float pixel size is truncated first and
        // then halved with integer division: 301.5 px becomes 301 and then 150.
        media.setLayoutParams(layoutParam_Media);

        RelativeLayout.LayoutParams layoutParams_imageMain = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                (int) view.getContext().getResources().getDimension(R.dimen.heght_item_ads_main));
        imgAdsAppMain.setLayoutParams(layoutParams_imageMain);

    }

}
