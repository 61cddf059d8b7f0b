/*
 * Hosts the app's main screen and owns its shared helpers: the tabbed pager with search, delayed
 * start-up work, favourites, preference access and the daily quote notification. onCreate builds
 * the views before the pager, then watches the quote list, and each emission asks
 * scheduleNotification for a first alarm. Favourites live in one comma-separated string of quote
 * ids under the "Favs" key, read and written through the getPref/putPref overloads that PREF_TYPE
 * routes. The alarm fires NotificationReceiver, which posts the quote and calls
 * scheduleNotification again with repeat 1, so each notification books the next one a day later.
 */
package com.dalreren.quotesdaily;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.multidex.MultiDex;
import androidx.viewpager2.widget.ViewPager2;

import com.dalreren.quotesdaily.database.DatabaseInitializer;
import com.dalreren.quotesdaily.database.QuoteDatabase;
import com.dalreren.quotesdaily.fragments.HomeFragment;
import com.dalreren.quotesdaily.models.Quote;
import com.dalreren.quotesdaily.utils.AdAdmob;
import com.dalreren.quotesdaily.viewmodels.QuoteViewModel;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Random;
import java.util.Set;

public class MainActivity extends AppCompatActivity implements ForceUpdateChecker.OnUpdateNeededListener {

    /**
     * Both views are looked up in setupViews and used by setupViewPager and the search listener,
     * so setupViews must run first.
     */
    private ViewPager2 viewPager;
    private TabLayout tabLayout;
    private final Handler handler = new Handler(); // Runs the start-up steps; emptied at destroy
    private static QuoteViewModel viewModel; // Static so scheduleNotification can reach it

    public static int ADMOD = 1;
    public static int IS_DEBUG = 0;
    /**
     * Any value other than 0 sends getPref and putPref through PreferenceUtils, which works on the
     * default SharedPreferences.
     */
    static int PREF_TYPE = 1; //0 = default preferences
    public static String LINK = "";
    public static String MARKETING = "";
    public static String MARKETING_TXT = "";
    public static int VERSION_CODE = 1;
    /**
     * Serves as the default "update_url_quotesdaily" value handed to Remote Config in
     * check_updates.
     */
    public static final String GOOGLE_PLAYSTORE_URL = "https://play.google.com/store/apps/details?id=com.dalreren.quotesdaily";
    /**
     * Filled lazily by the getPref overloads, and only when PREF_TYPE is 0.
     */
    static SharedPreferences sharedPreferences;

