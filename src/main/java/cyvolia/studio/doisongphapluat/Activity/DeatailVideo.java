/*
 * Shows a grid of video entries scraped from a fixed web page, with an AdMob banner and Facebook
 * native ads. onCreate looks up the views in init and then calls requestData, which picks the data
 * source. A non-empty list saved through Utilities is shown at once. Otherwise the inner
 * requestHTML task downloads and parses the page with Jsoup, and its onPostExecute saves the
 * result and builds the grid in setLayoutDatat, or its onCancelled shows the error layout after a
 * failed download. The requestHTML field holds at most one task and is reset to null when a task
 * finishes, so a later retry can start a new one.
 */
package cyvolia.studio.doisongphapluat.Activity;

import android.content.Context;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.facebook.ads.NativeAdsManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import cyvolia.studio.doisongphapluat.Adapter.DeatailVideoAdapter;
import cyvolia.studio.doisongphapluat.Model.RssFeedItem;
import cyvolia.studio.doisongphapluat.R;
import cyvolia.studio.doisongphapluat.Utilities.Cons;
import cyvolia.studio.doisongphapluat.Utilities.Utilities;
import cyvolia.studio.doisongphapluat.Widget.ProgressBar.ProgressWheel;
import cyvolia.studio.doisongphapluat.Widget.TextViewCustom;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class DeatailVideo extends AppCompatActivity {
    RecyclerView recyclerView;
    Utilities utilities;
    /**
     * Created once in onCreate and appended to by every run of requestHTML, which also returns
     * this same list to onPostExecute.
     */
    ArrayList<RssFeedItem> arrVideo;
    /**
     * The task in flight, if any: requestData starts a new task only when this is null or
     * FINISHED, and onDestroy cancels it while it is PENDING or RUNNING.
     */
    private requestHTML requestHTML;
    ProgressWheel pwDeatailCate;
    DeatailVideoAdapter deatailVideoAdapter;
    public AdView mAdView;
    RelativeLayout relaError, relaDeatailVideoRoot;
    TextViewCustom txtThuLai;
    /**
     * Stays null until iniAds runs with a network connection, and is then handed to the adapter in
     * setLayoutDatat.
     */
    private NativeAdsManager manager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deatail_cate);
        arrVideo = new ArrayList<>();
        utilities = new Utilities(this);
        // init must run before requestData, because requestData toggles the progress wheel, error
        // layout and list that init looks up.
        init();
        requestData();
    }

    /**
     * Both ad kinds are requested only when the network check passes; requestData only calls this
     * after the same check has passed.
     */
    private void iniAds() {
        if (Utilities.checkNetworkConnection(this)) {
            initNativeAdsFacebook(getResources().getString(R.string.ads_Native_Main));
            loadAdmob(this, mAdView);
        }
    }

    private void initNativeAdsFacebook(String unit_ads) {
        // Asks for a batch of 3 native ads for the placement id that iniAds reads from string
        // resources.
        manager = new NativeAdsManager(this, unit_ads, 3);
        manager.loadAds();
    }

    /**
     * Three outcomes: with no network the error layout shows; with a saved non-empty list the grid
     * is built at once; with a null or empty saved list the progress wheel shows and a download
     * starts.
     */
    private void requestData(){
        if (Utilities.checkNetworkConnection(this)) {
            iniAds();
            ArrayList<RssFeedItem> arrVideoSave = utilities.loadObjectVideo(Utilities.OBJECT_VIDEO);
            if (arrVideoSave == null){
                pwDeatailCate.setVisibility(View.VISIBLE);
                relaError.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                // A task that is PENDING or RUNNING is left alone, so repeated retries never start
                // a second download.
                if (requestHTML == null) {
                    requestHTML = new DeatailVideo.requestHTML();
                    requestHTML.execute(Cons.URL_VIDEO.urlHome_Video);
                } else if (requestHTML.getStatus() == AsyncTask.Status.FINISHED) {
                    requestHTML = new DeatailVideo.requestHTML();
                    requestHTML.execute(Cons.URL_VIDEO.urlHome_Video);
                }
            }else{
                // An empty saved list is treated like a missing one and triggers a fresh download.
                if (arrVideoSave.size()>0){
                    pwDeatailCate.setVisibility(View.GONE);
                    relaError.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    setLayoutDatat(arrVideoSave);
                }else{
                    pwDeatailCate.setVisibility(View.VISIBLE);
                    relaError.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    if (requestHTML == null) {
                        requestHTML = new DeatailVideo.requestHTML();
                        requestHTML.execute(Cons.URL_VIDEO.urlHome_Video);
                    } else if (requestHTML.getStatus() == AsyncTask.Status.FINISHED) {
                        requestHTML = new DeatailVideo.requestHTML();
                        requestHTML.execute(Cons.URL_VIDEO.urlHome_Video);
                    }
                }
            }
        } else {
            // Offline, only the error layout stays visible; its retry text calls requestData
            // again.
            relaError.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            pwDeatailCate.setVisibility(View.GONE);
        }
    }

    private void init() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextViewCustom textViewCustom = findViewById(R.id.txtTitleToobar);
        textViewCustom.setTypeface(textViewCustom.getTypeface(), Typeface.BOLD);
        // The toolbar title is set in code, overriding whatever text the shared layout gives it.
        textViewCustom.setText("Video");
        recyclerView = findViewById(R.id.recyDeatailCate);
        pwDeatailCate = findViewById(R.id.pwDeatailCate);
        mAdView = findViewById(R.id.adView);
        mAdView.setVisibility(View.VISIBLE);
        relaError = findViewById(R.id.relaError);
        relaDeatailVideoRoot = findViewById(R.id.relaDeatailCateRoot);
        txtThuLai = findViewById(R.id.txtThuLai);
        // Retry goes through the full requestData path, so the network is checked again before
        // anything else runs.
        txtThuLai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestData();
            }
        });
    }

    /**
     * Cap nhat mau nen theo che do doc va resume lai Ads Admob.
     */
    @Override
    public void onResume() {
        super.onResume();
        System.gc();
        // Utilities is rebuilt on every resume before getRegimeRead is read; true selects Grey_700
        // and false selects Grey_200 for both the list and the root layout.
        utilities = new Utilities(this);
        if(utilities.getRegimeRead()){
            recyclerView.setBackgroundColor(getResources().getColor(R.color.Grey_700));
            relaDeatailVideoRoot.setBackgroundColor(getResources().getColor(R.color.Grey_700));
        }else{
            recyclerView.setBackgroundColor(getResources().getColor(R.color.Grey_200));
            relaDeatailVideoRoot.setBackgroundColor(getResources().getColor(R.color.Grey_200));
        }
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Huy tai du lieu, xoa danh sach video da luu va huy hien thi Ads.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only a PENDING or RUNNING task is cancelled; a FINISHED task is left as it is.
        if (requestHTML != null && (requestHTML.getStatus() == AsyncTask.Status.RUNNING || requestHTML.getStatus() == AsyncTask.Status.PENDING)) {
            requestHTML.cancel(true);
            requestHTML = null;
        }
        utilities.saveObjectVideo(null, Utilities.OBJECT_VIDEO);
        if (mAdView != null) {
            mAdView.destroy();
        }
        if (manager != null) {
            manager.disableAutoRefresh();
        }
        // The adapter exists only after setLayoutDatat has run, so this check covers an activity
        // closed before any data arrived.
        if (deatailVideoAdapter != null){
            deatailVideoAdapter.destroyNativeFacebook();
        }
    }
    /**
     * Builds a new list and leaves the input unchanged: an empty RssFeedItem goes before source
     * indexes 8, 16 and so on, so 20 videos become 22 entries.
     */
    private void setLayoutDatat(ArrayList<RssFeedItem> arrVideoVo) {
        ArrayList<RssFeedItem> rssFeedItems = new ArrayList<>();
        for (int i = 0; i < arrVideoVo.size(); i++) {
            // Chen mot item rong (vi tri quang cao) sau moi 8 video
            if (i != 0 && i % 8 == 0) {
                rssFeedItems.add(new RssFeedItem());
            }
            rssFeedItems.add(arrVideoVo.get(i));
        }
        // The column count comes from the num_item_datail_video integer resource, so it can differ
        // by device configuration.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, getResources().getInteger(R.integer.num_item_datail_video));
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(gridLayoutManager);
        deatailVideoAdapter = new DeatailVideoAdapter(this, rssFeedItems, manager);
        recyclerView.setAdapter(deatailVideoAdapter);
    }
    /**
     * Sends a default AdRequest and then attaches a listener that shows the banner when an ad
     * loads and hides it on failure.
     */
    public void loadAdmob(Context context, final AdView mAdView){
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
    /**
     * Takes the page URL as its only parameter, downloads and parses the page off the main thread,
     * and hands the list to onPostExecute on the main thread.
     */
    private class requestHTML extends AsyncTask<String, Void, ArrayList<RssFeedItem>> {

        @Override
        protected ArrayList<RssFeedItem> doInBackground(String... params) {
            Log.e("url", "" + params[0]);
            Document doc;
            try {
                // The page is fetched with a browser-style user agent and a 60 second timeout.
                doc = Jsoup.connect(params[0])
                        .userAgent("Mozilla/5.0")
                        .timeout(60000)
                        .get();
                if (doc != null) {
                    // The [attr=value] selectors compare the whole attribute value, so only a ul
                    // with exactly this id and li elements whose class attribute is exactly this
                    // string are read.
                    Elements elements = doc.select("ul[id=channels-browse-content-grid]");
                    if (elements.size() > 0) {
                        Iterator<Element> elementIterator = elements.iterator();
                        while (elementIterator.hasNext()) {
                            Element element = elementIterator.next();
                            Elements elementLi = element.select("li[class=channels-content-item yt-shelf-grid-item]");
                            for (Element e : elementLi) {
                                RssFeedItem rssFeedItem = new RssFeedItem();

                                // Jsoup's attr returns an empty string when nothing matches, so
                                // such an entry keeps RssFeedItem's default title.
                                String title = e.select("div[class=yt-lockup-dismissable] h3[class=yt-lockup-title] a").attr("title");
                                if (!TextUtils.isEmpty(title)) {
                                    rssFeedItem.setTitle(title);
                                }
                                // Date, description and thumbnail are always set to empty strings,
                                // so every entry carries only a title.
                                rssFeedItem.setPublicationDate("");

                                rssFeedItem.setDescription("");
                                e.select("div[class=yt-lockup-thumbnail] span[class=yt-thumb-clip]");
                                rssFeedItem.setImageWebRSS("");
                                arrVideo.add(rssFeedItem);
                            }
                        }
                    }
                }
            } catch (IOException e) {
                // After a download or parse failure the task is cancelled, so onCancelled shows
                // the error layout with its retry and nothing is saved.
                e.printStackTrace();
                cancel(true);
            }
            return arrVideo;
        }

        @Override
        protected void onCancelled() {
            requestHTML = null;
            pwDeatailCate.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            relaError.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPostExecute(ArrayList<RssFeedItem> rssFeedItems) {
            super.onPostExecute(rssFeedItems);
            // Saving the list lets a later requestData find it through loadObjectVideo and skip
            // the download.
            utilities.saveObjectVideo(rssFeedItems, Utilities.OBJECT_VIDEO);
            requestHTML.cancel(true);
            // Clearing the field lets the next requestData see null and start a new task.
            requestHTML = null;
            pwDeatailCate.setVisibility(View.GONE);
            setLayoutDatat(rssFeedItems);
        }
    }
}
