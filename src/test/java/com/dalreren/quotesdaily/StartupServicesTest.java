/*
 * Robolectric tests of work the main screen starts late or on request. That work is the delayed
 * Firebase start, detected through the quotes_channel notification channel, the update check
 * driven by Remote Config defaults, and the rate-us dialog, which is gated by a launch count and a
 * first-launch time kept in preferences. AppHost.runFor moves the main looper's clock forward, so
 * the delays pass without real waiting.
 */
package com.dalreren.quotesdaily;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class StartupServicesTest {

    @Test
    public void firebaseStartsAfterFiveSeconds() {
        NotificationManager notifications = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        // Not when the screen is gone by then
        AppHost.start().pause().stop().destroy();
        // Six seconds of looper time passes the five-second mark. No channel appearing shows the
        // delayed start was dropped along with the destroyed screen.
        AppHost.runFor(Duration.ofSeconds(6));
        assertNull(notifications.getNotificationChannel("quotes_channel"));

        AppHost.start();
        // Right after start the channel is still missing, so it is created by the delayed step and
        // not during start.
        assertNull(notifications.getNotificationChannel("quotes_channel"));
        AppHost.runFor(Duration.ofSeconds(6));
        assertNotNull(notifications.getNotificationChannel("quotes_channel"));
        // The project id comes from the app's Firebase options, which shows that FirebaseApp was
        // initialised.
        assertEquals("quotes-daily", FirebaseApp.getInstance().getOptions().getProjectId());
    }

    /**
     * Sets Remote Config defaults with a version one above VERSION_CODE, so that only the isUpdate
     * and forcedUpdate flags vary between calls. The alert shadow is reset first, so the result is
     * null when check shows no dialog.
     */
    private static AlertDialog checkUpdate(MainActivity activity, boolean flagged, boolean forced) {
        HashMap<String, Object> config = new HashMap<>();
        config.put("isUpdate_quotesdaily", flagged);
        config.put("version_quotesdaily", MainActivity.VERSION_CODE + 1);
        config.put("update_url_quotesdaily", "https://play.example/quotesdaily");
        config.put("forcedUpdate_quotesdaily", forced);
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(config);
        ShadowAlertDialog.reset();
        ForceUpdateChecker.with(activity).onUpdateNeeded(activity).check();
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void updateCheckOffersAFlaggedNewerVersion() {
        MainActivity activity = AppHost.start().get();
        // A newer version that isn't flagged brings up no dialog.
        assertNull(checkUpdate(activity, false, false));

        checkUpdate(activity, true, false).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the looper lets the click's handler run before the started intent is read.
        shadowOf(getMainLooper()).idle();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.example/quotesdaily", store.getDataString());

        checkUpdate(activity, true, false).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        // Declining finishes the activity only when the update is forced.
        checkUpdate(activity, true, true).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rateUsWaitsForLaunchesAndDays() {
        MainActivity activity = AppHost.start().get();
        AppHost.runFor(Duration.ofSeconds(11));
        // A fresh start has no stored launch count or first-launch time, so 11 seconds pass
        // without a dialog.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void rateUsButtonsCallTheirListeners() {
        Context context = RuntimeEnvironment.getApplication();
        // Six launches and a first launch five days back are stored before start. With these, the
        // dialog is there once 11 seconds have passed.
        MainActivity.putPref(context, "RateUs_launches", 6);
        MainActivity.putPref(context, "RateUs_first_launch", System.currentTimeMillis() - Duration.ofDays(5).toMillis());
        MainActivity activity = AppHost.start().get();
        AppHost.runFor(Duration.ofSeconds(11));
        Dialog dialog = ShadowDialog.getLatestDialog();

        dialog.findViewById(R.id.cta_btn).performClick();
        assertEquals(MainActivity.GOOGLE_PLAYSTORE_URL, shadowOf(activity).getNextStartedActivity().getDataString());

        dialog.findViewById(R.id.appText).performClick();
        // The appText tap starts a chooser whose inner intent is a SENDTO to a mailto address.
        Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertTrue(mail.getDataString().startsWith("mailto:"));

        dialog.findViewById(R.id.close_btn).performClick();
        // Closing the dialog resets RateUs_launches to 0. The default of -1 tells a stored 0 apart
        // from a missing key.
        assertEquals(0, MainActivity.getPref(activity, "RateUs_launches", -1));
    }
}
