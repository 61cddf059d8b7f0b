/*
 * Turns the repository's quote streams into screen-ready data: a search-filtered and sorted list,
 * a shuffled list, and derived lists of categories, authors and preference-based favorites. Search
 * text and sort order live in two MutableLiveData fields; a new search value re-runs the filter
 * over all quotes, and changing the sort order re-posts the current search value so the filter
 * runs again in the new order. A permanent observer on all quotes rebuilds the shuffled list on
 * every emission and is removed in onCleared. shuffledIndices is the state shared by that
 * observer, reshuffle and resetShuffleState.
 */
package com.dalreren.quotesdaily.viewmodels;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.Transformations;

import com.dalreren.quotesdaily.MainActivity;
import com.dalreren.quotesdaily.models.Author;
import com.dalreren.quotesdaily.models.Category;
import com.dalreren.quotesdaily.models.Quote;
import com.dalreren.quotesdaily.repository.QuoteRepository;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

public class QuoteViewModel extends AndroidViewModel {
    private final QuoteRepository repository;
    private final LiveData<List<Quote>> allQuotes;
    private final LiveData<List<Quote>> favoriteQuotes;
    private final MutableLiveData<String> searchQuery = new MutableLiveData<>("");
    private final MutableLiveData<Integer> sortOrder = new MutableLiveData<>(0);
    private final LiveData<List<Quote>> filteredQuotes;
    private final MutableLiveData<List<Quote>> shuffledQuotes = new MutableLiveData<>();
    /**
     * Permutation of 0..n-1 giving, for each quote's position in allQuotes, its slot in the
     * shuffled list; null means a new one must be drawn.
     */
    private List<Integer> shuffledIndices;
    private final Observer<List<Quote>> shuffleObserver;

    public QuoteViewModel(Application application) {
        super(application);
        repository = new QuoteRepository(application);
        allQuotes = repository.getAllQuotes();
        favoriteQuotes = repository.getFavoriteQuotes();


        // Filter allQuotes by the search query
        filteredQuotes = Transformations.switchMap(searchQuery, query -> {
            return Transformations.map(allQuotes, quotes -> {
                if (query == null || query.isEmpty()) {
                    return sortQuotes(quotes, sortOrder.getValue());
                }
                String lowerQuery = query.toLowerCase().trim();
                // Matching is case-insensitive against quote text and category only, not author;
                // the query "Life" matches a category "life".
                return sortQuotes(quotes.stream()
                        .filter(quote -> quote.getText().toLowerCase().contains(lowerQuery) ||
                                quote.getCategory().toLowerCase().contains(lowerQuery))
                        .collect(Collectors.toList()), sortOrder.getValue());
            });
        });

        // Observe allQuotes for shuffling
        shuffleObserver = quotes -> {
            if (quotes != null) {
                // Initialize shuffledIndices if null or the number of quotes changed
                if (shuffledIndices == null || shuffledIndices.size() != quotes.size()) {
                    shuffledIndices = new ArrayList<>();
                    for (int i = 0; i < quotes.size(); i++) {
                        shuffledIndices.add(i);
                    }
                    Collections.shuffle(shuffledIndices); // Initial shuffle
                }

                // Create shuffled list based on shuffledIndices
                List<Quote> shuffled = new ArrayList<>(quotes.size());
                // Pre-filling with nulls gives the list its full size so set() can write any slot;
                // because the indices are a permutation, every placeholder is overwritten.
                for (int i = 0; i < quotes.size(); i++) {
                    shuffled.add(null); // Placeholder
                }
                for (int i = 0; i < quotes.size(); i++) {
                    int originalIndex = shuffledIndices.get(i);
                    // Quote i goes to slot shuffledIndices[i]: with indices [2,0,1] and quotes
                    // [a,b,c], the result is [b,c,a].
                    shuffled.set(originalIndex, quotes.get(i));
                }
                // setValue must run on the main thread, which also applies to callers of
                // reshuffle.
                shuffledQuotes.setValue(shuffled);
            }
        };
        allQuotes.observeForever(shuffleObserver);
    }

    @Override
    protected void onCleared() {
        allQuotes.removeObserver(shuffleObserver);
    }

