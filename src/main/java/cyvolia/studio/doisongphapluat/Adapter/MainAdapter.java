/*
 * Builds the home list, where each entry of arrTotal is a group of feed items shown as one card: a
 * lead story with site logo, category, image, title and description, plus three child stories.
 * Fixed positions hold ads instead: 1 and 16 an AdMob banner, and 5, 9 and 13 an Audience Network
 * native ad. The group stored at those indexes is not drawn. Clicks on stories, the more link and
 * the video row open detail screens and bump click counters kept by Utilities.
 * setnotifyDataSetChanged grows the list as groups arrive, and setDestroyNativeFacebook releases
 * the last native ad taken.
 */
package cyvolia.studio.doisongphapluat.Adapter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdsManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import cyvolia.studio.doisongphapluat.Activity.DeatailCate;
import cyvolia.studio.doisongphapluat.Activity.DeatailUrl;
import cyvolia.studio.doisongphapluat.Activity.DeatailVideo;
import cyvolia.studio.doisongphapluat.Model.RssFeedItem;
import cyvolia.studio.doisongphapluat.R;
import cyvolia.studio.doisongphapluat.Utilities.Utilities;
import cyvolia.studio.doisongphapluat.VideoHolder.AdsHolder;
import cyvolia.studio.doisongphapluat.VideoHolder.AdsMobBannerHolder;
import cyvolia.studio.doisongphapluat.VideoHolder.HomeItemHolder;
import cyvolia.studio.doisongphapluat.VideoHolder.VideoItemHolder;
import cyvolia.studio.doisongphapluat.Widget.TextViewCustom;

import java.util.ArrayList;
import java.util.List;

