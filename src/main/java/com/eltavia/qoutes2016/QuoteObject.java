/*
 * Holder filled by LoadQuotes: title holds the author, taken from after the bar, and description
 * holds the quote text that the lists show.
 */
package com.eltavia.qoutes2016;

/**
 * One quote: its text and its author, which may be null.
 */
public class QuoteObject {

    private String title, description;

    public QuoteObject(String title, String description) {
        this.title = title;
        this.description = description;
    }

    /**
     * The author, or null when the quote has none.
     */
    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}
