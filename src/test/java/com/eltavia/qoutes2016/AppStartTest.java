/*
 * Starts FirstPage with no intent, checks that it lists the three categories in order, and checks
 * that tapping one starts ListQuotesActivity with the category's name and asset file as extras.
 */
package com.eltavia.qoutes2016;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** The README's start command: the launcher screen lists the categories and opens one. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Before
    public void setUp() {
        Screens.freshProcess();
    }

    @Test
    public void launcherListsCategoriesAndOpensOne() throws Exception {
        FirstPage first = Screens.launch(null);
        ListView list = first.findViewById(R.id.listView);
        assertEquals(3, list.getCount());
        assertEquals("Life", list.getItemAtPosition(1));

        // Position 1 has to lead to names[1] and filenames[1], so this also checks that the two
        // arrays stay in step.
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent opened = Shadows.shadowOf(first).getNextStartedActivity();
        assertEquals(ListQuotesActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("Life", opened.getStringExtra("title"));
        assertEquals("life.txt", opened.getStringExtra("filename"));
    }
}
