/*
 * Shows advertising in an Android activity: banner and full-screen ads from the Google Mobile Ads
 * SDK, with in-house image ads as a fallback, all driven by a JSON list fetched from a remote
 * server. The constructor calls init_ads at once if an ad unit ID is already known. Otherwise it
 * first runs retrieveData, which downloads the list in the background, parses it on the UI thread
 * into static fields (ad unit IDs, mode, frequency, image/redirect lists), and only then calls
 * init_ads. init_ads chooses the banner path, the counted interstitial path, or both, according to
 * the mode. State is shared through static fields and preference stores: the raw list in
 * "adsPref", the last ad unit IDs in the default preferences, and the show counter in preferences
 * named after the package.
 */
package com.dalreren.quotesdaily.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.dalreren.quotesdaily.MainActivity;
import com.dalreren.quotesdaily.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.navigation.NavigationView;
import com.squareup.picasso.Picasso;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class is for displaying Admob ads
 *
 */

public class AdAdmob {
    /**
     * Requested first by retrieveData.doInBackground.
     */
    public static final String affiliatesURL = "https://publisher.example/apps/quotesdaily/server/affiliates/getimage.php";
    /**
     * Requested only when the first URL answers with a status other than 200 or 201.
     */
    public static final String affiliatesURL2 = "https://publisher.example/apps/quotesdaily/server/affiliates/getimage.php";
    /**
     * These three stay null until readJSON sets them from "admob_*" entries, or until BannerAd or
     * FullscreenAd_Counter restores a saved ID. The constructor fetches the list only while all
     * three are null.
     */
    public static String BANNER_ID = null;
    public static String INTERSTITIAL_ID = null;
    public static String REWARD_ID = null;
    public static String BannerAdID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    public static String FullscreenAdID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    /**
     * Replaced by the "url" of a "link" entry, which is also copied to MainActivity.LINK.
     */
    public static String LNK = "https://publisher.example/apps/quotesdaily/documentation/computersciencecourse";
    /**
     * MKT takes the "url" and MKT_TXT takes the "img_path" of a "marketing" entry; both are copied
     * to MainActivity.
     */
    public static String MKT = "";
    public static String MKT_TXT = "";
    /**
     * Replaced by the "url" of a "visituslink" entry.
     */
    public static String VISIT_US = "https://publisher.example/";
    /**
     * Set to 1 only when a "randomstoreid" entry's url is exactly "1"; any other value gives 0.
     */
    public static int RANDOM_STORE_ID = 1;
    /**
     * While this is 0, verifyInstallerId returns true for any installer. A "playstoreads" entry
     * with url "1" sets it to 1, which turns the installer check on.
     */
    public static int VERIFY_ID = 0;
    /**
     * Preference key for the persistent counter that FullscreenAd_Counter uses.
     */
    private static final String Count_Ads = "Count_Ads";

    /**
     * The lists are parallel: the same index in an image list and its redirect list gives one ad.
     * readJSON replaces their contents in full after a complete parse.
     */
    public static List<String> redirectBannerURLList = new ArrayList<>();
    public static List<String> imageBannerURLList = new ArrayList<>();
    public static List<String> redirectPopUpURLList = new ArrayList<>();
    public static List<String> imagePopUpURLList = new ArrayList<>();

    static int NONE = 0;

    /**
     * Mode codes. DEFAULT_ADS means "use adMODE". The "admode" entry maps the strings "0" to "4"
     * onto ALL_ADS through FULLSCREEN_ADS, and init_ads has branches only for 0 to 4.
     */
    public static int DEFAULT_ADS = -1;
    public static int ALL_ADS = 0;
    static int BANNER_FULLSCREEN_ADS = 1;
    static int BANNER_DISPLAY_ADS = 2;
    static int BANNER_ADS = 3;
    public static int FULLSCREEN_ADS = 4;
    static int REWARD_ADS = 5;
    static int DRAWER_ADS = 6;

