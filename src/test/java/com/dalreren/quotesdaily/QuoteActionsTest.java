/*
 * Robolectric tests of the copy, share and whatsappButton actions on the first quote card, and of
 * the daily notification alarm. setUp starts the app, waits until the list has laid out its first
 * row, and keeps that row's view and quote text for the action tests to compare against.
 * sharedIntent opens the share dialog, picks an option and unwraps the chooser, consuming the next
 * started activity as it goes.
 */
package com.dalreren.quotesdaily;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class QuoteActionsTest {
    private MainActivity activity;
    /**
     * Row view at adapter position 0. The tests click buttons inside it.
     */
    private View item;
    private String text;

    @Before
    public void setUp() {
        activity = AppHost.start().get();
        RecyclerView quotes = activity.findViewById(R.id.quotesRecyclerView);
        // The row exists only once Room has delivered the quotes and the list has laid out, so
        // this polls instead of reading at once.
        AppHost.waitFor(() -> quotes.findViewHolderForAdapterPosition(0) != null);
        item = quotes.findViewHolderForAdapterPosition(0).itemView;
        text = ((TextView) item.findViewById(R.id.quoteText)).getText().toString();
    }

    private Intent sharedIntent(int optionId) {
        item.findViewById(R.id.shareButton).performClick();
        // The latest dialog is the one the share click just opened. The option id chooses between
        // text and image.
        ShadowDialog.getLatestDialog().findViewById(optionId).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The actual send intent travels inside the chooser as EXTRA_INTENT.
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void copyPutsTheTextOnTheClipboard() {
        item.findViewById(R.id.copyButton).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(text, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Quote copied to clipboard", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareAsTextSendsTheText() {
        Intent send = sharedIntent(R.id.shareAsText);
        assertEquals(text, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void shareAsImageSendsThePngThroughTheProvider() {
        Intent send = sharedIntent(R.id.shareAsImage);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream URI must use the app's provider authority, and the PNG under the cache's
        // images folder must not be empty.
        assertEquals("com.dalreren.quotesdaily.provider", uri.getAuthority());
        File png = new File(activity.getCacheDir(), "images/shared_quote.png");
        assertTrue(png.length() > 0);
    }

    @Test
    public void whatsAppMissingIsToasted() {
        // With activity checking on, an intent that nothing resolves can't start an app, so the
        // toast is expected instead.
        shadowOf(activity.getApplication()).checkActivities(true);
        item.findViewById(R.id.whatsappButton).performClick();
        assertEquals("WhatsApp is not installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void dailyAlarmPostsAQuoteAndSetsTheNextADayLater() {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
        // Start scheduled this alarm. Its PendingIntent's saved intent names the receiver and
        // carries the quote in its text extra.
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        Intent intent = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(MainActivity.NotificationReceiver.class.getName(), intent.getComponent().getClassName());

        String quote = intent.getStringExtra("text");
        alarms.fireAlarm(alarm);
        NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // The test polls for notification id 42 instead of reading it straight after the alarm
        // fires.
        AppHost.waitFor(() -> shadowOf(notifications).getNotification(42) != null);
        Notification notification = shadowOf(notifications).getNotification(42);
        assertEquals("Quote of the Day", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(quote, notification.extras.getString(Notification.EXTRA_TEXT));
        ShadowAlarmManager.ScheduledAlarm next = alarms.peekNextScheduledAlarm();
        assertNotSame(alarm, next);
        // INTERVAL_DAY is 86,400,000 ms. Subtracting 60,000 lets the next alarm be up to one
        // minute short of a full day: an alarm at 8:00 allows the next one at 7:59 or later the
        // following day.
        assertTrue(next.getTriggerAtMs() - alarm.getTriggerAtMs() >= AlarmManager.INTERVAL_DAY - 60 * 1000);

        // An alarm that comes when the app is no longer running sets the next one too
        ReflectionHelpers.setStaticField(MainActivity.class, "viewModel", null);
        alarms.fireAlarm(next);
        // The identity check shows that a new alarm took the place of the one just fired.
        AppHost.waitFor(() -> alarms.peekNextScheduledAlarm() != next);
    }
}
