/*
 * Holds one category's name, fixed when the object is constructed.
 */
package com.dalreren.quotesdaily.models;

public class Category {
    private final String name;

    public Category(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
