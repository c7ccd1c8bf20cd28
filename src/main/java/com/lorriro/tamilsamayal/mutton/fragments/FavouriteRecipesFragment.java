/*
 * Reads every favourite row from tbl_recipes when the view is created and copies each one into a
 * ContentValues. It shows the copies in a RecipeGridAdapter grid, or shows empty_view when there
 * are none. Setting Config.FAVOUR_RECIPE_PAGE tells Home.onResume to rebuild this page, which is
 * how changes made elsewhere reach it.
 */
package com.lorriro.tamilsamayal.mutton.fragments;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorriro.tamilsamayal.mutton.R;
import com.lorriro.tamilsamayal.mutton.adapter.RecipeGridAdapter;
import com.lorriro.tamilsamayal.mutton.db.DbHelper;
import com.lorriro.tamilsamayal.mutton.db.TamilSamayalContract;
import com.lorriro.tamilsamayal.mutton.helper.ClAppHelper;
import com.lorriro.tamilsamayal.mutton.utils.Config;
import com.lorriro.tamilsamayal.mutton.utils.ItemOffsetDecoration;

import java.util.ArrayList;

/**
 * Grid of the favourite recipes (is_favour=1), newest first. Home makes it anew on resume, so a
 * recipe taken out of the favourites in RecipeDetails leaves it.
 */
public class FavouriteRecipesFragment extends AppBaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setPageTitle(getResources().getString(R.string.favourites));
        View view = inflater.inflate(R.layout.fragment_recipes, container, false);
        ClAppHelper.getInstance().loadBannerAd(view);
        Config.FAVOUR_RECIPE_PAGE = true;

        // The query runs on the main thread each time the view is built. The rows are copied, so
        // the cursor and the database can be closed before the grid is set up.
        SQLiteDatabase database = new DbHelper(view.getContext()).getReadableDatabase();
        Cursor cursor = database.query("tbl_recipes", TamilSamayalContract.Recipes.KEY_ARRAY,
                "is_favour=1", null, null, null, "_id DESC");
        ArrayList<ContentValues> recipeList = new ArrayList<>();
        // On an empty result, moveToFirst leaves the cursor after the last row, so the loop body
        // never runs.
        for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            ContentValues recipe = new ContentValues();
            for (String column : TamilSamayalContract.Recipes.KEY_ARRAY) {
                // Every column is copied as a string, so _id 6 becomes "6", and is_favour is "1"
                // for each row here.
                recipe.put(column, cursor.getString(cursor.getColumnIndexOrThrow(column)));
            }
            recipeList.add(recipe);
        }
        cursor.close();
        database.close();

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.video_recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(view.getContext(),
                getResources().getInteger(R.integer.gridNumber)));
        recyclerView.addItemDecoration(new ItemOffsetDecoration(view.getContext(), R.dimen.width1));
        recyclerView.setAdapter(new RecipeGridAdapter(view.getContext(), recipeList, recyclerView));
        // Exactly one of the grid and empty_view is visible.
        recyclerView.setVisibility(recipeList.isEmpty() ? View.GONE : View.VISIBLE);
        view.findViewById(R.id.empty_view).setVisibility(recipeList.isEmpty() ? View.VISIBLE : View.GONE);
        return view;
    }
}
