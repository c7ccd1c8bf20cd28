/*
 * Opens About from Home's menu and taps each row, checking which taps start an activity.
 */
package com.lorriro.tamilsamayal.mutton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.ListView;

import com.lorriro.tamilsamayal.mutton.activities.About;

import org.junit.Test;
import org.robolectric.Robolectric;

/** About, opened from Home's menu; its SHARE and RATE rows act, the others don't. */
public class AboutTest extends AppTestBase {

    private static final String STORE_LINK = "https://play.google.com/store/apps/details?id=com.lorriro.tamilsamayal.mutton";

    @Test
    public void shareAndRateRowsSendTheStoreLinkOtherRowsDoNothing() {
        tapMenu(startHome(), R.id.action_about);
        // nextStarted pops the intent that the About menu item started, so About is built from
        // that same intent.
        About about = Robolectric.buildActivity(About.class, nextStarted()).setup().get();
        idle();
        ListView rows = (ListView) about.findViewById(R.id.about_list);

        rows.getChildAt(0).findViewById(R.id.about_title).performClick();
        // The version row's tap started nothing, so the queue of started intents is empty.
        assertNull(nextStarted());

        rows.getChildAt(1).findViewById(R.id.about_value).performClick();
        // The share is wrapped in a chooser, so the text is read from the intent carried in
        // EXTRA_INTENT.
        Intent share = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Mutton Recipes\n\nGet the app: " + STORE_LINK + "\nShare it: " + STORE_LINK,
                share.getStringExtra(Intent.EXTRA_TEXT));

        rows.getChildAt(2).findViewById(R.id.about_title).performClick();
        assertEquals(STORE_LINK, nextStarted().getDataString());
    }
}
