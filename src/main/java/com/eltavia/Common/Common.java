package com.eltavia.Common;

import com.eltavia.qoutes2016.QuoteObject;

import java.util.ArrayList;

/**
 * State shared between the quote screens.
 */
public class Common {

    /**
     * The quotes of the open category, filled by LoadQuotes and emptied when the list is left.
     */
    public static ArrayList<QuoteObject> quotes;
}
