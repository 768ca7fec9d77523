/*
 * Binds a list of RssFeedItem entries to a RecyclerView with four row kinds: an AdMob banner at
 * the top, Facebook native ad rows where an entry's title is null, news rows, and a load-more
 * footer after the last entry. getItemCount adds one position for the footer. getItemViewType maps
 * each position to a row kind, which onCreateViewHolder inflates and onBindViewHolder fills.
 * Native ads are pulled from the shared NativeAdsManager during binding and kept in one field that
 * destroyNativeAdsFacebook releases.
 */
package cyvolia.studio.doisongphapluat.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdsManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import cyvolia.studio.doisongphapluat.Activity.DeatailUrl;
import cyvolia.studio.doisongphapluat.Model.RssFeedItem;
import cyvolia.studio.doisongphapluat.R;
import cyvolia.studio.doisongphapluat.Utilities.Utilities;
import cyvolia.studio.doisongphapluat.VideoHolder.AdsListHolder;
import cyvolia.studio.doisongphapluat.VideoHolder.AdsMobBannerHolder;
import cyvolia.studio.doisongphapluat.VideoHolder.DeatailCateHolder;
import cyvolia.studio.doisongphapluat.VideoHolder.LoadMoreHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter hien thi danh sach tin tren RecyclerView
 */
