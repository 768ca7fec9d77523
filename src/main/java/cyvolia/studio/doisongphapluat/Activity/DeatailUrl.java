/*
 * Shows a news article inside the app: onCreate reads an RssFeedItem from the launching intent,
 * sets the toolbar title and starts the requestHTML task on the item's link. The task builds an
 * HTML fragment in the shared html field (title, source logo, date, lead text, optional video,
 * cleaned article body), then onPostExecute loads ads and hands the fragment to loadWebView.
 * loadWebView wraps the fragment in a dark or light stylesheet chosen by utilities.getRegimeRead()
 * and renders it. The bottom sheet and the retry button call back into the same task and renderer,
 * and onDestroy cancels the task and releases the ad views and the WebView.
 */
package cyvolia.studio.doisongphapluat.Activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.menu.MenuPopupHelper;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.facebook.FacebookSdk;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdsManager;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import cyvolia.studio.doisongphapluat.Model.RssFeedItem;
import cyvolia.studio.doisongphapluat.R;
import cyvolia.studio.doisongphapluat.Utilities.Utilities;
import cyvolia.studio.doisongphapluat.Widget.ProgressBar.ProgressWheel;
import cyvolia.studio.doisongphapluat.Widget.TextViewCustom;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Entities;
import org.jsoup.safety.Whitelist;
import org.jsoup.select.Elements;

/**
 * Only one requestHTML task runs at a time. The html field is the single buffer it writes and
 * loadWebView reads, so loadWebView shows whatever has been appended so far.
 */
public class DeatailUrl extends AppCompatActivity {

    WebView webView;
    Utilities utilities;
    RssFeedItem rssFeedItem;
    ShareDialog shareDialog;

    /**
     * Filled from the feed item's link each time a share menu item is picked, just before it is
     * used.
     */
    String strLinkShare = "";
    /**
     * html is only ever appended to with +=. Rendering depends on it being non-empty, and it stays
     * as built between calls, so a theme switch can re-render it without fetching again.
     */
    String url = "", strURL = "", html = "";

