/*
 * Robolectric tests of the home list, which fetches the category feeds one after another and adds
 * a card per group with ad rows between. launch() runs the splash until it finishes and follows it
 * to MainActivity; waitForTheChain() waits for the load-more spinner to go and returns the list's
 * adapter; card() gives the card at a position, or null for an ad row. tapFirstCard() launches and
 * taps a view of card 0, and the article and category tests start from it. The tests cover the
 * finished chain, retry from the error panel, a chain cut short by a failed or empty feed, and an
 * item without a description.
 */
package cyvolia.studio.doisongphapluat;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.function.Function;

import cyvolia.studio.doisongphapluat.Model.RssFeedItem;
import cyvolia.studio.doisongphapluat.VideoHolder.HomeItemHolder;
import cyvolia.studio.doisongphapluat.Webservice.Service;
import newssite.NewsSite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /** Header and feed name of each home row; null where an empty group stands behind an ad row. */
    static final String[][] ROWS = {{"Tin Mới", "Tin mới"}, null, {"Thời Sự Trong Nước", "Thời sự"},
            {"Trích Dẫn Nóng", "Trích dẫn nóng"}, {"Thời Sự Quốc Tế", "Quốc tế"}, null, {"Pháp Luật", "Pháp luật"},
            {"Kinh Tế", "Kinh tế"}, {"Công Đoàn", "Công đoàn"}, null, {"Giáo Dục", "Giáo dục"},
            {"Văn Nghệ", "Văn nghệ"}, {"Thể Thao", "Thể thao"}, null, {"Sức Khỏe", "Sức khỏe"},
            {"Nói Thẳng", "Nói thẳng"}, null, {"Bạn Đọc", "Bạn đọc"}, {"Đại Phương", "Địa phương"}};

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void setUp() throws Exception {
        Site.start();
    }

    static MainActivity launch() throws Exception {
        final Splash_Screen splash = Robolectric.buildActivity(Splash_Screen.class).setup().get();
        // The splash finishes only after its fetch, so idling until isFinishing waits for it.
        Site.idleUntil(splash::isFinishing);
        return Site.next(splash, MainActivity.class);
    }

    static RecyclerView.Adapter<?> waitForTheChain(MainActivity main) throws Exception {
        final View loadMore = main.findViewById(R.id.pwRequestLoadMore);
        // The spinner stays up while feeds are still coming, so its GONE state marks the end of
        // the chain.
        Site.idleUntil(() -> loadMore.getVisibility() == View.GONE);
        return ((RecyclerView) main.findViewById(R.id.recyRoot)).getAdapter();
    }

    static HomeItemHolder card(MainActivity main, int position) {
        RecyclerView.ViewHolder holder = Site.row((RecyclerView) main.findViewById(R.id.recyRoot), position);
        // Ad rows use other holders, so the type check returns null for them.
        return holder instanceof HomeItemHolder ? (HomeItemHolder) holder : null;
    }

    /** Launches the app and taps a view of the first home card: the intent that the tap starts. */
    static Intent tapFirstCard(Function<HomeItemHolder, View> view) throws Exception {
        MainActivity main = launch();
        view.apply(card(main, 0)).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    static String text(TextView view) {
        return view.getText().toString();
    }

    @Test
    public void homeChainsTheCategoryFeedsAndShowsACardPerGroupBetweenTheAdRows() throws Exception {
        MainActivity main = launch();
        // 19 rows: 14 group cards and 5 ad rows, one per ROWS entry.
        assertEquals(ROWS.length, waitForTheChain(main).getItemCount());

        for (int position = 0; position < ROWS.length; position++) {
            HomeItemHolder card = card(main, position);
            if (ROWS[position] == null) {
                assertEquals(null, card);
                continue;
            }
            String name = ROWS[position][1];
            assertEquals(View.VISIBLE, card.cvItemMainRoot.getVisibility());
            assertEquals(ROWS[position][0], text(card.txtHeadCate));
            // For the "Tin mới" feed, the card shows "Tin mới 1" as its main title, "Tóm tắt tin
            // mới 1" as description, and items 2 to 4 as the three child titles.
            assertEquals(name + " 1", text(card.txtTitleHomeRoot));
            assertEquals("Tóm tắt " + name.toLowerCase() + " 1", text(card.txtDescriptionHomeRoot));
            assertEquals(name + " 2", text(card.txtTitleHomeChild1));
            assertEquals(name + " 3", text(card.txtTitleHomeChild2));
            assertEquals(name + " 4", text(card.txtTitleHomeChild3));
        }
    }

    @Test
    public void retryFromTheErrorPanelRefetchesFromTheFirstFeed() throws Exception {
        // The launch fetch fails, so home opens with its error panel.
        Site.feeds(folder.getRoot());
        // Pointing the feeds at the empty temporary folder leaves every feed missing, so the
        // launch fetch fails.
        MainActivity main = launch();
        View error = main.findViewById(R.id.relaError);
        assertEquals(View.VISIBLE, error.getVisibility());

        // A retry that can't reach the site stops its spinners and brings the error panel back.
        NewsSite down = NewsSite.serve(folder.getRoot());
        down.stop();
        System.setProperty(Service.FEED_ROOT, down.url());
        main.findViewById(R.id.txtThuLai).performClick();
        // The failure reaches the main looper only after the network error, so the test waits for
        // the panel instead of asserting at once.
        Site.idleUntil(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, main.findViewById(R.id.pwThuLai).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.pwRequestLoadMore).getVisibility());

        // With the feeds set back, a retry refetches from the first feed: card 0 shows the newest
        // items and row 18 is the last group.
        Site.feeds(null);
        main.findViewById(R.id.txtThuLai).performClick();
        assertEquals(ROWS.length, waitForTheChain(main).getItemCount());
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.pwThuLai).getVisibility());
        assertEquals("Tin mới 1", text(card(main, 0).txtTitleHomeRoot));
        assertEquals("Đại Phương", text(card(main, 18).txtHeadCate));

        // Offline, retry brings back the error panel and the snackbar.
        Site.offline();
        main.findViewById(R.id.txtThuLai).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.recyRoot).getVisibility());
        assertTrue(MainActivity.snackbarMain.isShown());
    }

    @Test
    public void aFailedOrEmptyFeedEndsTheChainWhereItIs() throws Exception {
        // The stub pages are copied so that one feed can be deleted or emptied without touching
        // the originals.
        File pages = new File("stubs/site/pages");
        for (File feed : pages.listFiles()) {
            Files.copy(feed.toPath(), new File(folder.getRoot(), feed.getName()).toPath());
        }
        File lawFeed = new File(folder.getRoot(), "phap-luat.rss");
        String empty = "<rss version=\"2.0\"><channel><title>Pháp luật</title></channel></rss>";
        Site.feeds(folder.getRoot());
        // Run 0 deletes the law feed and run 1 replaces it with a channel that has no items; both
        // must stop the chain at the same row.
        for (int failure = 0; failure < 2; failure++) {
            if (failure == 0) {
                assertTrue(lawFeed.delete());
            } else {
                Files.write(lawFeed.toPath(), empty.getBytes("UTF-8"));
            }
            MainActivity main = launch();
            // Steps 1 to 4 arrive with one empty group; step 5 fails and nothing follows.
            final RecyclerView list = main.findViewById(R.id.recyRoot);
            // 5 rows: "Tin Mới", the empty group behind the first ad row, and the next three
            // groups; the law feed is the fifth fetch.
            Site.idleUntil(() -> list.getAdapter().getItemCount() == 5);
            // The pause and second idle give any late response time to add rows; the count must
            // still be 5, with the spinner gone and no error panel.
            Thread.sleep(500);
            ShadowLooper.idleMainLooper();
            assertEquals(5, list.getAdapter().getItemCount());
            assertEquals(View.GONE, main.findViewById(R.id.pwRequestLoadMore).getVisibility());
            assertFalse(main.findViewById(R.id.relaError).getVisibility() == View.VISIBLE);
        }
    }

    @Test
    public void anItemWithoutDescriptionShowsItsTitleAndHandsOnItsImageElement() throws Exception {
        // Every description of the newest feed is replaced by an image element, so the first item
        // has none.
        Site.newestFeed(folder.getRoot(), "<description>.*</description>", "<image>https://nld.com.vn/anh.png</image>");
        MainActivity main = launch();
        Site.feeds(null);
        HomeItemHolder card = card(main, 0);
        assertEquals("Tin mới 1", text(card.txtTitleHomeRoot));
        // The description view is hidden rather than left empty, and the image element reaches the
        // article inside the parcelable item.
        assertEquals(View.GONE, card.txtDescriptionHomeRoot.getVisibility());
        card.txtTitleHomeRoot.performClick();
        RssFeedItem item = shadowOf(main).getNextStartedActivity().getParcelableExtra("rssFeedItem");
        assertEquals("https://nld.com.vn/anh.png", item.getImage());
    }
}
