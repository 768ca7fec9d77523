/*
 * Collects helpers for persistence, dates, connectivity, hashing and outbound intents. Instance
 * methods store settings, click counters and JSON-encoded item lists in the private preferences
 * file opened by the constructor; static methods need only the Context passed in. web_update
 * fetches the app's store page off the main thread, compares its version string with the installed
 * one through value, and shows an update dialog when the store version is higher.
 */
package cyvolia.studio.doisongphapluat.Utilities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.Settings;
import android.support.design.widget.Snackbar;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import cyvolia.studio.doisongphapluat.Model.RssFeedItem;
import cyvolia.studio.doisongphapluat.R;
import cyvolia.studio.doisongphapluat.Widget.TextViewCustom;

import java.io.IOException;
import java.lang.reflect.Type;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.jsoup.Connection;
import org.jsoup.Jsoup;

public class Utilities {

    /**
     * Static, so every Utilities instance shares it and each constructor reassigns it; instance
     * methods need one construction before use, or this stays null.
     */
    private static SharedPreferences mPrefs;

    public static String CLICK_ADMOB_FULL_ITEM_MAIN = "CLICK_ADMOB_FULL_ITEM_MAIN";
    public static String CLICK_ADMOB_FULL_ITEM_DEATAIL_CATE ="CLICK_ADMOB_FULL_ITEM_DEATAIL_CATE";
    public static String CLICK_ADMOB_FULL_ITEM_DEATAIL_VIDEO ="CLICK_ADMOB_FULL_ITEM_DEATAIL_VIDEO";

    private Context mContext;
    public Utilities(Context context) {
        mContext = context;
        mPrefs = context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
    }

    public static String OBJECT_VIDEO="OBJECT_VIDEO";

    /**
     * Gson writes every non-transient field of each item, including headcate, cate and
     * imageWebRSS, so loadObjectVideo with the same key restores them; apply saves asynchronously.
     */
    public void saveObjectVideo(ArrayList<RssFeedItem> list,String key) {
        SharedPreferences.Editor prefsEditor = mPrefs.edit();
        Gson gson = new Gson();
        String json = gson.toJson(list);
        prefsEditor.putString(key, json);
        prefsEditor.apply();
    }

    public ArrayList<RssFeedItem> loadObjectVideo(String key) {
        Gson gson = new Gson();
        String json = mPrefs.getString(key, "");
        ArrayList<RssFeedItem>  list;
        // A missing key reads as the empty default and yields a new empty list rather than null.
        if (json.isEmpty()) {
             list=new ArrayList<>();
        } else {
            // The anonymous TypeToken subclass keeps the generic element type so Gson builds
            // RssFeedItem objects rather than maps.
            Type type = new TypeToken<ArrayList<RssFeedItem>>() {
            }.getType();
            list = gson.fromJson(json, type);
        }
        return list;
    }


    public void setClickItemMain(int i) {
        SharedPreferences.Editor prefsEditor = mPrefs.edit();
        prefsEditor.putInt(CLICK_ADMOB_FULL_ITEM_MAIN, i);
        prefsEditor.apply();
    }
    public int getClickItemMain() {
        // Reads 0 until setClickItemMain has stored a value.
        return mPrefs.getInt(CLICK_ADMOB_FULL_ITEM_MAIN, 0);
    }
    public void setClickItemDeatailVideo(int i) {
        SharedPreferences.Editor prefsEditor = mPrefs.edit();
        prefsEditor.putInt(CLICK_ADMOB_FULL_ITEM_DEATAIL_VIDEO, i);
        prefsEditor.apply();
    }
    public int getClickItemDeatailVideo() {
        return mPrefs.getInt(CLICK_ADMOB_FULL_ITEM_DEATAIL_VIDEO, 0);
    }

    public static String getDayCurrent() {
        // Uses the device's default time zone; a new formatter per call avoids sharing
        // SimpleDateFormat, which is not thread-safe.
        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
        String formattedDate = df.format(Calendar.getInstance().getTime());
        return formattedDate;
    }

