/*
 * Runs Home under Robolectric through startHome, taps and the back key, and checks what a user
 * would see: the page class, the toolbar title, the grid titles, menu visibility and titles, and
 * the intents started. The expected titles and their order come from the shipped recipes.json,
 * which DbHelper stores in ascending reference_id order.
 */
package com.lorriro.tamilsamayal.mutton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.TextView;

import com.lorriro.tamilsamayal.mutton.activities.About;
import com.lorriro.tamilsamayal.mutton.activities.Home;
import com.lorriro.tamilsamayal.mutton.activities.RecipeDetails;
import com.lorriro.tamilsamayal.mutton.fragments.CategoryFragment;
import com.lorriro.tamilsamayal.mutton.fragments.FavouriteRecipesFragment;
import com.lorriro.tamilsamayal.mutton.fragments.RecipesFragment;
import com.lorriro.tamilsamayal.mutton.utils.Config;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.Collections;

/** Home's pages, menu, search, back, favourites, counts and ads, as the user moves through it. */
public class HomeTest extends AppTestBase {

    @Test
    public void categoryTapShowsItsRecipesNewestFirstAndOpensOne() {
        Home home = startHome();
        assertFalse(menuVisible(home, R.id.action_search));
        // Position 1 is the second category, "Mutton Fry"; its newest recipe's id, 6, is what the
        // first cell's tap sends as recipeId.
        openCategory(home, 1);

        assertTrue(page(home) instanceof RecipesFragment);
        assertEquals("Mutton Fry", home.getSupportActionBar().getTitle());
        assertEquals(Arrays.asList("Keema Fry", "Pepper Mutton Fry", "Mutton Chukka"), cellTitles(home));
        assertTrue(menuVisible(home, R.id.action_search));
        assertTrue(menuVisible(home, R.id.action_refresh));
        assertEquals(View.GONE, page(home).getView().findViewById(R.id.adView).getVisibility());

        Intent details = tapCell(home, 0);
        assertEquals(RecipeDetails.class.getName(), details.getComponent().getClassName());
        assertEquals("6", details.getStringExtra("recipeId"));
    }

    @Test
    public void searchFiltersTheShownCategoryByName() {
        Home home = startHome();
        openCategory(home, 0);
        // setQuery with submit set to true runs Home's onQueryTextSubmit, which searches within
        // the category opened above.
        SearchView search = Home.getSearchView();
        search.setIconified(false);
        search.setQuery("biryani", true);
        idle();
        // The title keeps the trailing space it has in the data.
        assertEquals(Collections.singletonList("Mutton Biryani "), cellTitles(home));

        // The fries are all in the other category: nothing matches, so empty_view shows.
        search.setQuery("Fry", true);
        idle();
        View page = page(home).getView();
        assertEquals(View.VISIBLE, page.findViewById(R.id.empty_view).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.video_recycler_view).getVisibility());
    }

    @Test
    public void backFirstClosesTheSearchThenReturnsToTheCategories() {
        Home home = startHome();
        openCategory(home, 0);
        Home.getSearchView().setIconified(false);
        Home.getSearchView().setQuery("Mutton", true);
        idle();

        // The first Back only collapses the search view, which works because Home emptied its
        // query on submit.
        pressBack(home);
        assertTrue(Home.getSearchView().isIconified());
        assertTrue(page(home) instanceof RecipesFragment);

        // The second Back returns to the category list and leaves Home running.
        pressBack(home);
        assertTrue(page(home) instanceof CategoryFragment);
        assertFalse(menuVisible(home, R.id.action_search));
        assertFalse(menuVisible(home, R.id.action_refresh));
        assertFalse(home.isFinishing());
    }

    @Test
    public void favouriteFlipsTheFlagAndTheFavouritesPageFollows() {
        // The controller is kept so that the test can pause and resume Home around the
        // RecipeDetails tap below.
        ActivityController<Home> controller = Robolectric.buildActivity(Home.class).setup();
        Home home = controller.get();
        idle();
        assertEquals("Favourites (0)", menuTitle(home, R.id.action_favourites).toString());
        openCategory(home, 0);
        // tapCell returns the intent that the cell tap started, and RecipeDetails is built from
        // it; cell 1 of category 1 is Mutton Biryani.
        RecipeDetails details = Robolectric.buildActivity(RecipeDetails.class, tapCell(home, 1)).setup().get();
        details.findViewById(R.id.fab).performClick();
        idle();
        assertEquals("Mutton Biryani  saved to favourite",
                ((TextView) details.findViewById(android.support.design.R.id.snackbar_text)).getText().toString());
        // Home's favourites count already shows the change without a resume.
        assertEquals("Favourites (1)", menuTitle(home, R.id.action_favourites).toString());

        tapMenu(home, R.id.action_favourites);
        assertTrue(page(home) instanceof FavouriteRecipesFragment);
        // The favourites page set the flag that Home.onResume checks.
        assertTrue(Config.FAVOUR_RECIPE_PAGE);
        assertEquals(Collections.singletonList("Mutton Biryani "), cellTitles(home));

        // Taken out of the favourites in RecipeDetails, it leaves the page when Home resumes.
        controller.pause();
        details = Robolectric.buildActivity(RecipeDetails.class, tapCell(home, 0)).setup().get();
        details.findViewById(R.id.fab).performClick();
        // Resuming with the flag set makes Home build a new favourites page, which finds no
        // favourite left.
        controller.resume();
        idle();
        assertEquals("Favourites (0)", menuTitle(home, R.id.action_favourites).toString());
        assertEquals(View.VISIBLE, page(home).getView().findViewById(R.id.empty_view).getVisibility());

        tapMenu(home, R.id.action_all);
        // Moving to the all-recipes page clears the flag, so a later resume doesn't bring the
        // favourites page back.
        assertFalse(Config.FAVOUR_RECIPE_PAGE);
    }

    @Test
    public void allRecipesListsEveryRecipeNewestFirstWithTheCount() {
        Home home = startHome();
        // The count in the title is ready as soon as Home's menu is created.
        assertEquals("All Recipes (6)", menuTitle(home, R.id.action_all).toString());
        tapMenu(home, R.id.action_all);
        assertEquals("All Recipes", home.getSupportActionBar().getTitle());
        // All six recipes from both categories, interleaved by their order in the table.
        assertEquals(Arrays.asList("Keema Fry", "Mutton Paya", "Pepper Mutton Fry", "Mutton Biryani ",
                "Mutton Chukka", "Mutton Kuzhambu "), cellTitles(home));
    }

    @Test
    public void menuSharesRatesShowsMoreAppsAndAbout() {
        Home home = startHome();
        tapMenu(home, R.id.action_share_app);
        // Each nextStarted call takes the next intent in start order, so the checks follow the
        // taps one by one.
        Intent share = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Mutton Recipes"));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=com.lorriro.tamilsamayal.mutton"));

        tapMenu(home, R.id.action_rate_app);
        // Rate opens the app's store page through the intent's data URI.
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.lorriro.tamilsamayal.mutton"),
                nextStarted().getData());

        tapMenu(home, R.id.action_more_apps);
        assertEquals(Uri.parse(Config.PLAY_STORE_DEVELOPER_URL), nextStarted().getData());

        tapMenu(home, R.id.action_about);
        assertEquals(About.class.getName(), nextStarted().getComponent().getClassName());
    }
}