    /**
     * Returns a new sorted list for orders 0 to 4 and the input list itself for any other value.
     * Text and category use String.compareTo, so uppercase letters sort before lowercase.
     */
    private List<Quote> sortQuotes(List<Quote> quotes, int order) {
        switch (order) {
            case 0: // A-Z (Quote Text)
                return quotes.stream().sorted((q1, q2) -> q1.getText().compareTo(q2.getText())).collect(Collectors.toList());
            case 1: // Z-A (Quote Text)
                return quotes.stream().sorted((q1, q2) -> q2.getText().compareTo(q1.getText())).collect(Collectors.toList());
            case 2: // By Category
                return quotes.stream().sorted((q1, q2) -> q1.getCategory().compareTo(q2.getCategory())).collect(Collectors.toList());
            case 3: // By ID descending
                return quotes.stream().sorted((q1, q2) -> Integer.compare(q2.getId(), q1.getId())).collect(Collectors.toList());
            case 4: // By ID ascending
                return quotes.stream().sorted((q1, q2) -> Integer.compare(q1.getId(), q2.getId())).collect(Collectors.toList());
            default:
                return quotes;
        }
    }

    public LiveData<List<Quote>> getFilteredQuotes() {
        return filteredQuotes;
    }

    public void searchQuotes(String query) {
        searchQuery.setValue(query != null ? query.trim() : "");
    }

    public void setSortOrder(int order) {
        sortOrder.setValue(order);
        // Setting the same value still notifies the switchMap, which rebuilds the filtered list
        // and reads the new order.
        searchQuery.setValue(searchQuery.getValue()); // filter again in the new order
    }

    public LiveData<List<Quote>> getAllQuotes() {
        return allQuotes;
    }

    public LiveData<List<Quote>> getQuotesByCategory(String category) {
        return repository.getQuotesByCategory(category);
    }

    public LiveData<List<Quote>> getQuotesByAuthor(String author) {
        return repository.getQuotesByAuthor(author);
    }

    public LiveData<List<Quote>> getFavoriteQuotes() {
        return favoriteQuotes;
    }

    /**
     * Reads a comma-separated id list from preferences off the main thread and posts the quotes
     * from the given list whose ids appear in it; "-1" is the default when nothing is stored. The
     * string "3, 7,x" yields ids {3,7}, with "x" skipped. The posted list is empty when no ids
     * match, and each call returns a new LiveData.
     */
    public LiveData<List<Quote>> getFavoriteQuotesFromPrefs(Context context, List<Quote> allQuotes) {
        MutableLiveData<List<Quote>> result = new MutableLiveData<>();
        Executors.newSingleThreadExecutor().execute(() -> {
            String favs = MainActivity.getPref(context, "Favs", "-1");
            List<Quote> favoriteQuotes = new ArrayList<>();

            if (!favs.equals("-1") && !favs.isEmpty()) {
                Set<Integer> favoriteIds = new HashSet<>();
                for (String idStr : favs.split(",")) {
                    try {
                        favoriteIds.add(Integer.parseInt(idStr.trim()));
                    } catch (NumberFormatException e) {
                        // Skip invalid ID
                    }
                }
                for (Quote quote : allQuotes) {
                    if (favoriteIds.contains(quote.getId())) {
                        favoriteQuotes.add(quote);
                    }
                }
            }
            result.postValue(favoriteQuotes);
        });
        return result;
    }

    /**
     * Builds a new mapped LiveData per call; categories are deduplicated, then sorted in natural
     * String order before wrapping.
     */
    public LiveData<List<Category>> getAllCategories() {
        return Transformations.map(allQuotes, quotes ->
                quotes.stream()
                        .map(Quote::getCategory)
                        .distinct()
                        .sorted()
                        .map(Category::new)
                        .collect(Collectors.toList())
        );
    }

    public LiveData<List<Author>> getAllAuthors() {
        return Transformations.map(allQuotes, quotes ->
                quotes.stream()
                        .map(Quote::getAuthor)
                        .distinct()
                        .sorted()
                        .map(Author::new)
                        .collect(Collectors.toList())
        );
    }

    /**
     * Blocks the calling thread until the repository update finishes or five seconds pass.
     */
    public void toggleFavorite(Quote quote) {
        repository.toggleFavorite(quote);
    }

    public LiveData<List<Quote>> getShuffledQuotes() {
        return shuffledQuotes;
    }

    /**
     * The shuffled list becomes null now and gets a fresh order on the next allQuotes emission.
     */
    public void resetShuffleState() {
        shuffledIndices = null;
        shuffledQuotes.setValue(null);
    }

    // Drop the shuffle order and shuffle the current quotes again
    public void reshuffle() {
        // Does nothing until allQuotes has emitted; otherwise runs the observer directly instead
        // of waiting for a database change.
        List<Quote> currentQuotes = allQuotes.getValue();
        if (currentQuotes != null) {
            shuffledIndices = null; // Force reinitialization in observer
            shuffleObserver.onChanged(currentQuotes);
        }
    }
}