    public static String getDayCurrentCateVuAn(int back) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        // back counts whole days subtracted as 86,400,000 ms each; the long cast comes before
        // multiplying, so back = 25 gives 2,160,000,000 ms instead of overflowing int. A negative
        // back moves forward.
        String formattedDate =df.format(Calendar.getInstance().getTimeInMillis() - ((long) (back) * 24 * 60 * 60 * 1000));
        return formattedDate;
    }
    public static String getTimeCurrent() {
        SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss");
        String formattedDate = df.format(Calendar.getInstance().getTime());
        return formattedDate;
    }

    public static boolean checkNetworkConnection(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network, as in airplane mode, gives null and so false.
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork != null){
            return activeNetwork.isConnected();
        }else {
            return false;
        }
    }
    /**
     * Shows an indefinite no-connection message; the action opens system settings only if the
     * device is still offline when tapped, so a tap after reconnecting opens nothing.
     */
    public static Snackbar notiSnackbar(final View anchorView, final Context context){
        Snackbar snackbar = Snackbar
                .make(anchorView, "Không có kết nối Internet", Snackbar.LENGTH_INDEFINITE)
                .setAction("Cài đặt", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!checkNetworkConnection(anchorView.getContext())){
                            context.startActivity(new Intent(Settings.ACTION_SETTINGS));
                        }

                    }
                });
        snackbar.setActionTextColor(Color.YELLOW);
        View sbView = snackbar.getView();
        TextView textView = sbView.findViewById(R.id.snackbar_text) ;
        textView.setTextColor(Color.WHITE);
        sbView.setBackgroundColor(sbView.getResources().getColor(R.color.toolbar));
        return snackbar;
    }



    /**
     * Returns the lowercase 32-character hex MD5 of the string's bytes in the platform default
     * charset, or an empty string if MD5 is unavailable.
     */
    public static final String md5_Admob(final String s) {
        try {
            // Create MD5 Hash
            MessageDigest digest = java.security.MessageDigest
                    .getInstance("MD5");
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();
            // Create Hex String
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < messageDigest.length; i++) {
                // Masking with 0xFF turns a negative byte into 0-255 before hex conversion; byte
                // 0x0A gives "a", padded below to "0a" so each byte is two digits.
                String h = Integer.toHexString(0xFF & messageDigest[i]);
                while (h.length() < 2)
                    h = "0" + h;
                hexString.append(h);
            }
            return hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }


    public void ratingGooglePlay(Context context, String packageName) {
        // setPackage forces the store app; if it is absent startActivity throws
        // ActivityNotFoundException, which moreAppDev avoids by checking installation first.
        final Uri uri = Uri.parse("market://details?id=" + packageName);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage("com.android.vending");
        context.startActivity(intent);
    }

    public static void moreAppDev(Context context) {
        if (isPackageInstalled("com.android.vending", context.getPackageManager())) {
            final Uri uri = Uri
                    .parse("https://play.google.com/store/apps/developer?id=sample+developer");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setPackage("com.android.vending");
            context.startActivity(intent);
        }
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed, which
     * becomes false.
     */
    private static boolean isPackageInstalled(String packageName, PackageManager packageManager) {
        try {
            packageManager.getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }


    /**
     * Builds a plain-text send intent to the feedback address, then scans its handlers; the last
     * one whose package ends with appPackageName or whose lowercased class name contains emailApps
     * is targeted directly. emailApps must be lowercase to match, and with no match the system
     * picks the handler.
     */
    public static void sendEmailFeedback(Activity activity, String appPackageName, String emailApps) {
        Intent email = new Intent(Intent.ACTION_SEND);
        email.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
        email.putExtra(Intent.EXTRA_SUBJECT, "[" + activity.getResources().getString(R.string.app_name) + "] Góp ý cho phiên bản 1.0.1");
        email.setType("text/plain");
        email.putExtra(Intent.EXTRA_TEXT, "");
        ResolveInfo emailChoice = null;
        for (ResolveInfo resolveInfo : activity.getPackageManager().queryIntentActivities(email, 0)) {
            if (resolveInfo.activityInfo.packageName.endsWith(appPackageName)
                    || resolveInfo.activityInfo.name.toLowerCase().contains(emailApps)) {
                emailChoice = resolveInfo;
            }
        }
        // configure intent
        if (emailChoice != null) {
            email.setClassName(emailChoice.activityInfo.packageName,
                    emailChoice.activityInfo.name);
        }
        activity.startActivity(email);
    }


    /**
     * Same handler selection as sendEmailFeedback, but with a caller-supplied subject and body;
     * EXTRA_EMAIL is set to an empty string rather than an address array.
     */
    public void openShareApp(Activity activity, String subject, String bodyEmail, String appPackageName, String emailApps) {
        Intent email = new Intent(Intent.ACTION_SEND);
        email.putExtra(Intent.EXTRA_EMAIL, "");
        email.putExtra(Intent.EXTRA_SUBJECT, subject);
        email.setType("text/plain");
        email.putExtra(Intent.EXTRA_TEXT, bodyEmail);
        ResolveInfo emailChoice = null;
        for (ResolveInfo resolveInfo : activity.getPackageManager().queryIntentActivities(email, 0)) {
            if (resolveInfo.activityInfo.packageName.endsWith(appPackageName)
                    || resolveInfo.activityInfo.name.toLowerCase().contains(emailApps)) {
                emailChoice = resolveInfo;
            }
        }
        // configure intent
        if (emailChoice != null) {
            email.setClassName(emailChoice.activityInfo.packageName,
                    emailChoice.activityInfo.name);
        }
        activity.startActivity(email);
    }

    public static String SIZE_TEXT_DETAIL_URL ="SIZE_TEXT_DETAIL_URL";

    public void setSizeTextZoom(int i) {
        SharedPreferences.Editor prefsEditor = mPrefs.edit();
        prefsEditor.putInt(SIZE_TEXT_DETAIL_URL, i);
        prefsEditor.apply();
    }

    public int getSizeTextZoom() {
        // Falls back to the text_zoom integer resource until setSizeTextZoom stores a value.
        return mPrefs.getInt(SIZE_TEXT_DETAIL_URL, mContext.getResources().getInteger(R.integer.text_zoom));
    }

    public static String REGIME_READ ="REGIME_READ";
    public boolean getRegimeRead() {
        // Defaults to false when never set.
        return mPrefs.getBoolean(REGIME_READ,false);
    }
    public void setRegimeRead(boolean isChek) {
        SharedPreferences.Editor prefsEditor = mPrefs.edit();
        prefsEditor.putBoolean(REGIME_READ, isChek);
        prefsEditor.apply();
    }

    // lấy thông tin check update phiên bản mới hay chưa
    boolean isUpDate = false;
	/**
	 * Starts the check and returns at once, so the result is the field's value at call time, which
	 * only an earlier finished check can have set; the dialog in onPostExecute is the real
	 * outcome.
	 */
	public boolean web_update(final Context context) {
        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... params) {
                try {
                    String curVersion = "";
                    String newVersion = "";
                    curVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
                    final String urlApp = "https://play.google.com/store/apps/details?id=" + context.getPackageName();
                    Connection.Response response = null;
                    try {
                        response = Jsoup.connect(urlApp)
                                .userAgent("Mozilla/5.0")
                                .timeout(80000)
                                .execute();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (response != null) {
                        if (response.statusCode() == 200) {
                            // Takes the sixth space-separated word of the matched spans' text as
                            // the store version; no match or fewer words throws
                            // ArrayIndexOutOfBoundsException, caught below as false.
                            newVersion = Jsoup.parse(response.body(), urlApp).select("div[class=hAyfc] div span[class=htlgb]").text().split(" ")[5];
                        }
                    } else {
                        // When the request failed, the store version is taken as 1.0.0, so only an
                        // installed version below it reports an update.
                        newVersion = "1.0.0";
                    }
                    // A non-200 response leaves newVersion empty, so value throws
                    // NumberFormatException and the outer catch returns false.
                    return value(curVersion) < value(newVersion);
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
            }

            @Override
            protected void onPostExecute(Boolean s) {
                super.onPostExecute(s);
                this.cancel(true);
                // Stored so a later web_update call returns this result.
                isUpDate = s;
                Log.e("isUpDate onPostExecute",""+isUpDate);
                if (isUpDate){
                    final Dialog dialog = new Dialog(context);
                    dialog.getWindow();
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.setContentView(R.layout.layout_update);
                    TextViewCustom txtCapNhat = dialog.findViewById(R.id.txtCapNhat);
                    TextViewCustom txtDeSau = dialog.findViewById(R.id.txtDeSau);
                    txtCapNhat.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Reuses ratingGooglePlay to open the app's store listing before
                            // closing the dialog.
                            ratingGooglePlay(dialog.getContext(),context.getPackageName());
                            dialog.dismiss();
                        }
                    });
                    txtDeSau.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            }
        }.execute();
        return isUpDate;
    }

    // Each dot-separated part counts as two decimal digits, e.g. "1.2.3" -> 10203
    public long value(String version) {
        String s = version.trim();
        // Splits at the last dot so the rightmost part becomes the lowest two digits.
        if (s.contains(".")) {
            int j = s.lastIndexOf(".");
            return value(s.substring(0, j)) * 100 + value(s.substring(j + 1));
        }
        // A part that is not a plain number, including an empty string, throws
        // NumberFormatException; for example "2.10" gives 210 and "2.9" gives 209.
        return Long.valueOf(s);
    }


}
