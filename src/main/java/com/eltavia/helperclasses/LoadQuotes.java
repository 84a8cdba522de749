/*
 * Loads one category on a background thread and appends it to the shared list on the main thread,
 * then calls the listener so the screen can redraw. Parsing fills a private list; Common.quotes is
 * touched only in onPostExecute, so the adapter never sees it change while it is off the main
 * thread. Common.quotes must already hold a list when the task finishes, since addAll is called on
 * it directly.
 */
package com.eltavia.helperclasses;

import android.content.Context;
import android.os.AsyncTask;

import com.eltavia.Common.Common;
import com.eltavia.qoutes2016.QuoteObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * Reads a category file from the assets, one quote a line as "text|author" (a line without "|"
 * has no author), and adds the quotes to Common.quotes on the main thread.
 */
public class LoadQuotes extends AsyncTask<Void, Void, ArrayList<QuoteObject>> {

    private Context context;
    private UpdateRecyclerViewListener listener;
    private String filename;

    public LoadQuotes(Context context, UpdateRecyclerViewListener listener, String filename) {
        // The application context keeps the task from holding on to the activity that started it.
        this.context = context.getApplicationContext();
        this.listener = listener;
        this.filename = filename;
    }

    @Override
    protected ArrayList<QuoteObject> doInBackground(Void... voids) {
        ArrayList<QuoteObject> list = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                context.getAssets().open(filename), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // Blank lines and lines of spaces are skipped, so they never become empty rows.
                if (line.trim().isEmpty()) {
                    continue;
                }
                int bar = line.indexOf('|');
                if (bar < 0) {
                    list.add(new QuoteObject(null, line.trim()));
                } else {
                    // Example: "Know thyself|Socrates" gives author "Socrates" and text "Know
                    // thyself"; only the first bar splits, so any later bar stays in the author.
                    list.add(new QuoteObject(line.substring(bar + 1).trim(), line.substring(0, bar).trim()));
                }
            }
        } catch (IOException e) {
            // On a read error the quotes parsed so far are still returned and appended, and a file
            // that cannot be opened yields an empty list.
            e.printStackTrace();
        }
        return list;
    }

    @Override
    protected void onPostExecute(ArrayList<QuoteObject> list) {
        Common.quotes.addAll(list);
        listener.updateAdapter();
    }

    public interface UpdateRecyclerViewListener {
        void updateAdapter();
    }
}
