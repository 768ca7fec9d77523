/*
 * Lists the articles of one category, which arrive as a parcelable list in the intent extra
 * "arrRssFeedItem". When the device is online, the activity loads ads and builds
 * arrRssFeedItemMain by inserting empty RssFeedItem entries before the first article and after
 * every eight. It then passes that list, together with the native ads manager, to
 * DeatailCateAdapter. When offline, it shows a snackbar and adds only the leading entry. Each
 * onResume may show a full-screen ad based on a stored click counter, applies the reading-mode
 * background, and passes the adapter a flag chosen from the category. onDestroy releases whichever
 * ad objects were created.
 */
package cyvolia.studio.doisongphapluat.Activity;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAdsManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import cyvolia.studio.doisongphapluat.Adapter.DeatailCateAdapter;
import cyvolia.studio.doisongphapluat.Model.RssFeedItem;
import cyvolia.studio.doisongphapluat.R;
import cyvolia.studio.doisongphapluat.Utilities.Utilities;
import cyvolia.studio.doisongphapluat.Widget.ProgressBar.ProgressWheel;
import cyvolia.studio.doisongphapluat.Widget.TextViewCustom;

import java.util.ArrayList;
import java.util.Random;

public class DeatailCate extends AppCompatActivity {
    RecyclerView recyclerView;
    ProgressWheel pwDeatailCate;
    RelativeLayout relaError;
    Utilities utilities;
    DeatailCateAdapter deatailCateAdapter;
    ArrayList<RssFeedItem> arrRssFeedItemMain;