    /**
     * The order matters: setupViewPager reads the views that setupViews finds, and the observer
     * must exist before any quotes arrive.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Initialize optimized database
        DatabaseInitializer.initializeDatabase(this);
        new AdAdmob(this, AdAdmob.FULLSCREEN_ADS);
        setupViews();
        setupViewPager();
        // The ViewModel goes into the static field so the static scheduleNotification, and a
        // receiver running in the same process, can read its cached quote list.
        viewModel = new ViewModelProvider(this).get(QuoteViewModel.class);
        // Fires on each new quote list, but scheduleNotification with repeat 0 returns at once
        // once "SetNotifNow" is no longer "0", so only the first pass books an alarm.
        viewModel.getAllQuotes().observe(this, quotes -> scheduleNotification(this, 0));
        setupApp(savedInstanceState);
        seekPermissions();
    }


    /**
     * Puts off Firebase set-up by 5000 ms and the rating prompt by 10000 ms, so neither runs
     * during the first frames of the screen.
     */
    void setupApp(Bundle savedInstanceState) {
        MultiDex.install(MainActivity.this);
        // Posted on the activity's handler, so onDestroy can drop this runnable if the screen
        // closes within the delay.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                firebaseActivation(savedInstanceState);
            }
        }, 5000);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Sets the rating prompt's thresholds of 7 launches and 4 days, and makes closing
                // it reset the delay.
                RateUs.init(MainActivity.this).
                        setLaunchesDelay(7).
                        setDaysDelay(4).
                        setOnCloseClickListener(new RateUs.OnCloseClick() {
                            @Override
                            public void onCloseClickListener() {
                                //user activity for close button
                                RateUs.resetDelay(getApplicationContext());
                            }
                        }).
                        setOnFeedbackClickListener(new RateUs.OnFeedbackClick() {
                            @Override
                            public void onFeedBackClickListener() {
                                // Builds a plain-text block of app and device details and places
                                // it both in the mailto body and in EXTRA_TEXT.
                                String deviceInfo = "Device Info:";
                                deviceInfo = deviceInfo + "\n App Name: " + getString(R.string.app_name);
                                deviceInfo = deviceInfo + "\n OS Version: " + System.getProperty("os.version") + "(" + Build.VERSION.INCREMENTAL + ")";
                                deviceInfo = deviceInfo + "\n OS API Level: " + Build.VERSION.SDK_INT;
                                deviceInfo = deviceInfo + "\n Device: " + Build.DEVICE;
                                deviceInfo = deviceInfo + "\n Model (and Product): " + Build.MODEL + " (" + Build.PRODUCT + ")";

                                Intent intent = new Intent(Intent.ACTION_SENDTO);
                                // The address comes from the pref_contact_summary string resource,
                                // and the subject is fixed in both the URI and the extra.
                                intent.setData(Uri.parse("mailto:" + getString(R.string.pref_contact_summary) + "?subject=Quotes Daily Feedback&body=" + deviceInfo));
                                intent.putExtra(Intent.EXTRA_SUBJECT, "Quotes Daily Feedback");
                                intent.putExtra(Intent.EXTRA_TEXT, deviceInfo);
                                startActivity(Intent.createChooser(intent, getString(R.string.send_mail)));
                            }
                        }).
                        build();
            }
        }, 10000);
    }

    /**
     * Runs 5000 ms after onCreate and sets up Firebase before any Firebase call here.
     */
    private void firebaseActivation(Bundle savedInstanceState) {
        FirebaseApp.initializeApp(this);
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mFirebaseAnalytics.logEvent("main_activity_ready", null);

        check_updates();
        check_notification();

        // Check for app updates
        if (savedInstanceState == null) {
            // savedInstanceState is null only on a fresh start, so the update check is skipped
            // when the activity is rebuilt, for example after rotation.
            ForceUpdateChecker.with(this)
                    .onUpdateNeeded(this)
                    .check();
        }
    }

    /**
     * Gives Remote Config its local defaults for the four update keys, then fetches and activates
     * the remote values, only logging the outcome.
     */
    private void check_updates() {
        FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        HashMap<String, Object> defaults = new HashMap<>();
        defaults.put("isUpdate_quotesdaily", false); // Use "quotesdaily" prefix
        defaults.put("version_quotesdaily", -1);
        defaults.put("update_url_quotesdaily", GOOGLE_PLAYSTORE_URL);
        defaults.put("forcedUpdate_quotesdaily", false);
        // A "version_quotesdaily" default of -1 and an "isUpdate_quotesdaily" default of false
        // mean that, with no remote value, the stored values ask for no update.
        mFirebaseRemoteConfig.setDefaultsAsync(defaults);

        // The listener is tied to this activity, so the callback is dropped once the activity
        // stops.
        mFirebaseRemoteConfig.fetchAndActivate().addOnCompleteListener(this, new OnCompleteListener<Boolean>() {
            @Override
            public void onComplete(Task<Boolean> task) {
                if (task.isSuccessful()) {
                    boolean updated = task.getResult();
                    Log.d("UPDATES", "Config params updated: " + updated);
                    Log.d("UPDATES", "Fetch and activate succeeded");
                } else {
                    Log.d("UPDATES", "Fetch failed");
                }
            }
        });
    }

    /**
     * Creates the "quotes_channel" channel on API 26 and later, then subscribes the device to the
     * "general" messaging topic.
     */
    private void check_notification() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("quotes_channel", "quotes_channel", NotificationManager.IMPORTANCE_DEFAULT);
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }

        // subscribe to "general" topic
        FirebaseMessaging.getInstance().subscribeToTopic("general").addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                // The task's result is read and ignored, so a failed subscription has no effect
                // here.
                task.isSuccessful();
            }
        });
    }

    /**
     * Called by ForceUpdateChecker; Update opens the store URL, and No thanks closes the screen
     * only when the update is forced.
     */
    @Override
    public void onUpdateNeeded(String updateUrl, Boolean isForceUpdate) {
        new android.app.AlertDialog.Builder(MainActivity.this)
                .setTitle(R.string.new_version)
                .setMessage(R.string.new_version_desc)
                .setPositiveButton(R.string.update,
                        (dialog, which) -> redirectStore(updateUrl))
                .setNegativeButton(R.string.no_thanks,
                        (dialog, which) -> {
                            // With a forced update, declining ends the activity; otherwise the
                            // dialog just closes.
                            if (isForceUpdate) {
                                finish();
                            }
                        }).create().show();
    }

    /**
     * Opens the given URL with ACTION_VIEW.
     */
    private void redirectStore(String updateUrl) {
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(updateUrl));
        // NEW_TASK lets the store or browser open in its own task rather than on this activity's
        // stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * setSupportActionBar must come before getSupportActionBar, which otherwise returns null and
     * makes requireNonNull throw.
     */
    private void setupViews() {
        // Set up the toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setTitle(getString(R.string.toolbar_title));
        toolbar.setTitleTextAppearance(this, R.style.ToolbarTitleStyle);

        // Initialize views
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);
    }

    /**
     * The mediator calls the lambda once per page to label its tab, and attach() links the tabs to
     * the pager.
     */
    private void setupViewPager() {
        // Create and set the adapter
        ViewPagerAdapter adapter = new ViewPagerAdapter(this);
        viewPager.setAdapter(adapter);

        // Associate the TabLayout with the ViewPager2
        new TabLayoutMediator(tabLayout, viewPager, (tab, position) -> {
            // Set tab titles based on position
            switch (position) {
                // Positions 0 to 3 get titles; any other position keeps a tab with no text.
                case 0:
                    tab.setText(getString(R.string.tab_quotes));
                    break;
                case 1:
                    tab.setText(getString(R.string.tab_categories));
                    break;
                case 2:
                    tab.setText(getString(R.string.tab_authors));
                    break;
                case 3:
                    tab.setText(getString(R.string.tab_favorites));
                    break;
            }
        }).attach();
    }

    /**
     * Inflates the menu, styles the SearchView's inner parts and sends each change in the query
     * text to the visible tab's fragment.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu resource
        getMenuInflater().inflate(R.menu.main_menu, menu);

        MenuItem searchItem = menu.findItem(R.id.action_search);
        // The cast assumes the action_search item's action view is an AppCompat SearchView.
        androidx.appcompat.widget.SearchView searchView = (androidx.appcompat.widget.SearchView) searchItem.getActionView();
        searchView.setQueryHint(getString(R.string.search_hint));

        // Set search icon color
        ImageView searchButton = searchView.findViewById(androidx.appcompat.R.id.search_button);
        // The inner views are found by AppCompat's internal ids, so each is null-checked before it
        // is styled.
        if (searchButton != null) {
            searchButton.setColorFilter(getColor(R.color.text_primary), PorterDuff.Mode.SRC_IN);
        }

        // Set text colors
        EditText searchText = searchView.findViewById(androidx.appcompat.R.id.search_src_text);
        if (searchText != null) {
            searchText.setTextColor(getColor(R.color.text_primary));
            searchText.setHintTextColor(getColor(R.color.text_secondary));
        }

        // Set close button color
        ImageView closeButton = searchView.findViewById(androidx.appcompat.R.id.search_close_btn);
        if (closeButton != null) {
            closeButton.setColorFilter(getColor(R.color.text_primary), PorterDuff.Mode.SRC_IN);
        }

        searchView.setOnQueryTextListener(new androidx.appcompat.widget.SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Forward the query only if the current tab's fragment is a HomeFragment
                String tag = getString(R.string.fragment_tag, viewPager.getCurrentItem());
                // The tag is the fragment_tag string resource formatted with the current page
                // index, for example page 0 yields that pattern filled with 0.
                Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
                // Fragments on other tabs get no query, so a search typed on them does nothing
                // here.
                if (fragment instanceof HomeFragment) {
                    ((HomeFragment) fragment).onSearchQueryChanged(newText);
                }
                // Returning true tells the SearchView the change has been handled.
                return true;
            }
        });

        return true;
    }

    /**
     * Entries on the activity's fragment back stack are popped one at a time before Back is
     * allowed to leave the screen.
     */
    @Override
    public void onBackPressed() {
        // Handle back button press, e.g., pop fragments in ViewPager2 fragments
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending Firebase and RateUs runnables so they never run against a destroyed
        // activity.
        handler.removeCallbacksAndMessages(null);
        // isFinishing is false when the activity is only being rebuilt, for example on rotation,
        // so the shuffle state survives that case.
        if (isFinishing()) {
            // Only reset if this is a permanent navigation (like back button) rather than configuration changes
            viewModel.resetShuffleState();
        }
    }

    // Fav params
    public static boolean isFav(Context context, Quote quote) {
        // Reads the stored id list, with "-1" or a blank string meaning no favourites, and
        // compares ids as text after trimming each token.
        String favsIdsString = getPref(context, "Favs", "-1");
        int quoteId = quote.getId();

        if (favsIdsString.equals("-1") || favsIdsString.trim().isEmpty()) {
            return false;
        }

        // Check if this quote ID exists in the comma-separated list
        List<String> favIds = new ArrayList<>();
        // For example " 3, 7,12" splits into " 3", " 7" and "12", which trim to "3", "7" and "12",
        // so quote 7 counts as a favourite.
        String[] tokens = favsIdsString.split(",");

        for (String token : tokens) {
            token = token.trim();
            if (!token.isEmpty()) {
                favIds.add(token);
            }
        }

        return favIds.contains(String.valueOf(quoteId));
    }

    /**
     * Toggles the quote in the stored list: an id that is present is removed, and any other id is
     * appended to the end.
     */
    public static void storeFavs(Context context, Quote quote) {
        String favsIdsString = getPref(context, "Favs", "-1");
        int quoteId = quote.getId();
        String result;

        // An empty list, stored as "-1" or blank, just becomes the single id, for example "5".
        if (favsIdsString.equals("-1") || favsIdsString.trim().isEmpty()) {
            // Create new comma-separated string starting with this quote ID
            result = String.valueOf(quoteId);
        } else {
            // Parse existing list
            List<String> favIds = new ArrayList<>();
            String[] tokens = favsIdsString.split(",");

            for (String token : tokens) {
                token = token.trim();
                if (!token.isEmpty()) {
                    favIds.add(token);
                }
            }

            String quoteIdStr = String.valueOf(quoteId);

            // List.remove takes out only the first matching token, so a duplicated id would stay
            // once.
            if (favIds.contains(quoteIdStr)) {
                // If already a favorite, remove it
                favIds.remove(quoteIdStr);
            } else {
                // If not a favorite, add it
                favIds.add(quoteIdStr);
            }

            // Convert back to comma-separated string
            if (favIds.isEmpty()) {
                // Removing the last id writes the "-1" marker instead of an empty string, so
                // readers see an empty list. For example "7" with quote 7 becomes "-1", and "3,7"
                // becomes "3".
                result = "-1";
            } else {
                // TextUtils.join rebuilds the string from the trimmed tokens, so stray spaces are
                // dropped on each write.
                result = TextUtils.join(",", favIds);
            }
        }

        putPref(context, "Favs", result);
    }

    /**
     * Returns null rather than an empty list when no favourites are stored, so callers must check
     * for null.
     */
    public static List<Quote> getFavs(Context context, List<Quote> quotesData) {
        String favsIdsString = getPref(context, "Favs", "-1");

        // A string of only spaces passes this check, and then parsing yields no ids and an empty
        // list.
        if (favsIdsString.equals("-1") || favsIdsString.isEmpty()) {
            return null;
        }

        // Filter quotes by fav IDs
        List<Quote> favQuotes = new ArrayList<>();
        Set<Integer> favIds = new HashSet<>();

        // Parse comma-separated string
        String[] tokens = favsIdsString.split(",");
        // Tokens that are not integers are skipped, so a damaged entry loses only itself.
        for (String token : tokens) {
            try {
                favIds.add(Integer.parseInt(token.trim()));
            } catch (NumberFormatException ignored) {
            }
        }

        // Filter quotes
        for (Quote quote : quotesData) {
            // The result follows the order of quotesData, not the order in which favourites were
            // added.
            if (favIds.contains(quote.getId())) {
                favQuotes.add(quote);
            }
        }

        return favQuotes;
    }
    //end Fav params

    //preference system
    public static String getPref(Context ctx, String key, String def) {
        // A null context gives null here, while the other overloads return false or 0.
        if (ctx == null) {
            return null;
        }
        // In mode 0 the default SharedPreferences are fetched once and kept in the static field
        // for later reads.
        if (PREF_TYPE == 0) {
            if (sharedPreferences == null) {
                sharedPreferences = PreferenceManager.getDefaultSharedPreferences(ctx);
            }
            return sharedPreferences.getString(key, def);
        }

        // In any other mode PreferenceUtils looks up the default SharedPreferences on each call.
        return PreferenceUtils.getValue(ctx, key, def);
    }

    /**
     * The boolean, int and long overloads follow the same null-context and PREF_TYPE rules as the
     * String one.
     */
    public static boolean getPref(Context ctx, String key, boolean def) {
        if (ctx == null) {
            return false;
        }

        if (PREF_TYPE == 0) {
            if (sharedPreferences == null) {
                sharedPreferences = PreferenceManager.getDefaultSharedPreferences(ctx);
            }
            return sharedPreferences.getBoolean(key, def);
        }

        return PreferenceUtils.getBoolean(ctx, key, def);
    }

    public static int getPref(Context ctx, String key, int def) {
        if (ctx == null) {
            return 0;
        }
        if (PREF_TYPE == 0) {
            if (sharedPreferences == null) {
                sharedPreferences = PreferenceManager.getDefaultSharedPreferences(ctx);
            }
            return sharedPreferences.getInt(key, def);
        }
        return PreferenceUtils.getIntValue(ctx, key, def);
    }

    public static long getPref(Context ctx, String key, long def) {
        if (ctx == null) {
            return 0;
        }
        if (PREF_TYPE == 0) {
            if (sharedPreferences == null) {
                sharedPreferences = PreferenceManager.getDefaultSharedPreferences(ctx);
            }
            return sharedPreferences.getLong(key, def);
        }
        return PreferenceUtils.getLongValue(ctx, key, def);
    }

    /**
     * Writes one value using the same PREF_TYPE split as getPref; a null context makes it a no-op.
     */
    public static void putPref(Context ctx, String key, String value) {
        if (ctx == null) {
            return;
        }

        if (PREF_TYPE == 0) {
            // In mode 0 the value goes to the "SettingsPref" file, and commit writes to disk
            // before returning.
            ctx.getSharedPreferences("SettingsPref", MODE_PRIVATE).edit().putString(key, value).commit();

        } else {
            // PreferenceUtils.putValue uses apply, which updates memory at once and writes to disk
            // in the background.
            PreferenceUtils.putValue(ctx, key, value);
        }
    }

    public static void putPref(Context ctx, String key, boolean value) {
        if (ctx == null) {
            return;
        }
        if (PREF_TYPE == 0) {
            ctx.getSharedPreferences("SettingsPref", MODE_PRIVATE).edit().putBoolean(key, value).commit();
        } else {
            PreferenceUtils.putValue(ctx, key, value);
        }
    }

    public static void putPref(Context ctx, String key, int value) {
        if (ctx == null) {
            return;
        }
        if (PREF_TYPE == 0) {
            ctx.getSharedPreferences("SettingsPref", MODE_PRIVATE).edit().putInt(key, value).commit();
        } else {
            PreferenceUtils.putValue(ctx, key, value);
        }
    }

    public static void putPref(Context ctx, String key, long value) {
        if (ctx == null) {
            return;
        }
        if (PREF_TYPE == 0) {
            ctx.getSharedPreferences("SettingsPref", MODE_PRIVATE).edit().putLong(key, value).commit();
        } else {
            PreferenceUtils.putValue(ctx, key, value);
        }
    }


    /**
     * Only permissions not yet granted are asked for, and all of them go in one request with
     * request code 0.
     */
    void seekPermissions() {
        // Request any of these permissions that are not granted yet
        String[] permissions = {
                Manifest.permission.INTERNET,
                Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.SCHEDULE_EXACT_ALARM,
                Manifest.permission.POST_NOTIFICATIONS,
        };

        List<String> permissionsToRequest = new ArrayList<>();
        for (String permission : permissions) {
            if (ActivityCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                permissionsToRequest.add(permission);
            }
        }

        // Skipping the call when the list is empty avoids a permission request with nothing in it.
        if (!permissionsToRequest.isEmpty()) {
            ActivityCompat.requestPermissions(this, permissionsToRequest.toArray(new String[0]), 0);
        }
    }


    // Method to schedule a notification
    public static void scheduleNotification(Context context, int repeat) {
        // A repeat-0 call goes on only while "SetNotifNow" is still "0", which is also the default
        // before anything is stored; a repeat-1 call from the receiver always goes on.
        if (!MainActivity.getPref(context, "SetNotifNow", "0").equals("0") && repeat != 1)
            return;

        String title = context.getString(R.string.quote_of_the_day);
        // The cached list of the running ViewModel is used when there is one; otherwise the quotes
        // are read straight from the database.
        List<Quote> quotes = viewModel != null ? viewModel.getAllQuotes().getValue()
                : QuoteDatabase.getInstance(context).quoteDao().getAllQuotesNow(); // the app is not running
        // A random quote is picked, so the list must hold at least one quote because nextInt needs
        // a positive bound.
        Quote quote = quotes.get(new Random().nextInt(quotes.size()));
        String text = quote.getText();

        // Create an intent to trigger the receiver
        Intent intent = new Intent(context, NotificationReceiver.class);
        intent.putExtra("title", title);
        intent.putExtra("text", text);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // A fixed request code of 42 with FLAG_UPDATE_CURRENT means each call replaces the earlier
        // pending alarm and its title and text; FLAG_IMMUTABLE is required for PendingIntents on
        // API 31 and later.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 42, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        // Schedule the alarm for 1 minute from now, and a day after each notification
        long triggerTime = System.currentTimeMillis() + (repeat == 1 ? AlarmManager.INTERVAL_DAY : 60 * 1000);
        // The first alarm fires 60,000 ms after the call, and each one booked from the receiver
        // fires AlarmManager.INTERVAL_DAY, that is 86,400,000 ms, later.
        if (alarmManager != null) {
            // On API 31 and later an exact alarm is set only if canScheduleExactAlarms allows it;
            // older versions set it without that check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (alarmManager.canScheduleExactAlarms()) {
                    alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerTime, pendingIntent);
                }
            } else {
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerTime, pendingIntent);
            }
        }

        // Marks that an alarm has been booked, which makes later repeat-0 calls return at the
        // first check.
        MainActivity.putPref(context, "SetNotifNow", "1");
    }

    // Notification Receiver
    public static class NotificationReceiver extends BroadcastReceiver {
        /**
         * Posts the quote carried in the alarm's extras, then books the next day's alarm.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            String title = intent.getStringExtra("title");
            String text = intent.getStringExtra("text");

            // Create a notification channel (for API 26+)
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                // This channel id must match the one given to the builder below, or the
                // notification has no channel on API 26 and later.
                NotificationChannel channel = new NotificationChannel("Quotes Daily", "Quotes Daily", NotificationManager.IMPORTANCE_DEFAULT);
                notificationManager.createNotificationChannel(channel);
            }

            // Create an intent to open the MainActivity
            Intent intentActivity = new Intent(context, MainActivity.class);
            // Tapping the notification opens MainActivity, and auto-cancel removes the
            // notification after the tap.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intentActivity, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            Notification notification = new NotificationCompat.Builder(context, "Quotes Daily")
                    .setSmallIcon(R.drawable.ic_quote_decoration)
                    .setContentTitle(title)
                    .setContentText(text)
                    .setAutoCancel(true) // Dismiss the notification when clicked
                    .setContentIntent(pendingIntent)
                    .setDefaults(NotificationCompat.DEFAULT_SOUND)  // Default sound
                    .setVisibility(NotificationCompat.VISIBILITY_PUBLIC) // Show on lock screen
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(text)) // Expandable text
                    .build();

            // The fixed id 42 makes each day's notification replace the previous one instead of
            // stacking.
            notificationManager.notify(42, notification);

            // Passing repeat 1 gets past the "SetNotifNow" check and books the next notification a
            // day from now, which keeps the chain going.
            scheduleNotification(context, 1);
        }
    }
}
