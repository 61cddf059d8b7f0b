/*
 * Holds one author's name, fixed when the object is constructed.
 */
package com.dalreren.quotesdaily.models;

public class Author {
    private final String name;

    public Author(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
