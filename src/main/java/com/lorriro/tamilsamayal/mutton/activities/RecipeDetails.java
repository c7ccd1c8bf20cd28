/*
 * Shows one recipe, looked up by the "recipeId" intent extra in the local tbl_recipes table, and
 * lets the user toggle it as a favourite. onCreate copies every column of the first matching row
 * into the recipe map and closes the cursor and database. It then fills the toolbar title,
 * description, thumbnail, category and optional video link from that map. The same map is read and
 * updated by the favourite button's click handler and by the share menu item, so it is the
 * activity's only in-memory copy of the row. Both Back and Up call showPopupAd, after onCreate has
 * called initPopupAd.
 */
package com.lorriro.tamilsamayal.mutton.activities;

import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.lorriro.tamilsamayal.mutton.R;
import com.lorriro.tamilsamayal.mutton.app.AppController;
import com.lorriro.tamilsamayal.mutton.db.DbHelper;
import com.lorriro.tamilsamayal.mutton.db.TamilSamayalContract;
import com.lorriro.tamilsamayal.mutton.helper.ClAppHelper;
import com.lorriro.tamilsamayal.mutton.utils.Config;

public class RecipeDetails extends AppCompatActivity {

    /**
     * Column name to value for the shown recipe; each value comes from getString, and later
     * updates also put strings.
     */
    private ContentValues recipe;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recipe_details);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        // The id is bound as a selection argument rather than concatenated into the SQL; the
        // descending order only matters if several rows match, since only the first row is read.
        SQLiteDatabase db = new DbHelper(getApplicationContext()).getReadableDatabase();
        String where = "_id=?";
        Cursor cursor = db.query("tbl_recipes",
                TamilSamayalContract.Recipes.KEY_ARRAY, where,
                new String[]{getIntent().getStringExtra("recipeId")}, null, null, "_id DESC");

        recipe = new ContentValues();
        if (cursor != null) {
            // Positions the cursor on the first matched row, which is the only row copied below.
            cursor.moveToFirst();

            // The same KEY_ARRAY was the query projection, so getColumnIndexOrThrow finds every
            // name here.
            for (String col : TamilSamayalContract.Recipes.KEY_ARRAY) {
                recipe.put(col, cursor.getString(
                        cursor.getColumnIndexOrThrow(col)));
            }
            //close the cursor and the db
            cursor.close();
            // Everything after this point reads from the recipe map, so the database is no longer
            // needed.
            db.close();

            final FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);

            // is_favour is compared as text against "1"; any other value, including "0", shows the
            // off icon.
            if (recipe.get("is_favour").toString().equalsIgnoreCase("1")) {
                fab.setImageResource(R.drawable.ic_favour_on);
            } else {
                fab.setImageResource(R.drawable.ic_favour_off);
            }

            fab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    String message;
                    // The current state is read from the map rather than the icon, and the map is
                    // flipped before the helper call, so the helper gets the new value and the
                    // next click sees it.
                    if (recipe.get("is_favour").toString().equalsIgnoreCase("1")) {
                        recipe.put("is_favour", "0");
                        ClAppHelper.getInstance().removeFavouriteRecipe(getApplicationContext(), recipe);
                        fab.setImageResource(R.drawable.ic_favour_off);
                        message = " removed from favourite";
                    } else {
                        recipe.put("is_favour", "1");
                        ClAppHelper.getInstance().setFavouriteRecipe(getApplicationContext(), recipe);
                        message = " saved to favourite";
                        fab.setImageResource(R.drawable.ic_favour_on);
                    }

                    // The name may hold several names separated by '|' or '/'; only the first is
                    // kept and whitespace runs collapse to one space, e.g. "A  B|C/D" gives "A B
                    // saved to favourite".
                    Snackbar.make(view, recipe.get("name").toString().split("\\||\\/")[0].replaceAll("\\s+", " ") + message, Snackbar.LENGTH_LONG)
                            .setAction("Action", null).show();
                    // The favourite state just changed, so Home's recipe and favourite titles are
                    // refreshed through its static methods.
                    Home.updateRecipeTitle(getApplicationContext());
                    Home.updateFavouriteRecipeTitle(getApplicationContext());

                }
            });

            //load banner ad
            ClAppHelper.getInstance().loadBannerAd(findViewById(android.R.id.content));
            ClAppHelper.getInstance().initPopupAd(this);

            TextView txtDescription = (TextView) findViewById(R.id.recipe_details);
            txtDescription.setText(Config.fromHtml(recipe.get("description").toString()));

            // Same split as the snackbar, but here whitespace is not collapsed before setting the
            // title.
            String[] recipeNames = recipe.get("name").toString().split("\\||\\/");
            getSupportActionBar().setTitle(recipeNames[0]);

            NetworkImageView imgThumbnail = (NetworkImageView) findViewById(R.id.recipe_image);
            ImageLoader imageLoader = AppController.getInstance().getImageLoader();
            String imageURL = Config.IMAGE_BASE_URL + recipe.get("thumbnail").toString() ;
            // Only spaces are percent-encoded, e.g. a thumbnail "a b.jpg" becomes "a%20b.jpg"
            // after the base URL; other characters pass unchanged.
            imageURL = imageURL.replaceAll("[ ]", "%20");
            // The placeholder is used both while loading and on error, and setImageUrl then binds
            // the view to the same URL through the shared loader.
            imageLoader.get(imageURL,
                    ImageLoader.getImageListener(imgThumbnail, R.drawable.placeholder, R.drawable.placeholder));
            imgThumbnail.setImageUrl(imageURL, imageLoader);

            // category_id is stored as text and parsed; a non-numeric value throws
            // NumberFormatException.
            String categoryName = TamilSamayalContract.getCategoryName(Integer.valueOf(recipe.get("category_id").toString()));
            TextView txtCategory = (TextView) findViewById(R.id.recipe_category);
            txtCategory.setText(categoryName);


            LinearLayout youtubeLink = (LinearLayout) findViewById(R.id.youtube_link);
            // A missing value becomes "", so both null and empty leave the link view untouched and
            // without a click listener.
            String youtubeVid = recipe.get("youtube_video_id") != null ? recipe.get("youtube_video_id").toString() : "";
            if (youtubeVid != null && !youtubeVid.equalsIgnoreCase("")) {
                youtubeLink.setVisibility(View.VISIBLE);

                youtubeLink.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        watchYoutubeVideo(recipe.get("youtube_video_id").toString());
                    }
                });
            }

        }
    }

    /*
     * Play Youtube video from the Youtube app
     * If Youtube app not found launch video in
     * mobile web browser
     * */
    public void watchYoutubeVideo(String videoId) {
        // Both intents are built before trying; the web one is started only if the app scheme has
        // no handler.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + videoId));
        Intent webIntent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://www.youtube.com/watch?v=" + videoId));
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            startActivity(webIntent);
        }
    }


    @Override
    public void onBackPressed() {
        // The ad is requested before the default handling finishes the activity.
        ClAppHelper.getInstance().showPopupAd();
        super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.app_details, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            // Respond to the action bar's Up/Home button
            super.onBackPressed();
            // Here super.onBackPressed runs before the ad call; calling super skips this class's
            // onBackPressed, so the ad is requested once, not twice.
            ClAppHelper.getInstance().showPopupAd();
            return true;
        } else if (id == R.id.action_share) {
            // Shares the full name string, with all its '|' or '/' segments, not just the title
            // shown.
            ClAppHelper.getInstance().ShareAppItem(getApplicationContext(), recipe.get("name").toString());
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
