/*
 * Robolectric tests of the article screen, reached by tapping the first home card as a user would.
 * open() builds the article activity from that tap's intent and waits for its spinner to go, and
 * page() reads back the HTML the WebView was last given. The tests check the page built from the
 * fetched article, the error panel and its retry, the reading settings sheet, and the share menu.
 * The temporary folder holds a rewritten newest feed and an empty site used to make a page request
 * miss.
 */
package cyvolia.studio.doisongphapluat;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.webkit.WebView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;


import cyvolia.studio.doisongphapluat.Activity.CustomBottomSheetDialogFragment;
import cyvolia.studio.doisongphapluat.Activity.DeatailUrl;
import cyvolia.studio.doisongphapluat.Utilities.Utilities;
import newssite.NewsSite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ArticleTest {
    /**
     * Link of the first newest item; every share intent must carry it unchanged, and one test
     * blanks it in the feed to get an item with no link.
     */
    static final String LINK = "https://nld.com.vn/bai-viet.htm";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void setUp() throws Exception {
        Site.start();
    }

    /** Taps the main item of the first home card: the intent that opens its article. */
    static Intent tapFirstItem() throws Exception {
        return HomeTest.tapFirstCard(card -> card.txtTitleHomeRoot);
    }

    static DeatailUrl open(Intent intent) throws Exception {
        // setup() runs the activity through create, start and resume; the fetched page arrives
        // through the main looper, so the test idles until the spinner is gone rather than
        // asserting at once.
        final DeatailUrl article = Robolectric.buildActivity(DeatailUrl.class, intent).setup().get();
        Site.idleUntil(() -> article.findViewById(R.id.pwDeatailUrl).getVisibility() == View.GONE);
        return article;
    }

    /** The page as the WebView takes it: with a base URL, so its '#' colours don't end it. */
    static String page(DeatailUrl article) {
        return shadowOf((WebView) article.findViewById(R.id.wvDetailUrl)).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void tappingAnItemShowsItsArticleBuiltFromThePage() throws Exception {
        DeatailUrl article = open(tapFirstItem());

        // The toolbar shows the card's group header, "Tin Mới", not the item's own title.
        assertEquals("Tin Mới", ((TextView) article.findViewById(R.id.txtTitleToolbar)).getText().toString());
        assertEquals(View.VISIBLE, article.findViewById(R.id.lineData).getVisibility());
        String page = page(article);
        // Each check is a piece the screen assembles from the fetched page: the title as h3, the
        // feed image, the source host in italics, the time, the lead as h4, the video source, body
        // text and images, and subtitles as h4.
        assertTrue(page.contains("<h3>Tin mới 1</h3>"));
        assertTrue(page.contains("src=\"http://marketingreview.vn/wp-content/uploads/2018/07/nguoilaodongbao.png\""));
        assertTrue(page.contains("<i>nld.com.vn</i>"));
        assertTrue(page.contains(">18/12/2026 08:00 </p>"));
        assertTrue(page.contains("<h4>Đoạn mở đầu của bài viết.</h4>"));
        assertTrue(page.contains("<source src=\"https://nld.com.vn/video/clip.mp4\" type=\"video/mp4\">"));
        assertTrue(page.contains("Đoạn thứ nhất của nội dung."));
        assertTrue(page.contains("<img src=\"https://nld.com.vn/anh.png\""));
        assertTrue(page.contains("<h4>Tiêu đề phụ</h4>"));
        // The hidden related-news block is dropped, no href survives, and the time loses its
        // "GMT+7" suffix, which is why the time check above ends in a space.
        assertFalse(page.contains("Tin liên quan ẩn"));
        assertFalse(page.contains("href") || page.contains("GMT+7"));
        assertTrue(page.contains("background-color: #ffffff"));
    }

    @Test
    public void withNoLinkOrOfflineTheErrorPanelShowsAndRetryFetchesOnceOnline() throws Exception {
        // Built with no intent the activity has no item, so it goes straight to the error panel
        // without ever showing the spinner.
        DeatailUrl noLink = Robolectric.buildActivity(DeatailUrl.class).setup().get();
        assertEquals(View.VISIBLE, noLink.findViewById(R.id.lineError).getVisibility());
        assertEquals(View.GONE, noLink.findViewById(R.id.pwDeatailUrl).getVisibility());
        // With no item there is nothing to share by e-mail.
        noLink.findViewById(R.id.imgShare).performClick();
        // With no item, the mail entry of the share menu must start no activity.
        Site.clickMenu("Email");
        assertNull(shadowOf(noLink).getNextStartedActivity());
        // The first item of the newest feed with an empty link, as the home card hands it on.
        Site.newestFeed(folder.getRoot(), "<link>" + LINK + "</link>", "<link></link>");
        DeatailUrl emptyLink = Robolectric.buildActivity(DeatailUrl.class, tapFirstItem()).setup().get();
        // The feeds are set back right after the tap, so the later taps in this test get the real
        // link again.
        Site.feeds(null);
        assertEquals(View.VISIBLE, emptyLink.findViewById(R.id.lineError).getVisibility());

        Intent intent = tapFirstItem();
        // The intent is taken while online, so only the article's own fetch meets the offline
        // state; a first retry while still offline keeps the error panel up.
        Site.offline();
        DeatailUrl article = open(intent);
        assertEquals(View.VISIBLE, article.findViewById(R.id.lineError).getVisibility());
        assertEquals(View.GONE, article.findViewById(R.id.lineData).getVisibility());

        article.findViewById(R.id.txtThuLai).performClick();
        assertEquals(View.VISIBLE, article.findViewById(R.id.lineError).getVisibility());
        Site.online();
        // The page can't be had: the error panel comes back, with no spinner.
        String site = System.getProperty("route." + Site.NEWS_HOST);
        // The current route is saved, then the news host is routed to a site served from an empty
        // folder, so the retry gets no page and must end on the error panel with the spinner
        // hidden.
        Site.route(Site.NEWS_HOST, NewsSite.serve(folder.newFolder()).url());
        article.findViewById(R.id.txtThuLai).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, article.findViewById(R.id.lineError).getVisibility());
        assertEquals(View.GONE, article.findViewById(R.id.pwDeatailUrl).getVisibility());
        Site.route(Site.NEWS_HOST, site);
        // With the route restored the third retry succeeds; a single h3 shows the earlier retries
        // did not stack a second copy of the article.
        article.findViewById(R.id.txtThuLai).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, article.findViewById(R.id.lineError).getVisibility());
        String page = page(article);
        assertTrue(page.contains("<h4>Đoạn mở đầu của bài viết.</h4>"));
        assertEquals(page.indexOf("<h3>"), page.lastIndexOf("<h3>"));
    }

    @Test
    public void readingSettingsStoreTheZoomAndModeAndApplyThemAtOnce() throws Exception {
        DeatailUrl article = open(tapFirstItem());
        // Utilities reads the same stored settings the sheet writes, so each step checks both the
        // stored value and the live WebView.
        WebView web = article.findViewById(R.id.wvDetailUrl);
        Utilities settings = new Utilities(article);

        article.findViewById(R.id.imgBottomSheet).performClick();
        ShadowLooper.idleMainLooper();
        // The sheet fragment is found under the tag "Dialog"; the seek bar's root view is the
        // sheet, from which the mode switch is also taken.
        View sheet = ((CustomBottomSheetDialogFragment) article.getSupportFragmentManager()
                .findFragmentByTag("Dialog")).getDialog().findViewById(R.id.seekBarSize).getRootView();
        SeekBar bar = sheet.findViewById(R.id.seekBarSize);
        assertEquals(100, bar.getProgress());
        // A progress of 40 is stored and applied as 90, while 150 passes through unchanged.
        bar.setProgress(40);
        assertEquals(90, settings.getSizeTextZoom());
        assertEquals(90, web.getSettings().getTextZoom());
        bar.setProgress(150);
        assertEquals(150, settings.getSizeTextZoom());
        assertEquals(150, web.getSettings().getTextZoom());

        SwitchCompat mode = sheet.findViewById(R.id.swRegimeRead);
        mode.performClick();
        // Turning the switch on stores the reading mode and re-renders the page with a #212121
        // background.
        assertTrue(settings.getRegimeRead());
        String dark = page(article);
        assertTrue(dark.contains("background-color: #212121"));
        // Re-rendered from what was built, not fetched again.
        assertEquals(dark.indexOf("<h3>"), dark.lastIndexOf("<h3>"));

        // The lists take the reading mode's colours when they resume.
        int grey700 = article.getResources().getColor(R.color.Grey_700);
        // A MainActivity built now reads the stored mode, so its list background must be Grey_700.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(grey700, ((ColorDrawable) main.findViewById(R.id.recyRoot).getBackground()).getColor());

        mode.performClick();
        assertFalse(settings.getRegimeRead());
        assertTrue(page(article).contains("background-color: #ffffff"));
    }

    @Test
    public void shareSendsTheArticleThroughFacebookMailOrZalo() throws Exception {
        DeatailUrl article = open(tapFirstItem());
        // Registers plain-text send targets for the two packages so that the share entries can
        // resolve to them.
        handles("com.google.android.gm", "com.google.android.gm.ComposeActivityGmail");
        handles("com.zing.zalo", "com.zing.zalo.ShareActivity");

        article.findViewById(R.id.imgShare).performClick();
        // The first entry opens a view intent whose query carries the link as "u" and the title as
        // "quote".
        Site.clickMenu("Facebook");
        Intent facebook = shadowOf(article).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, facebook.getAction());
        assertEquals(LINK, facebook.getData().getQueryParameter("u"));
        assertEquals("Tin mới 1", facebook.getData().getQueryParameter("quote"));

        String[][] apps = {{"Email", "com.google.android.gm"}, {"Zalo", "com.zing.zalo"}};
        // Each of the other two entries sends ACTION_SEND addressed to its own package, with the
        // title as subject and the link as text.
        for (String[] app : apps) {
            article.findViewById(R.id.imgShare).performClick();
            Site.clickMenu(app[0]);
            Intent sent = shadowOf(article).getNextStartedActivity();
            assertEquals(Intent.ACTION_SEND, sent.getAction());
            assertEquals(app[1], sent.getComponent().getPackageName());
            assertEquals("Tin mới 1", sent.getStringExtra(Intent.EXTRA_SUBJECT));
            assertEquals(LINK, sent.getStringExtra(Intent.EXTRA_TEXT));
        }
    }

    /** Installs an app whose activity takes text shares. */
    static void handles(String packageName, String activity) {
        // The activity entry is filled in by hand with package and class names, then mapped to a
        // plain-text send intent in the shadow package manager.
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = activity;
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(share, info);
    }
}
