/*
 * Launches Splash, then checks that the database reports 6 recipes and that nothing starts at
 * once. It then waits for the Home intent and checks that Splash is finishing. Home is built from
 * that same intent, and the test prints what Home shows and checks that two categories are listed.
 */
package com.lorriro.tamilsamayal.mutton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.lorriro.tamilsamayal.mutton.activities.Home;
import com.lorriro.tamilsamayal.mutton.activities.Splash;
import com.lorriro.tamilsamayal.mutton.helper.ClAppHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Start, and README's start command: the launcher opens Home with the categories. */
public class SplashTest extends AppTestBase {

    @Test
    public void splashOpensTheDatabaseThenHomeAfterTwoSeconds() throws Exception {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        // The count comes back as a String, so "6" is compared, not 6.
        assertEquals("6", ClAppHelper.getInstance().getTotalRecipeCount(RuntimeEnvironment.getApplication()));

        // Right after setup no activity has started yet, because Home opens only after a delay.
        assertNull(nextStarted());

        // waitFor keeps polling nextStarted until it returns a non-null intent.
        Intent next = waitFor(AppTestBase::nextStarted);
        assertEquals(Home.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Building Home from the intent Splash sent keeps any extras it carries.
        Home home = Robolectric.buildActivity(Home.class, next).setup().get();
        idle();
        ListView categories = (ListView) page(home).getView();
        StringBuilder screen = new StringBuilder("Home shows: " + home.getSupportActionBar().getTitle());
        for (int i = 0; i < categories.getCount(); i++) {
            screen.append(" | ").append(categories.getItemAtPosition(i));
        }
        // Printing the title and each category lets a reader of the test output see the screen.
        System.out.println(screen);
        assertEquals(2, categories.getCount());
    }
}
