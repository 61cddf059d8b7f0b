/*
 * Wraps the quote DAO from the shared database instance and passes its LiveData queries straight
 * through, adding one write operation. The all-quotes and favorites streams are fetched once in
 * the constructor and returned unchanged, while category and author queries are built fresh on
 * each call. Toggling a favorite runs the DAO update on a separate thread but makes the caller
 * wait for it.
 */
package com.dalreren.quotesdaily.repository;

import android.app.Application;
import android.util.Log;

import androidx.lifecycle.LiveData;

import com.dalreren.quotesdaily.database.QuoteDao;
import com.dalreren.quotesdaily.database.QuoteDatabase;
import com.dalreren.quotesdaily.models.Quote;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class QuoteRepository {
    private static final String TAG = "QuoteRepository";
    private final QuoteDao quoteDao;
    private final LiveData<List<Quote>> allQuotes;
    private final LiveData<List<Quote>> favoriteQuotes;

    public QuoteRepository(Application application) {
        QuoteDatabase database = QuoteDatabase.getInstance(application);
        quoteDao = database.quoteDao();
        allQuotes = quoteDao.getAllQuotes();
        favoriteQuotes = quoteDao.getFavoriteQuotes();

        // Log the number of quotes each time allQuotes changes
        allQuotes.observeForever(quotes -> {
            // A null emission is logged as zero quotes.
            Log.d(TAG, "Quotes loaded: " + (quotes != null ? quotes.size() : 0));
        });
    }
    public LiveData<List<Quote>> getAllQuotes() {
        return allQuotes;
    }

    public LiveData<List<Quote>> getFavoriteQuotes() {
        return favoriteQuotes;
    }

    public LiveData<List<Quote>> getQuotesByCategory(String category) {
        return quoteDao.getQuotesByCategory(category);
    }

    public LiveData<List<Quote>> getQuotesByAuthor(String author) {
        return quoteDao.getQuotesByAuthor(author);
    }

    /**
     * Flips the flag between 0 and 1 on the passed object itself, so the caller's instance shows
     * the new state, then stores it by id; a quote with flag 0 becomes 1.
     */
    public void toggleFavorite(Quote quote) {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> {
            quote.setIsFavorite(quote.getIsFavorite() == 0 ? 1 : 0);
            quoteDao.updateFavorite(quote.getId(), quote.getIsFavorite());
        });
        // shutdown lets the queued task finish; awaitTermination then waits at most five seconds,
        // returning early once it is done.
        executor.shutdown();
        // Block for up to five seconds until the update finishes
        try {
            executor.awaitTermination(5, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
            // Restores the interrupt flag that catching the exception cleared, so callers can
            // still see it.
            Thread.currentThread().interrupt();
        }
    }
}
