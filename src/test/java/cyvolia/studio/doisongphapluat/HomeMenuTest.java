/*
 * Robolectric tests of the home screen's settings menu, its share button and its check of the
 * store version. started() takes the next activity the application started, or null. The first
 * test walks the menu entries and the share button; the others serve a store details page with a
 * chosen version and expect the update dialog only when that version is above the app's own 1.0.1.
 */
package cyvolia.studio.doisongphapluat;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeMenuTest {
    /**
     * The store page of this app, which the home share button must send as text.
     */
    static final String STORE = "https://play.google.com/store/apps/details?id=cyvolia.studio.doisongphapluat";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void setUp() throws Exception {
        Site.start();
    }

    static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void theMenuRatesSendsFeedbackAndOpensMoreAppsOnlyWithTheStoreAndShareSendsTheStoreLink() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        main.findViewById(R.id.imgSetting).performClick();
        Site.clickMenu("Đánh giá ứng dụng");
        Intent rate = started();
        // Rating opens the market details of this package, aimed at the store package.
        assertEquals("market://details?id=cyvolia.studio.doisongphapluat", rate.getDataString());
        assertEquals("com.android.vending", rate.getPackage());

        main.findViewById(R.id.imgSetting).performClick();
        Site.clickMenu("Góp ý");
        Intent mail = started();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        // The feedback subject carries the app version 1.0.1, the version that the store-page
        // tests treat as equal and so show no dialog for.
        assertEquals("[Đời Sống Pháp Luật] Góp ý cho phiên bản 1.0.1", mail.getStringExtra(Intent.EXTRA_SUBJECT));

        main.findViewById(R.id.imgSetting).performClick();
        Site.clickMenu("Ứng dụng khác");
        // With no store package installed the more-apps entry starts nothing; once a PackageInfo
        // for it is installed, the same entry opens the developer page in the store.
        assertNull(started());
        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        shadowOf(main.getPackageManager()).installPackage(store);
        main.findViewById(R.id.imgSetting).performClick();
        Site.clickMenu("Ứng dụng khác");
        Intent more = started();
        assertTrue(more.getDataString().startsWith("https://play.google.com/store/apps/developer?id="));
        assertEquals("com.android.vending", more.getPackage());

        main.findViewById(R.id.imgShare).performClick();
        Intent chooser = started();
        // Share wraps a send intent in a chooser, so the link is read from the inner intent.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(STORE, share.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** A store page whose sixth word of the details is the version. */
    void storePage(String version) throws Exception {
        // The date takes four words and the size one, so the version passed in is the sixth word.
        String[] details = {"18 tháng 12, 2026", "5M", version};
        StringBuilder html = new StringBuilder();
        for (String detail : details) {
            html.append("<div class=\"hAyfc\"><div>?</div><div><span class=\"htlgb\">").append(detail).append("</span></div></div>");
        }
        Site.page(folder.newFolder(), "play.google.com", "store/apps/details", html.toString());
    }

    static Dialog updateDialog() {
        // Each call builds a fresh MainActivity, idles the main looper so the version check can
        // finish, and returns the latest dialog, which is null when none was shown.
        Robolectric.buildActivity(MainActivity.class).setup();
        ShadowLooper.idleMainLooper();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void aNewerStoreVersionShowsTheUpdateDialog() throws Exception {
        storePage("2.0.0");
        Dialog dialog = updateDialog();
        assertTrue(dialog.isShowing());
        // The update button closes the dialog and opens the market page; on a second launch the
        // later button only closes it.
        dialog.findViewById(R.id.txtCapNhat).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("market://details?id=cyvolia.studio.doisongphapluat", started().getDataString());

        dialog = updateDialog();
        dialog.findViewById(R.id.txtDeSau).performClick();
        assertFalse(dialog.isShowing());
        assertNull(started());
    }

    @Test
    public void anEqualOrOlderStoreVersionShowsNothing() throws Exception {
        // Both an equal and an older version must leave no dialog.
        for (String version : new String[]{"1.0.1", "1.0.0"}) {
            storePage(version);
            assertNull(updateDialog());
        }
    }
}
