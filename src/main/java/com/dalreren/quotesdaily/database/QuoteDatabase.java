/*
 * Holds the single Room database of quotes for the process, created lazily under a lock and named
 * by a string resource.
 */
package com.dalreren.quotesdaily.database;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.dalreren.quotesdaily.R;
import com.dalreren.quotesdaily.models.Quote;

@Database(entities = {Quote.class}, version = 1, exportSchema = false)
public abstract class QuoteDatabase extends RoomDatabase {
    private static QuoteDatabase instance;

    public abstract QuoteDao quoteDao();

    public static synchronized QuoteDatabase getInstance(Context context) {
        if (instance == null) {
            // Main-thread queries let DatabaseInitializer finish before the first list is read
            instance = Room.databaseBuilder(context.getApplicationContext(), QuoteDatabase.class,
                    context.getString(R.string.database_name)).allowMainThreadQueries().build();
        }
        return instance;
    }
}
