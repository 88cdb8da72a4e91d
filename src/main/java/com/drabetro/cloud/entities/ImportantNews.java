/*
 * Adds one field, categoryName, to everything inherited from NewItem; it stays null unless it is
 * filled from outside this class.
 */
package com.drabetro.cloud.entities;

/**
 * A row of the important news: a category title when it has a category name, else a news item.
 */
public class ImportantNews extends NewItem {
    private String categoryName;

    public String getCategoryName() {
        return categoryName;
    }
}
