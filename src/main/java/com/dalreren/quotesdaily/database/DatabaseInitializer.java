/*
 * Fills the Room quotes table from a bundled asset file when the table is empty. The count query
 * and the insert both run on the calling thread through the shared QuoteDatabase.
 */
package com.dalreren.quotesdaily.database;

import android.content.Context;
import android.util.Log;

import com.dalreren.quotesdaily.models.Quote;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class DatabaseInitializer {
    private static final String TAG = "DatabaseInitializer";
    private static final String QUOTES_FILE = "quotes.txt";

    // Stores the bundled quotes on the first start; returns once they are in the database
    public static void initializeDatabase(Context context) {
        QuoteDao quoteDao = QuoteDatabase.getInstance(context).quoteDao();
        // Any existing row skips the import, so later starts do nothing and a partly filled table
        // is never topped up.
        if (quoteDao.getQuoteCount() > 0) {
            return;
        }

        // One quote a line: text|author|category|source
        List<Quote> quotes = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                context.getAssets().open(QUOTES_FILE), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // The -1 limit keeps trailing empty fields, so "text|author||" still gives four
                // fields. Lines with more or fewer separators are skipped.
                String[] fields = line.split("\\|", -1);
                if (fields.length == 4) {
                    quotes.add(new Quote(fields[0], fields[1], fields[2], fields[3]));
                }
            }
        } catch (IOException e) {
            // A read error keeps the quotes parsed so far, and those are still inserted below.
            Log.e(TAG, "Error loading quotes", e);
        }
        quoteDao.insertAll(quotes);
    }
}
