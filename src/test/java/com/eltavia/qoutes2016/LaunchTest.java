/*
 * Covers FirstPage and the screens around it: the topic subscription on first launch, opening and
 * keeping a pushed message, the notification screen with and without a message, the exit dialog
 * and its app tiles, the more-apps dialog, and the settings switch. Topics are read from the
 * messaging instance's topics set after each step.
 */
package com.eltavia.qoutes2016;

import static com.eltavia.qoutes2016.Screens.dialog;
import static com.eltavia.qoutes2016.Screens.follow;
import static com.eltavia.qoutes2016.Screens.launch;
import static com.eltavia.qoutes2016.Screens.menu;
import static com.eltavia.qoutes2016.Screens.press;
import static com.eltavia.qoutes2016.Screens.text;
import static com.eltavia.qoutes2016.Screens.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Switch;

import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Launch, pushed messages, the notification screen, the exit dialog, more apps and settings. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Before
    public void setUp() {
        Screens.freshProcess();
    }

    @Test
    public void firstLaunchAloneSubscribesToTheDailyTopic() throws Exception {
        // After the first launch subscribes, the set is cleared, so the second launch shows
        // whether a later start subscribes again.
        launch(null);
        assertTrue(FirebaseMessaging.getInstance().topics.contains("dailysms"));
        FirebaseMessaging.getInstance().topics.clear();
        launch(null);
        assertFalse(FirebaseMessaging.getInstance().topics.contains("dailysms"));
    }

    @Test
    public void pushedMessageOpensAndIsKept() throws Exception {
        // The expected quote holds body, body0 and the empty body1, but not body2, and the author
        // is shown after " ~".
        Intent push = new Intent().putExtra("title", "Seneca").putExtra("body", "Luck is")
                .putExtra("body0", "preparation").putExtra("body1", "").putExtra("body2", "unread");
        FirstPage pushed = launch(push);
        NotificationActivity shown = follow(pushed, NotificationActivity.class);
        assertEquals(" ~Seneca", text(shown, R.id.author));
        assertEquals("Luck is preparation  \n", text(shown, R.id.quote));
        // Turning the device remakes the list screen, which does not open the message again.
        pushed.recreate();
        Screens.idle();
        // Nothing is started after the recreate, so the message opens only once per push.
        assertNull(shadowOf(pushed).getNextStartedActivity());

        // A later launch without a push still shows the same message from the notif menu, so the
        // message is kept past the screen that got it.
        FirstPage first = launch(null);
        menu(first, R.id.notif);
        NotificationActivity again = follow(first, NotificationActivity.class);
        assertEquals(" ~Seneca", text(again, R.id.author));
        assertEquals("Luck is preparation  \n", text(again, R.id.quote));
        // Back from the notification screen must return to FirstPage.
        again.onBackPressed();
        follow(again, FirstPage.class);
    }

    @Test
    public void noMessageAlertLeadsBackToFirstPage() throws Exception {
        // With no message stored, the notification screen shows an alert whose positive button
        // returns to FirstPage.
        FirstPage first = launch(null);
        menu(first, R.id.notif);
        NotificationActivity empty = follow(first, NotificationActivity.class);
        assertEquals("Notifications Alert", title(dialog()));
        press(DialogInterface.BUTTON_POSITIVE);
        follow(empty, FirstPage.class);
    }

    @Test
    public void exitDialogExitsCancelsAndOpensTheApps() throws Exception {
        FirstPage first = launch(null);
        // Back on FirstPage shows the exit dialog instead of finishing; Cancel closes the dialog
        // and leaves the activity running.
        first.onBackPressed();
        Dialog exit = dialog();
        exit.findViewById(R.id.cancelBtn).performClick();
        assertFalse(exit.isShowing());
        assertFalse(first.isFinishing());

        first.onBackPressed();
        // Each tile must start a store view for its own package, in tile order. The dialog is
        // looked up again on every pass, so it has to stay open after a tile click.
        int[] tiles = {R.id.app1, R.id.app2, R.id.app3, R.id.app4};
        String[] packages = {"com.lovemessagesforgirlfriend.romanticsms.ntwsoft",
                "com.lovemessagesforboyfriend.romanticlovesms.ntwsoft",
                "com.Happybirthdaywishes.Bestwishe.ntwsoft", "com.biblepromises.bibletopics.ntwsoft"};
        for (int i = 0; i < 4; i++) {
            dialog().findViewById(tiles[i]).performClick();
            Intent store = shadowOf(first).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            assertEquals("market://details?id=" + packages[i], store.getDataString());
        }
        // Only Exit finishes FirstPage.
        dialog().findViewById(R.id.exitBtn).performClick();
        assertTrue(first.isFinishing());
    }

    @Test
    public void moreAppsOpensTheDeveloperPage() throws Exception {
        FirstPage first = launch(null);
        // The more-apps dialog's positive button opens FirstPage.storepathurl.
        menu(first, R.id.moreapps);
        assertEquals("MORE APPS?", title(dialog()));
        press(DialogInterface.BUTTON_POSITIVE);
        Intent page = shadowOf(first).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals(FirstPage.storepathurl, page.getDataString());
    }

    @Test
    public void settingsSwitchTurnsTheDailyTopicOffAndOn() throws Exception {
        FirstPage first = launch(null);
        menu(first, R.id.settings);
        SettingsActivity settings = follow(first, SettingsActivity.class);
        Switch daily = settings.findViewById(R.id.dailySwitch);
        // The switch starts checked because the preference was never written. Turning it off must
        // drop the topic, and a fresh settings screen then shows it off. Turning it on again must
        // restore the topic.
        assertTrue(daily.isChecked());
        daily.performClick();
        assertFalse(FirebaseMessaging.getInstance().topics.contains("dailysms"));

        menu(first, R.id.settings);
        daily = follow(first, SettingsActivity.class).findViewById(R.id.dailySwitch);
        assertFalse(daily.isChecked());
        daily.performClick();
        assertTrue(FirebaseMessaging.getInstance().topics.contains("dailysms"));
    }
}
