/*
 * Robolectric tests of the category list opened by the "more" link of the first home card, which
 * carries the ten newest items. row() returns a laid-out row of the list by position and title()
 * reads an item row's title. The online test traces where the banner, the in-list ad slot and the
 * footer fall, the footer's load-more call, and a tap on an item; the offline test checks the same
 * ten items with the ad slot left out.
 */
package cyvolia.studio.doisongphapluat;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import cyvolia.studio.doisongphapluat.Activity.DeatailCate;
import cyvolia.studio.doisongphapluat.Activity.DeatailUrl;
import cyvolia.studio.doisongphapluat.Adapter.DeatailCateAdapter;
import cyvolia.studio.doisongphapluat.Model.RssFeedItem;
import cyvolia.studio.doisongphapluat.Utilities.Utilities;
import cyvolia.studio.doisongphapluat.VideoHolder.AdsListHolder;
import cyvolia.studio.doisongphapluat.VideoHolder.AdsMobBannerHolder;
import cyvolia.studio.doisongphapluat.VideoHolder.DeatailCateHolder;
import cyvolia.studio.doisongphapluat.VideoHolder.LoadMoreHolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CategoryTest {
    @Before
    public void setUp() throws Exception {
        Site.start();
    }

    /** Taps "more" on the first home card, which holds the ten newest items. */
    static Intent tapMore() throws Exception {
        return HomeTest.tapFirstCard(card -> card.txtXemThem);
    }

    static RecyclerView.ViewHolder row(DeatailCate cate, int position) {
        return Site.row((RecyclerView) cate.findViewById(R.id.recyDeatailCate), position);
    }

    static String title(RecyclerView.ViewHolder row) {
        return ((DeatailCateHolder) row).txtTileRssItem.getText().toString();
    }

    @Test
    public void moreOpensTheCategoryWithItsBannerAdSlotsAndFooterAndATapOpensTheArticle() throws Exception {
        DeatailCate cate = Robolectric.buildActivity(DeatailCate.class, tapMore()).setup().get();

        assertEquals("Tin Mới", ((TextView) cate.findViewById(R.id.txtTitleToobar)).getText().toString());
        // An ad slot before the first item and after eight; the banner row takes the first slot.
        assertEquals(13, ((RecyclerView) cate.findViewById(R.id.recyDeatailCate)).getAdapter().getItemCount());
        assertTrue(row(cate, 0) instanceof AdsMobBannerHolder);
        assertEquals("Tin mới 1", title(row(cate, 1)));
        assertEquals("Tin mới 8", title(row(cate, 8)));
        assertTrue(row(cate, 9) instanceof AdsListHolder);
        assertEquals("Tin mới 10", title(row(cate, 11)));
        assertTrue(row(cate, 12) instanceof LoadMoreHolder);

        // Scrolled to its footer, the list asks its listener for more, once until it has loaded.
        final int[] asked = {0};
        RecyclerView list = cate.findViewById(R.id.recyDeatailCate);
        ((DeatailCateAdapter) list.getAdapter()).setOnLoadMoreListener(() -> asked[0]++);
        // The test swaps in a listener that only counts calls; scrolling to row 12 brings the
        // footer into view, and one idle must yield exactly one call.
        list.scrollToPosition(12);
        ShadowLooper.idleMainLooper();
        assertEquals(1, asked[0]);

        Utilities utilities = new Utilities(cate);
        // The click count is read before the tap, since tapping an item must raise it by one and
        // open the article with the item as the "rssFeedItem" extra.
        int clicks = utilities.getClickItemMain();
        // Row 2 holds item 2, ahead of the ad slot.
        row(cate, 2).itemView.performClick();
        Intent article = shadowOf(cate).getNextStartedActivity();
        assertEquals(DeatailUrl.class.getName(), article.getComponent().getClassName());
        assertEquals("Tin mới 2", ((RssFeedItem) article.getParcelableExtra("rssFeedItem")).getTitle());
        assertEquals(clicks + 1, utilities.getClickItemMain());
    }

    @Test
    public void offlineTheCategoryShowsTheSnackbarAndItsItemsWithoutAdSlots() throws Exception {
        Intent intent = tapMore();
        // The intent is taken while online, so only the category screen itself meets the offline
        // state.
        Site.offline();
        DeatailCate cate = Robolectric.buildActivity(DeatailCate.class, intent).setup().get();
        ShadowLooper.idleMainLooper();

        assertTrue(DeatailCate.snackbarDeatailCate.isShown());
        assertEquals("Tin Mới", ((TextView) cate.findViewById(R.id.txtTitleToobar)).getText().toString());
        // 12 rows: the hidden banner row at 0, the ten items at rows 1 to 10 with no ad slot
        // between them, and one more row at 11.
        assertEquals(12, ((RecyclerView) cate.findViewById(R.id.recyDeatailCate)).getAdapter().getItemCount());
        assertEquals(View.GONE, ((AdsMobBannerHolder) row(cate, 0)).cvAdMobBanner.getVisibility());
        for (int position = 1; position <= 10; position++) {
            assertEquals("Tin mới " + position, title(row(cate, position)));
        }
    }
}
