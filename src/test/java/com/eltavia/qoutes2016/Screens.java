/*
 * Test helpers that move through the app's screens under Robolectric the way a user would: launch
 * FirstPage, tap a category to reach ListQuotesActivity, tap a row to reach DetailsPage, and use
 * menus, swipes and dialogs. Each step builds the next activity from the intent the last one
 * started, so follow must come right after the click that starts it. Most actions end by idling
 * the main looper so queued work is done before the test checks anything. freshProcess resets
 * static state that would otherwise carry over between tests in one JVM.
 */
package com.eltavia.qoutes2016;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.eltavia.Common.Common;
import com.google.firebase.messaging.FirebaseMessaging;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Drives the app's screens as a user would, for the tests.
 */
class Screens {

    /** Empties the static state that a process would start without. */
    static void freshProcess() {
        Common.quotes = null;
        MyBaseClass.interstitialAd = null;
        FirebaseMessaging.getInstance().topics.clear();
    }

    static void idle() {
        // Runs the tasks already due on the main looper without moving the clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the manifest's launcher activity through the launcher intent, as Android does. */
    static FirstPage launch(Intent extras) throws Exception {
        // If the manifest declares no launcher activity, this gives null and the next call throws.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.eltavia.qoutes2016");
        if (extras != null) {
            intent.putExtras(extras);
        }
        return (FirstPage) start(intent);
    }

    static Activity start(Intent intent) throws Exception {
        // The class named in the intent's component picks the activity, and setup takes it through
        // create, start and resume.
        Activity activity = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        idle();
        return activity;
    }

    /** Opens the activity that the given one has just started. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T follow(Activity from, Class<T> expected) throws Exception {
        // Taking the intent removes it from the queue, so each started activity can be followed
        // only once, and with none queued this throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return (T) start(intent);
    }

    static void menu(Activity activity, int id) {
        Toolbar toolbar = activity.findViewById(R.id.custom_toolbar);
        // The menu item is passed to onOptionsItemSelected directly, so the test does not depend
        // on the item being visible or clickable.
        activity.onOptionsItemSelected(toolbar.getMenu().findItem(id));
        idle();
    }

    /** Taps a category on FirstPage and waits for its quotes to load. */
    static ListQuotesActivity openCategory(FirstPage first, int position) throws Exception {
        ListView list = first.findViewById(R.id.listView);
        // getChildAt counts only the rows that are on screen, so position must be one of them.
        list.performItemClick(list.getChildAt(position), position, position);
        ListQuotesActivity quotes = follow(first, ListQuotesActivity.class);
        // Waits at most 500 × 10 ms, about five seconds, for Common.quotes to fill, and returns
        // even if it stays empty.
        for (int i = 0; i < 500 && Common.quotes.isEmpty(); i++) {
            Thread.sleep(10);
            idle();
        }
        return quotes;
    }

    static View row(Activity activity, int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        // A RecyclerView has no row views until it is measured and laid out, so a fixed 480 × 2000
        // frame is given first; a row outside it gives null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /** Opens the quote with the given 1-based number from the list of the first category. */
    static DetailsPage openQuote(int number) throws Exception {
        ListQuotesActivity list = openCategory(launch(null), 0);
        // Quote numbers start at 1 and adapter positions at 0.
        row(list, R.id.quotes_recyclerview, number - 1).performClick();
        return follow(list, DetailsPage.class);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** A horizontal fling across the view, to the right for a positive distance. */
    static void swipe(View view, float distance) {
        long down = SystemClock.uptimeMillis();
        // The fling ends at x 20 when it goes left: distance −300 starts at 320 and ends at 20,
        // while distance 300 runs from 20 to 320.
        float x = distance > 0 ? 20 : 20 - distance;
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, 30, 0));
        // There are four events 10 ms apart, and the last is ACTION_UP; distance 300 moves through
        // x 95, 170, 245 and 320.
        for (int step = 1; step <= 4; step++) {
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + 10 * step, step == 4
                    ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE, x + distance * step / 4, 30, 0));
        }
        // Moves the clock one second so that animations started by the fling can finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    static String title(Dialog dialog) {
        // Needs an appcompat AlertDialog that has a title, or the view is null.
        return ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString();
    }

    /** Presses a button of the latest AlertDialog, such as DialogInterface.BUTTON_POSITIVE. */
    static void press(int button) {
        ((AlertDialog) dialog()).getButton(button).performClick();
        idle();
    }
}
