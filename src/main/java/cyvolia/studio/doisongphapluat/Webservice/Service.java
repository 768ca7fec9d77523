package cyvolia.studio.doisongphapluat.Webservice;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.converter.simplexml.SimpleXmlConverterFactory;

/**
 * Builds the feed API for a site root. The system property FEED_ROOT, when set, replaces the
 * callers' root, e.g. to read the feeds from a server on this machine.
 */
public class Service {
    public static final String FEED_ROOT = "feed.root";

    public RssApi initializeRSS(String rootUrl) {
        return new Retrofit.Builder()
                .baseUrl(System.getProperty(FEED_ROOT, rootUrl) + "/")
                .addConverterFactory(SimpleXmlConverterFactory.create())
                // Responses are handled on the main thread, where the callers touch their views.
                .callbackExecutor(new Executor() {
                    private final Handler handler = new Handler(Looper.getMainLooper());

                    @Override
                    public void execute(Runnable command) {
                        handler.post(command);
                    }
                })
                .build()
                .create(RssApi.class);
    }
}
