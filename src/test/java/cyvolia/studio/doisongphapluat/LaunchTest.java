/*
 * Robolectric tests of the splash screen. Online it fetches the newest feed, counts the start and
 * opens home with the items; offline it opens home after about one second and home shows its error
 * panel and snackbar; after a failed fetch home gets no list.
 */
package cyvolia.studio.doisongphapluat;

import android.content.Intent;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.View;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import cyvolia.studio.doisongphapluat.Model.RssFeedItem;
import cyvolia.studio.doisongphapluat.Utilities.Utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void setUp() throws Exception {
        Site.start();
    }

    @Test
    public void splashCountsTheStartAndOpensHomeWithTheNewestFeed() throws Exception {
        final Splash_Screen splash = Robolectric.buildActivity(Splash_Screen.class).setup().get();
        // The splash finishes only after its fetch, so the test idles until then.
        Site.idleUntil(splash::isFinishing);

        Intent intent = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // The intent marks that it came from the splash and carries the ten newest items, each
        // tagged with the "Tin Mới" header and category 1.
        assertTrue(intent.getBooleanExtra("isSplash", false));
        ArrayList<RssFeedItem> items = intent.getParcelableArrayListExtra("arrRssFeedItem");
        assertEquals(10, items.size());
        assertEquals("Tin mới 1", items.get(0).getTitle());
        assertEquals("Tin Mới", items.get(0).getHeadcate());
        assertEquals(1, items.get(9).getCate());
        // The start is counted in the same stored counter that an item tap raises, so after one
        // launch it reads 1.
        assertEquals(1, new Utilities(splash).getClickItemMain());
    }

    @Test
    public void offlineSplashWaitsOneSecondThenHomeShowsTheErrorPanelAndSnackbar() {
        Site.offline();
        long start = SystemClock.uptimeMillis();
        Splash_Screen splash = Robolectric.buildActivity(Splash_Screen.class).setup().get();
        // Idling until 990 ms after the start must open nothing, and 10 ms more opens home, so the
        // delay ends between 990 and 1000 ms.
        ShadowLooper.idleMainLooper(start + 990 - SystemClock.uptimeMillis(), TimeUnit.MILLISECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
        ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);

        MainActivity main = Site.next(splash, MainActivity.class);
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, main.findViewById(R.id.relaError).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.recyRoot).getVisibility());
        assertTrue(MainActivity.snackbarMain.isShown());

        // The snackbar's action opens the system settings while still offline.
        main.findViewById(android.support.design.R.id.snackbar_action).performClick();
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
    }

    @Test
    public void aFailedFetchOpensHomeWithNoList() throws Exception {
        // With the feeds pointed at the empty folder the fetch fails, yet the splash still
        // finishes and opens home, only without the item list.
        Site.feeds(folder.getRoot());
        final Splash_Screen splash = Robolectric.buildActivity(Splash_Screen.class).setup().get();
        Site.idleUntil(splash::isFinishing);
        Intent intent = shadowOf(splash).getNextStartedActivity();
        assertNull(intent.getParcelableArrayListExtra("arrRssFeedItem"));
    }
}
