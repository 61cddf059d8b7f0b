/*
 * Robolectric tests of the four tabs: the quotes list with its toolbar search and sort order, the
 * categories and authors lists with their own search boxes and the screens they open, and the
 * favorites list. showTab switches the ViewPager2 without animation and waits until the page's
 * RecyclerView can be found. textOf measures and lays out the list at 1080 pixels wide before
 * reading a row. openFirst clicks the first row and builds the QuoteListActivity from the intent
 * that click started.
 */
package com.dalreren.quotesdaily;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.dalreren.quotesdaily.models.Quote;
import com.dalreren.quotesdaily.viewmodels.QuoteViewModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TabsTest {
    private MainActivity activity;

    @Before
    public void setUp() {
        activity = AppHost.start().get();
    }

    private RecyclerView showTab(int position, int recyclerViewId) {
        ViewPager2 viewPager = activity.findViewById(R.id.viewPager);
        viewPager.setCurrentItem(position, false);
        AppHost.waitFor(() -> activity.findViewById(recyclerViewId) != null);
        return activity.findViewById(recyclerViewId);
    }

    private static void waitForCount(RecyclerView recyclerView, int count) {
        AppHost.waitFor(() -> recyclerView.getAdapter().getItemCount() == count);
    }

    private static String textOf(RecyclerView recyclerView, int position, int textViewId) {
        // Width is exact and height is left unspecified, so the list's height doesn't cap which
        // rows get view holders.
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        recyclerView.layout(0, 0, 1080, recyclerView.getMeasuredHeight());
        TextView textView = recyclerView.findViewHolderForAdapterPosition(position).itemView.findViewById(textViewId);
        return textView.getText().toString();
    }

    private QuoteListActivity openFirst(RecyclerView list) {
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The started intent is passed on so that the new screen sees the extras the click put in
        // it.
        return Robolectric.buildActivity(QuoteListActivity.class, intent).setup().get();
    }

    @Test
    public void searchFiltersByTextAndCategoryInTheChosenOrder() {
        RecyclerView quotes = activity.findViewById(R.id.quotesRecyclerView);
        waitForCount(quotes, 26);
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        SearchView searchView = (SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView();

        // Search ignores case: "STEP" matches one quote.
        searchView.setQuery("STEP", false);
        waitForCount(quotes, 1);
        assertTrue(textOf(quotes, 0, R.id.quoteText).startsWith("A journey of a thousand miles"));

        // Three quotes of the Wisdom category and one other say "wisdom"
        searchView.setQuery("wisdom", false);
        waitForCount(quotes, 5);
        QuoteViewModel viewModel = new ViewModelProvider(activity).get(QuoteViewModel.class);
        // setSortOrder(1) is the order assertInReverseOrder checks, which is descending by quote
        // text.
        viewModel.setSortOrder(1);
        // The first row is polled because the re-sorted list reaches the adapter later.
        AppHost.waitFor(() -> textOf(quotes, 0, R.id.quoteText).startsWith("Turn your wounds"));
        assertInReverseOrder(viewModel.getFilteredQuotes().getValue());

        searchView.setQuery("", false);
        waitForCount(quotes, 26);
        // With no query every quote is listed, in the chosen order too
        AppHost.waitFor(() -> viewModel.getFilteredQuotes().getValue().size() == 26);
        assertInReverseOrder(viewModel.getFilteredQuotes().getValue());
    }

    private static void assertInReverseOrder(List<Quote> sorted) {
        for (int i = 1; i < sorted.size(); i++) {
            // compareTo above zero for every neighbouring pair means strictly descending order, so
            // two equal texts next to each other would fail.
            assertTrue(sorted.get(i - 1).getText().compareTo(sorted.get(i).getText()) > 0);
        }
    }

    @Test
    public void categoriesTabCountsFiltersAndOpensACategory() {
        RecyclerView categories = showTab(1, R.id.categoriesRecyclerView);
        // Six categories are expected. The first row, Happiness, counts three quotes.
        waitForCount(categories, 6);
        assertEquals("Happiness", textOf(categories, 0, R.id.categoryName));
        assertEquals("3", textOf(categories, 0, R.id.quoteCount));

        ((EditText) activity.findViewById(R.id.searchEditText)).setText("LO");
        // "LO" leaves one category, Love, with four quotes, which shows that this search ignores
        // case too.
        waitForCount(categories, 1);
        assertEquals("4", textOf(categories, 0, R.id.quoteCount));
        QuoteListActivity screen = openFirst(categories);
        assertEquals("Love", ((TextView) screen.findViewById(R.id.categoryTitleText)).getText().toString());
        RecyclerView quotes = screen.findViewById(R.id.categoryQuotesRecyclerView);
        waitForCount(quotes, 4);
        for (int i = 0; i < 4; i++) {
            // Every quote on the category screen carries the category that was opened.
            assertEquals("Love", textOf(quotes, i, R.id.categoryText));
        }
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void authorsTabCountsFiltersAndOpensAnAuthor() {
        RecyclerView authors = showTab(2, R.id.authorsRecyclerView);
        // 18 authors, and the quotes with no author
        waitForCount(authors, 19);

        // Each tab page has its own searchEditText, so this looks under the authors list's parent
        // instead of across the whole activity.
        EditText search = (EditText) ((View) authors.getParent()).findViewById(R.id.searchEditText);
        search.setText("aristotle");
        waitForCount(authors, 1);
        assertEquals("3", textOf(authors, 0, R.id.quoteCount));
        QuoteListActivity screen = openFirst(authors);
        assertEquals("Aristotle", ((TextView) screen.findViewById(R.id.authorTitleText)).getText().toString());
        RecyclerView quotes = screen.findViewById(R.id.authorQuotesRecyclerView);
        waitForCount(quotes, 3);
        for (int i = 0; i < 3; i++) {
            // The author line is compared as an exact string, including its dash prefix and
            // trailing space.
            assertEquals("— Aristotle ", textOf(quotes, i, R.id.authorText));
        }
    }

    @Test
    public void heartAddsAndRemovesAFavorite() {
        RecyclerView quotes = activity.findViewById(R.id.quotesRecyclerView);
        waitForCount(quotes, 26);
        String text = textOf(quotes, 0, R.id.quoteText);
        // A caller that is interrupted while the change is written stays interrupted
        Thread.currentThread().interrupt();
        quotes.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.favoriteButton).performClick();
        // Thread.interrupted reads the flag and also clears it, so the Thread.sleep in later
        // waitFor calls isn't cut short.
        assertTrue(Thread.interrupted());

        RecyclerView favorites = showTab(3, R.id.favoritesRecyclerView);
        // The favorites list shows the new favorite without any reload.
        waitForCount(favorites, 1);
        assertEquals(text, textOf(favorites, 0, R.id.quoteText));
        View emptyView = activity.findViewById(R.id.emptyView);
        // emptyView stays GONE while a favorite exists and turns VISIBLE once the list is empty
        // again.
        assertEquals(View.GONE, emptyView.getVisibility());

        favorites.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.favoriteButton).performClick();
        // Tapping the heart on the favorites row removes the quote from the list.
        waitForCount(favorites, 0);
        assertEquals(View.VISIBLE, emptyView.getVisibility());
    }
}
