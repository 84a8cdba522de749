/*
 * Reads quotes through the real screens: a category list, DetailsPage with its buttons, swipes and
 * skip-to-number dialog, the copy dialog, sharing, rating with its store fallback, the
 * interstitial, the one-time rating request and the more-apps pages. Quote numbers are 1-based as
 * shown on screen, and the first category, Wisdom, holds 14 quotes. Each test starts from
 * Screens.freshProcess().
 */
package com.eltavia.qoutes2016;

import static com.eltavia.qoutes2016.Screens.dialog;
import static com.eltavia.qoutes2016.Screens.menu;
import static com.eltavia.qoutes2016.Screens.openQuote;
import static com.eltavia.qoutes2016.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.eltavia.Common.Common;
import com.google.android.gms.ads.AdListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Opening a category, reading, stepping, skipping, copying, sharing, rating and more apps. */
@RunWith(RobolectricTestRunner.class)
public class QuotesTest {

    @Before
    public void setUp() {
        Screens.freshProcess();
    }

    @Test
    public void categoryListsItsOwnQuotesAfterBack() throws Exception {
        FirstPage first = Screens.launch(null);
        // Category 0 is Wisdom. The title comes from the extras, and row 0 is the first line of
        // its asset file.
        ListQuotesActivity wisdom = Screens.openCategory(first, 0);
        assertEquals("Wisdom", wisdom.getSupportActionBar().getTitle());
        assertEquals("Well done is better than well said.",
                ((TextView) Screens.row(wisdom, R.id.quotes_recyclerview, 0)).getText().toString());

        wisdom.onBackPressed();
        // Leaving the list must empty Common.quotes, or Life's quotes would be added after
        // Wisdom's.
        assertTrue(Common.quotes.isEmpty());
        ListQuotesActivity life = Screens.openCategory(first, 1);
        assertEquals("Life", life.getSupportActionBar().getTitle());
        // Life holds 4 quotes, so a count of 4 shows that only Life's file was loaded into the
        // emptied list.
        assertEquals(4, Common.quotes.size());
        assertEquals("The unexamined life is not worth living.",
                ((TextView) Screens.row(life, R.id.quotes_recyclerview, 0)).getText().toString());
    }

    @Test
    public void tappedQuoteShowsTextAuthorAndNumber() throws Exception {
        // Quote 3 shows its text, its author after "~", its number and "/14" as separate views.
        DetailsPage details = openQuote(3);
        assertEquals("The only true wisdom is in knowing you know nothing.", text(details, R.id.textView));
        assertEquals("~Socrates", text(details, R.id.authorTV));
        assertEquals("3", text(details, R.id.indexNumberTV));
        assertEquals("/14", text(details, R.id.textViewListSize));
    }

    @Test
    public void buttonsAndSwipesStepAndHideAtTheEnds() throws Exception {
        DetailsPage details = openQuote(1);
        View previous = details.findViewById(R.id.previousButton);
        View next = details.findViewById(R.id.nextButton);
        View quote = details.findViewById(R.id.textView);
        // Previous is hidden on quote 1 and shown from quote 2. A left swipe steps forward and a
        // right swipe steps back, like the buttons.
        assertEquals(View.GONE, previous.getVisibility());

        next.performClick();
        assertEquals("2", text(details, R.id.indexNumberTV));
        assertEquals(View.VISIBLE, previous.getVisibility());
        Screens.swipe(quote, -200);
        assertEquals("3", text(details, R.id.indexNumberTV));
        Screens.swipe(quote, 200);
        assertEquals("2", text(details, R.id.indexNumberTV));
        previous.performClick();
        assertEquals("1", text(details, R.id.indexNumberTV));

        // 13 Next clicks take quote 1 to 14, the last, where Next is hidden.
        for (int i = 0; i < 13; i++) {
            next.performClick();
        }
        assertEquals("14", text(details, R.id.indexNumberTV));
        assertEquals(View.GONE, next.getVisibility());
    }

