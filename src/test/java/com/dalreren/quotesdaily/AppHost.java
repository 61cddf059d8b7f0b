package com.dalreren.quotesdaily;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;

import java.time.Duration;
import java.util.function.BooleanSupplier;

// Starts the app as its launcher does, with the part of the host that Robolectric leaves out
public class AppHost {

    public static ActivityController<MainActivity> start() {
        // Robolectric creates no content provider that the manifest declares
        Robolectric.setupContentProvider(PicassoProvider.class, "com.dalreren.quotesdaily.com.squareup.picasso");
        // The exact alarms that the manifest asks for are granted
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Start-up is over once SetNotifNow is stored as "1". Tests read the scheduled alarm, so
        // they must not begin before that.
        waitFor(() -> MainActivity.getPref(controller.get(), "SetNotifNow", "0").equals("1"));
        // The permission request that the start makes is left unanswered
        shadowOf(controller.get()).getNextStartedActivity();
        return controller;
    }

    // Runs the main looper until the condition holds; Room's queries run on their own threads
    public static void waitFor(BooleanSupplier condition) {
        // The limit is 10 seconds of wall time, not looper time, so a condition that never holds
        // fails instead of hanging.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                // The 20 ms pause gives the background query threads time to post their results
                // before the next idle.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        throw new AssertionError("Condition not reached in time");
    }

    /**
     * Advances the paused main looper's clock and runs whatever delayed posts fall due, without
     * waiting in real time.
     */
    public static void runFor(Duration duration) {
        shadowOf(getMainLooper()).idleFor(duration);
    }
}
