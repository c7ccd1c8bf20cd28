/*
 * Checks that a refresh adds the shown category's newer recipes from the server exactly once.
 * refreshAndWait taps refresh and polls until Home shows a different page fragment. The test then
 * reads the cell titles and the All Recipes count, first after one refresh and again after a
 * second.
 */
package com.lorriro.tamilsamayal.mutton;

import static org.junit.Assert.assertEquals;

import android.app.Fragment;

import com.lorriro.tamilsamayal.mutton.activities.Home;

import org.junit.Test;

import java.util.Arrays;

/** Refresh; needs the recipe server stand-in (stubs/recipe-server) running. */
public class RefreshTest extends AppTestBase {

    private static void refreshAndWait(final Home home) throws Exception {
        // The current page is kept so the wait can spot its replacement by identity.
        final Fragment shown = page(home);
        tapMenu(home, R.id.action_refresh);
        waitFor(() -> page(home) != shown ? true : null);
        idle();
    }

    @Test
    public void refreshAddsTheShownCategorysNewerRecipesOnce() throws Exception {
        Home home = startHome();
        openCategory(home, 0);
        refreshAndWait(home);
        assertEquals(Arrays.asList("Mutton Rasam", "Mutton Kurma", "Mutton Paya", "Mutton Biryani ",
                "Mutton Kuzhambu "), cellTitles(home));
        // The other category's two newer recipes wait for its own refresh.
        assertEquals("All Recipes (8)", menuTitle(home, R.id.action_all).toString());

        // A second refresh must leave five cells and the total at 8, so no recipe is added twice.
        refreshAndWait(home);
        assertEquals(5, cellTitles(home).size());
        assertEquals("All Recipes (8)", menuTitle(home, R.id.action_all).toString());
    }
}
