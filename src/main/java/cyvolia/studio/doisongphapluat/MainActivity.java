/*
 * Shows a home screen of grouped news items fetched one feed at a time, with interstitial and
 * native ads around it. onCreate takes the first group from the launching intent and looks up
 * views in init. If that group has items, it builds the adapter and starts a chain of requestRSS
 * calls. Each response tags its items with a category number and header, appends them to arrTotal
 * and requests the next feed, with iRunRequest counting from 1 to 14. onResume uses a stored click
 * counter and a random number to decide whether to show an interstitial, and applies the
 * reading-mode colours; the retry text restarts the chain at step 1.
 */
package cyvolia.studio.doisongphapluat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.menu.MenuPopupHelper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAdsManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import cyvolia.studio.doisongphapluat.Adapter.MainAdapter;
import cyvolia.studio.doisongphapluat.Model.RssFeed;
import cyvolia.studio.doisongphapluat.Model.RssFeedItem;
import cyvolia.studio.doisongphapluat.Utilities.Cons;
import cyvolia.studio.doisongphapluat.Utilities.Utilities;
import cyvolia.studio.doisongphapluat.Webservice.Service;
import cyvolia.studio.doisongphapluat.Widget.ProgressBar.ProgressWheel;
import cyvolia.studio.doisongphapluat.Widget.TextViewCustom;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Random;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The list and error panel swap visibility depending on whether any group has items and whether
 * the device is online.
 */
public class MainActivity extends AppCompatActivity {

    /*Element Layout*/
    RecyclerView recyclerView;
    /**
     * txtThuLai is the retry control; all three text views are recoloured in onResume to match the
     * reading mode.
     */
    TextViewCustom txtThuLai, txtView1, txtView2;
    /**
     * Panel shown in place of the list when there is nothing to display or the device is offline.
     */
    RelativeLayout relaError;
    ImageView imgSetting, imgShare;
    /**
     * Static and created in init from Utilities.notiSnackbar over root; it is shown when offline
     * and dismissed when a retry finds a connection, and let go in onDestroy.
     */
    public static Snackbar snackbarMain;
    CoordinatorLayout root;

    /*Progress...*/
    ProgressWheel pwRequestLoadMore;
    /**
     * Shown when retry starts, and hidden once the step-1 response has built the adapter or the
     * request has failed.
     */
    ProgressWheel pwThuLai;

    /**
     * One inner list per group, in display order; this is the list handed to MainAdapter, and
     * later appends are followed by notifyDataSetChanged.
     */
    ArrayList<ArrayList<RssFeedItem>> arrTotal;
    /**
     * Items passed in by the splash screen; it becomes group 0 when present, and is replaced by an
     * empty list when the extra is missing.
     */
    ArrayList<RssFeedItem> arrRssFeedTinNoiBat;
    MainAdapter mainAdapter;

    Utilities utilities;

    /**
     * Created only in initAds, so it is still null when the device was offline at creation and
     * loadLayout passes it to the adapter.
     */
    private NativeAdsManager manager;

    /*admob iInterstitial*/
    private com.google.android.gms.ads.InterstitialAd mInterstitialAd;

    /**
     * Builds the Retrofit call for each root URL and feed path in requestRSS.
     */
    private Service service;
    boolean isSplash = false;
    /**
     * Step number of the feed chain, from 1 to 14. The response handler reads it to pick the
     * category and the next feed, so it must be set before each request is issued.
     */
    int iRunRequest = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        arrTotal = new ArrayList<>();
        arrRssFeedTinNoiBat = new ArrayList<>();

        utilities = new Utilities(this);
        service = new Service();

        /*ADMOB*/
        mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        // The unit id is set even when offline, so onResume can always call isLoaded on this
        // object.
        mInterstitialAd.setAdUnitId(this.getResources().getString(R.string.ads_full_screen));

        // Ads and web_update are only started with a connection; without one, manager and
        // fInterstitialAd stay null.
        if (Utilities.checkNetworkConnection(this)) {
            /*Init*/
            initAds();

            utilities.web_update(MainActivity.this);
        }

