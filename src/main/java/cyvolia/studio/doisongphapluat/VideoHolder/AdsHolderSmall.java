/*
 * Holds the views of a compact native ad card and sizes them all from one dimension,
 * heght_item_ads_main. The card gets that full height plus four margins from the ItemDeatailCate
 * dimensions, the media view gets half of it, and the main image gets all of it, each filling the
 * width. The card, media and main image lookups must all succeed, because those fields are used
 * right away.
 */
package cyvolia.studio.doisongphapluat.VideoHolder;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.MediaView;

import cyvolia.studio.doisongphapluat.R;

public class AdsHolderSmall extends RecyclerView.ViewHolder {
    public MediaView media;
    public TextView title;
    public Button btnInstall;
    public LinearLayout container;
    public ImageView imgAds, imgAdsAppMain;
    public TextView txtSocialContext, txtAdbody;
    /**
     * Root card of the ad; the constructor replaces its params, so its height and margins come
     * from dimensions rather than the XML.
     */
    public CardView cvNativeRoot;
    public LinearLayout ad_choices_container;

    public AdsHolderSmall(final View view) {
        super(view);
        media = view.findViewById(R.id.native_ad_media);
        title = view.findViewById(R.id.native_ad_title);
        btnInstall = view.findViewById(R.id.native_ad_call_to_action);
        container = view.findViewById(R.id.native_ad_unit);
        imgAds = view.findViewById(R.id.native_ad_icon);
        txtSocialContext = view.findViewById(R.id.native_ad_social_context);
        txtAdbody = view.findViewById(R.id.native_ad_body);
        cvNativeRoot = view.findViewById(R.id.cvAdsNativeFacebook);
        ad_choices_container = view.findViewById(R.id.ad_choices_container);
        imgAdsAppMain = view.findViewById(R.id.imgAdsAppMain);


        // set size
        LinearLayout.LayoutParams layoutParams_CV = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) view.getContext().getResources().getDimension(R.dimen.heght_item_ads_main));
        // Each margin is read and truncated to whole pixels on its own, then passed in the left,
        // top, right, bottom order that setMargins expects.
        layoutParams_CV.setMargins((int) view.getContext().getResources().getDimension(R.dimen.marginLeft_ItemDeatailCate),
                (int) view.getContext().getResources().getDimension(R.dimen.marginTop_ItemDeatailCate),
                (int) view.getContext().getResources().getDimension(R.dimen.marginRight_ItemDeatailCate),
                (int) view.getContext().getResources().getDimension(R.dimen.marginBottom_ItemDeatailCate));
        cvNativeRoot.setLayoutParams(layoutParams_CV);

        // The pixel size is truncated before integer division, so the result is rounded down: a
        // 301.5 px dimension gives 301 and then 150.
        LinearLayout.LayoutParams layoutParam_Media = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) view.getContext().getResources().getDimension(R.dimen.heght_item_ads_main) / 2);
        media.setLayoutParams(layoutParam_Media);

        RelativeLayout.LayoutParams layoutParams_imageMain = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                (int) (view.getContext().getResources().getDimension(R.dimen.heght_item_ads_main)));
        // The main image takes the card's full height, as in the other ad holders.
        imgAdsAppMain.setLayoutParams(layoutParams_imageMain);
    }
}
