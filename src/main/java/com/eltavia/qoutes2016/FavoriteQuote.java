/*
 * Holds one favourites row: its id, which DatabaseClass.deleteQuote takes, and the quote text,
 * without the author.
 */
package com.eltavia.qoutes2016;

/**
 * One favourite as stored by DatabaseClass.
 */
public class FavoriteQuote {

    private int id;
    private String quote;

    public FavoriteQuote(int id, String quote) {
        this.id = id;
        this.quote = quote;
    }

    public int getId() {
        return id;
    }

    public String getQuote() {
        return quote;
    }
}
