package com.lorriro.tamilsamayal.mutton.utils;

import android.os.Build;
import android.text.Html;
import android.text.Spanned;

public class Config {

    /** The recipe server: here the stand-in in stubs/recipe-server, on this machine. */
    public static final String SERVER_URL = "http://localhost:8089/";
    /**
     * Built from SERVER_URL, so moving the server moves the images with it.
     */
    public static final String IMAGE_BASE_URL = SERVER_URL + "images/";
    /** A category's recipes newer than a reference id. */
    public static final String RECIPES_URL = SERVER_URL + "recipes?category_id=%s&after=%d";
    public static final String PLAY_STORE_DEVELOPER_URL = "https://play.google.com/store/search?q=pub:Lorriro&c=apps";

    /** True while the favourites page is shown, so that Home reloads it on resume. */
    public static boolean FAVOUR_RECIPE_PAGE = false;

    @SuppressWarnings("deprecation")
    public static Spanned fromHtml(String html) {
        // From N on, FROM_HTML_MODE_LEGACY gives the same result as the one-argument call, which
        // is deprecated there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        }
        return Html.fromHtml(html);
    }

    /** What the user last opened: the category and its newest recipe's reference_id. */
    public static class UserOptions {
        /**
         * Null until a category is opened. lastRecipeReferenceId is 0 until set, so a refresh
         * before then sends after=0.
         */
        public static String categoryId;
        public static int lastRecipeReferenceId;
    }
}
