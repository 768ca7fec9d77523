package cyvolia.studio.doisongphapluat.Webservice;

import cyvolia.studio.doisongphapluat.Model.RssFeed;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

/**
 * Retrofit API of a news site: one feed file under the site's root.
 */
public interface RssApi {
    @GET("{path}")
    Call<RssFeed> getNews(@Path("path") String path);
}