    /**
     * Used when the constructor receives DEFAULT_ADS; the server list can replace it.
     */
    private static int adMODE = BANNER_ADS;
    /**
     * FullscreenAd_Counter shows an interstitial on every adFREQUENCY-th call; see the trace
     * there.
     */
    private static int adFREQUENCY = 3;

    /**
     * Shared between Ad_Popup and the interstitial load callbacks, which dismiss whichever dialog
     * was stored last.
     */
    static ProgressDialog progressDialog;
    /**
     * Holds the most recently shown house popup; its close button dismisses the window held here.
     */
    public static PopupWindow popupWindow;
    static SharedPreferences sharedPreferences;
    private static SharedPreferences adsPref;
    static NavigationView navigationView;

    /**
     * Set to 1 after a list parses fully and to 0 when the download or the parse fails.
     */
    private static int isAffiliateLoaded;

    /**
     * Starts SDK initialization without waiting for it to complete. Then modes 0 and 1 load a
     * banner and run the counted interstitial, modes 2 and 3 load only a banner, and mode 4 runs
     * only the counted interstitial. The banner goes into the activity's RelativeLayout with id
     * banner; any other type value loads nothing.
     */
    private void init_ads(Activity activity, final int type) {
        MobileAds.initialize(activity, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        if(type == ALL_ADS || type == BANNER_FULLSCREEN_ADS) {
            BannerAd((RelativeLayout) activity.findViewById(R.id.banner), activity);
            FullscreenAd_Counter(activity);
        }
        else if(type == BANNER_ADS || type == BANNER_DISPLAY_ADS) {
            BannerAd((RelativeLayout) activity.findViewById(R.id.banner), activity);
        }
        else if(type == FULLSCREEN_ADS) {
            FullscreenAd_Counter(activity);
        }
    }

    public AdAdmob(Activity activity, int type) {
        // Both fields point at the default preference store; BannerAd and FullscreenAd_Counter
        // cache IDs in it through adsPref.
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
        adsPref = PreferenceManager.getDefaultSharedPreferences(activity);

        // The list is fetched only while no ad unit ID is known. After an earlier fetch in the
        // same process has set one, ads start at once with the static state as it was left.
        if(BANNER_ID == null && INTERSTITIAL_ID == null && REWARD_ID == null) {
            // The task is posted to this thread's Handler and started 100 ms later instead of
            // inside the constructor.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    new retrieveData(activity) {
                        @Override
                        protected void onPostExecute(String result) {
                            // super.onPostExecute runs first so the IDs, mode and lists are stored
                            // before init_ads reads them. DEFAULT_ADS is resolved only afterwards,
                            // so a mode taken from the list applies.
                            super.onPostExecute(result);
                            init_ads(activity, type == DEFAULT_ADS ? adMODE:type);
                        }
                    }.execute();
                }
            }, 100);
        }
        else {
            // DEFAULT_ADS resolves against whatever adMODE currently holds.
            init_ads(activity, type==DEFAULT_ADS ? adMODE:type);
        }
    }

    /**
     * Loads the image into the view with id imgTest, which the activity's layout must contain,
     * resized to the full screen width by 150 px. A tap sends gotoURL as an ACTION_VIEW intent, so
     * whichever app handles that URI opens it.
     */
    private static void fetchIMG(Activity activity, String imgURL, final String gotoURL) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;

        ImageView img = activity.findViewById(R.id.imgTest);
        Picasso.get().load(imgURL).resize(width, 150).into(img);
        Log.d("JSON_IMGVIEW", img.toString());
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(gotoURL));
                activity.startActivity(i);
            }
        });
    }

    private static void displayNAVAD(Activity activity, String imgURL, String gotoURL) {
    }

    /**
     * Shows a focusable popup centered over the view with id main_id. It contains the ad image and
     * a close button, and the screen behind it is dimmed. Example for a 1080 px wide screen: width
     * = round(1080 × 0.9) = 972, so the window is 972 × 972, and imageWidth = round(972 × 0.7) =
     * 680, so the image is 680 × 680.
     */
    private static void displayPOPUP(final Activity activity, String imgURL, final String gotoURL, int type) {
        // A null image URL stops here before any view is touched; gotoURL is not checked.
        if(imgURL == null) return;
        Log.d("JSON_POP", imgURL);
        // The activity's layout must contain main_id: it anchors the window and provides the
        // inflater's context.
        final View anchorView = activity.findViewById(R.id.main_id);

        LayoutInflater layoutInflater = (LayoutInflater) anchorView.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.popup, null);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = (int) Math.round(displayMetrics.heightPixels * 0.9);
        int width = (int) Math.round(displayMetrics.widthPixels * 0.9);
        height = (int) Math.round(height * 0.7);
        int imageWidth = (int) Math.round(width * 0.7);

        popupWindow = new PopupWindow(popupView, width, width, true);
        // The window is shown before dimming because its container only has window layout params
        // once it is attached.
        popupWindow.showAtLocation(anchorView, Gravity.CENTER, 0, 0);


        // The view that holds the window's layout params depends on whether a background is set:
        // without one, the content view's direct parent is that root; with one, there is an extra
        // wrapper level.
        View container;
        if (popupWindow.getBackground() == null) {
            container = (View) popupWindow.getContentView().getParent();
        } else {
            container = (View) popupWindow.getContentView().getParent().getParent();
        }
        Context context = popupWindow.getContentView().getContext();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams p = (WindowManager.LayoutParams) container.getLayoutParams();
        // Assigning replaces all existing flags with FLAG_DIM_BEHIND at 80% dim, and
        // updateViewLayout applies it to the live window.
        p.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        p.dimAmount = 0.8f;
        wm.updateViewLayout(container, p);

        // popup close button
        Button closeButton = popupView.findViewById(R.id.btnTest2);
        closeButton.setBackgroundColor(context.getResources().getColor(R.color.accent));
        closeButton.setTextColor(ContextCompat.getColor(context, R.color.white));

        // popup click ad images
        ImageView img = popupView.findViewById(R.id.imgTest2);
        Picasso.get().load(imgURL).resize(imageWidth, imageWidth).into(img);
        // Tapping the image opens the redirect and leaves the popup open.
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(gotoURL));
                activity.startActivity(i);
            }
        });

        //close popup
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        // Returning true for ACTION_OUTSIDE consumes outside touches, so they do not dismiss the
        // popup even though outside touch is enabled below.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    return true;
                }
                return false;
            }
        });


        // These settings come after showAtLocation, so update() is needed to push them to the
        // window that is already showing.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.update();

        Log.d("JSON_IMGPOPUP", imgURL);
    }

    /**
     * The download runs on a background thread, and parsing runs in onPostExecute on the UI
     * thread. Each instance collects into its own lists and copies them into AdAdmob's static
     * lists only at the end of a complete parse.
     */
    static class retrieveData extends AsyncTask<String, String, String> {
        String json;
        int index =0;
        HttpURLConnection urlConnection = null;
        Random rn = new  Random();

        List<String> redirectURLs = new ArrayList<>();
        List<String> imageURLs = new ArrayList<>();
        List<String> adTypes = new ArrayList<>();
        List<String> redirectBannerURLs = new ArrayList<>();
        List<String> imageBannerURLs = new ArrayList<>();
        List<String> redirectPopUpURLs = new ArrayList<>();
        List<String> imagePopUpURLs = new ArrayList<>();
        String admob_banner;
        String admob_interstitial;
        String admob_reward;
        String playstoreads;
        String randomstoreid;
        String visituslink;
        String imgURL;
        String gotoURL;

        /**
         * Used on the UI thread for preferences, views and the installer check.
         */
        Activity activity;

        public retrieveData(Activity activity) {
            this.activity=activity;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * The args are ignored. Lines are joined without separators, which keeps JSON text valid.
         * On any failure the result is an empty or partial string, and onPostExecute handles that
         * case.
         */
        @Override
        protected String doInBackground(String... args) {
            StringBuilder result = new StringBuilder();
            try {
                //create connection
                URL url = new URL(affiliatesURL);
                urlConnection = (HttpURLConnection) url.openConnection();
                int HttpResult = urlConnection.getResponseCode();
                // Only 200 and 201 are read. Any other status closes this connection and tries
                // affiliatesURL2; if that also fails, isAffiliateLoaded becomes 0 and result stays
                // empty.
                if (HttpResult == HttpURLConnection.HTTP_OK || HttpResult == HttpURLConnection.HTTP_CREATED) {
                    BufferedReader rd;
                    BufferedInputStream in = new BufferedInputStream(urlConnection.getInputStream());
                    rd = new BufferedReader(new InputStreamReader(in));
                    String line;
                    while ((line = rd.readLine()) != null) {
                        result.append(line);
                    }
                    rd.close();

                }
                else {
                    urlConnection.disconnect();
                    //create connection
                    URL url2 = new URL(affiliatesURL2);
                    urlConnection = (HttpURLConnection) url2.openConnection();
                    HttpResult = urlConnection.getResponseCode();
                    if (HttpResult == HttpURLConnection.HTTP_OK || HttpResult == HttpURLConnection.HTTP_CREATED) {
                        BufferedReader rd;
                        BufferedInputStream in = new BufferedInputStream(urlConnection.getInputStream());
                        rd = new BufferedReader(new InputStreamReader(in));
                        String line;
                        while ((line = rd.readLine()) != null) {
                            result.append(line);
                        }
                        rd.close();

                    }
                    else{
                        isAffiliateLoaded = 0;
                    }
                }

            } catch (Exception e) {
                // Any exception (no network, timeout, read error) is only printed, and the text
                // read so far is returned.
                e.printStackTrace();
            } finally {
                // Disconnects whichever connection is current; the first one was already
                // disconnected before it was replaced.
                if (urlConnection != null)
                    urlConnection.disconnect();
            }
            Log.d("JSON", result.toString());
            return json = result.toString();
        }
        @Override
        protected void onPostExecute(String result) {
            // The list is cached in the private "adsPref" file, not in the default preferences.
            // commit() writes synchronously on the UI thread. If the new text does not parse and
            // no copy was saved earlier, nothing is read and all static state stays as it was.
            SharedPreferences sharedPref = activity.getSharedPreferences("adsPref",Context.MODE_PRIVATE);
            final String prev_json = sharedPref.getString("adsIDs", "");
            try {
                new JSONArray(result); // a list that can't be read is not stored, and the previous one is read
                sharedPref.edit().putString("adsIDs", result).commit();
                readJSON(result);
            } catch (Exception ignored) {
                // prev_json was read before the new list was stored, so any exception from reading
                // the new list also leads to the older copy.
                if(!prev_json.isEmpty()) {
                    readJSON(prev_json);
                }
            }
        }

        /**
         * Every entry needs string keys "url", "img_path" and "ad_type". A missing key throws
         * JSONException, which ends the loop. Entries before it have already changed static
         * fields, but the static URL lists are not replaced and isAffiliateLoaded becomes 0.
         */
        private void readJSON(String result) {
            try {
                JSONArray jsonArray = new JSONArray(result);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    //Storing each json item in variable
                    redirectURLs.add(jsonObject.getString("url"));
                    imageURLs.add(jsonObject.getString("img_path"));
                    adTypes.add(jsonObject.getString("ad_type"));
                    // "banner" and "popup" entries add image/redirect pairs. Every other known
                    // type sets one value, so when a type repeats, the last entry wins. Unknown
                    // types are only collected into the local lists.
                    if(jsonObject.getString("ad_type").equals("banner")) {
                        redirectBannerURLs.add(jsonObject.getString("url"));
                        imageBannerURLs.add(jsonObject.getString("img_path"));
                    }
                    else if(jsonObject.getString("ad_type").equals("popup")) {
                        redirectPopUpURLs.add(jsonObject.getString("url"));
                        imagePopUpURLs.add(jsonObject.getString("img_path"));
                    }
                    else if(jsonObject.getString("ad_type").equals("admob_banner")) {
                        admob_banner = jsonObject.getString("url");
                        AdAdmob.BANNER_ID = admob_banner;
                        Log.d("BANNER_ID", String.valueOf(AdAdmob.BANNER_ID));
                    }
                    else if(jsonObject.getString("ad_type").equals("admob_interstitial")) {
                        admob_interstitial = jsonObject.getString("url");
                        AdAdmob.INTERSTITIAL_ID = admob_interstitial;
                    }
                    else if(jsonObject.getString("ad_type").equals("admob_reward")) {
                        admob_reward = jsonObject.getString("url");
                        AdAdmob.REWARD_ID = admob_reward;
                    }
                    else if(jsonObject.getString("ad_type").equals("playstoreads")) {
                        playstoreads = jsonObject.getString("url");
                        // Only the exact string "1" turns on the installer check; anything else
                        // turns it off.
                        if(playstoreads.equals("1"))
                            AdAdmob.VERIFY_ID = 1;
                        else
                            AdAdmob.VERIFY_ID = 0;
                        Log.d("VERIFY_ID", String.valueOf(AdAdmob.VERIFY_ID));
                    }
                    else if(jsonObject.getString("ad_type").equals("randomstoreid")) {
                        randomstoreid= jsonObject.getString("url");
                        if(randomstoreid.equals("1"))
                            AdAdmob.RANDOM_STORE_ID= 1;
                        else
                            AdAdmob.RANDOM_STORE_ID= 0;
                        Log.d("RANDOM_STORE_ID", String.valueOf(AdAdmob.RANDOM_STORE_ID));
                    }
                    else if(jsonObject.getString("ad_type").equals("visituslink")) {
                        visituslink = jsonObject.getString("url");
                        AdAdmob.VISIT_US = visituslink;
                        Log.d("VISIT_US", String.valueOf(VISIT_US));
                    }
                    else if(jsonObject.getString("ad_type").equals("admode")) {
                        String admob_mode = jsonObject.getString("url");
                        // Any string other than "0" to "4" leaves adMODE unchanged.
                        if(admob_mode.equals("0"))
                            AdAdmob.adMODE= AdAdmob.ALL_ADS;
                        else if(admob_mode.equals("1"))
                            AdAdmob.adMODE= AdAdmob.BANNER_FULLSCREEN_ADS;
                        else if(admob_mode.equals("2"))
                            AdAdmob.adMODE= AdAdmob.BANNER_DISPLAY_ADS;
                        else if(admob_mode.equals("3"))
                            AdAdmob.adMODE= AdAdmob.BANNER_ADS;
                        else if(admob_mode.equals("4"))
                            AdAdmob.adMODE= AdAdmob.FULLSCREEN_ADS;

                        Log.d("AD_MODE", String.valueOf(AdAdmob.adMODE));
                    }
                    else if(jsonObject.getString("ad_type").equals("adfrequency")) {
                        String admob_frequency = jsonObject.getString("url");
                        int frequency;
                        try {
                            // Example: "5" gives 5; "abc" keeps the current value. A value of 1 or
                            // less makes every call of FullscreenAd_Counter show an ad, because
                            // the stored count is never below 1.
                            frequency = Integer.parseInt(admob_frequency);
                        } catch (Exception e) {
                            // keep the current frequency if the value is not a number
                            frequency = AdAdmob.adFREQUENCY;
                        }
                        AdAdmob.adFREQUENCY = frequency;
                        Log.d("AD_FREQUENCY", String.valueOf(AdAdmob.adFREQUENCY));
                    }
                    else if(jsonObject.getString("ad_type").equals("link")) {
                        LNK = jsonObject.getString("url");
                        MainActivity.LINK = LNK;
                        Log.d("LINK", String.valueOf(LNK));
                    }
                    else if(jsonObject.getString("ad_type").equals("marketing")) {
                        MKT = jsonObject.getString("url");
                        MKT_TXT = jsonObject.getString("img_path");
                        MainActivity.MARKETING = MKT;
                        MainActivity.MARKETING_TXT = MKT_TXT;
                        Log.d("MARKETING", String.valueOf(MKT));
                        Log.d("MARKETING_TXT", String.valueOf(MKT_TXT));
                    }
                }

                // Clearing and then adding replaces the whole lists, so pairs missing from the new
                // list disappear. This is reached only when every entry parsed.
                AdAdmob.redirectBannerURLList.clear();
                AdAdmob.imageBannerURLList.clear();
                AdAdmob.redirectPopUpURLList.clear();
                AdAdmob.imagePopUpURLList.clear();
                AdAdmob.redirectBannerURLList.addAll(redirectBannerURLs);
                AdAdmob.imageBannerURLList.addAll(imageBannerURLs);
                AdAdmob.redirectPopUpURLList.addAll(redirectPopUpURLs);
                AdAdmob.imagePopUpURLList.addAll(imagePopUpURLs);

                // admob_banner refers only to this parse, not to the static BANNER_ID. A house
                // banner is used when this list has no banner ID or the installer check fails, and
                // at least one banner pair exists. Two independent random picks are made: the
                // first fills imgTest, and the second goes to displayNAVAD.
                if((admob_banner==null || admob_banner.isEmpty() || !verifyInstallerId(activity)) && !redirectBannerURLs.isEmpty()) {
                    index = rn.nextInt(redirectBannerURLs.size());
                    imgURL = imageBannerURLs.get(index);
                    gotoURL = redirectBannerURLs.get(index);
                    Log.d("JSON_IMG", imgURL);
                    Log.d("JSON_URL", gotoURL);
                    fetchIMG(activity, imgURL, gotoURL );

                    index = rn.nextInt(redirectBannerURLs.size());
                    imgURL = imageBannerURLs.get(index);
                    gotoURL = redirectBannerURLs.get(index);
                    displayNAVAD(activity, imgURL, gotoURL );
                }

                // Same rule for popups. The popup is skipped while the activity is finishing,
                // because it needs a live window to attach to.
                if((admob_interstitial==null || admob_interstitial.isEmpty() || !verifyInstallerId(activity)) && !redirectPopUpURLs.isEmpty()) {
                    index = new Random().nextInt(redirectPopUpURLs.size());
                    imgURL = imagePopUpURLs.get(index);
                    gotoURL = redirectPopUpURLs.get(index);
                    if(!activity.isFinishing())
                        displayPOPUP(activity, imgURL, gotoURL, AdAdmob.NONE);
                }

                isAffiliateLoaded = 1;
            } catch (JSONException e) {
                isAffiliateLoaded = 0;
                Log.e("JSON Parser", "Error parsing data " + e.toString());
            }
        }
    }

    /**
     * Because && binds tighter than ||, the result is (installer known and listed) or VERIFY_ID ==
     * 0. With the default VERIFY_ID of 0 it is always true; a null installer, as with sideloaded
     * installs, fails only when VERIFY_ID is 1.
     */
    static boolean verifyInstallerId(Context context) {
        // A list with valid installers package name
        List<String> validInstallers = new ArrayList<>(Arrays.asList("com.android.vending", "com.google.android.feedback"));

        // The package name of the app that has installed your app
        final String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());

        // true if your app has been downloaded from Play Store
        return installer != null && validInstallers.contains(installer) || AdAdmob.VERIFY_ID == 0;
    }

    /**
     * Returns without effect for a null layout, when MainActivity.ADMOD is not 1, or when the
     * installer check fails. The ID comes from a fixed debug ID when MainActivity.IS_DEBUG is 1.
     * Otherwise a null static ID is restored from "banner_id" (blank values are ignored), and a
     * non-null one is saved there. With no ID at all, a random house banner is shown instead.
     */
    public void BannerAd(final RelativeLayout Ad_Layout, Activity activity) {
        if (Ad_Layout == null) {
            return;
        }

        if (MainActivity.ADMOD != 1 || !verifyInstallerId(activity)) {
            return;
        }
        if (MainActivity.IS_DEBUG == 1) {
            BANNER_ID = "ca-app-pub-3940256099942544/6300978111";
        }
        if(AdAdmob.BANNER_ID == null) {
            String adsId = adsPref.getString("banner_id","");
            if(!adsId.trim().isEmpty())
                AdAdmob.BANNER_ID = adsId;
        }
        else {
            adsPref.edit().putString("banner_id",AdAdmob.BANNER_ID).commit();
        }

        if (AdAdmob.BANNER_ID != null) {
            Log.d("ADS_BANNER", AdAdmob.BANNER_ID);
            // A BANNER-size AdView is added to the layout. The layout becomes visible once the ad
            // loads and is set to INVISIBLE, which keeps its space, when the ad opens an overlay
            // or fails.
            final AdView mAdView = new AdView(activity);
            mAdView.setAdSize(AdSize.BANNER);
            mAdView.setAdUnitId(AdAdmob.BANNER_ID);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
            Ad_Layout.addView(mAdView);
            mAdView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    Ad_Layout.setVisibility(View.VISIBLE);
                    // Code to be executed when an ad finishes loading.
                    super.onAdLoaded();
                    Log.e("ddddd", "dddd");
                }

                @Override
                public void onAdOpened() {
                    // Code to be executed when an ad opens an overlay that
                    // covers the screen.
                    super.onAdOpened();
                    Ad_Layout.setVisibility(View.INVISIBLE);
                    Log.e("ddddd1", "dddd");
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    // Code to be executed when an ad request fails.
                    super.onAdFailedToLoad(loadAdError);
                    // On failure the AdView is destroyed and a random house banner is loaded into
                    // the separate imgTest view, if any banner pair is known.
                    mAdView.destroy();
                    Ad_Layout.setVisibility(View.INVISIBLE);
                    Log.e("ddddd2", "dddd" + loadAdError.getMessage());
                    if (!redirectBannerURLList.isEmpty()) {
                        int index = new Random().nextInt(redirectBannerURLList.size());
                        String imgURL = imageBannerURLList.get(index);
                        String gotoURL = redirectBannerURLList.get(index);
                        Log.d("JSON_IMG", imgURL);
                        Log.d("JSON_URL", gotoURL);
                        fetchIMG(activity, imgURL, gotoURL);
                    }
                }
            });

        } else {
            if (!redirectBannerURLList.isEmpty()) {
                int index = new Random().nextInt(redirectBannerURLList.size());
                String imgURL = imageBannerURLList.get(index);
                String gotoURL = redirectBannerURLList.get(index);
                Log.d("JSON_IMG", imgURL);
                Log.d("JSON_URL", gotoURL);
                fetchIMG(activity, imgURL, gotoURL);
            }
        }
    }

    /**
     * Shows an indeterminate dialog that back or an outside tap can cancel. It is stored in the
     * static field so the load callbacks can dismiss it.
     */
    private static void Ad_Popup(Context mContext) {
        progressDialog = ProgressDialog.show(mContext, "", "Ad loading . . .\n\nClick outside to close this dialog box.", true);
        progressDialog.setCancelable(true);
        progressDialog.show();

    }

    /**
     * Shows an interstitial on every call, with no counter. Unlike FullscreenAd_Counter, it
     * neither restores a saved ID nor falls back to a house popup when loading fails.
     */
    public void FullscreenAd(final Activity activity) {
        if (MainActivity.ADMOD != 1 || !verifyInstallerId(activity)) {
            return;
        }
        if (MainActivity.IS_DEBUG == 1) {
            INTERSTITIAL_ID = "ca-app-pub-3940256099942544/1033173712";
        }
        if (INTERSTITIAL_ID == null) {
            return;
        }

        Ad_Popup(activity);

        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(activity, INTERSTITIAL_ID, adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // The dialog is dismissed only after show() has been called, so it covers
                        // the wait until then.
                        interstitialAd.show(activity);
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        progressDialog.dismiss();
                    }
                });
    }

    /**
     * The counter lives in preferences named after the package, so it persists across launches.
     */
    public static void setCount_Ads(Context mContext, int Ads) {
        mContext.getSharedPreferences(mContext.getPackageName(), Context.MODE_PRIVATE).edit().putInt(Count_Ads, Ads).commit(); }

    /**
     * Returns 1 when no count has been saved yet.
     */
    public static int getCount_Ads(Context mContext) { return mContext.getSharedPreferences(mContext.getPackageName(), Context.MODE_PRIVATE).getInt(Count_Ads, 1); }

    /**
     * With adFREQUENCY 3: the first call reads 1 and stores 2, the second reads 2 and stores 3,
     * and the third reads 3, resets to 1 and loads an ad. One call in three shows, counting across
     * launches. Gating and ID restoring follow the same rules as BannerAd but use the
     * "interstitial_id" key.
     */
    public static void FullscreenAd_Counter(final Activity activity) {

        if (MainActivity.ADMOD != 1 || !verifyInstallerId(activity)) {
            return;
        }

        if (MainActivity.IS_DEBUG == 1) {
            INTERSTITIAL_ID = "ca-app-pub-3940256099942544/1033173712";
        }

        if(AdAdmob.INTERSTITIAL_ID == null) {
            String adsId = adsPref.getString("interstitial_id","");
            if(!adsId.trim().isEmpty())
                AdAdmob.INTERSTITIAL_ID = adsId;
        }
        else
            adsPref.edit().putString("interstitial_id",AdAdmob.INTERSTITIAL_ID).commit();

        int count = getCount_Ads(activity);
        if(count >= adFREQUENCY)
        {
            // The count is reset before loading, so a failed load still uses up this turn.
            setCount_Ads(activity,1);
            // Exceptions from starting the load are swallowed so that the caller continues.
            try {
                if (AdAdmob.INTERSTITIAL_ID != null) {
                    Log.d("ADS_INTERSTITIAL", AdAdmob.INTERSTITIAL_ID);

                    Ad_Popup(activity);

                    AdRequest adRequest = new AdRequest.Builder().build();
                    InterstitialAd.load(activity, AdAdmob.INTERSTITIAL_ID, adRequest,
                            new InterstitialAdLoadCallback() {
                                @Override
                                public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                                    interstitialAd.show(activity);
                                    progressDialog.dismiss();
                                }

                                @Override
                                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                    progressDialog.dismiss();
                                    // If loading fails, a house popup is shown instead.
                                    show_self_interstitial_ad(activity);
                                }
                            });
                } else {
                    // With no ID available, a house popup takes the interstitial's place.
                    show_self_interstitial_ad(activity);
                }
            }
            catch (Exception ignored)
            {
            }
        }
        else
        {
            setCount_Ads(activity,count+1);
        }
    }

    /**
     * Needs MainActivity.ADMOD to be 1 and at least one popup pair. It picks a random pair and
     * does not check the installer or whether the activity is finishing.
     */
    static void show_self_interstitial_ad(Activity activity) {
        if(MainActivity.ADMOD != 1 || redirectPopUpURLList.isEmpty())
        {
            Log.d("TAG", "The interstitial ad wasn't ready yet.");
            return;
        }
        int index = new Random().nextInt(redirectPopUpURLList.size());
        displayPOPUP(activity, imagePopUpURLList.get(index), redirectPopUpURLList.get(index), NONE);
    }
}
