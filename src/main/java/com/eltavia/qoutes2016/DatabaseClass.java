/*
 * Keeps favourite quotes in a local SQLite table of id, text and author. Building a DatabaseClass
 * opens a writable connection into the static db field, which every static method uses. So one
 * instance must be built before any static call, and each new instance replaces the shared
 * connection. The table has no unique rule on quote, so repeated text is kept out only by calling
 * checkIfExists before addQuote.
 */
package com.eltavia.qoutes2016;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * The favourite quotes. The constructor opens the database into a static field, which the static
 * calls use.
 */
public class DatabaseClass extends SQLiteOpenHelper {

    private static final String TABLE = "favorites";
    private static SQLiteDatabase db;

    public DatabaseClass(Context context) {
        super(context, "favorites.db", null, 1);
        // On first open, getWritableDatabase runs onCreate, so the table exists before any query.
        db = getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT ids only grow and are not reused, so ordering by id gives insertion order
        // even after deletions.
        db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, quote TEXT, author TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void addQuote(String quote, String author) {
        ContentValues values = new ContentValues();
        values.put("quote", quote);
        values.put("author", author);
        db.insert(TABLE, null, values);
    }

    /**
     * Returns true when the quote is not stored yet, that is when it may be added.
     */
    public static boolean checkIfExists(String quote) {
        // The match is on the exact text, so the same quote with different spacing counts as new.
        try (Cursor cursor = db.query(TABLE, new String[]{"id"}, "quote = ?", new String[]{quote}, null, null, null)) {
            return cursor.getCount() == 0;
        }
    }

    /**
     * The stored favourites, oldest first.
     */
    public static ArrayList<FavoriteQuote> getFavoriteQuotes() {
        ArrayList<FavoriteQuote> list = new ArrayList<>();
        // The author column is not read, so FavoriteQuote carries only the id and the text.
        try (Cursor cursor = db.query(TABLE, new String[]{"id", "quote"}, null, null, null, null, "id")) {
            while (cursor.moveToNext()) {
                list.add(new FavoriteQuote(cursor.getInt(0), cursor.getString(1)));
            }
        }
        return list;
    }

    public static void deleteQuote(int id) {
        // An id with no row deletes nothing and raises no error.
        db.delete(TABLE, "id = ?", new String[]{String.valueOf(id)});
    }
}