        Intent intent = getIntent();
        // Null when the splash screen got no items or failed, because it then passes null as the
        // extra.
        arrRssFeedTinNoiBat = intent.getParcelableArrayListExtra("arrRssFeedItem");
        isSplash = intent.getBooleanExtra("isSplash", false);

        if (arrRssFeedTinNoiBat != null) {
            arrTotal.add(arrRssFeedTinNoiBat);
        } else {
            arrRssFeedTinNoiBat = new ArrayList<>();
        }

        // Must run before the visibility changes below, because it assigns every view field and
        // the snackbar.
        init();

        if (arrTotal != null) {
            if (arrTotal.size() > 0) {
                // Only a non-empty first group counts as content; an empty one falls through to
                // the error panel.
                if (arrTotal.get(0).size() > 0) {
                    loadLayout();

                    isSplash = false;

                    recyclerView.setVisibility(View.VISIBLE);
                    relaError.setVisibility(View.GONE);

                    // Step 1 was already fetched by the splash screen, so the counter moves to 2
                    // and the second feed is requested directly. loadLayout has already built the
                    // adapter, so later steps only notify it.
                    ++iRunRequest;
                    if (Utilities.checkNetworkConnection(MainActivity.this)) {
                        requestRSS(Cons.URL_WEB, Cons.THOI_SU_TRONG_NUOC);
                    }
                } else {
                    // snackbarMain was just created in init, so it can be shown here without a
                    // null check.
                    if (!Utilities.checkNetworkConnection(MainActivity.this)) {
                        snackbarMain.show();
                    }

                    recyclerView.setVisibility(View.GONE);
                    relaError.setVisibility(View.VISIBLE);

                }
            } else {
                // Reached when the intent carried no list, leaving arrTotal empty.
                if (!Utilities.checkNetworkConnection(MainActivity.this)) {
                    snackbarMain.show();
                }
                recyclerView.setVisibility(View.GONE);
                relaError.setVisibility(View.VISIBLE);

            }
        }

