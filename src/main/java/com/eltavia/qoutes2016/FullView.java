/*
 * Shows one saved favorite at a time from the shared Favorites.favs list, starting at the
 * "position" extra. Horizontal swipes on the scroll view step through its neighbours. The index
 * field is the only state; GoForward and GoBack move it and stop at the list ends with a toast.
 * The share menu item sends the quote currently on screen as plain text through a chooser.
 */
package com.eltavia.qoutes2016;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.eltavia.helperclasses.OnSwipeTouchListener;

public class FullView extends AppCompatActivity {

    private LinearLayout linearLayout;
    private TextView textView;
    /**
     * Position in Favorites.favs of the quote on screen; it stays 0 when the intent has no extras.
     */
    private int index;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_view);
        setTitle(null);
        Toolbar toolbar = findViewById(R.id.custom_toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationContentDescription("Back to favorites");
        toolbar.setNavigationIcon(R.drawable.backarrow);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FullView.this.onBackPressed();
            }
        });

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            index = bundle.getInt("position");
        }

        ScrollView scrollView = findViewById(R.id.scrollme);

        // A right swipe shows the previous quote and a left swipe the next one.
        scrollView.setOnTouchListener(new OnSwipeTouchListener(FullView.this) {
            @Override
            public void onSwipeRight() {
                GoBack();
            }

            @Override
            public void onSwipeLeft() {
                GoForward();
            }
        });
        textView = findViewById(R.id.full_view_sms);

        // index must be a valid position in Favorites.favs here, so the caller's "position" has to
        // refer to that same list.
        textView.setText(Favorites.favs.get(index).getQuote());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.favorites, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.sharefav) {

            // Reads the current index, so sharing follows any swipes made since the screen opened.
            String body = Favorites.favs.get(index).getQuote();
            Intent shareintent = new Intent();
            shareintent.setAction(Intent.ACTION_SEND);
            shareintent.putExtra(Intent.EXTRA_TEXT, body);
            shareintent.setType("text/plain");
            startActivity(Intent.createChooser(shareintent, "Share"));
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Steps forward only while a later item exists: with three favorites and index 2 it shows the
     * toast instead. The pre-increment moves index before the lookup, so it stays in step with the
     * text.
     */
    private void GoForward() {

        if (index < Favorites.favs.size() - 1) {
            textView.setText(Favorites.favs.get(++index).getQuote());
        } else {
            Toast.makeText(FullView.this, "Scroll Right to go back", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Mirror of GoForward: steps back while index is above 0, otherwise shows a toast.
     */
    private void GoBack() {

        if (index > 0) {
            textView.setText(Favorites.favs.get(--index).getQuote());
        } else
            Toast.makeText(FullView.this, "Scroll Left to go forward", Toast.LENGTH_SHORT).show();

    }
}