    ImageView imgShare, imgBottomSheet;
    LinearLayout linearLayout, lineError;
    ProgressWheel pwDeatailUrl;
    TextViewCustom txtTitleToolbar, txtThuLai;
    /**
     * Same name as its class; a new task is created only when this is null or the previous task
     * has FINISHED.
     */
    private requestHTML requestHTML;
    private NativeAdsManager manager;
    private NativeAd nativeAd;
    public AdView adViewBanner;
    public LinearLayout ad_choices_container, container;
    public MediaView media;
    public TextView title, txtSocialContext, txtAdbody;
    public Button btnInstall;
    public ImageView imgAds;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_url);
        // May be null if the intent carries no "rssFeedItem" extra; url is then empty and the
        // error panel is shown below.
        rssFeedItem = getIntent().getParcelableExtra("rssFeedItem");
        utilities = new Utilities(this);
        // The Facebook SDK is initialised before the ShareDialog is constructed, and share actions
        // depend on that dialog.
        FacebookSdk.sdkInitialize(this.getApplicationContext());
        shareDialog = new ShareDialog(this);

        // init() must run first: the toolbar title, the error panel and the progress wheel used
        // below are all looked up there.
        init();
        if (rssFeedItem != null) {
            setTitleToolbar(txtTitleToolbar, rssFeedItem.getCate());
            url = rssFeedItem.getLink();
        } else {
            url = "";
        }

        // Both "no network" and "no link" lead to the same state: content hidden, error panel with
        // retry shown, progress wheel hidden.
        if (Utilities.checkNetworkConnection(DeatailUrl.this)) {
            if (!TextUtils.isEmpty(url)) {
                // A task that is still PENDING or RUNNING is left alone, so a second fetch is
                // never started over a live one.
                if (requestHTML == null) {
                    requestHTML = new requestHTML();
                    requestHTML.execute(url);
                } else if (requestHTML.getStatus() == AsyncTask.Status.FINISHED) {
                    requestHTML = new requestHTML();
                    requestHTML.execute(url);
                }
            } else {
                linearLayout.setVisibility(View.GONE);
                lineError.setVisibility(View.VISIBLE);
                pwDeatailUrl.setVisibility(View.GONE);
            }
        } else {
            linearLayout.setVisibility(View.GONE);
            lineError.setVisibility(View.VISIBLE);
            pwDeatailUrl.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        System.gc();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only an unfinished task is cancelled; cancel(true) may interrupt the background thread
        // blocked in Jsoup's network call, and a cancelled task never reaches onPostExecute, which
        // would otherwise touch views of a destroyed activity.
        if (requestHTML != null) {
            if (requestHTML.getStatus() == AsyncTask.Status.RUNNING || requestHTML.getStatus() == AsyncTask.Status.PENDING) {
                requestHTML.cancel(true);
                requestHTML = null;
            }
        }
        // Stops the native ad manager from refreshing on its own after the screen is gone.
        if (manager != null) {
            manager.disableAutoRefresh();
        }
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        if (adViewBanner != null) {
            adViewBanner.destroy();
        }
        if (webView != null) {
            webView.destroy();
        }
    }

    // Khởi tạo và call ADs
    private void initAds() {
        // Called only from onPostExecute, so ads load after the article is ready and only while a
        // network connection exists.
        initNativeAdsFacebook(getResources().getString(R.string.ads_Native_DeatailUrl));
        loadAdmobBanner(DeatailUrl.this);
    }


    /**
     * Binds every view, applies the reading-mode background and wires the share, text-settings and
     * retry buttons. It reads utilities, so onCreate must create utilities before calling it.
     */
    private void init() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        txtTitleToolbar = findViewById(R.id.txtTitleToolbar);
        webView = findViewById(R.id.wvDetailUrl);
        pwDeatailUrl = findViewById(R.id.pwDeatailUrl);
        imgShare = findViewById(R.id.imgShare);
        imgBottomSheet = findViewById(R.id.imgBottomSheet);
        NestedScrollView mNestedScrollView = findViewById(R.id.nestScrollView);
        CoordinatorLayout root = findViewById(R.id.root);
        RelativeLayout relaRoot = findViewById(R.id.relaRoot);
        linearLayout = findViewById(R.id.lineData);
        lineError = findViewById(R.id.lineError);
        txtThuLai = findViewById(R.id.txtThuLai);

        ad_choices_container = findViewById(R.id.ad_choices_container);
        media = findViewById(R.id.native_ad_media);
        title = findViewById(R.id.native_ad_title);
        btnInstall = findViewById(R.id.native_ad_call_to_action);
        container = findViewById(R.id.native_ad_unit);
        imgAds = findViewById(R.id.native_ad_icon);
        txtSocialContext = findViewById(R.id.native_ad_social_context);
        txtAdbody = findViewById(R.id.native_ad_body);
        adViewBanner = findViewById(R.id.adView1);

        // In reading mode every container and the WebView get the Grey_900 background so no white
        // edge shows around the dark page; otherwise all of them use White. This runs only here,
        // so toggling the mode later changes only the page CSS built in loadWebView.
        if (utilities.getRegimeRead()) {
            mNestedScrollView.setBackgroundColor(getResources().getColor(R.color.Grey_900));
            root.setBackgroundColor(getResources().getColor(R.color.Grey_900));
            relaRoot.setBackgroundColor(getResources().getColor(R.color.Grey_900));
            this.linearLayout.setBackgroundColor(getResources().getColor(R.color.Grey_900));
            webView.setBackgroundColor(getResources().getColor(R.color.Grey_900));
        } else {
            mNestedScrollView.setBackgroundColor(getResources().getColor(R.color.White));
            root.setBackgroundColor(getResources().getColor(R.color.White));
            relaRoot.setBackgroundColor(getResources().getColor(R.color.White));
            linearLayout.setBackgroundColor(getResources().getColor(R.color.White));
            webView.setBackgroundColor(getResources().getColor(R.color.White));
        }

        imgShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupShare(shareDialog);
            }
        });

        imgBottomSheet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final CustomBottomSheetDialogFragment bottomSheetDialogFragment = new CustomBottomSheetDialogFragment();
                bottomSheetDialogFragment.show(getSupportFragmentManager(), "Dialog");
                // The seek bar value is both saved through utilities, so the next loadWebView
                // reuses it, and applied to the current WebView at once without reloading.
                bottomSheetDialogFragment.setProgressChangedSeekBar(new OnSeekBar() {
                    @Override
                    public void OnClickSeeBar(int progressChanged) {
                        utilities.setSizeTextZoom(progressChanged);
                        webView.getSettings().setTextZoom(progressChanged);
                    }
                });
                // Switching reading mode re-renders the stored html with the other stylesheet;
                // nothing is fetched again.
                bottomSheetDialogFragment.setOnSwitchRegimeRead(new OnSwitchRegimeRead() {
                    @Override
                    public void OnClick() {
                        loadWebView();
                    }
                });
            }
        });
        // Retry follows the same rules as onCreate, but shows the progress wheel first so the user
        // sees the new attempt; with no network it falls back to the error panel again.
        txtThuLai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (!Utilities.checkNetworkConnection(DeatailUrl.this)) {
                    linearLayout.setVisibility(View.GONE);
                    lineError.setVisibility(View.VISIBLE);
                    pwDeatailUrl.setVisibility(View.GONE);
                } else {
                    pwDeatailUrl.setVisibility(View.VISIBLE);
                    lineError.setVisibility(View.GONE);

                    if (!TextUtils.isEmpty(url)) {
                        if (requestHTML == null) {
                            requestHTML = new requestHTML();
                            requestHTML.execute(url);
                        } else if (requestHTML.getStatus() == AsyncTask.Status.FINISHED) {
                            requestHTML = new requestHTML();
                            requestHTML.execute(url);
                        }
                    } else {
                        linearLayout.setVisibility(View.GONE);
                        lineError.setVisibility(View.VISIBLE);
                        pwDeatailUrl.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * Builds the share popup for the share icon. The menu items are Facebook, e-mail and Zalo.
     */
    @SuppressLint("RestrictedApi")
    private void showPopupShare(final ShareDialog shareDialog) {

        PopupMenu mPopupShare = new PopupMenu(this, imgShare);
        MenuInflater menuInflater = mPopupShare.getMenuInflater();
        menuInflater.inflate(R.menu.menu_chia_se, mPopupShare.getMenu());

        // PopupMenu hides item icons by default; the private mPopup helper is reached by
        // reflection to force them on. If the field is missing or cannot be read, the error is
        // only printed and the menu still opens without icons.
        try {
            Field mFieldPopup = mPopupShare.getClass().getDeclaredField("mPopup");
            mFieldPopup.setAccessible(true);
            MenuPopupHelper mPopup = (MenuPopupHelper) mFieldPopup.get(mPopupShare);
            mPopup.setForceShowIcon(true);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        mPopupShare.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                // When the item has no link, strLinkShare becomes an empty string rather than
                // keeping an older value.
                if (rssFeedItem != null) {
                    if (!TextUtils.isEmpty(rssFeedItem.getLink())) {
                        strLinkShare = rssFeedItem.getLink();
                    } else {
                        strLinkShare = "";
                    }
                }
                if (item.getItemId() == R.id.action_Chia_se_facebook) {
                    if (rssFeedItem != null) {

                        // The Facebook dialog is opened only when the installed environment can
                        // show a link share; otherwise the click does nothing.
                        if (ShareDialog.canShow(ShareLinkContent.class)) {
                            ShareLinkContent linkContent = new ShareLinkContent.Builder()
                                    .setContentTitle(rssFeedItem.getTitle())
                                    .setContentDescription(rssFeedItem.getDescription())
                                    .setContentUrl(Uri.parse(strLinkShare))
                                    .build();
                            ShareDialog.show(DeatailUrl.this, linkContent);
                        }
                    }

                } else if (item.getItemId() == R.id.action_email && rssFeedItem != null) {

                    // The last two arguments go to utilities.openShareApp together with the title
                    // and link; e-mail and Zalo use the same call with different values. Like
                    // Facebook, they share nothing when the screen has no item.
                    utilities.openShareApp(DeatailUrl.this, rssFeedItem.getTitle(), strLinkShare, ".gm", "gmail");

                } else if (item.getItemId() == R.id.action_chia_se_zalo && rssFeedItem != null) {
                    utilities.openShareApp(DeatailUrl.this, rssFeedItem.getTitle(), strLinkShare, ".zalo", "zalo");
                }
                // Returning true marks every click as handled, including ids that match none of
                // the branches.
                return true;
            }
        });
        mPopupShare.show();
    }

    /**
     * Maps the feed category number from the RssFeedItem to a fixed section title, for example 5
     * gives "Pháp Luật". Values outside 1 to 14 leave the toolbar text as the layout set it.
     */
    private void setTitleToolbar(TextViewCustom txtTitleToolbar, int position) {
        if (position == 1) {
            txtTitleToolbar.setText("Tin Mới");

        } else if (position == 2) {
            txtTitleToolbar.setText("Thời Sự Trong Nước");

        } else if (position == 3) {
            txtTitleToolbar.setText("Trích Dẫn Nóng");

        } else if (position == 4) {
            txtTitleToolbar.setText("Thời Sự Quốc Tế");

        } else if (position == 5) {
            txtTitleToolbar.setText("Pháp Luật");

        } else if (position == 6) {
            txtTitleToolbar.setText("Kinh Tế");

        } else if (position == 7) {
            txtTitleToolbar.setText("Công Đoàn");

        } else if (position == 8) {
            txtTitleToolbar.setText("Giáo Dục");

        } else if (position == 9) {
            txtTitleToolbar.setText("Văn Nghệ");

        } else if (position == 10) {
            txtTitleToolbar.setText("Thể Thao");

        } else if (position == 11) {
            txtTitleToolbar.setText("Sức Khỏe");

        } else if (position == 12) {
            txtTitleToolbar.setText("Nói Thẳng");

        } else if (position == 13) {
            txtTitleToolbar.setText("Bạn Đọc");

        } else if (position == 14) {
            txtTitleToolbar.setText("Đại Phương");
        }
    }

    /**
     * Returns the title as an h3 heading, or an empty string when the title is empty. Only the
     * text before the first "</a>" is kept, so "Breaking</a> more" becomes "Breaking", and it is
     * then cleaned with Jsoup's relaxed whitelist so only basic formatting tags survive.
     */
    private String LoadTitle_Description(RssFeedItem rssFeedItem) {

        return !TextUtils.isEmpty(rssFeedItem.getTitle()) ?
                "<p><h3>" + Jsoup.clean(rssFeedItem.getTitle().split("</a>")[0], Whitelist.relaxed()) + "</h3></p>" : "";
    }

    /**
     * String.valueOf turns a null value into the text "null" instead of throwing. Any remaining
     * double quote becomes &quot;, so the value cannot end the HTML attribute it is placed in.
     */
    private static String escapeAttribute(String value) {
        return Entities.escape(String.valueOf(value)).replace("\"", "&quot;");
    }

    /**
     * Builds the small grey source line: a 60 by 10 logo image from logo, then linkUrl in italics.
     * Both values are escaped, the logo as an attribute and the name as text.
     */
    private String funNguonUrl(String logo, String linkUrl) {

        return "<p style=\"color:#607D8B; text-align:left;font-size:10px; \"><img alt=\"Smiley face\" height=\"10\" width=\"60\"src=\""
                + escapeAttribute(logo) + "\" \">&nbsp;&nbsp;&nbsp;&nbsp;<i>" + Entities.escape(String.valueOf(linkUrl)) + "</i></p>";
    }

    /**
     * The logo comes from the feed item's image field, while the shown source name is always the
     * fixed text "nld.com.vn".
     */
    private String LoadLogoWeb(RssFeedItem rssFeedItem) {
        return funNguonUrl(rssFeedItem.getImageWebRSS(), "nld.com.vn");
    }

    /**
     * Builds the article HTML on a background thread and returns it to onPostExecute. It writes to
     * the activity's html field directly rather than to a local string.
     */
    private class requestHTML extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... strings) {

            // The title and source line are appended before the network call, so they are kept
            // even if the download later fails.
            if (rssFeedItem != null) {
                html += LoadTitle_Description(rssFeedItem);
                html += LoadLogoWeb(rssFeedItem);
            }

            Log.e("url web", strings[0]);
            Document doc = null;
            try {
                // Jsoup downloads and parses the page with a 100000 ms (100 second) timeout and a
                // generic browser user agent; any network or HTTP failure arrives as an
                // IOException.
                doc = Jsoup
                        .connect(strings[0])
                        .userAgent("Mozilla/5.0")
                        .timeout(100000)
                        .get();
                if (doc != null) {
                    if (rssFeedItem != null) {

                        // All selectors match exact class attribute strings inside the article
                        // block "contenttotal2 fr"; if the page layout changes they match nothing
                        // and that part is simply skipped.
                        Elements elements = doc.select("div[class=contenttotal2 fr] p[class=ngayxuatban]");
                        if (elements.size() > 0) {
                            // The publish date loses its "GMT+7" suffix and is escaped as text,
                            // e.g. "10/05 08:30 GMT+7" becomes "10/05 08:30 ".
                            html += "<p style=color:#607D8B;font-size:10px;>" + Entities.escape(elements.text().replace("GMT+7", "")) + "</p>";
                        }

                        Elements sapo = doc.select("div[class=contenttotal2 fr] h2[class=sapo]");
                        if (sapo.size() > 0) {
                            html += "<h4>" + Entities.escape(sapo.text()) + "</h4>";
                        }

                        Elements ifram = doc.select("iframe");
                        if (ifram.size() > 0) {
                            // attr on Elements returns the src of the first iframe that has one.
                            // Only sources containing ".mp4" after position 0 become a video tag,
                            // with the doisongphapluat radiant.php redirect prefix stripped so the
                            // player gets the direct file URL.
                            String strMp4 = ifram.attr("src");
                            if (!TextUtils.isEmpty(strMp4)) {
                                if (strMp4.indexOf(".mp4") > 0) {
                                    html += "<video width=\"100%\" height=\"400\" controls>"
                                            + " <source src=\"" + escapeAttribute(ifram.attr("src").replace("http://www.doisongphapluat.com/radiant.php?url=", "")) + "\" type=\"video/mp4\">" +
                                            "</video><br>";
                                }
                            }
                        }

                        Elements content = doc.select("div[class=contenttotal2 fr] div[id=divNewsContent]");
                        if (content.size() > 0) {

                            // These hidden blocks hold related-article lists, and they are removed
                            // before the body is serialised.
                            content.select("div[class=displaynone]").remove();
                            content.select("div[class=tinlienquanold displaynone]").remove();
                            content.select("div[class=tlqdetail displaynone]").remove();
                            // xóa phần bài viết có liên quan
                            Log.e("html", "" + content.html());
                            // Cleaning with the page URL as base lets relative links and images
                            // become absolute. The replace calls work on the whole string,
                            // including the article text: every "width" and "height" disappears,
                            // "h2" becomes "h4" and "href=" is removed, so sizes fall back to the
                            // CSS and anchors lose their link targets.
                            html += Jsoup.clean(content.html(), strings[0], Whitelist.relaxed()).replace("width", "").replace("height", "").replace("h2", "h4").replace("href=", "");
                        }
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                // Cancelling here means AsyncTask calls onCancelled instead of onPostExecute, so
                // after a failed download the error panel shows with its retry, and nothing is
                // rendered. The part built so far is dropped, so the retry builds it once.
                html = "";
                cancel(true);
            }
            return html;
        }

        @Override
        protected void onCancelled() {
            linearLayout.setVisibility(View.GONE);
            lineError.setVisibility(View.VISIBLE);
            pwDeatailUrl.setVisibility(View.GONE);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // The task has already returned, so this cancel has no effect on the result being
            // handled.
            cancel(true);
            linearLayout.setVisibility(View.VISIBLE);
            webView.setVisibility(View.VISIBLE);
            pwDeatailUrl.setVisibility(View.GONE);

            if (Utilities.checkNetworkConnection(DeatailUrl.this)) {
                initAds();
            }

            // Renders after the views are made visible, so the WebView lays out at its real size.
            loadWebView();
        }
    }

    /**
     * Renders the stored html using the current reading mode and the saved text zoom. It is called
     * both after a download and after a mode switch, and it resets settings and clients each time,
     * which is harmless to repeat.
     */
    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
    private void loadWebView() {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);

        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setTextZoom(utilities.getSizeTextZoom());
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setAppCacheEnabled(false);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        webView.getSettings().setLoadWithOverviewMode(true);
        webView.setWebViewClient(new MyWebViewClient());
        webView.setWebChromeClient(new MyWebChromeClient());
        webView.requestLayout();
        // With no fragment it loads strURL instead of building a page.
        if (!TextUtils.isEmpty(html)) {

            String text;

            // Reading mode uses white text on #212121 and centres images; both styles cap images
            // at the screen width, since the fetched HTML had its width and height removed.
            if (utilities.getRegimeRead()) {
                text = "<html><head>"
                        + "<style type=\"text/css\">body{line-height: 140%; color: #ffffff; background-color: #212121;}"
                        + " img{margin: auto; height: auto; max-width: 100%;}"
                        + "</style></head>"
                        + "<body>"
                        + html
                        + "</body></html>";

            } else {

                text = "<html><head>"
                        + "<style>body{line-height: 140%; color: #000000;  background-color: #ffffff;}img{height: auto; max-width: 100%;}</style></head>"
                        + "<body>"
                        + html
                        + "</body></html>";
            }

            // An empty paragraph after every closing div adds spacing between blocks. The page is
            // handed on as it is, with no data URL, so the '#' of its colours doesn't cut it short.
            webView.loadDataWithBaseURL(null, text.replace("</div>", "</div><p></p>"), "text/html", "UTF-8", null);

        } else {
            webView.loadUrl(strURL);
        }
    }

    /**
     * JavaScript alerts become native dialogs; confirming the result at once lets the script
     * continue without waiting for the user, and returning true stops the WebView's own alert.
     */
    private class MyWebChromeClient extends WebChromeClient {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            new AlertDialog.Builder(view.getContext())
                    .setMessage(message)
                    .setCancelable(true)
                    .show();
            result.confirm();
            return true;
        }
    }

    /**
     * A link whose host equals the literal "demo.mysamplecode.com" loads inside the WebView; every
     * other link opens in an external app through ACTION_VIEW and is blocked here.
     */
    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            Uri uri = Uri.parse(url);
            String host = uri.getHost();

            if (host.equals("demo.mysamplecode.com")) {
                return false;

            } else {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
                return true;
            }
        }
    }

    /**
     * Requests a single native ad for the given placement. The listener is attached right after
     * loadAds, before any result is expected to arrive on the main thread.
     */
    private void initNativeAdsFacebook(String strPlacement_Id) {

        manager = new NativeAdsManager(this, strPlacement_Id, 1);
        manager.loadAds();

        manager.setListener(new NativeAdsManager.Listener() {
            @Override
            public void onAdsLoaded() {
                // The ad is shown only if the network is still up when the load completes;
                // otherwise its container is hidden. Errors are ignored, leaving the container as
                // the layout set it.
                nativeAd = manager.nextNativeAd();
                if (Utilities.checkNetworkConnection(DeatailUrl.this)) {
                    container.setVisibility(View.VISIBLE);
                    showAdsNativeFacebook();
                } else {
                    container.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAdError(AdError adError) {

            }
        });
    }

    /**
     * Copies the ad's title, call to action, icon, social context and body into the ad views. When
     * there is no ad, it hides the container and requests ads again if the manager has none loaded
     * yet.
     */
    private void showAdsNativeFacebook() {
        if (nativeAd != null) {

            container.setVisibility(View.VISIBLE);

            ad_choices_container.removeAllViews();
            // The previous AdChoices view is removed first so repeated calls never stack several
            // of them.
            AdChoicesView adChoicesView = new AdChoicesView(this, this.nativeAd, true);
            ad_choices_container.addView(adChoicesView);

            if (!TextUtils.isEmpty(nativeAd.getAdTitle())) {
                title.setText(nativeAd.getAdTitle());
            }

            media.setNativeAd(nativeAd);

            btnInstall.setText(nativeAd.getAdCallToAction());

            // Glide is not started for a finishing activity, since it cannot load into a context
            // that is being torn down.
            if (!isFinishing()) {
                Glide.with(this)
                        .load(nativeAd.getAdIcon().getUrl())
                        .into(imgAds);
            }
            // Hiển thị tên nhà tài trợ
            // Hiển thị nội dung nhà tài trợ
            txtSocialContext.setText(nativeAd.getAdSocialContext());

            txtAdbody.setText(nativeAd.getAdBody());

            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(media);
            clickableViews.add(title);
            clickableViews.add(btnInstall);
            // Only the media, title and button respond to taps, but the whole container is
            // registered so the SDK can track views of the ad.
            nativeAd.registerViewForInteraction(container, clickableViews);

        } else {

            this.container.setVisibility(View.GONE);

            if (Utilities.checkNetworkConnection(this)) {
                if (!manager.isLoaded()) {
                    manager.loadAds();
                }
            }
        }
    }

    /**
     * The banner becomes visible only after an ad loads and is hidden on failure. The listener is
     * set just after loadAd on the main thread, before the load can report back.
     */
    private void loadAdmobBanner(Context context) {

        AdRequest adRequest = new AdRequest.Builder().build();
        adViewBanner.loadAd(adRequest);
        adViewBanner.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.e("onAdLoaded main", "onAdLoaded");
                adViewBanner.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                Log.e("onAdFailedToLoad main", "onAdFailedToLoad 3");
                adViewBanner.setVisibility(View.GONE);
            }
        });
    }
}
