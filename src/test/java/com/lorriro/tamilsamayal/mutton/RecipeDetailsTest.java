/*
 * Tests the recipe screen by building it from the intent that a tap on a category's grid cell
 * produces, then checking its title, category, description, video link, share text and image.
 * openRecipe starts Home and opens the category first, so tapCell has a grid to tap. The image
 * test is the only one that polls, with waitFor, because the picture arrives later.
 */
package com.lorriro.tamilsamayal.mutton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorriro.tamilsamayal.mutton.activities.Home;
import com.lorriro.tamilsamayal.mutton.activities.RecipeDetails;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/** Details, share and video: a recipe opened from its category's grid. */
public class RecipeDetailsTest extends AppTestBase {

    /** Opens the recipe at the position of the category's grid, as the user's tap does. */
    private static RecipeDetails openRecipe(int category, int position) {
        Home home = startHome();
        openCategory(home, category);
        Intent tap = tapCell(home, position);
        // setup() drives the activity through its start-up lifecycle, so its views are already
        // filled when the checks read them.
        RecipeDetails details = Robolectric.buildActivity(RecipeDetails.class, tap).setup().get();
        idle();
        return details;
    }

    @Test
    public void showsTheRecipeAndPlaysItsVideo() {
        RecipeDetails details = openRecipe(0, 2);
        // The title keeps its trailing space from the recipe data, so the expected text must
        // include it too.
        assertEquals("Mutton Kuzhambu ", details.getSupportActionBar().getTitle());
        assertEquals("Mutton Gravy", ((TextView) details.findViewById(R.id.recipe_category)).getText().toString());
        String description = ((TextView) details.findViewById(R.id.recipe_details)).getText().toString();
        assertTrue(description.startsWith("Ingredients: mutton 500 g"));

        View videoLink = details.findViewById(R.id.youtube_link);
        assertEquals(View.VISIBLE, videoLink.getVisibility());
        videoLink.performClick();
        // Clicking the link starts an intent whose data uses the vnd.youtube scheme, and
        // nextStarted hands that intent back for checking.
        assertEquals("vnd.youtube:kzb0001mtn1", nextStarted().getDataString());

        // The ad stand-in has no banner and no popup: the banner hides, Back leaves at once.
        assertEquals(View.GONE, details.findViewById(R.id.adView).getVisibility());
        pressBack(details);
        assertTrue(details.isFinishing());
    }

    @Test
    public void aRecipeWithoutVideoHidesTheLink() {
        // Position 1 of the first category has no video, so the link is hidden rather than shown
        // and left empty.
        RecipeDetails details = openRecipe(0, 1);
        assertEquals("Mutton Biryani ", details.getSupportActionBar().getTitle());
        assertEquals(View.GONE, details.findViewById(R.id.youtube_link).getVisibility());
    }

    @Test
    public void shareSendsTheWholeName() {
        RecipeDetails details = openRecipe(0, 2);
        ((Toolbar) details.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_share, 0);
        // The started intent wraps the share intent in EXTRA_INTENT, so the text is read from that
        // inner intent.
        Intent share = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Mutton Kuzhambu | Mutton Curry\n"));
    }

    /** Needs the recipe server stand-in (stubs/recipe-server) running. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theImageLoadsFromTheRecipeServer() throws Exception {
        // NATIVE graphics mode is set above because reading a real pixel from the bitmap needs
        // real rendering.
        final ImageView image = (ImageView) openRecipe(1, 2).findViewById(R.id.recipe_image);
        // chukka.png is a plain brown picture; the placeholder is beige.
        waitFor(() -> {
            Drawable drawable = image.getDrawable();
            // This yields true only once the drawable is a bitmap whose pixel at (5, 5) is
            // rgb(120, 60, 30), and null otherwise, the same null-until-ready form that
            // nextStarted gives.
            return drawable instanceof BitmapDrawable
                    && ((BitmapDrawable) drawable).getBitmap().getPixel(5, 5) == Color.rgb(120, 60, 30) ? true : null;
        });
    }
}
