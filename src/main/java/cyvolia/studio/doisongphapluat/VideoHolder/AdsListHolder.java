/*
 * Holds the views of a native ad row in a list, finding each by id once for an adapter to bind.
 * Only the media view is resized: it fills the width and takes the height_item_root dimension.
 * Unlike the other native ad holders, it keeps no main image or root card.
 */
package cyvolia.studio.doisongphapluat.VideoHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.MediaView;

import cyvolia.studio.doisongphapluat.R;
import cyvolia.studio.doisongphapluat.Widget.TextViewCustom;

public class AdsListHolder extends RecyclerView.ViewHolder {
    public MediaView media;
    public TextView title;
    public TextViewCustom btnInstall;
    public LinearLayout container, ad_choices_container;
    public ImageView imgAds;
    public TextView txtSocialContext, txtAdbody;


    public AdsListHolder(final View view) {
        super(view);
        media = view.findViewById(R.id.native_ad_media);
        title = view.findViewById(R.id.native_ad_title);
        btnInstall = view.findViewById(R.id.native_ad_call_to_action);
        container = view.findViewById(R.id.native_ad_unit);
        ad_choices_container = view.findViewById(R.id.ad_choices_container);
        imgAds = view.findViewById(R.id.native_ad_icon);
        txtSocialContext = view.findViewById(R.id.native_ad_social_context);
        txtAdbody = view.findViewById(R.id.native_ad_body);

        // set size
        LinearLayout.LayoutParams layoutParam_Media = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) view.getContext().getResources().getDimension(R.dimen.height_item_root));
        // If native_ad_media is missing from the layout, media is null and this call throws a
        // NullPointerException during construction.
        media.setLayoutParams(layoutParam_Media);

    }

}