    /** The interstitial comes up on reaching the 10th quote, and not before. */
    @Test
    public void interstitialShowsAtTheTenthQuote() throws Exception {
        // Starting at 8, the first click reaches 9 with no ad closed and the second reaches 10,
        // where one close is counted through onAdClosed on MyBaseClass.interstitialAd.
        DetailsPage details = openQuote(8);
        final int[] shown = {0};
        MyBaseClass.interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                shown[0]++;
            }
        });
        details.findViewById(R.id.nextButton).performClick();
        assertEquals(0, shown[0]);
        details.findViewById(R.id.nextButton).performClick();
        assertEquals(1, shown[0]);
    }

    /**
     * Opens the skip dialog from moreImageButton, types into the first child of the alert's custom
     * view area, and presses the positive button.
     */
    private static void skipTo(DetailsPage details, String number) {
        details.findViewById(R.id.moreImageButton).performClick();
        Dialog dialog = dialog();
        EditText entry = (EditText) ((ViewGroup) dialog.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0);
        entry.setText(number);
        Screens.press(DialogInterface.BUTTON_POSITIVE);
    }

    @Test
    public void skipToNumberShowsItOrRefusesBadNumbers() throws Exception {
        DetailsPage details = openQuote(5);
        skipTo(details, "3");
        assertEquals("3", text(details, R.id.indexNumberTV));
        assertEquals("The only true wisdom is in knowing you know nothing.", text(details, R.id.textView));

        // Zero and blank share one refusal toast.
        skipTo(details, "0");
        assertEquals("You cannot enter a zero (0) or leave the space blank. TRY AGAIN", ShadowToast.getTextOfLatestToast());
        skipTo(details, "");
        assertEquals("You cannot enter a zero (0) or leave the space blank. TRY AGAIN", ShadowToast.getTextOfLatestToast());

        // 15 is more than the 14 quotes, so it is refused, the number stays 3, and Next and
        // Previous still step from 3.
        skipTo(details, "15");
        assertEquals("You have entered a number greater than number of quotes. TRY AGAIN", ShadowToast.getTextOfLatestToast());
        assertEquals("3", text(details, R.id.indexNumberTV));
        details.findViewById(R.id.nextButton).performClick();
        assertEquals("4", text(details, R.id.indexNumberTV));
        details.findViewById(R.id.previousButton).performClick();
        assertEquals("3", text(details, R.id.indexNumberTV));

        // Skipping to the last quote hides Next; skipping back to 1 must show it again.
        skipTo(details, "14");
        skipTo(details, "1");
        assertEquals(View.VISIBLE, details.findViewById(R.id.nextButton).getVisibility());
    }

    @Test
    public void copyPutsTheQuoteOnScreenOnTheClipboard() throws Exception {
        // The copy dialog must show the same text as the screen, copy quote 2 to the clipboard,
        // and close.
        DetailsPage details = openQuote(2);
        details.findViewById(R.id.menuImageButton).performClick();
        Dialog dialog = dialog();
        assertEquals(text(details, R.id.textView),
                ((TextView) dialog.findViewById(R.id.dialogQuote)).getText().toString());
        dialog.findViewById(R.id.copyBtn).performClick();
        ClipboardManager clipboard = (ClipboardManager) details.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("An investment in knowledge pays the best interest.",
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void shareSendsTheQuoteOnScreen() throws Exception {
        // Share wraps a plain-text send of quote 4 in a chooser.
        DetailsPage details = openQuote(4);
        menu(details, R.id.share);
        Intent chooser = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("Knowing yourself is the beginning of all wisdom.", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    /**
     * Presses the positive button of the showing dialog and returns the intent that this started.
     */
    private static Intent positive(Activity activity) {
        Screens.press(DialogInterface.BUTTON_POSITIVE);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void rateOpensTheStoreAndThanksOnResult() throws Exception {
        DetailsPage details = openQuote(1);
        menu(details, R.id.rateme);
        Intent market = positive(details);
        assertEquals("market://details?id=com.eltavia.qoutes2016", market.getDataString());
        // A RESULT_OK from the store intent brings the thanks toast.
        shadowOf(details).receiveResult(market, Activity.RESULT_OK, null);
        assertEquals("Thank you for rating this application", ShadowToast.getTextOfLatestToast());

        // With no store app installed, the web store page opens instead.
        ListQuotesActivity list = Screens.openCategory(Screens.launch(null), 0);
        String web = "http://play.google.com/store/apps/details?id=com.eltavia.qoutes2016";
        // A browser is registered for the web URL only, and checkActivities(true) makes a start
        // with no matching activity throw. So the store intent fails here and the web page is what
        // starts.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(list.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        shadowOf(list.getApplication()).checkActivities(true);
        menu(list, R.id.rateme);
        assertEquals(web, positive(list).getDataString());
    }

    @Test
    public void humbleRequestComesOnceAtTheSeventhQuote() throws Exception {
        // From quote 5, reaching 6 shows no dialog and reaching 7 shows the request.
        DetailsPage details = openQuote(5);
        details.findViewById(R.id.nextButton).performClick();
        assertNull(dialog());
        details.findViewById(R.id.nextButton).performClick();
        Dialog request = dialog();
        assertEquals("HUMBLE REQUEST to Rate App", Screens.title(request));
        request.dismiss();

        // Reaching 7 again, even from a new DetailsPage, shows no new dialog: the one showing is
        // still the first request, so it comes only once.
        details.findViewById(R.id.nextButton).performClick();
        openQuote(7).findViewById(R.id.nextButton).performClick();
        assertSame(request, dialog());
    }

    @Test
    public void moreAppsOpensTheDeveloperPage() throws Exception {
        // DetailsPage opens its own storepathurl, and the list screen opens the developer page.
        DetailsPage details = openQuote(1);
        menu(details, R.id.moreapps);
        assertEquals(DetailsPage.storepathurl, positive(details).getDataString());

        ListQuotesActivity list = Screens.openCategory(Screens.launch(null), 0);
        menu(list, R.id.moreapps);
        assertEquals("https://play.google.com/store/apps/developer?id=ExampleStudio", positive(list).getDataString());
    }
}
