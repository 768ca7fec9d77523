/*
 * Launch screen that counts app starts and fetches the first feed before opening MainActivity. It
 * records the screen height in Cons.HeightScreen and adds one to the stored click counter that
 * MainActivity's onResume compares with a random number. It then requests the feed, or waits one
 * second when offline. Every outcome ends in goToMain, which passes the tagged list or null.
 */
package cyvolia.studio.doisongphapluat;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;

import cyvolia.studio.doisongphapluat.Model.RssFeed;
import cyvolia.studio.doisongphapluat.Model.RssFeedItem;
import cyvolia.studio.doisongphapluat.Utilities.Cons;
import cyvolia.studio.doisongphapluat.Utilities.Utilities;
import cyvolia.studio.doisongphapluat.Webservice.Service;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

public class Splash_Screen extends AppCompatActivity {

    Utilities utilities;
    private Service service;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Pixel height of the display, stored in the shared static Cons.HeightScreen.
        Cons.HeightScreen = dm.heightPixels;

        utilities = new Utilities(this);
        service = new Service();

        // Each launch adds one to the stored counter, so 3 becomes 4. MainActivity resets it to 0
        // after showing an interstitial, after a failed AdMob load, or on reaching 6.
        int iNumCL = utilities.getClickItemMain() + 1;

        utilities.setClickItemMain(iNumCL);

        if (Utilities.checkNetworkConnection(Splash_Screen.this)) {
            requestRSS(Cons.URL_WEB, Cons.TIN_MOI);
        } else {
            // Offline, the splash stays up for one second and then opens MainActivity with null,
            // which shows its error panel.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    goToMain(null);
                }
            }, 1000);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void requestRSS(String rootUrl, String endUrl) {
        // One request only. Items get category 1 and the same header MainActivity uses for step 1,
        // so this list can stand in as its group 0.
        service.initializeRSS(rootUrl).getNews(endUrl).enqueue(new retrofit2.Callback<RssFeed>() {
            @Override
            public void onResponse(Call<RssFeed> call, Response<RssFeed> response) {
                call.cancel();
                RssFeed rssFeed = response.body();
                if (rssFeed != null) {
                    ArrayList<RssFeedItem> arrRssFeedItem = rssFeed.getChannel().getItemList();
                    // An empty list, like a missing body, sends null, which MainActivity treats as
                    // having no content.
                    if (arrRssFeedItem.size() > 0) {

                        for (int i = 0; i < arrRssFeedItem.size(); i++) {
                            arrRssFeedItem.get(i).setHeadcate("Tin Mới");
                            arrRssFeedItem.get(i).setCate(1);
                        }

                        goToMain(arrRssFeedItem);
                    } else {
                        goToMain(null);
                    }

                    call.cancel();
                } else {
                    goToMain(null);
                }
            }

            // A failed request also proceeds with null, so the app never stays on the splash
            // screen.
            @Override
            public void onFailure(Call<RssFeed> call, Throwable t) {
                Log.e("Throwable", "" + t.getMessage());

                call.cancel();
                goToMain(null);
            }
        });
    }

    /**
     * Always sets isSplash to true, and finish() removes the splash screen, so Back from
     * MainActivity does not return here.
     */
    private void goToMain(ArrayList<RssFeedItem> arrRss) {
        // A splash the user has left opens nothing.
        if (isFinishing()) {
            return;
        }
        Intent intent = new Intent(Splash_Screen.this, MainActivity.class);
        intent.putExtra("arrRssFeedItem", arrRss);
        intent.putExtra("isSplash", true);
        startActivity(intent);
        finish();
    }
}
