/*
 * Shows feed items as a grid in which any item with an empty title marks a native ad slot rather
 * than a video tile. getItemViewType picks the row type from the title, onCreateViewHolder
 * inflates the matching layout, and onBindViewHolder does one of two things. It colours and titles
 * a video tile, or it pulls the next ad from the manager into the shared nativeAd field and hands
 * it to showAdsNativeFacebook. destroyNativeFacebook lets the owner release the ad last stored in
 * that field.
 */
package cyvolia.studio.doisongphapluat.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdsManager;

import cyvolia.studio.doisongphapluat.Model.RssFeedItem;
import cyvolia.studio.doisongphapluat.R;
import cyvolia.studio.doisongphapluat.Utilities.Utilities;
import cyvolia.studio.doisongphapluat.VideoHolder.AdsGridHolder;
import cyvolia.studio.doisongphapluat.VideoHolder.VideoGridHolder;

import java.util.ArrayList;
import java.util.List;

public class DeatailVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Backing list whose entries double as ad markers, so their order fixes where ads appear; a
     * null list gives zero rows.
     */
    private ArrayList<RssFeedItem> arrRssFeedItem;
    /**
     * Audience Network ad source given by the caller; when it is null, nativeAd is never set and
     * ad slots stay hidden.
     */
    private NativeAdsManager manager;
    /**
     * Last ad taken from the manager, shared by every ad slot and overwritten on each ad bind.
     */
    private NativeAd nativeAd;
    private Context mContext;
    //FaceBook
    private static final int VIEW_TYPE_ITEM = 0;
    /**
     * Ad slot type; it must differ from VIEW_TYPE_ITEM because getItemViewType returns both.
     */
    private final int VIEW_TYPE_ADS_FACE = 1;
    /**
     * Reads the stored reading-mode flag that picks the tile colours.
     */
    Utilities utilities;

    public DeatailVideoAdapter(Context context, ArrayList<RssFeedItem> arrRssFeedItem, NativeAdsManager manager) {
        this.mContext = context;
        this.arrRssFeedItem = arrRssFeedItem;
        utilities = new Utilities(mContext);
        this.manager = manager;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every type other than the ad type gets a video tile, so VIEW_TYPE_ITEM needs no case of
        // its own.
        switch (viewType) {
            case VIEW_TYPE_ADS_FACE:
                return new AdsGridHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.native_ad_layout_grid, parent, false));
            default:
                return new VideoGridHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_video_grid, parent, false));
        }

    }

    @Override
    public int getItemViewType(int position) {
        // A null or empty title marks an ad slot; for example, items titled "A", "", "B" give
        // item, ad, item.
        if (TextUtils.isEmpty(arrRssFeedItem.get(position).getTitle())) {
            return VIEW_TYPE_ADS_FACE;
        }
        return VIEW_TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case VIEW_TYPE_ADS_FACE:
                // Each ad bind asks the manager for another ad and overwrites nativeAd, so
                // scrolling back to a slot asks again.
                if (manager != null) {
                    nativeAd = manager.nextNativeAd();
                }
                AdsGridHolder adsGridHolder = (AdsGridHolder) holder;
                // With no connection the slot collapses and no ad is drawn.
                if (Utilities.checkNetworkConnection(mContext)) {
                    showAdsNativeFacebook(adsGridHolder);

                } else {
                    adsGridHolder.container.setVisibility(View.GONE);
                }
                break;

            default:
                final VideoGridHolder videoGridHolder = (VideoGridHolder) holder;
                // Both branches set every colour, so a recycled tile never keeps the other mode's
                // colours.
                if (utilities.getRegimeRead()) {
                    videoGridHolder.lineItemVideo.setBackgroundColor(mContext.getResources().getColor(R.color.Grey_900));
                    videoGridHolder.txtTileRssItem.setTextColor(mContext.getResources().getColor(R.color.White));
                } else {
                    videoGridHolder.lineItemVideo.setBackgroundColor(mContext.getResources().getColor(R.color.White));
                    videoGridHolder.txtTileRssItem.setTextColor(mContext.getResources().getColor(R.color.Black));
                }
                if (!TextUtils.isEmpty(arrRssFeedItem.get(position).getTitle())){
                    videoGridHolder.txtTileRssItem.setText(arrRssFeedItem.get(position).getTitle());
                }

                videoGridHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
        }
    }

    @Override
    public int getItemCount() {
        return arrRssFeedItem == null ? 0 : arrRssFeedItem.size();
    }

    //Native ads facebook
    private void showAdsNativeFacebook(AdsGridHolder adsGridHolder) {
        // A non-null ad makes the slot visible again, since an earlier bind of this recycled
        // holder may have hidden it.
        if (null != nativeAd) {
            adsGridHolder.container.setVisibility(View.VISIBLE);
            // Cleared first so that rebinding a recycled holder does not stack a second AdChoices
            // badge.
            adsGridHolder.ad_choices_container.removeAllViews();
            AdChoicesView adChoicesView = new AdChoicesView(mContext, nativeAd, true);
            adsGridHolder.ad_choices_container.addView(adChoicesView);
            if (!TextUtils.isEmpty(nativeAd.getAdTitle())) {
                adsGridHolder.title.setText(nativeAd.getAdTitle());
            }
            adsGridHolder.media.setNativeAd(nativeAd);
            adsGridHolder.btnInstall.setText(nativeAd.getAdCallToAction());
            Glide.with(mContext).load(nativeAd.getAdIcon().getUrl()).into(adsGridHolder.imgAds);
            adsGridHolder.txtSocialContext.setText(nativeAd.getAdSocialContext());
            adsGridHolder.txtAdbody.setText(nativeAd.getAdBody());
            // Views that respond to ad clicks
            List<View> listAds = new ArrayList<>();
            listAds.add(adsGridHolder.media);
            listAds.add(adsGridHolder.title);
            listAds.add(adsGridHolder.btnInstall);
            // The container is registered for the ad, and only the media, title and button are its
            // clickable parts; the icon and text views are display only.
            nativeAd.registerViewForInteraction(adsGridHolder.container, listAds);
        } else {
            adsGridHolder.container.setVisibility(View.GONE);
            // When no ad was at hand and the manager has not finished loading, a load is started
            // so that a later bind can get one.
            if (manager != null && !manager.isLoaded()) {
                manager.loadAds();
            }
        }
    }
    /**
     * Releases only the ad now in nativeAd, the one from the latest ad bind.
     */
    public void destroyNativeFacebook(){
        if (nativeAd!=null){
            nativeAd.destroy();
        }
    }

}
