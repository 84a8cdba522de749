/*
 * Shows the category names as platform single-line rows. names and filenames are parallel, so a
 * new category goes into both arrays at the same index.
 */
package com.eltavia.qoutes2016;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * The category list of FirstPage. names[i] is shown, and filenames[i] is that category's file in
 * the assets.
 */
public class FirstPageRowAdapter extends ArrayAdapter<String> {

    public static final String[] names = {"Wisdom", "Life", "Friendship"};
    public static final String[] filenames = {"wisdom.txt", "life.txt", "friendship.txt"};

    public FirstPageRowAdapter(Context context, String[] names) {
        super(context, android.R.layout.simple_list_item_1, names);
    }
}
