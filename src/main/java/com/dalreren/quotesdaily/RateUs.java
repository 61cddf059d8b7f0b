/*
 * Counts app launches in preferences and shows a rate-the-app dialog once enough launches and days
 * have passed since the first counted launch. Callers chain init(), the delay setters and the
 * listener setters, then call build() once per launch. The dialog's main button opens the Play
 * Store page, while the feedback and close views hand off to the listeners. resetDelay() restarts
 * both counts.
 */
package com.dalreren.quotesdaily;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;

public class RateUs {
    private static final String PREF_LAUNCHES = "RateUs_launches";
    private static final String PREF_FIRST_LAUNCH = "RateUs_first_launch";
    private static final long DAY_MILLIS = 24 * 60 * 60 * 1000L;

    private final Activity activity;
    private int launchesDelay;
    private int daysDelay;
    private OnCloseClick onCloseClick;
    private OnFeedbackClick onFeedbackClick;

    private RateUs(Activity activity) {
        this.activity = activity;
    }

    public static RateUs init(Activity activity) {
        return new RateUs(activity);
    }

    public RateUs setLaunchesDelay(int launchesDelay) {
        this.launchesDelay = launchesDelay;
        return this;
    }

    public RateUs setDaysDelay(int daysDelay) {
        this.daysDelay = daysDelay;
        return this;
    }

    public RateUs setOnCloseClickListener(OnCloseClick onCloseClick) {
        this.onCloseClick = onCloseClick;
        return this;
    }

    public RateUs setOnFeedbackClickListener(OnFeedbackClick onFeedbackClick) {
        this.onFeedbackClick = onFeedbackClick;
        return this;
    }

    // Counts this launch and shows the dialog once both delays are reached
    public void build() {
        // The count is saved before the check, so with launchesDelay 5 the fifth build() can
        // already show the dialog.
        int launches = MainActivity.getPref(activity, PREF_LAUNCHES, 0) + 1;
        MainActivity.putPref(activity, PREF_LAUNCHES, launches);
        long firstLaunch = MainActivity.getPref(activity, PREF_FIRST_LAUNCH, 0L);
        // 0 means no first launch has been stored yet. resetDelay stores the current time instead,
        // so a reset is not taken for a fresh install.
        if (firstLaunch == 0) {
            firstLaunch = System.currentTimeMillis();
            MainActivity.putPref(activity, PREF_FIRST_LAUNCH, firstLaunch);
        }
        // DAY_MILLIS is a long, so the product is computed in long; 3 days need 259,200,000 ms
        // since the first launch. Delays left at 0 show the dialog on every launch.
        if (launches >= launchesDelay && System.currentTimeMillis() - firstLaunch >= daysDelay * DAY_MILLIS) {
            showDialog();
        }
    }

    private void showDialog() {
        View view = LayoutInflater.from(activity).inflate(R.layout.rate_us, null);
        AlertDialog dialog = new AlertDialog.Builder(activity).setView(view).create();
        view.findViewById(R.id.cta_btn).setOnClickListener(v -> {
            dialog.dismiss();
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(MainActivity.GOOGLE_PLAYSTORE_URL)));
        });
        view.findViewById(R.id.appText).setOnClickListener(v -> {
            dialog.dismiss();
            // Both listeners are called without a null check, so they must be set before build()
            // can show the dialog.
            onFeedbackClick.onFeedBackClickListener();
        });
        view.findViewById(R.id.close_btn).setOnClickListener(v -> {
            dialog.dismiss();
            onCloseClick.onCloseClickListener();
        });
        dialog.show();
    }

    // Starts the count of launches and days again
    public static void resetDelay(Context context) {
        MainActivity.putPref(context, PREF_LAUNCHES, 0);
        MainActivity.putPref(context, PREF_FIRST_LAUNCH, System.currentTimeMillis());
    }

    public interface OnCloseClick {
        void onCloseClickListener();
    }

    public interface OnFeedbackClick {
        void onFeedBackClickListener();
    }
}
