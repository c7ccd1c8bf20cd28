package com.lorriro.tamilsamayal.mutton.db;

import com.lorriro.tamilsamayal.mutton.R;
import com.lorriro.tamilsamayal.mutton.app.AppController;

/**
 * Names of the recipe table's columns and of the categories.
 */
public class TamilSamayalContract {

    public static class Recipes {
        /**
         * These must stay the column names of tbl_recipes, because both the queries and
         * insertRecipes use them as such.
         */
        public static final String[] KEY_ARRAY = {"_id", "reference_id", "category_id", "name",
                "description", "thumbnail", "youtube_video_id", "is_favour"};
    }

    /**
     * The same names that the category pages use as titles; "" for an unknown id.
     */
    public static String getCategoryName(int categoryId) {
        // These ids are the ones CategoryFragment sends, its list position + 1.
        switch (categoryId) {
            case 1:
                return AppController.getInstance().getString(R.string.category_1);
            case 2:
                return AppController.getInstance().getString(R.string.category_2);
            default:
                return "";
        }
    }
}
