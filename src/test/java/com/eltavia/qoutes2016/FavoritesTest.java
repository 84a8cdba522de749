/*
 * Drives the favourites flow through the real screens and the app's database. Quotes are added
 * from DetailsPage, listed in Favorites, deleted or kept by swiping rows, and stepped through and
 * shared in FullView. Each test starts from Screens.freshProcess(), so the database is expected to
 * start empty, which the empty-list dialog check relies on.
 */
package com.eltavia.qoutes2016;

import static com.eltavia.qoutes2016.Screens.dialog;
import static com.eltavia.qoutes2016.Screens.follow;
import static com.eltavia.qoutes2016.Screens.menu;
import static com.eltavia.qoutes2016.Screens.row;
import static com.eltavia.qoutes2016.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Adding, listing, deleting, reading and sharing favourites, on the app's own database. */
@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {

    /**
     * Quote 1 of the first category, Wisdom; QuotesTest shows it as that list's first row.
     */
    private static final String FIRST = "Well done is better than well said.";
    /**
     * Quote 3 of the same category, reached from quote 1 by two Next clicks in addFirstAndThird.
     */
    private static final String THIRD = "The only true wisdom is in knowing you know nothing.";

    @Before
    public void setUp() {
        Screens.freshProcess();
    }

    /**
     * Reads the message text of the alert dialog that is showing.
     */
    private static String message() {
        return ((TextView) dialog().findViewById(android.R.id.message)).getText().toString();
    }

    /** Adds the first and the third quote of the first category from DetailsPage. */
    private static DetailsPage addFirstAndThird() throws Exception {
        // Adds quote 1, steps 1 to 2 to 3, then adds quote 3, leaving two rows in insertion order.
        DetailsPage details = Screens.openQuote(1);
        menu(details, R.id.addtofav);
        details.findViewById(R.id.nextButton).performClick();
        details.findViewById(R.id.nextButton).performClick();
        menu(details, R.id.addtofav);
        return details;
    }

    /**
     * The Favorites screen is opened through the options item, so this works from any screen whose
     * menu has favoritos.
     */
    private static Favorites favoritesFrom(Activity activity) throws Exception {
        menu(activity, R.id.favoritos);
        return follow(activity, Favorites.class);
    }

    private static String rowText(Favorites favorites, int position) {
        return ((TextView) row(favorites, R.id.favorites, position)).getText().toString();
    }

    private static int rows(Favorites favorites) {
        // Counts through the adapter and not the child views, so rows that are not laid out still
        // count.
        return ((RecyclerView) favorites.findViewById(R.id.favorites)).getAdapter().getItemCount();
    }

    @Test
    public void addStoresTheQuoteOnce() throws Exception {
        DetailsPage details = Screens.openQuote(2);
        // The second add must find the text already stored and show the refusal, leaving one row.
        menu(details, R.id.addtofav);
        assertEquals("Quote added to Favorites list", message());
        menu(details, R.id.addtofav);
        assertEquals("Quote ALREADY favorited", message());
        assertEquals(1, DatabaseClass.getFavoriteQuotes().size());
    }

    @Test
    public void favoritesListOldestFirstFromEachScreen() throws Exception {
        // With nothing stored, Favorites shows an alert, and its negative button leads back to
        // FirstPage.
        Favorites empty = favoritesFrom(Screens.launch(null));
        assertEquals("No Favorited Quotes.", message());
        Screens.press(DialogInterface.BUTTON_NEGATIVE);
        follow(empty, FirstPage.class);

        Favorites favorites = favoritesFrom(addFirstAndThird());
        assertEquals(2, rows(favorites));
        assertEquals(FIRST, rowText(favorites, 0));
        assertEquals(THIRD, rowText(favorites, 1));

        // Opening the list again from a category screen shows the same two rows, so they come from
        // the database and not from the screen that added them.
        Favorites again = favoritesFrom(Screens.openCategory(Screens.launch(null), 0));
        assertEquals(2, rows(again));
        assertEquals(THIRD, rowText(again, 1));
    }

    @Test
    public void leftSwipeDeletesAndRightSwipeKeeps() throws Exception {
        Favorites favorites = favoritesFrom(addFirstAndThird());
        RecyclerView list = favorites.findViewById(R.id.favorites);
        // A right swipe of 300 pixels must keep both rows.
        Screens.swipe(list, 300);
        assertEquals(2, rows(favorites));
        // Drawn as on screen, the right-swiped row is back in its place.
        list.draw(new Canvas(Bitmap.createBitmap(480, 2000, Bitmap.Config.ARGB_8888)));
        assertEquals(0f, row(favorites, R.id.favorites, 0).getTranslationX(), 0f);

        // A left swipe deletes the first row, FIRST, and reopening from FirstPage shows that the
        // delete reached the database.
        Screens.swipe(list, -300);
        assertEquals(1, rows(favorites));
        assertEquals(THIRD, rowText(favorites, 0));
        Favorites again = favoritesFrom(Screens.launch(null));
        assertEquals(1, rows(again));
        assertEquals(THIRD, rowText(again, 0));
    }

    @Test
    public void fullViewStepsThroughFavoritesAndShares() throws Exception {
        Favorites favorites = favoritesFrom(addFirstAndThird());
        row(favorites, R.id.favorites, 0).performClick();
        FullView full = follow(favorites, FullView.class);
        assertEquals(FIRST, text(full, R.id.full_view_sms));

        // A left swipe moves forward and a right swipe moves back. Past either end the text stays
        // the same and a toast names the other direction.
        Screens.swipe(full.findViewById(R.id.scrollme), -200);
        assertEquals(THIRD, text(full, R.id.full_view_sms));
        Screens.swipe(full.findViewById(R.id.scrollme), -200);
        assertEquals("Scroll Right to go back", ShadowToast.getTextOfLatestToast());
        Screens.swipe(full.findViewById(R.id.scrollme), 200);
        assertEquals(FIRST, text(full, R.id.full_view_sms));
        Screens.swipe(full.findViewById(R.id.scrollme), 200);
        assertEquals("Scroll Left to go forward", ShadowToast.getTextOfLatestToast());

        // Moving to THIRD first shows that sharing sends the favourite on screen and not the one
        // tapped in the list.
        Screens.swipe(full.findViewById(R.id.scrollme), -200);
        menu(full, R.id.sharefav);
        Intent chooser = shadowOf(full).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(THIRD, send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