    private InterstitialAd fInterstitialAd;
    private NativeAdsManager manager;
    private com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    TextViewCustom txtTitleCate;
    CoordinatorLayout root;
    /**
     * Created in init and shown in onCreate when offline, then dismissed in a later onResume once
     * the network is back; let go in onDestroy.
     */
    public static Snackbar snackbarDeatailCate;
    AdView mAdView;
    /**
     * Starts at 1; onResume compares it with 8 when choosing the flag it passes to the adapter.
     */
    int iPAGE = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deatail_cate);

        utilities = new Utilities(this);
        arrRssFeedItemMain = new ArrayList<>();

        //region setFullAdmob
        mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        // The AdMob interstitial is always created, even offline, because onResume and
        // setFullAdmob call it without a null check.
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.ads_full_screen));

        //endregion
        if (Utilities.checkNetworkConnection(this)) {

            //region load Ads
            initNativeAdsFacebook(getResources().getString(R.string.ads_Native_Main));
            setFullAdmob(this);
            loadInterstitialAdFacebook();
            //endregion

        }
        ArrayList<RssFeedItem> arrRssFeedItemFist = getIntent().getParcelableArrayListExtra("arrRssFeedItem");
        // init must run before this branch, because it looks up the views used below and creates
        // the snackbar that the offline path shows.
        init();
        if (Utilities.checkNetworkConnection(this)) {
            if (arrRssFeedItemFist != null) {
                Log.e("arrRssFeedItemFist", "" + arrRssFeedItemFist.size());
                // Worked example: with 20 articles, placeholders sit at indices 0, 9 and 18, the
                // articles fill the other slots, and the list holds 23 entries. With an empty
                // extra the list holds only the leading placeholder, and it is still passed to the
                // adapter.
                arrRssFeedItemMain.add(new RssFeedItem());
                if (arrRssFeedItemFist.size() > 0) {
                    for (int i = 0; i < arrRssFeedItemFist.size(); i++) {
                        if (i != 0 && i % 8 == 0) {
                            arrRssFeedItemMain.add(new RssFeedItem());
                        }
                        arrRssFeedItemMain.add(arrRssFeedItemFist.get(i));
                    }
                }
                pwDeatailCate.setVisibility(View.GONE);
                if (arrRssFeedItemMain.size() > 0) {
                    setLayoutDataFirst(arrRssFeedItemMain, recyclerView);

                }
            } else {
                // With no extra while online, the error view, the list and the progress wheel are
                // all hidden and no adapter is created.
                relaError.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                pwDeatailCate.setVisibility(View.GONE);
            }
            // index 0 is an ad placeholder, the first real item is at index 1
            if (arrRssFeedItemMain.size() > 1) {
                setTitleToolbar(txtTitleCate, arrRssFeedItemMain.get(1).getCate());
            }
        } else {
            pwDeatailCate.setVisibility(View.GONE);
            snackbarDeatailCate.show();
            if (arrRssFeedItemFist != null) {
                if (arrRssFeedItemFist.size() > 0) {
                    // Offline, only the leading placeholder is added, for the banner row, and
                    // no ad slots between items; the category comes from arrRssFeedItemFist.
                    arrRssFeedItemMain.add(new RssFeedItem());
                    arrRssFeedItemMain.addAll(arrRssFeedItemFist);
                    setLayoutDataFirst(arrRssFeedItemMain, recyclerView);
                } else {
                    relaError.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }
            }else{
                relaError.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }
            if (arrRssFeedItemFist != null && arrRssFeedItemFist.size() > 0) {

                setTitleToolbar(txtTitleCate, arrRssFeedItemFist.get(0).getCate());
            }
        }
    }


    private void initNativeAdsFacebook(String pIdNativeAdsFacebook) {
        // Requests three native ads. The manager must exist before setLayoutDataFirst, because the
        // adapter receives it there; on the online path it is created first.
        manager = new NativeAdsManager(DeatailCate.this, pIdNativeAdsFacebook, 3);
        manager.loadAds();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (manager != null) {
            // Ad resources are released only if they were created, which happens only when
            // onCreate ran online.
            manager.disableAutoRefresh();
        }
        if (deatailCateAdapter != null) {
            deatailCateAdapter.destroyNativeAdsFacebook();
        }
        if (fInterstitialAd != null) {
            fInterstitialAd.destroy();

        }
        snackbarDeatailCate = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        //region setRegimeRead,fullscreen fb,mobile
        if (Utilities.checkNetworkConnection(this)) {
            // A snackbar shown while offline is dismissed once a later resume finds the network
            // back.
            if (snackbarDeatailCate != null) {
                snackbarDeatailCate.dismiss();
            }
            if (Utilities.checkNetworkConnection(this)) {
                Random random = new Random();
                // nextInt(5) + 2 gives a value from 2 to 6. An ad is tried only when the stored
                // click counter equals it. For 3, 5 and 6 AdMob is tried first and Facebook
                // second; for 2 and 4 the order is reversed. For example, a counter of 4 and a
                // draw of 4 try Facebook first. After any shown ad the counter goes back to 0.
                int iRanDom = random.nextInt(5) + 2;
                Log.e("iRanDom", "" + iRanDom);
                if (utilities.getClickItemMain() == iRanDom) {
                    if (iRanDom != 2 && iRanDom != 4) {
                        if (mInterstitialAd.isLoaded()) {
                            mInterstitialAd.show();
                            utilities.setClickItemMain(0);
                        } else {
                            // When the AdMob ad is not ready, a new request is started so it can
                            // be ready next time, and the Facebook ad is shown now if it has
                            // loaded.
                            setFullAdmob(this);
                            if (fInterstitialAd != null && fInterstitialAd.isAdLoaded()) {
                                fInterstitialAd.show();
                                utilities.setClickItemMain(0);
                            }
                        }
                    } else {
                        if (fInterstitialAd != null) {
                            if (fInterstitialAd.isAdLoaded()) {
                                fInterstitialAd.show();
                                utilities.setClickItemMain(0);
                            } else {
                                if (mInterstitialAd.isLoaded()) {
                                    mInterstitialAd.show();
                                    utilities.setClickItemMain(0);
                                }
                            }
                        } else {
                            if (mInterstitialAd != null) {
                                if (mInterstitialAd.isLoaded()) {
                                    mInterstitialAd.show();
                                    utilities.setClickItemMain(0);
                                }
                            }
                        }
                    }
                } else {
                    // When the counter does not match the draw, no ad is shown; an AdMob request
                    // is only started if none is loaded.
                    if (!mInterstitialAd.isLoaded()) {
                        setFullAdmob(this);
                    }

                }
                // The draw never exceeds 6, so a counter at 6 or above could never match again;
                // resetting it to 0 restarts the count.
                if (utilities.getClickItemMain() >= 6) {
                    utilities.setClickItemMain(0);
                }
            }
        }
        // Reading mode uses a dark grey background on both the list and the root; otherwise both
        // get a light grey one.
        if (utilities.getRegimeRead()) {
            recyclerView.setBackgroundColor(getResources().getColor(R.color.Grey_700));
            root.setBackgroundColor(getResources().getColor(R.color.Grey_700));
        } else {
            recyclerView.setBackgroundColor(getResources().getColor(R.color.Grey_200));
            root.setBackgroundColor(getResources().getColor(R.color.Grey_200));

        }
        //endregion
        //region update resume_record adapter
        if(arrRssFeedItemMain.size() > 1 && (arrRssFeedItemMain.get(1).getCate()==8 || arrRssFeedItemMain.get(1).getCate()==9)){
            if(deatailCateAdapter!=null){
                deatailCateAdapter.setnotifyDataSetChanged(true);
            }
        }else{
            if(iPAGE==8){
                if(deatailCateAdapter!=null){
                    deatailCateAdapter.setnotifyDataSetChanged(true);
                }
            }else{
                if(deatailCateAdapter!=null){
                    deatailCateAdapter.setnotifyDataSetChanged(false);
                }
            }
        }

        //endregion
    }

    private void init() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because the toolbar was just installed as the
        // action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The up arrow simply finishes the activity and returns to the previous screen.
                finish();
            }
        });
        txtTitleCate = findViewById(R.id.txtTitleToobar);
        txtTitleCate.setTypeface(txtTitleCate.getTypeface(), Typeface.BOLD);
        root = findViewById(R.id.root);
        recyclerView = findViewById(R.id.recyDeatailCate);
        pwDeatailCate = findViewById(R.id.pwDeatailCate);
        relaError = findViewById(R.id.relaError);

        //region setAdView
        mAdView = findViewById(R.id.adView);
        // The banner is hidden and no request is ever made for it in this class.
        mAdView.setVisibility(View.GONE);
        //endregion
        snackbarDeatailCate = Utilities.notiSnackbar(findViewById(R.id.relaDeatailCateRoot), DeatailCate.this);
    }

    /**
     * Maps category numbers 1 to 14 to fixed titles. Any other value leaves the toolbar title
     * unchanged.
     */
    private void setTitleToolbar(TextViewCustom txtTitle, int cate) {
        if (cate == 1) {
            txtTitle.setText("Tin Mới");
        } else if (cate == 2) {
            txtTitle.setText("Thời Sự Trong Nước");
        } else if (cate == 3) {
            txtTitle.setText("Trích Dẫn Nóng");
        } else if (cate == 4) {
            txtTitle.setText("Thời Sự Quốc Tế");
        } else if (cate == 5) {
            txtTitle.setText("Pháp Luật");
        } else if (cate == 6) {
            txtTitle.setText("Kinh Tế");
        } else if (cate == 7) {
            txtTitle.setText("Công Đoàn");
        } else if (cate == 8) {
            txtTitle.setText("Giáo Dục");
        } else if (cate == 9) {
            txtTitle.setText("Văn Nghệ");
        } else if (cate == 10) {
            txtTitle.setText("Thể Thao");
        } else if (cate == 11) {
            txtTitle.setText("Sức Khỏe");
        } else if (cate == 12) {
            txtTitle.setText("Nói Thẳng");
        } else if (cate == 13) {
            txtTitle.setText("Bạn Đọc");
        } else if (cate == 14) {
            txtTitle.setText("Đại Phương");
        }
    }

    /**
     * Called at most once per onCreate. It replaces deatailCateAdapter, which onResume and
     * onDestroy use afterwards.
     */
    private void setLayoutDataFirst(ArrayList<RssFeedItem> arrRssFeedItems, RecyclerView recyDeatailCate) {
        pwDeatailCate.setVisibility(View.GONE);
        recyDeatailCate.setHasFixedSize(true);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyDeatailCate.setLayoutManager(mLinearLayoutManager);
        // The adapter receives the manager field as it is at this moment, which is null on the
        // offline path.
        deatailCateAdapter = new DeatailCateAdapter(this, arrRssFeedItems, recyDeatailCate, manager);
        recyDeatailCate.setAdapter(deatailCateAdapter);
    }

    /**
     * Each call starts a new request and attaches a new listener. A failed load resets the click
     * counter to 0, so onResume's count starts over after any failure.
     */
    private void setFullAdmob(Context mContext) {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();

            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                utilities.setClickItemMain(0);
            }
        });
    }

    private void loadInterstitialAdFacebook() {
        // The Facebook interstitial reloads itself when dismissed, so another ad can be ready for
        // the next matching resume; errors are ignored, and isAdLoaded then stays false.
        fInterstitialAd = new InterstitialAd(this,
                getResources().getString(R.string.ads_FullScreen));
        fInterstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                fInterstitialAd.loadAd();
            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });

        // Load a new interstitial ad
        fInterstitialAd.loadAd();
    }
}
