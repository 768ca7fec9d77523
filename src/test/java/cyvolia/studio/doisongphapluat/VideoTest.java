/*
 * Tests the video grid screen against a channel page served from a temporary folder: videoPage
 * writes the page and routes its host there, the screen fetches and parses it, and grid and
 * Site.row read back what the list shows. Site.start in setUp clears that route, so in a test that
 * writes no page every fetch fails with an unknown host.
 */
package cyvolia.studio.doisongphapluat;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import cyvolia.studio.doisongphapluat.Activity.DeatailVideo;
import cyvolia.studio.doisongphapluat.Utilities.Utilities;
import cyvolia.studio.doisongphapluat.VideoHolder.AdsGridHolder;
import cyvolia.studio.doisongphapluat.VideoHolder.VideoGridHolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class VideoTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void setUp() throws Exception {
        Site.start();
    }

    void videoPage(int count) throws Exception {
        StringBuilder html = new StringBuilder("<ul id=\"channels-browse-content-grid\">");
        for (int i = 1; i <= count; i++) {
            html.append("<li class=\"channels-content-item yt-shelf-grid-item\"><div class=\"yt-lockup-dismissable\">")
                    .append("<h3 class=\"yt-lockup-title\"><a title=\"Video ").append(i).append("\">x</a></h3></div></li>");
        }
        Site.page(folder.newFolder(), "www.youtube.com", "user/vtctv/videos", html.append("</ul>").toString());
    }

    static RecyclerView grid(DeatailVideo screen) {
        // The fetch runs at once on the executor Site.start sets; idling delivers what it posted
        // back to the main thread before the list is read.
        ShadowLooper.idleMainLooper();
        return screen.findViewById(R.id.recyDeatailCate);
    }

    static String title(RecyclerView.ViewHolder cell) {
        return ((VideoGridHolder) cell).txtTileRssItem.getText().toString();
    }

    @Test
    public void theVideoGridShowsTheScrapedTitlesWithAdSlotsAndKeepsThemUntilDestroyed() throws Exception {
        videoPage(10);
        ActivityController<DeatailVideo> first = Robolectric.buildActivity(DeatailVideo.class).setup();
        RecyclerView grid = grid(first.get());
        // Ten videos plus one ad slot: rows 0 to 7 hold videos 1 to 8, row 8 is the ad, and rows 9
        // and 10 hold videos 9 and 10.
        assertEquals(11, grid.getAdapter().getItemCount());
        assertEquals("Video 1", title(Site.row(grid, 0)));
        assertEquals("Video 8", title(Site.row(grid, 7)));
        assertTrue(Site.row(grid, 8) instanceof AdsGridHolder);
        assertEquals("Video 10", title(Site.row(grid, 10)));
        Utilities utilities = new Utilities(first.get());
        // The saved list holds only the ten scraped videos, not the ad slot.
        assertEquals(10, utilities.loadObjectVideo(Utilities.OBJECT_VIDEO).size());

        // While the list is saved, the screen shows it without fetching the page.
        System.clearProperty("route.www.youtube.com");
        // With the host unrouted a fetch would fail, so eleven rows prove that the second screen
        // read the saved list.
        assertEquals(11, grid(Robolectric.buildActivity(DeatailVideo.class).setup().get()).getAdapter().getItemCount());

        first.destroy();
        // Destroying the first screen removes the saved list, even while the second screen still
        // exists.
        assertNull(utilities.loadObjectVideo(Utilities.OBJECT_VIDEO));
    }

    @Test
    public void offlineOrAFailedDownloadShowsTheErrorPanelAndRetryFetchesAgain() throws Exception {
        Site.offline();
        DeatailVideo screen = Robolectric.buildActivity(DeatailVideo.class).setup().get();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.relaError).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.recyDeatailCate).getVisibility());

        // Online, but the page can't be had: the error panel comes back, with no spinner.
        Site.online();
        // The host has been unrouted since setUp, so this retry fails with an unknown host.
        screen.findViewById(R.id.txtThuLai).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.relaError).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.pwDeatailCate).getVisibility());

        videoPage(3);
        // Retrying once the page exists fetches it; with only three videos, no ad slot comes
        // before row 2.
        screen.findViewById(R.id.txtThuLai).performClick();
        RecyclerView grid = grid(screen);
        assertEquals(View.GONE, screen.findViewById(R.id.relaError).getVisibility());
        assertEquals("Video 3", title(Site.row(grid, 2)));
    }
}