        // Retry either shows the offline state again or clears all groups and refetches every feed
        // from step 1.
        txtThuLai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!Utilities.checkNetworkConnection(MainActivity.this)) {
                    pwRequestLoadMore.setVisibility(View.GONE);
                    if (snackbarMain != null) {
                        snackbarMain.show();
                    }
                    recyclerView.setVisibility(View.GONE);
                    relaError.setVisibility(View.VISIBLE);

                } else {
                    pwRequestLoadMore.setVisibility(View.VISIBLE);
                    if (snackbarMain != null) {
                        snackbarMain.dismiss();
                    }
                    recyclerView.setVisibility(View.VISIBLE);
                    relaError.setVisibility(View.GONE);
                    pwThuLai.setVisibility(View.VISIBLE);

                    // Clearing before the restart keeps old groups from staying ahead of the
                    // refetched ones.
                    if (arrTotal != null && arrTotal.size() > 0) {
                        arrTotal.clear();
                    }

                    /*Init*/
                    initAds();

                    // Resetting to 1 makes the next response tag its items as category 1 and call
                    // loadLayout, which builds a fresh adapter.
                    iRunRequest = 1;
                    if (Utilities.checkNetworkConnection(MainActivity.this)) {
                        requestRSS(Cons.URL_WEB, Cons.TIN_MOI);
                    }
                }
            }
        });

        if (imgSetting != null) {
            imgSetting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showPopupSP();
                }
            });
        }

        if (imgShare != null) {
            imgShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Shares a plain-text store link built from this app's package name through
                    // the system chooser.
                    Intent i = new Intent(Intent.ACTION_SEND);
                    i.setType("text/plain");
                    i.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());
                    startActivity(Intent.createChooser(i, "Chọn ứng dụng"));
                }
            });
        }

    }


    private void init() {
        relaError = findViewById(R.id.relaError);
        root = findViewById(R.id.root);
        txtThuLai = findViewById(R.id.txtThuLai);
        txtView1 = findViewById(R.id.txtView1);
        txtView2 = findViewById(R.id.txtView2);
        pwRequestLoadMore = findViewById(R.id.pwRequestLoadMore);
        pwThuLai = findViewById(R.id.pwThuLai);
        imgSetting = findViewById(R.id.imgSetting);
        imgShare = findViewById(R.id.imgShare);

        recyclerView = findViewById(R.id.recyRoot);
        recyclerView.setHasFixedSize(true);
        snackbarMain = Utilities.notiSnackbar(root, MainActivity.this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(MainActivity.this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
    }

    private void initAds() {
        // A retry replaces the ads of an earlier call, so those are released first.
        if (manager != null) {
            manager.disableAutoRefresh();
        }
        if (fInterstitialAd != null) {
            fInterstitialAd.destroy();
        }
        /*Full Screen*/
        setFullAdmob(MainActivity.this);

        /*Facebook Native*/
        initNativeAdsFacebook(getResources().getString(R.string.ads_Native_Main));

        /*Facebook loadInterstitialAdFacebook()*/
        loadInterstitialAdFacebook();
    }

    private void initNativeAdsFacebook(String appID) {
        manager = new NativeAdsManager(MainActivity.this, appID, 3);
        manager.loadAds();
    }

    @SuppressLint("RestrictedApi")
    private void showPopupSP() {
        // Anchored to the settings icon, so the menu opens next to it.
        PopupMenu popup = new PopupMenu(MainActivity.this, imgSetting);
        //Inflating the Popup using xml file
        popup.getMenuInflater().inflate(R.menu.menu_san_pham, popup.getMenu());
        // Force the menu icons to show through the hidden popup helper
        try {
            // Reaches the popup's private helper by reflection to force menu icons to show; the
            // field name must match the support library's internal field.
            Field mFieldPopup = popup.getClass().getDeclaredField("mPopup");
            mFieldPopup.setAccessible(true);
            MenuPopupHelper mPopup = (MenuPopupHelper) mFieldPopup.get(popup);
            mPopup.setForceShowIcon(true);
        } catch (NoSuchFieldException e) {
            // If the field cannot be found or read, the error is only printed and the menu still
            // opens without icons.
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        //registering popup with OnMenuItemClickListener
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                // Each item hands off to a Utilities helper for rating, feedback mail or the
                // developer's other apps.
                if (item.getItemId() == R.id.action_Rating) {
                    utilities.ratingGooglePlay(MainActivity.this, getPackageName());
                } else if (item.getItemId() == R.id.action_SendMail) {
                    Utilities.sendEmailFeedback(MainActivity.this, ".gm", "gmail");
                } else if (item.getItemId() == R.id.action_MoreApp) {
                    Utilities.moreAppDev(MainActivity.this);
                }

                // Returning true marks every click as handled, including ids not matched above.
                return true;
            }
        });
        popup.show();
    }

    private void loadLayout() {
        // Builds a new adapter on every call, so on retry the old one is replaced rather than
        // updated.
        mainAdapter = new MainAdapter(this, arrTotal, manager);
        if (recyclerView != null) {
            recyclerView.setAdapter(mainAdapter);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Interstitials are only considered online; the theme colours below apply either way.
        if (Utilities.checkNetworkConnection(this)) {
            Random ran = new Random();
            // nextInt(5) yields 0 to 4, so iRandom is 2 to 6.
            int iRandom = ran.nextInt(5) + 2;

            // An ad shows only when the stored counter equals the random value. For example,
            // counter 4 and iRandom 4 match; counter 4 and iRandom 5 do not.
            if (utilities.getClickItemMain() == iRandom) {
                // For 2 or 4 the Facebook interstitial is tried first and AdMob is the fallback. A
                // shown ad resets the counter to 0.
                if (iRandom == 2 || iRandom == 4) {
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
                } else {
                    // For 3, 5 or 6, AdMob is tried first. If it is not ready, a new AdMob load
                    // starts and the Facebook ad is shown if it has loaded.
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                        utilities.setClickItemMain(0);
                    } else {
                        /*Full Screen*/
                        setFullAdmob(MainActivity.this);

                        if (fInterstitialAd != null && fInterstitialAd.isAdLoaded()) {
                            fInterstitialAd.show();
                            utilities.setClickItemMain(0);
                        }
                    }
                }
            } else {
                // With no match, a new AdMob load starts only if none has loaded yet, so one is
                // ready for a later match.
                if (!mInterstitialAd.isLoaded()) {
                    /*Full Screen*/
                    setFullAdmob(MainActivity.this);
                }
            }

            // Keeps the counter in the 0 to 5 range, so it cycles back even when no ad could be
            // shown; the splash screen adds one per launch.
            if (utilities.getClickItemMain() >= 6) {
                utilities.setClickItemMain(0);
            }
        }

        // Reading mode uses a dark grey background with white text, and the default uses light
        // grey with black text.
        if (utilities.getRegimeRead()) {
            recyclerView.setBackgroundColor(getResources().getColor(R.color.Grey_700));
            relaError.setBackgroundColor(getResources().getColor(R.color.Grey_700));
            txtView1.setTextColor(getResources().getColor(R.color.White));
            txtView2.setTextColor(getResources().getColor(R.color.White));
            txtThuLai.setTextColor(getResources().getColor(R.color.White));
        } else {
            recyclerView.setBackgroundColor(getResources().getColor(R.color.Grey_200));
            relaError.setBackgroundColor(getResources().getColor(R.color.Grey_200));
            txtView1.setTextColor(getResources().getColor(R.color.Black));
            txtView2.setTextColor(getResources().getColor(R.color.Black));
            txtThuLai.setTextColor(getResources().getColor(R.color.Black));
        }

        // Re-binds all rows on return, but only when the adapter exists and already has rows.
        if (arrTotal != null && arrTotal.size() > 0) {
            if (mainAdapter != null) {
                if (mainAdapter.getItemCount() > 0) {
                    mainAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Saves null under Utilities.OBJECT_VIDEO when this screen is destroyed.
        utilities.saveObjectVideo(null, Utilities.OBJECT_VIDEO);

        if (manager != null) {
            // Stops the native ad manager from refreshing after the activity is gone.
            manager.disableAutoRefresh();
        }

        if (mainAdapter != null) {
            // Lets the adapter destroy the native ads it holds.
            mainAdapter.setDestroyNativeFacebook();
        }

        if (fInterstitialAd != null) {
            // Releases the Facebook interstitial; the null check covers a start with no
            // connection.
            fInterstitialAd.destroy();
        }
        snackbarMain = null;
    }

    /**
     * Requests one feed asynchronously. The response handler advances the chain, so only one
     * request of the chain is in flight at a time.
     */
    private void requestRSS(String rootUrl, String endUrl) {
        service.initializeRSS(rootUrl).getNews(endUrl).enqueue(new retrofit2.Callback<RssFeed>() {
            @Override
            public void onResponse(Call<RssFeed> call, Response<RssFeed> response) {
                call.cancel();
                RssFeed rssFeed = response.body();
                if (rssFeed != null) {
                    ArrayList<RssFeedItem> arrRssFeedItem = rssFeed.getChannel().getItemList();
                    // An empty item list appends nothing and does not advance the counter, which
                    // ends the chain at this step.
                    if (arrRssFeedItem.size() > 0) {
                        // Each step tags every item with its step number as the category and a
                        // fixed header string; steps 1 to 14 map one to one to the feeds requested
                        // below.
                        if (iRunRequest == 1) {
                            for (int i = 0; i < arrRssFeedItem.size(); i++) {
                                arrRssFeedItem.get(i).setHeadcate("Tin Mới");
                                arrRssFeedItem.get(i).setCate(1);
                            }
                        } else if (iRunRequest == 2) {
                            for (int i = 0; i < arrRssFeedItem.size(); i++) {
                                arrRssFeedItem.get(i).setHeadcate("Thời Sự Trong Nước");
                                arrRssFeedItem.get(i).setCate(2);
                            }

                            // Steps 2, 5, 8, 11 and 13 first append an empty group, so arrTotal
                            // gets an empty entry just before that feed's group.
                            arrTotal.add(new ArrayList<RssFeedItem>());
                        } else if (iRunRequest == 3) {
                            for (int i = 0; i < arrRssFeedItem.size(); i++) {
                                arrRssFeedItem.get(i).setHeadcate("Trích Dẫn Nóng");
                                arrRssFeedItem.get(i).setCate(3);
                            }
                        } else if (iRunRequest == 4) {
                            for (int i = 0; i < arrRssFeedItem.size(); i++) {
                                arrRssFeedItem.get(i).setHeadcate("Thời Sự Quốc Tế");
                                arrRssFeedItem.get(i).setCate(4);
                            }
                        } else if (iRunRequest == 5) {
                            for (int i = 0; i < arrRssFeedItem.size(); i++) {
                                arrRssFeedItem.get(i).setHeadcate("Pháp Luật");
                                arrRssFeedItem.get(i).setCate(5);
                            }

                            arrTotal.add(new ArrayList<RssFeedItem>());
                        } else if (iRunRequest == 6) {
                            for (int i = 0; i < arrRssFeedItem.size(); i++) {
                                arrRssFeedItem.get(i).setHeadcate("Kinh Tế");
                                arrRssFeedItem.get(i).setCate(6);
                            }
                        } else if (iRunRequest == 7) {
                            for (int i = 0; i < arrRssFeedItem.size(); i++) {
                                arrRssFeedItem.get(i).setHeadcate("Công Đoàn");
                                arrRssFeedItem.get(i).setCate(7);
                            }
                        } else if (iRunRequest == 8) {
                            for (int i = 0; i < arrRssFeedItem.size(); i++) {
                                arrRssFeedItem.get(i).setHeadcate("Giáo Dục");
                                arrRssFeedItem.get(i).setCate(8);
                            }

                            arrTotal.add(new ArrayList<RssFeedItem>());
                        } else if (iRunRequest == 9) {
                            for (int i = 0; i < arrRssFeedItem.size(); i++) {
                                arrRssFeedItem.get(i).setHeadcate("Văn Nghệ");
                                arrRssFeedItem.get(i).setCate(9);
                            }
                        } else if (iRunRequest == 10) {
                            for (int i = 0; i < arrRssFeedItem.size(); i++) {
                                arrRssFeedItem.get(i).setHeadcate("Thể Thao");
                                arrRssFeedItem.get(i).setCate(10);
                            }
                        } else if (iRunRequest == 11) {
                            for (int i = 0; i < arrRssFeedItem.size(); i++) {
                                arrRssFeedItem.get(i).setHeadcate("Sức Khỏe");
                                arrRssFeedItem.get(i).setCate(11);
                            }

                            arrTotal.add(new ArrayList<RssFeedItem>());
                        } else if (iRunRequest == 12) {
                            for (int i = 0; i < arrRssFeedItem.size(); i++) {
                                arrRssFeedItem.get(i).setHeadcate("Nói Thẳng");
                                arrRssFeedItem.get(i).setCate(12);
                            }
                        } else if (iRunRequest == 13) {
                            for (int i = 0; i < arrRssFeedItem.size(); i++) {
                                arrRssFeedItem.get(i).setHeadcate("Bạn Đọc");
                                arrRssFeedItem.get(i).setCate(13);
                            }

                            arrTotal.add(new ArrayList<RssFeedItem>());
                        } else if (iRunRequest == 14) {
                            for (int i = 0; i < arrRssFeedItem.size(); i++) {
                                arrRssFeedItem.get(i).setHeadcate("Đại Phương");
                                arrRssFeedItem.get(i).setCate(14);
                            }
                        }

                        // Appended after any empty group. For example, starting from the splash
                        // with one group, step 2 leaves arrTotal with three entries: the first
                        // feed, an empty group, then this feed.
                        arrTotal.add(arrRssFeedItem);

                        // Only the step-1 response builds the adapter and hides the retry spinner;
                        // later steps reuse the adapter.
                        if (iRunRequest == 1) {
                            pwThuLai.setVisibility(View.GONE);
                            loadLayout();
                        } else {
                            if (mainAdapter != null) {
                                if (mainAdapter.getItemCount() > 0) {
                                    mainAdapter.notifyDataSetChanged();
                                }
                            }
                        }

                        // Advances before choosing the next feed, so the value read by the next
                        // response matches the feed requested here.
                        ++iRunRequest;
                        // Past 14 the chain ends and the load-more spinner is hidden; if the
                        // device goes offline mid-chain, no further request is sent.
                        if (iRunRequest <= 14) {
                            if (Utilities.checkNetworkConnection(MainActivity.this)) {
                                // Maps the new step number to its feed path under the same root.
                                if (iRunRequest == 2) {
                                    requestRSS(Cons.URL_WEB, Cons.THOI_SU_TRONG_NUOC);
                                } else if (iRunRequest == 3) {
                                    requestRSS(Cons.URL_WEB, Cons.TRICH_DAN_NONG);
                                } else if (iRunRequest == 4) {
                                    requestRSS(Cons.URL_WEB, Cons.THOI_SU_QUOC_TE);
                                } else if (iRunRequest == 5) {
                                    requestRSS(Cons.URL_WEB, Cons.PHAP_LUAT);
                                } else if (iRunRequest == 6) {
                                    requestRSS(Cons.URL_WEB, Cons.KINH_TE);
                                } else if (iRunRequest == 7) {
                                    requestRSS(Cons.URL_WEB, Cons.CONG_DOAN);
                                } else if (iRunRequest == 8) {
                                    requestRSS(Cons.URL_WEB, Cons.GIAO_DUC);
                                } else if (iRunRequest == 9) {
                                    requestRSS(Cons.URL_WEB, Cons.VAN_NGHE);
                                } else if (iRunRequest == 10) {
                                    requestRSS(Cons.URL_WEB, Cons.THE_THAO);
                                } else if (iRunRequest == 11) {
                                    requestRSS(Cons.URL_WEB, Cons.SUC_KHOE);
                                } else if (iRunRequest == 12) {
                                    requestRSS(Cons.URL_WEB, Cons.NOI_THANG);
                                } else if (iRunRequest == 13) {
                                    requestRSS(Cons.URL_WEB, Cons.BAN_DOC);
                                } else if (iRunRequest == 14) {
                                    requestRSS(Cons.URL_WEB, Cons.DIA_PHUONG);
                                }
                            }
                        } else {
                            /*Hide View progress loadMore*/
                            pwRequestLoadMore.setVisibility(View.GONE);
                        }

                    } else {
                        onFailure(call, new IOException("no items"));
                    }
                } else {
                    onFailure(call, new IOException("HTTP " + response.code()));
                }
            }

            @Override
            public void onFailure(Call<RssFeed> call, Throwable t) {
                // A failure, like a missing or empty feed, ends the chain at this step: the
                // spinners stop, and with no group loaded the error panel offers the retry text.
                Log.e("Throwable", "" + t.getMessage());
                pwRequestLoadMore.setVisibility(View.GONE);
                pwThuLai.setVisibility(View.GONE);
                if (arrTotal.size() == 0) {
                    recyclerView.setVisibility(View.GONE);
                    relaError.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /*admob full screen*/
    private void setFullAdmob(Context context) {
        // Starts an AdMob interstitial load. The listener is attached right after, and a later
        // call replaces both the request and the listener.
        final AdRequest adRequest = new AdRequest.Builder().build();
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

                // A failed load resets the click counter to 0, so the count toward the next ad
                // starts over.
                utilities.setClickItemMain(0);
            }
        });
    }

    /**
     * Null until loadInterstitialAdFacebook runs, which only happens with a connection; onResume
     * and onDestroy check for null first.
     */
    private InterstitialAd fInterstitialAd;

    private void loadInterstitialAdFacebook() {
        // Creates a new instance on every initAds call, including each retry.
        fInterstitialAd = new InterstitialAd(MainActivity.this, getResources().getString(R.string.ads_FullScreen));
        fInterstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Reloads after dismissal, so a later counter match in onResume can find a ready
                // ad.
                fInterstitialAd.loadAd();
            }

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
            public void onLoggingImpression(Ad ad) {

            }
        });
        // Loads in the background; onResume shows it only once isAdLoaded reports true.
        fInterstitialAd.loadAd();
    }
}
