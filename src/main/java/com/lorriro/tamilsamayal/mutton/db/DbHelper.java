/*
 * Creates the recipe database and its single table, tbl_recipes, and fills it from the
 * recipes.json asset when the database is first made. The same insertRecipes loop stores the
 * shipped JSON here and the server's JSON after a refresh in Home. Both sources must therefore use
 * the column names in TamilSamayalContract.Recipes.KEY_ARRAY.
 */
package com.lorriro.tamilsamayal.mutton.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

/**
 * Creates tbl_recipes and fills it with the recipes that ship with the app (assets/recipes.json).
 */
public class DbHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "tamilsamayal.db";
    private static final int DATABASE_VERSION = 1;
    private final Context mContext;

    public DbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        mContext = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE tbl_recipes (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " reference_id INTEGER, category_id INTEGER, name TEXT, description TEXT,"
                + " thumbnail TEXT, youtube_video_id TEXT, is_favour INTEGER DEFAULT 0)");
        // The \\A delimiter matches only at the start of input, so next() returns the whole asset
        // as one string.
        try (InputStream in = mContext.getAssets().open("recipes.json")) {
            insertRecipes(db, new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next()));
        } catch (IOException | JSONException e) {
            // SQLiteOpenHelper runs onCreate inside a transaction, so this throw leaves no
            // half-filled table, and the next open tries again.
            throw new IllegalStateException("The shipped recipes can't be read", e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Dropping the table also drops every is_favour mark, so favourites do not survive a
        // version change.
        db.execSQL("DROP TABLE IF EXISTS tbl_recipes");
        onCreate(db);
    }

    /**
     * Inserts the recipes in their order, which is ascending by reference_id, so that "_id DESC"
     * lists the newest first.
     */
    public static void insertRecipes(SQLiteDatabase db, JSONArray recipes) throws JSONException {
        for (int i = 0; i < recipes.length(); i++) {
            JSONObject recipe = recipes.getJSONObject(i);
            ContentValues values = new ContentValues();
            for (String column : TamilSamayalContract.Recipes.KEY_ARRAY) {
                // _id is left to AUTOINCREMENT and is_favour to its DEFAULT 0. The other values
                // are put as text, and the INTEGER columns store numeric text such as "6" as a
                // number.
                if (!column.equals("_id") && !column.equals("is_favour")) {
                    values.put(column, recipe.optString(column));
                }
            }
            db.insert("tbl_recipes", null, values);
        }
    }
}
