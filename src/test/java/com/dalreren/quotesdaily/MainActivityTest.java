/*
 * Robolectric tests of the main screen. Each test starts through AppHost.start, so the SetNotifNow
 * preference already reads 1 and the permission request is already out. The tests check the
 * toolbar title and the four tabs, check that the shuffled list picks up rows inserted into the
 * database, round-trip each value type through the static preference helpers, and follow how back
 * and destroy act on the shared view model. The After step clears QuoteDatabase's static instance
 * so that rows inserted by one test don't change the counts another test expects.
 */
package com.dalreren.quotesdaily;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.dalreren.quotesdaily.database.QuoteDatabase;
import com.dalreren.quotesdaily.models.Quote;
import com.dalreren.quotesdaily.viewmodels.QuoteViewModel;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Kept so that the last test can drive the activity through pause, stop and destroy.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() {
        controller = AppHost.start();
        activity = controller.get();
    }

    @Test
    public void startShowsTitleTabsAndEveryBundledQuote() {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertEquals("Quotes Daily", toolbar.getTitle().toString());

        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        assertEquals(4, tabs.getTabCount());
        String[] titles = {"Quotes", "Categories", "Authors", "Favorites"};
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], tabs.getTabAt(i).getText().toString());
        }

        RecyclerView quotes = activity.findViewById(R.id.quotesRecyclerView);
        // Room loads the list off the main thread, so the count is polled. 26 is the number of
        // quotes the tests expect in a fresh database.
        AppHost.waitFor(() -> quotes.getAdapter().getItemCount() == 26);

        // Both permissions are expected together in the last request the activity made.
        List<String> asked = Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        assertTrue(asked.contains(Manifest.permission.POST_NOTIFICATIONS));
        assertTrue(asked.contains(Manifest.permission.SCHEDULE_EXACT_ALARM));
    }

    @After
    public void forgetDatabase() {
        // The next start makes a new database with the bundled quotes
        ReflectionHelpers.setStaticField(QuoteDatabase.class, "instance", null);
    }

    @Test
    public void shuffleTakesInNewQuotesAndReshuffleRedoesIt() {
        // The view model is scoped to the activity, so this returns the instance that lookups of
        // this class on the same activity get.
        QuoteViewModel viewModel = new ViewModelProvider(activity).get(QuoteViewModel.class);
        // The insert goes straight into the singleton database on the test thread. The shuffled
        // list reaching 27 shows it is rebuilt when the table changes, and the null check shows
        // the new row arrives as a real entry.
        QuoteDatabase.getInstance(activity).quoteDao().insertAll(
                Collections.singletonList(new Quote("Patience is bitter, but its fruit is sweet.", "", "Wisdom", "")));
        AppHost.waitFor(() -> viewModel.getShuffledQuotes().getValue().size() == 27);
        assertFalse(viewModel.getShuffledQuotes().getValue().contains(null));

        List<Quote> shuffled = viewModel.getShuffledQuotes().getValue();
        // assertNotSame checks only that reshuffle publishes a new list object, not that the order
        // changed, so a shuffle that happens to keep the order can't fail the test.
        viewModel.reshuffle();
        assertNotSame(shuffled, viewModel.getShuffledQuotes().getValue());
    }

    @Test
    public void preferencesKeepEachTypeAndGiveDefaultsWhenAbsent() {
        // Missing keys return the default that was passed in, for each of the String, boolean, int
        // and long overloads.
        assertEquals("none", MainActivity.getPref(activity, "text", "none"));
        assertTrue(MainActivity.getPref(activity, "flag", true));
        assertEquals(7, MainActivity.getPref(activity, "number", 7));
        assertEquals(9L, MainActivity.getPref(activity, "big", 9L));

        MainActivity.putPref(activity, "text", "hello");
        MainActivity.putPref(activity, "flag", false);
        MainActivity.putPref(activity, "number", 3);
        // 1L << 40 is 1,099,511,627,776, which doesn't fit in an int, so reading it back intact
        // shows the value is kept as a long.
        MainActivity.putPref(activity, "big", 1L << 40);

        assertEquals("hello", MainActivity.getPref(activity, "text", "none"));
        assertFalse(MainActivity.getPref(activity, "flag", true));
        assertEquals(3, MainActivity.getPref(activity, "number", 7));
        assertEquals(1L << 40, MainActivity.getPref(activity, "big", 9L));
    }

    @Test
    public void backFinishesAndDestroyResetsTheShuffle() {
        QuoteViewModel viewModel = new ViewModelProvider(activity).get(QuoteViewModel.class);
        // The shuffle exists right after start, so the null seen later comes from destroy.
        assertNotNull(viewModel.getShuffledQuotes().getValue());

        // A fragment on the back stack is taken off first, and the screen stays
        activity.getSupportFragmentManager().beginTransaction().add(new Fragment(), "shown").addToBackStack(null).commit();
        // Runs the commit now so that the fragment is on the back stack before back is pressed.
        activity.getSupportFragmentManager().executePendingTransactions();
        activity.onBackPressed();
        activity.getSupportFragmentManager().executePendingTransactions();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("shown"));
        assertFalse(activity.isFinishing());

        // With the back stack empty, back finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        // Because the activity is finishing, destroy clears its view models. After that the
        // shuffled list is expected to be null.
        controller.pause().stop().destroy();
        assertNull(viewModel.getShuffledQuotes().getValue());

        // The cleared view model no longer follows the quotes
        QuoteDatabase.getInstance(activity).quoteDao().insertAll(
                Collections.singletonList(new Quote("Well begun is half done.", "", "Wisdom", "")));
        // getAllQuotes still reaches 27, so the null shuffle below isn't simply a load that never
        // ran.
        AppHost.waitFor(() -> viewModel.getAllQuotes().getValue().size() == 27);
        assertNull(viewModel.getShuffledQuotes().getValue());
    }
}
