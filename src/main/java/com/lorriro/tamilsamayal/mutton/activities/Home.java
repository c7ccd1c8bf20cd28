/*
 * Hosts the app's pages as fragments in content_frame and drives them from the toolbar menu,
 * passing each page to ClAppHelper.showPopupAd with this activity. The static menu and searchView
 * let pages and other activities hide search and refresh, and update the recipe counts shown in
 * the menu titles. A search submit and a refresh both read the category in Config.UserOptions, so
 * they belong to a category's page. A refresh fetches newer recipes with Volley, stores them
 * through DbHelper and shows the category again.
 */
package com.lorriro.tamilsamayal.mutton.activities;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonArrayRequest;
import com.lorriro.tamilsamayal.mutton.R;
import com.lorriro.tamilsamayal.mutton.app.AppController;
import com.lorriro.tamilsamayal.mutton.db.DbHelper;
import com.lorriro.tamilsamayal.mutton.fragments.AppBaseFragment;
import com.lorriro.tamilsamayal.mutton.fragments.CategoryFragment;
import com.lorriro.tamilsamayal.mutton.fragments.FavouriteRecipesFragment;
import com.lorriro.tamilsamayal.mutton.fragments.RecipesFragment;
import com.lorriro.tamilsamayal.mutton.helper.ClAppHelper;
import com.lorriro.tamilsamayal.mutton.helper.Internet;
import com.lorriro.tamilsamayal.mutton.utils.Config;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The main screen: its pages (categories, a category's recipes, all recipes, favourites) are
 * fragments in content_frame; its menu holds the search, the refresh and the other pages.
 */
public class Home extends AppCompatActivity implements AppBaseFragment.OnFragmentInteractionListener {

    // Static so that the pages and RecipeDetails can reach the menu of the Home that is shown.
    private static Menu menu;
    /**
     * Set in onCreateOptionsMenu and null before it; getSearchView returns the view of the menu
     * created last.
     */
    private static SearchView searchView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        ClAppHelper.getInstance().initPopupAd(this);
        // Only on a first start is the category list passed in; after recreation the fragment
        // manager has already restored the page that was shown, which a new one would replace.
        if (savedInstanceState == null) {
            ClAppHelper.getInstance().showPopupAd(this, CategoryFragment.newInstance(null, null), false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The favourites page sets this flag when it builds its view. Passing a fresh
        // FavouriteRecipesFragment here reads is_favour again, so a change made in RecipeDetails
        // while Home was paused shows when Home returns.
        if (Config.FAVOUR_RECIPE_PAGE) {
            ClAppHelper.getInstance().showPopupAd(this, new FavouriteRecipesFragment(), false);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.home, menu);
        // Kept statically so that the static helpers below can reach it; until this runs they do
        // nothing, because menu is null.
        Home.menu = menu;
        searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // The search is limited to the category in Config.UserOptions, so the results are
                // that category's recipes whose names match the query.
                ClAppHelper.getInstance().showPopupAd(Home.this,
                        RecipesFragment.newInstance(Config.UserOptions.categoryId, query));
                // Emptied, so that Back on the results collapses the open search view at once
                // (with text in it, SearchView's close only clears the text).
                searchView.setQuery("", false);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Nothing filters while the user types; the results change only on submit.
                return false;
            }
        });
        // The counts are filled once the menu exists, since the update methods skip while menu is
        // null.
        updateRecipeTitle(this);
        updateFavouriteRecipeTitle(this);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_refresh:
                refreshRecipes();
                return true;
            case R.id.action_all:
                // Search and refresh both use Config.UserOptions.categoryId, so they are hidden on
                // pages that show no single category.
                showSearch(false);
                showRefresh(false);
                ClAppHelper.getInstance().showPopupAd(this, RecipesFragment.newInstance(null, null));
                return true;
            case R.id.action_favourites:
                showSearch(false);
                showRefresh(false);
                ClAppHelper.getInstance().showPopupAd(this, new FavouriteRecipesFragment());
                return true;
            case R.id.action_share_app:
                ClAppHelper.getInstance().ShareApp(this);
                return true;
            case R.id.action_rate_app:
                ClAppHelper.getInstance().RateApp(this);
                return true;
            case R.id.action_more_apps:
                ClAppHelper.getInstance().ShowMoreApps(this);
                return true;
            case R.id.action_about:
                ClAppHelper.getInstance().OpenAboutUs(this);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Fetches the shown category's recipes newer than the newest one stored, stores them and
     * shows the category again. Without a connection it does nothing.
     */
    private void refreshRecipes() {
        // Without a connection the refresh is dropped with no message.
        if (!new Internet(this).Check()) {
            return;
        }
        // Read once before the request, so the reload after the response shows the category that
        // was refreshed even if the user picks another one meanwhile.
        final String categoryId = Config.UserOptions.categoryId;
        // For example, category "2" with lastRecipeReferenceId 6 gives SERVER_URL plus
        // "recipes?category_id=2&after=6", so only recipes after the newest stored one come back.
        String url = String.format(Config.RECIPES_URL, categoryId, Config.UserOptions.lastRecipeReferenceId);
        // The error listener is null, so a failed request ends with no change and no message;
        // Volley delivers the response to the listener on the main thread.
        AppController.getInstance().getRequestQueue().add(new JsonArrayRequest(url,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray recipes) {
                        SQLiteDatabase database = new DbHelper(Home.this).getWritableDatabase();
                        // Rows are inserted one by one with no transaction. If a later item isn't
                        // a JSON object, the earlier ones stay stored, and the count update and
                        // reload below still run.
                        try {
                            DbHelper.insertRecipes(database, recipes);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        database.close();
                        // The all-recipes count is updated to include the new rows before the
                        // category page is rebuilt from the database.
                        updateRecipeTitle(Home.this);
                        ClAppHelper.getInstance().showPopupAd(Home.this,
                                RecipesFragment.newInstance(categoryId, null), false);
                    }
                }, null));
    }

    public static SearchView getSearchView() {
        return searchView;
    }

    public static void showSearch(boolean show) {
        // Does nothing while menu is null, that is, before Home's menu was first created; the same
        // holds for the helpers below.
        if (menu != null) {
            menu.findItem(R.id.action_search).setVisible(show);
        }
    }

    public static void showRefresh(boolean show) {
        if (menu != null) {
            menu.findItem(R.id.action_refresh).setVisible(show);
        }
    }

    /** Puts the number of all recipes into the menu's "all" title. */
    public static void updateRecipeTitle(Context context) {
        if (menu != null) {
            // The count is read from ClAppHelper on each call, so the title only changes when this
            // runs again; for example, six stored recipes give "All Recipes (6)".
            menu.findItem(R.id.action_all).setTitle(context.getString(R.string.all) + " ("
                    + ClAppHelper.getInstance().getTotalRecipeCount(context) + ")");
        }
    }

    /** Puts the number of favourite recipes into the menu's favourites title. */
    public static void updateFavouriteRecipeTitle(Context context) {
        if (menu != null) {
            // For example, one row with is_favour=1 gives "Favourites (1)"; as with the total, the
            // number is read again on every call.
            menu.findItem(R.id.action_favourites).setTitle(context.getString(R.string.favourites) + " ("
                    + ClAppHelper.getInstance().getFavoriteRecipeCount(context) + ")");
        }
    }

    @Override
    public void onFragmentInteraction(Uri uri) {
        // The pages send Home nothing that it acts on.
    }
}
