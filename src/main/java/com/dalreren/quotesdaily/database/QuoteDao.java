/*
 * Room queries for the quotes table. Every read is ordered by id. The LiveData queries send fresh
 * results to their observers when the table changes, while getAllQuotesNow and getQuoteCount
 * return their result directly to the caller.
 */
package com.dalreren.quotesdaily.database;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.dalreren.quotesdaily.models.Quote;

import java.util.List;

@Dao
public interface QuoteDao {
    @Query("SELECT * FROM quotes ORDER BY id")
    LiveData<List<Quote>> getAllQuotes();

    @Query("SELECT * FROM quotes ORDER BY id")
    List<Quote> getAllQuotesNow();

    @Query("SELECT * FROM quotes WHERE isFavorite = 1 ORDER BY id")
    LiveData<List<Quote>> getFavoriteQuotes();

    @Query("SELECT * FROM quotes WHERE category = :category ORDER BY id")
    LiveData<List<Quote>> getQuotesByCategory(String category);

    @Query("SELECT * FROM quotes WHERE author = :author ORDER BY id")
    LiveData<List<Quote>> getQuotesByAuthor(String author);

    /**
     * isFavorite is passed as an int, which matches the 1 that getFavoriteQuotes filters on. An id
     * that has no row updates nothing.
     */
    @Query("UPDATE quotes SET isFavorite = :isFavorite WHERE id = :id")
    void updateFavorite(int id, int isFavorite);

    @Query("SELECT COUNT(*) FROM quotes")
    int getQuoteCount();

    @Insert
    void insertAll(List<Quote> quotes);
}
