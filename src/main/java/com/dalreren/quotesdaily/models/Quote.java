/*
 * Room entity for one row of the quotes table, holding a quote's text, author, category, source
 * and favourite mark.
 */
package com.dalreren.quotesdaily.models;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "quotes")
public class Quote {
    /**
     * Room assigns the id on insert when it is 0, which is the case for every quote built by the
     * constructor.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;
    private String text;
    private String author;
    private String category;
    private String source;
    /**
     * The favourite mark is stored as an int rather than a boolean, and it starts at 0 for new
     * quotes.
     */
    private int isFavorite;

    public Quote(String text, String author, String category, String source) {
        this.text = text;
        this.author = author;
        this.category = category;
        this.source = source;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public String getAuthor() {
        return author;
    }

    public String getCategory() {
        return category;
    }

    public String getSource() {
        return source;
    }

    public int getIsFavorite() {
        return isFavorite;
    }

    public void setIsFavorite(int isFavorite) {
        this.isFavorite = isFavorite;
    }
}
