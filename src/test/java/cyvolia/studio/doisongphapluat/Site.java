package cyvolia.studio.doisongphapluat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import cyvolia.studio.doisongphapluat.Webservice.Service;
import newssite.NewsSite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app against the news-site stand-in on this machine: Service's setting points the feeds
 * at it, and https pages of a routed host are read from a local server instead.
 */
final class Site {
    static final String NEWS_HOST = "nld.com.vn";

    /** Starts the stand-in once per JVM; background tasks of AsyncTask run at once, in order. */
    static void start() throws IOException {
        if (System.getProperty("route." + NEWS_HOST) == null) {
            route(NEWS_HOST, NewsSite.serve().url());
            URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
                @Override
                protected URLConnection openConnection(URL url) throws IOException {
                    String root = System.getProperty("route." + url.getHost());
                    if (root == null) {
                        throw new UnknownHostException(url.getHost());
                    }
                    return new URL(root + url.getFile()).openConnection();
                }
            });
        }
        feeds(null);
        System.clearProperty("route.play.google.com");
        System.clearProperty("route.www.youtube.com");
        // As on a pool thread, the interrupt of a task that cancels itself ends with the task.
        ShadowPausedAsyncTask.overrideExecutor(task -> {
            task.run();
            Thread.interrupted();
        });
    }

    /** Points Service's setting at a server of this folder, or at the stand-in for null. */
    static void feeds(File folder) throws IOException {
        String root = folder == null ? System.getProperty("route." + NEWS_HOST) : NewsSite.serve(folder).url();
        System.setProperty(Service.FEED_ROOT, root);
    }

    /** Points the feeds at folder, which serves the newest feed with its first match of regex replaced. */
    static void newestFeed(File folder, String regex, String replacement) throws IOException {
        String feed = new String(Files.readAllBytes(new File("stubs/site/pages/tin-moi-nhat.rss").toPath()), StandardCharsets.UTF_8);
        Files.write(new File(folder, "tin-moi-nhat.rss").toPath(), feed.replaceFirst(regex, replacement).getBytes(StandardCharsets.UTF_8));
        feeds(folder);
    }

    /** Serves https://host/... from root/... */
    static void route(String host, String root) {
        System.setProperty("route." + host, root);
    }

    /** Serves one page, written into folder at path, for https://host/path. */
    static void page(File folder, String host, String path, String html) throws IOException {
        File file = new File(folder, path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), html.getBytes(StandardCharsets.UTF_8));
        route(host, NewsSite.serve(folder).url());
    }

    static void offline() {
        network(null);
    }

    static void online() {
        network(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                true, NetworkInfo.State.CONNECTED));
    }

    private static void network(NetworkInfo info) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(info);
    }

    /** Runs the main looper until done holds, while the app's requests answer on other threads. */
    static void idleUntil(Callable<Boolean> done) throws Exception {
        for (long end = System.currentTimeMillis() + 20000; !done.call(); Thread.sleep(10)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Creates and resumes the activity that from started last, with its intent. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Creates and binds the row at position, as the list does when it shows that row. */
    static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder;
    }

    /** Picks the item with this title in the popup menu that shows last. */
    static void clickMenu(String title) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = find(popup.getContentView(), ListView.class);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (title.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no menu item " + title);
    }

    static <V extends View> V find(View view, Class<V> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            V found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