public class MainAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * One card per inner group; the adapter holds the caller's list itself, so groups appended
     * here are seen by the caller too.
     */
    private ArrayList<ArrayList<RssFeedItem>> arrTotal;
    private Context mContext;
    /**
     * Native ad source; may be null, in which case native ad rows stay hidden.
     */
    private NativeAdsManager manager;
    /**
     * Last ad taken from the manager, shared by all native ad rows.
     */
    private NativeAd nativeAd;
    // faceBook
    private static final int TYPE_ADS = 1;
    private static final int TYPE_ITEM = 0;
    /**
     * Holds the reading-mode flag and the click counters bumped on navigation.
     */
    private Utilities utilities;
    private static final int TYPE_VIDEO = 2;
    private static final int VIEW_TYPE_ADS_BANNER = 3;

    public MainAdapter(Context mContext, ArrayList<ArrayList<RssFeedItem>> arrTotal, NativeAdsManager manager) {
        this.mContext = mContext;
        this.arrTotal = arrTotal;
        utilities = new Utilities(mContext);
        this.manager = manager;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // TYPE_ITEM falls to the default branch and gets a story card.
        switch (viewType) {
            case TYPE_ADS:
                return new AdsHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.native_ad_layout, parent, false));
            case VIEW_TYPE_ADS_BANNER:
                return new AdsMobBannerHolder((LayoutInflater.from(parent.getContext()).inflate(R.layout.banner_admob_layout, parent, false)));
            case TYPE_VIDEO:
                return new VideoItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_video, parent, false));
            default:
                return new HomeItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_main, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        switch (getItemViewType(position)) {
            case TYPE_ADS:
                AdsHolder adsHolder = (AdsHolder) holder;
                // A new ad is taken only once the manager has loaded; otherwise nativeAd keeps the
                // ad from an earlier bind, or stays null if none was taken, and the row is then
                // hidden.
                if ((null != manager) && manager.isLoaded()) {
                    nativeAd = manager.nextNativeAd();
                }
                if (Utilities.checkNetworkConnection(mContext)) {
                    showAdsNativeFacebook(adsHolder);
                } else {
                    adsHolder.container.setVisibility(View.GONE);
                }
                break;
            case VIEW_TYPE_ADS_BANNER:
                AdsMobBannerHolder adsMobBannerHolder = (AdsMobBannerHolder) holder;
                // Each bind of a banner row sends a fresh ad request; with no connection the card
                // is hidden and no request is made.
                if (Utilities.checkNetworkConnection(mContext)) {
                    adsMobBannerHolder.cvAdMobBanner.setVisibility(View.VISIBLE);
                    loadAdmob(mContext, adsMobBannerHolder.adView);
                } else {
                    adsMobBannerHolder.cvAdMobBanner.setVisibility(View.GONE);
                }
                break;
            case TYPE_VIDEO:
                final VideoItemHolder videoItemHolder = (VideoItemHolder) holder;
                // Both modes set every colour and the arrow icon, so a recycled row never keeps
                // the other mode's look.
                if (utilities.getRegimeRead()) {
                    videoItemHolder.cardView.setBackgroundColor(mContext.getResources().getColor(R.color.Grey_900));
                    videoItemHolder.txtXemVideo.setTextColor(mContext.getResources().getColor(R.color.White));
                    videoItemHolder.imgIconNext.setImageResource(R.drawable.ic_next_while);
                } else {
                    videoItemHolder.cardView.setBackgroundColor(mContext.getResources().getColor(R.color.White));
                    videoItemHolder.txtXemVideo.setTextColor(mContext.getResources().getColor(R.color.Black));
                    videoItemHolder.imgIconNext.setImageResource(R.drawable.ic_next);
                }
                videoItemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(videoItemHolder.itemView.getContext(), DeatailVideo.class);
                        videoItemHolder.itemView.getContext().startActivity(intent);
                        // Read, add one, write back the stored counter for opening the video
                        // screen.
                        int count = utilities.getClickItemDeatailVideo() + 1;
                        utilities.setClickItemDeatailVideo(count);

                    }
                });
                break;
            default:
                // The group is chosen by adapter position itself, so ad positions use up an index
                // of arrTotal as well.
                if (position < arrTotal.size()) {
                    final ArrayList<RssFeedItem> arrItemMain = arrTotal.get(position);
                    final HomeItemHolder homeItemHolder = (HomeItemHolder) holder;
                    // A lead plus three children needs at least four items; a group of 3 gives a
                    // hidden card at that position.
                    if (arrItemMain.size() >= 4) {
                        homeItemHolder.cvItemMainRoot.setVisibility(View.VISIBLE);
                        viewMode(homeItemHolder);
                        // Item 0 is the lead story and also supplies the site logo and category
                        // header for the whole card.
                        final RssFeedItem rssFeedItem = arrItemMain.get(0);
                        // The logo is fitted whole rather than cropped, unlike the story images
                        // drawn by loadImage.
                        Glide.with(mContext)
                                .load(rssFeedItem.getImageWebRSS())
                                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                .fitCenter()
                                .placeholder(R.color.toolbar_apha)
                                .into(homeItemHolder.imgLogoWeb);
                        loadTitle(rssFeedItem.getHeadcate(), homeItemHolder.txtHeadCate);
                        loadImage(mContext, rssFeedItem.getImage(), homeItemHolder.imgHomeRoot);
                        homeItemHolder.txtTitleHomeRoot.setText(rssFeedItem.getTitle());
                        // An empty description collapses its view; the other branch restores
                        // VISIBLE for recycled cards.
                        if (TextUtils.isEmpty(rssFeedItem.getDescription())) {
                            homeItemHolder.txtDescriptionHomeRoot.setVisibility(View.GONE);
                        } else {
                            homeItemHolder.txtDescriptionHomeRoot.setVisibility(View.VISIBLE);
                            homeItemHolder.txtDescriptionHomeRoot.setText(rssFeedItem.getDescription());
                        }

                        // The image, title and description of the lead all open the same article.
                        setClickItem(homeItemHolder.imgHomeRoot, rssFeedItem);
                        setClickItem(homeItemHolder.txtTitleHomeRoot, rssFeedItem);
                        setClickItem(homeItemHolder.txtDescriptionHomeRoot, rssFeedItem);

                        //Item Child 1
                        final RssFeedItem rssFeedItem1 = arrItemMain.get(1);
                        // Items 1 to 3 fill the child slots in order, and index 3 always exists
                        // after the size check; each child image loads only when the layout has
                        // that view.
                        if (homeItemHolder.imgHomeChild1 != null) {
                            loadImage(mContext, rssFeedItem1.getImage(), homeItemHolder.imgHomeChild1);
                        }
                        loadTitle(rssFeedItem1.getTitle(), homeItemHolder.txtTitleHomeChild1);
                        setClickItem(homeItemHolder.imgHomeChild1, rssFeedItem1);
                        setClickItem(homeItemHolder.txtTitleHomeChild1, rssFeedItem1);
                        //Item Child 2
                        final RssFeedItem rssFeedItem2 = arrItemMain.get(2);
                        if (homeItemHolder.imgHomeChild2 != null) {
                            loadImage(mContext, rssFeedItem2.getImage(), homeItemHolder.imgHomeChild2);
                        }
                        loadTitle(rssFeedItem2.getTitle(), homeItemHolder.txtTitleHomeChild2);
                        setClickItem(homeItemHolder.imgHomeChild2, rssFeedItem2);
                        setClickItem(homeItemHolder.txtTitleHomeChild2, rssFeedItem2);
                        //Item Child 3
                        final RssFeedItem rssFeedItem3 = arrItemMain.get(3);
                        if (homeItemHolder.imgHomeChild3 != null) {
                            loadImage(mContext, rssFeedItem3.getImage(), homeItemHolder.imgHomeChild3);
                        }
                        loadTitle(rssFeedItem3.getTitle(), homeItemHolder.txtTitleHomeChild3);
                        setClickItem(homeItemHolder.imgHomeChild3, rssFeedItem3);
                        setClickItem(homeItemHolder.txtTitleHomeChild3, rssFeedItem3);
                        //Item xem Them

                        homeItemHolder.txtXemThem.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The more link passes the whole group to the category screen
                                // under the key arrRssFeedItem and bumps the main-list counter.
                                Intent intent = new Intent(mContext, DeatailCate.class);
                                intent.putExtra("arrRssFeedItem", arrItemMain);
                                mContext.startActivity(intent);
                                int count = utilities.getClickItemMain() + 1;
                                utilities.setClickItemMain(count);

                            }
                        });
                    } else {
                        homeItemHolder.cvItemMainRoot.setVisibility(View.GONE);
                    }
                }

        }
    }

    @Override
    public int getItemViewType(int position) {
        // Ad slots are fixed positions whatever the list length. With 10 groups, positions 1, 5
        // and 9 show ads and groups 1, 5 and 9 are never drawn. Position 16 becomes a banner only
        // once at least 17 groups exist.
        if (position == 1 || position == 16) {
            return VIEW_TYPE_ADS_BANNER;
        } else if (position == 5 || position == 9 || position == 13) {
            return TYPE_ADS;
        }
        return TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        // A null or an empty list both give zero rows.
        return (arrTotal != null && arrTotal.size() > 0) ? arrTotal.size() : 0;

    }

    /**
     * Crops to fill the view, caches the downloaded source on disk and shows the placeholder
     * colour until the image arrives.
     */
    private void loadImage(Context mContext, String image, ImageView imageView) {
        Glide.with(mContext)
                .load(image)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .centerCrop()
                .placeholder(R.color.toolbar_apha)
                .into(imageView);
    }

    private void loadTitle(String title, TextViewCustom txtTitle) {
        // An empty or null title clears the text, so a recycled view does not keep the previous
        // card's title.
        if (!TextUtils.isEmpty(title)) {
            txtTitle.setText(title);
        } else {
            txtTitle.setText("");
        }
    }

    // Appends a group of items and refreshes the list
    public void setnotifyDataSetChanged(ArrayList<RssFeedItem> arrRssFeedItem) {
        // Adds to the list shared with the caller, then redraws every row; native ad rows take a
        // new ad when rebound if the manager has loaded.
        arrTotal.add(arrRssFeedItem);
        notifyDataSetChanged();
    }

    private void viewMode(HomeItemHolder homeItemHolder) {
        // Night mode uses a darker grey for the lead than for the children. Both modes repaint the
        // same views so recycled cards switch cleanly, and the header keeps the toolbar colour in
        // either mode.
        if (utilities.getRegimeRead()) {
            //Night Mode
            homeItemHolder.cvItemMainRoot.setBackgroundColor(mContext.getResources().getColor(R.color.Grey_900));
            homeItemHolder.cvItemChild1.setBackgroundColor(mContext.getResources().getColor(R.color.Grey_800));
            homeItemHolder.cvItemChild2.setBackgroundColor(mContext.getResources().getColor(R.color.Grey_800));
            homeItemHolder.cvItemChild3.setBackgroundColor(mContext.getResources().getColor(R.color.Grey_800));
            homeItemHolder.txtTitleHomeRoot.setTextColor(mContext.getResources().getColor(R.color.White));
            homeItemHolder.txtTitleHomeChild1.setTextColor(mContext.getResources().getColor(R.color.White));
            homeItemHolder.txtTitleHomeChild2.setTextColor(mContext.getResources().getColor(R.color.White));
            homeItemHolder.txtTitleHomeChild3.setTextColor(mContext.getResources().getColor(R.color.White));
            homeItemHolder.txtDescriptionHomeRoot.setTextColor(mContext.getResources().getColor(R.color.White));
            homeItemHolder.txtSourceWeb.setTextColor(mContext.getResources().getColor(R.color.White));
            homeItemHolder.relaHeaderItemMain.setBackgroundColor(mContext.getResources().getColor(R.color.toolbar));
        } else {
            //Read Mode
            homeItemHolder.cvItemMainRoot.setBackgroundColor(mContext.getResources().getColor(R.color.White));
            homeItemHolder.cvItemChild1.setBackgroundColor(mContext.getResources().getColor(R.color.White));
            homeItemHolder.cvItemChild2.setBackgroundColor(mContext.getResources().getColor(R.color.White));
            homeItemHolder.cvItemChild3.setBackgroundColor(mContext.getResources().getColor(R.color.White));
            homeItemHolder.txtTitleHomeRoot.setTextColor(mContext.getResources().getColor(R.color.Black));
            homeItemHolder.txtTitleHomeChild1.setTextColor(mContext.getResources().getColor(R.color.Black));
            homeItemHolder.txtTitleHomeChild2.setTextColor(mContext.getResources().getColor(R.color.Black));
            homeItemHolder.txtTitleHomeChild3.setTextColor(mContext.getResources().getColor(R.color.Black));
            homeItemHolder.txtDescriptionHomeRoot.setTextColor(mContext.getResources().getColor(R.color.Black));
            homeItemHolder.txtSourceWeb.setTextColor(mContext.getResources().getColor(R.color.Black));
            homeItemHolder.relaHeaderItemMain.setBackgroundColor(mContext.getResources().getColor(R.color.toolbar));
        }
    }

    private void setClickItem(final View target, final RssFeedItem rssFeedItem) {
        // Each click opens the article screen with the single item under the key rssFeedItem and
        // bumps the same main-list counter as the more link.
        target.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(target.getContext(), DeatailUrl.class);
                intent.putExtra("rssFeedItem", rssFeedItem);
                target.getContext().startActivity(intent);
                int count = utilities.getClickItemMain() + 1;
                utilities.setClickItemMain(count);
            }
        });
    }

    //Native ads facebook
    private void showAdsNativeFacebook(AdsHolder adsHolder) {
        // Shows the ad that onBindViewHolder took from the manager, one ad per row.
        if (nativeAd != null) {
            // The fallback app image is hidden whenever a real ad is shown.
            adsHolder.imgAdsAppMain.setVisibility(View.GONE);
            adsHolder.container.setVisibility(View.VISIBLE);
            // Cleared first so that rebinding does not stack a second AdChoices badge.
            adsHolder.ad_choices_container.removeAllViews();
            AdChoicesView adChoicesView = new AdChoicesView(mContext, nativeAd, true);
            adsHolder.ad_choices_container.addView(adChoicesView);
            if (!TextUtils.isEmpty(nativeAd.getAdTitle())) {
                adsHolder.title.setText(nativeAd.getAdTitle());
            }
            adsHolder.media.setNativeAd(nativeAd);
            adsHolder.btnInstall.setText(nativeAd.getAdCallToAction());
            Glide.with(mContext).load(nativeAd.getAdIcon().getUrl()).into(adsHolder.imgAds);
            adsHolder.txtSocialContext.setText(nativeAd.getAdSocialContext());
            adsHolder.txtAdbody.setText(nativeAd.getAdBody());
            // Views that respond to ad clicks
            List<View> listAds = new ArrayList<>();
            listAds.add(adsHolder.media);
            listAds.add(adsHolder.title);
            listAds.add(adsHolder.btnInstall);
            // The container is registered for the ad, and only the media, title and button are its
            // clickable parts.
            nativeAd.registerViewForInteraction(adsHolder.container, listAds);
        } else {
            // With no ad the row collapses, and no new load is requested here.
            adsHolder.container.setVisibility(View.GONE);
        }
    }

    /**
     * Releases only the ad now stored, the one from the latest native ad bind.
     */
    public void setDestroyNativeFacebook() {
        if (nativeAd != null) {
            nativeAd.destroy();
        }
    }

    /**
     * Opens the store listing for the given package id, pinned to the store app through
     * setPackage. When that app is absent it does nothing, so no intent is started that nothing
     * can handle.
     */
    private static void goToAppMore(Context context, String packageDownLoadChplay) {
        if (isPackageInstalled("com.android.vending", context.getPackageManager())) {
            Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + packageDownLoadChplay);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setPackage("com.android.vending");
            context.startActivity(intent);
        }
    }

    /**
     * getPackageInfo throws NameNotFoundException for an unknown package, which maps to false.
     */
    private static boolean isPackageInstalled(String packagename, PackageManager packageManager) {
        try {
            packageManager.getPackageInfo(packagename, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    // Load Ad Banner AdMob
    private void loadAdmob(Context mContext, final AdView mAdView) {
        // A plain request with no targeting options.
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);
        // Visibility follows the outcome: a loaded ad shows the banner, a failure hides it, and
        // the surrounding card stays as onBindViewHolder set it.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.e("onAdLoaded main", "onAdLoaded");
                mAdView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                Log.e("onAdFailedToLoad main", "onAdFailedToLoad 3");
                mAdView.setVisibility(View.GONE);
            }
        });
    }


}
