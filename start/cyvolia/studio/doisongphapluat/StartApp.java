/*
 * Does not call Site.start, so it sets the feed root itself and the server serves only the feed
 * files; it waits by sleeping and idling the main looper, and stops the server at the end.
 */
package cyvolia.studio.doisongphapluat;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cyvolia.studio.doisongphapluat.VideoHolder.AdsHolder;
import cyvolia.studio.doisongphapluat.VideoHolder.AdsMobBannerHolder;
import cyvolia.studio.doisongphapluat.VideoHolder.HomeItemHolder;
import cyvolia.studio.doisongphapluat.Webservice.Service;
import newssite.NewsSite;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app in its host, Robolectric, against the news-site stand-in on this machine: the
 * launcher screen opens the home screen, which fetches every feed; then prints what its list holds.
 * An example, not a test: run it with the start command in README.md.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        NewsSite site = NewsSite.serve();
        // Service reads the feeds from the root in this property, here the local server on a free
        // loopback port.
        System.setProperty(Service.FEED_ROOT, site.url());

        Activity splash = Robolectric.buildActivity(Splash_Screen.class).setup().get();
        // There is no time limit: this loops until the launcher screen finishes itself.
        while (!splash.isFinishing()) {
            idle();
        }
        Intent home = shadowOf(splash).getNextStartedActivity();
        // The home screen is built from the intent the launcher started, so it gets whatever
        // extras that intent carried.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        View loadMore = main.findViewById(R.id.pwRequestLoadMore);
        // Waits while the load-more spinner shows, for at most 30 seconds; after that the list is
        // printed as it stands.
        for (long end = System.currentTimeMillis() + 30000; loadMore.getVisibility() == View.VISIBLE
                && System.currentTimeMillis() < end; ) {
            idle();
        }

        RecyclerView list = main.findViewById(R.id.recyRoot);
        RecyclerView.Adapter adapter = list.getAdapter();
        // With no adapter yet, the count is 0 and the loop below prints nothing.
        System.out.println("Home list, " + (adapter == null ? 0 : adapter.getItemCount()) + " rows:");
        for (int position = 0; adapter != null && position < adapter.getItemCount(); position++) {
            RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(position));
            adapter.bindViewHolder(row, position);
            String text = row instanceof AdsMobBannerHolder ? "[banner ad row]" : row instanceof AdsHolder ? "[native ad row]" : "";
            if (row instanceof HomeItemHolder) {
                HomeItemHolder card = (HomeItemHolder) row;
                // A home card prints as its category, its main title and three child titles, such
                // as "  2  Name: A | B | C | D", with the position padded to three places.
                text = card.txtHeadCate.getText() + ": " + card.txtTitleHomeRoot.getText() + " | " + card.txtTitleHomeChild1.getText()
                        + " | " + card.txtTitleHomeChild2.getText() + " | " + card.txtTitleHomeChild3.getText();
            }
            System.out.printf("%3d  %s%n", position, text);
        }
        site.stop();
    }

    private static void idle() throws InterruptedException {
        // The pause lets the app's requests on other threads answer before the posted work runs.
        Thread.sleep(10);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