public class DeatailCateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type ids returned by getItemViewType; any id not listed falls to the default branch in
     * onCreateViewHolder and gets a news row.
     */
    private static final int TYPE_ADS = 1;
    private static final int TYPE_LOAD_MORE = 2;
    private static final int VIEW_TYPE_ADS_BANNER = 3;
    private static final int TYPE_ITEM = 0; //type Item
    private ArrayList<RssFeedItem> arrRssFeedItem;
    private Context mContext;
    private Utilities utilities;
    private OnLoadMoreListener mOnLoadMoreListener;
    /**
     * Load-more flag that is written only through setLoaded and setDisLoaded.
     */
    private boolean isLoading;
    private int lastVisibleItem, totalItemCount;
    /**
     * The ad taken from manager by the latest ad-row bind; while manager is not yet loaded, later
     * ad rows show this same ad again.
     */
    private NativeAd nativeAd;
    private NativeAdsManager manager;
    private boolean pageFinal = false;
    /**
     * Keeps the caller's list reference rather than a copy, so later changes the caller makes show
     * up after a notify call.
     */
    public DeatailCateAdapter(Context context, ArrayList<RssFeedItem> arrRssFeedItem, RecyclerView recyclerView, NativeAdsManager manager) {
        this.mContext = context;
        this.arrRssFeedItem = arrRssFeedItem;
        utilities = new Utilities(mContext);
        this.manager = manager;
        // Once the footer comes into view, the listener is asked for more; it is asked again only
        // after setLoaded.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                totalItemCount = layoutManager.getItemCount();
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                if (!isLoading && mOnLoadMoreListener != null && totalItemCount <= lastVisibleItem + 1) {
                    setDisLoaded();
                    mOnLoadMoreListener.onLoadMore();
                }
            }
        });
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.mOnLoadMoreListener = onLoadMoreListener;
    }

    public void setLoaded() {
        isLoading = false;
    }

    public void setDisLoaded() {
        isLoading = true;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_ADS:
                return new AdsListHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.native_ad_layout_list, parent, false));
            case TYPE_LOAD_MORE:
                return new LoadMoreHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_load_more, parent, false));
            case VIEW_TYPE_ADS_BANNER:
                return new AdsMobBannerHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.banner_admob_layout, parent, false));
            default:
                return new DeatailCateHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_deatail_cate, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is recomputed from position, so each branch casts the holder to the class that
        // onCreateViewHolder created for that same type.
        int viewType = getItemViewType(position);
        switch (viewType) {
            case TYPE_ITEM:
                final RssFeedItem rssFeedItem = arrRssFeedItem.get(position);
                DeatailCateHolder deatailCateHolder = (DeatailCateHolder) holder;
                // Colors are set on every bind because holders are recycled: reading mode gives
                // Grey_900 rows with white text, otherwise white rows with black text.
                if(utilities.getRegimeRead()){
                    deatailCateHolder.relaItemCate.setBackgroundColor(mContext.getResources().getColor(R.color.Grey_900));
                    deatailCateHolder.txtTileRssItem.setTextColor(mContext.getResources().getColor(R.color.White));
                    deatailCateHolder.txtDescription.setTextColor(mContext.getResources().getColor(R.color.White));
                }else{
                    deatailCateHolder.relaItemCate.setBackgroundColor(mContext.getResources().getColor(R.color.White));
                    deatailCateHolder.txtTileRssItem.setTextColor(mContext.getResources().getColor(R.color.Black));
                    deatailCateHolder.txtDescription.setTextColor(mContext.getResources().getColor(R.color.Black));
                }
                deatailCateHolder.txtTileRssItem.setText(rssFeedItem.getTitle());
                deatailCateHolder.txtDescription.setText(rssFeedItem.getDescription());
                // The site logo is requested only when its URL is non-empty; otherwise the logo of
                // the row's earlier entry is cleared.
                if (!TextUtils.isEmpty(rssFeedItem.getImageWebRSS())) {
                    Glide.with(mContext)
                            .load(rssFeedItem.getImageWebRSS())
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .error(R.drawable.ic_img_error)
                            .placeholder(R.color.toolbar_apha)
                            .into(deatailCateHolder.imageLogoWeb);
                } else {
                    Glide.clear(deatailCateHolder.imageLogoWeb);
                    deatailCateHolder.imageLogoWeb.setImageDrawable(null);
                }
                // A missing article image loads the error drawable scaled with fitCenter, while a
                // real image is loaded with centerCrop.
                if (TextUtils.isEmpty(rssFeedItem.getImage())) {
                    Glide.with(mContext)
                            .load(R.drawable.ic_img_error)
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .error(R.drawable.ic_img_error)
                            .fitCenter()
                            .placeholder(R.color.toolbar_apha)
                            .into(deatailCateHolder.imageRssItem);
                } else {
                    Glide.with(mContext)
                            .load(rssFeedItem.getImage())
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .error(R.drawable.ic_img_error)
                            .centerCrop()
                            .placeholder(R.color.toolbar_apha)
                            .into(deatailCateHolder.imageRssItem);
                }
                deatailCateHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens DeatailUrl with the whole item passed as the rssFeedItem extra,
                        // then raises the stored click count by one, for example from 4 to 5.
                        Intent intent = new Intent(mContext, DeatailUrl.class);
                        intent.putExtra("rssFeedItem", rssFeedItem);
                        mContext.startActivity(intent);
                        int sum = utilities.getClickItemMain() + 1;
                        utilities.setClickItemMain(sum);
                    }
                });
                break;
            case TYPE_ADS:
                AdsListHolder adsHolder = (AdsListHolder) holder;
                // Offline, the ad row is hidden. Online, a new ad is taken only once manager
                // reports it has loaded; otherwise the earlier ad in nativeAd is shown again, or
                // the row is hidden if there is none.
                if (Utilities.checkNetworkConnection(mContext)) {
                    adsHolder.container.setVisibility(View.VISIBLE);
                    if (manager != null && manager.isLoaded()) {
                        nativeAd = manager.nextNativeAd();
                    }
                    showAdsNativeFacebook(adsHolder);
                } else {
                    adsHolder.container.setVisibility(View.GONE);
                }

                break;
            case TYPE_LOAD_MORE:
                LoadMoreHolder loadMoreHolder = (LoadMoreHolder) holder;
                // The footer's progress wheel is always hidden at bind time.
                loadMoreHolder.progressWheel.setVisibility(View.GONE);
                break;
            case VIEW_TYPE_ADS_BANNER:
                AdsMobBannerHolder adsMobBannerHolder = (AdsMobBannerHolder) holder;
                // A fresh banner request is sent every time this row is bound while online.
                if (Utilities.checkNetworkConnection(mContext)) {
                    adsMobBannerHolder.cvAdMobBanner.setVisibility(View.VISIBLE);
                    loadAdmobBanner(mContext, adsMobBannerHolder.adView);
                }else{
                    adsMobBannerHolder.cvAdMobBanner.setVisibility(View.GONE);
                }
                break;
        }
    }
    /**
     * Tra ve so item: kich thuoc arrRssFeedItem cong them mot o cuoi, hoac 0 neu danh sach rong
     * @return So item hien thi
     */
    @Override
    public int getItemCount() {
        // For example, 10 entries give 11 positions: 0 to 9 for the list and 10 for the footer. A
        // null or empty list gives 0, so neither the banner nor the footer appears.
        if (arrRssFeedItem == null || arrRssFeedItem.size() <= 0) {
            return 0;
        }
        return arrRssFeedItem.size()+1;
    }

    /**
     * Tra ve gia tri Type
     * @param position Vi tri item
     * @return Trang thai Type
     */
    @Override
    public int getItemViewType(int position) {
        // Checked first, so position 0 is the banner whatever entry 0 holds.
        if (position == 0){
            return VIEW_TYPE_ADS_BANNER;
        }else if (position < arrRssFeedItem.size() && arrRssFeedItem.get(position).getTitle() == null) {
            return TYPE_ADS;
        } else if (position == arrRssFeedItem.size()) {
            return TYPE_LOAD_MORE;
        }
        return TYPE_ITEM;
    }

    /**
     * Stores the pageFinal flag and then rebinds every row.
     */
    public void setnotifyDataSetChanged(boolean pageFinal) {
        this.pageFinal = pageFinal;
        notifyDataSetChanged();
    }
    /**
     * Destroys only the ad currently held in nativeAd, which is the one picked by the latest
     * ad-row bind.
     */
    public void destroyNativeAdsFacebook() {
        if (nativeAd != null) {
            nativeAd.destroy();
        }
    }
    private void showAdsNativeFacebook(AdsListHolder holder) {
        if (nativeAd != null) {
            holder.container.setVisibility(View.VISIBLE);
            // Add the Ad Choices icon
            holder.ad_choices_container.removeAllViews();
            AdChoicesView adChoicesView = new AdChoicesView(mContext, nativeAd, true);
            holder.ad_choices_container.addView(adChoicesView);
            if (!TextUtils.isEmpty(nativeAd.getAdTitle())) {
                holder.title.setText(nativeAd.getAdTitle());
            }
            holder.media.setNativeAd(nativeAd);
            holder.btnInstall.setText(nativeAd.getAdCallToAction());
            Glide.with(mContext).load(nativeAd.getAdIcon().getUrl()).into(holder.imgAds);
            holder.txtSocialContext.setText(nativeAd.getAdSocialContext());
            holder.txtAdbody.setText(nativeAd.getAdBody());

            // Only the media view, the title and the install button react to clicks, while the
            // whole container is registered as the ad's view.
            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(holder.media);
            clickableViews.add(holder.title);
            clickableViews.add(holder.btnInstall);

            nativeAd.registerViewForInteraction(holder.container, clickableViews);
        } else {
            holder.container.setVisibility(View.GONE);
        }

    }

    /**
     * Sends a default AdRequest; the listener set afterwards shows the view when an ad loads and
     * hides it when loading fails.
     */
    private void loadAdmobBanner(Context context, final AdView mAdView){
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.e("onAdLoaded main", "onAdLoaded");
                mAdView.setVisibility(View.VISIBLE);
            }
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                Log.e("onAdFailedToLoad main", "onAdFailedToLoad 3");
                mAdView.setVisibility(View.GONE);
            }
        });
    }
}
