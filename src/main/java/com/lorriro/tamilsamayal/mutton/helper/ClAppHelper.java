/*
 * Process-wide singleton that gathers the app's AdMob handling, recipe-table updates and counts,
 * and intents for sharing, rating, About and more-apps screens. The interstitial field is shared
 * state: initPopupAd must run before any showPopupAd overload, since each one reads it. The
 * two-argument showPopupAd with an activity shows a loaded interstitial and, when it closes, loads
 * a fresh one and swaps the given fragment into content_frame; with no ad loaded it swaps at once.
 * Each database method opens its own DbHelper, does one operation and closes the database.
 */
package com.lorriro.tamilsamayal.mutton.helper;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;

import com.lorriro.tamilsamayal.mutton.R;
import com.lorriro.tamilsamayal.mutton.activities.About;
import com.lorriro.tamilsamayal.mutton.db.DbHelper;
import com.lorriro.tamilsamayal.mutton.utils.Config;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.HashMap;

public class ClAppHelper {

    /**
     * Created by the first getInstance call and returned by every later call.
     */
    private static ClAppHelper instance;
    private String TAG = ClAppHelper.class.getSimpleName();
    ArrayList<HashMap<String, String>> dataList;
    /**
     * Null until initPopupAd runs; each call to initPopupAd replaces it with a new ad.
     */
    public InterstitialAd interstitial;
    NetworkInfo mobileInfo;
    NetworkInfo wifiInfo;
    ConnectivityManager connectivityManager;
    boolean connected = false;

    public static ClAppHelper getInstance() {
        if (instance != null) {
            return instance;
        }

        instance = new ClAppHelper();
        return instance;
    }

    /**
     * The given view must contain R.id.adView. The banner is hidden until loaded, the listener
     * reveals it on success and keeps it hidden on failure, and the request marks the device named
     * in the test_device_id string resource as a test device.
     */
    public void loadBannerAd(View view){
        final AdView adViewFinal = (AdView) view.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(view.getResources().getString(R.string.test_device_id))
                .build();
        adViewFinal.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adViewFinal.setVisibility(View.VISIBLE);
                super.onAdLoaded();
            }
            @Override
            public void onAdFailedToLoad(int errorCode) {
                adViewFinal.setVisibility(View.GONE);
            }
        });
        adViewFinal.setVisibility(View.GONE);
        adViewFinal.loadAd(adRequest);
    }

    public void initPopupAd(final Activity activity){
        // Creates a new interstitial and starts loading it, so a later showPopupAd can display it
        // once isLoaded is true.
        interstitial = new InterstitialAd(activity);
        interstitial.setAdUnitId(activity.getResources().getString(R.string.interstitial_ad_id));
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        interstitial.loadAd(adRequest);
    }

    /**
     * Does nothing when no ad has finished loading.
     */
    public void showPopupAd(){
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }

    public void showPopupAd(final FragmentManager fm){
        if (interstitial.isLoaded()) {
            interstitial.show();
            // The listener is set after show(); on close it pops one back stack entry, only if one
            // exists.
            interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    if (fm.getBackStackEntryCount() > 0) {
                        fm.popBackStack();
                    }
                }
                @Override
                public void onAdLoaded() {
                }
            });
        }
    }

    /**
     * Both branches end in the same transaction: replace swaps whatever sits in content_frame for
     * newFragment. commitAllowingStateLoss lets the commit run even if the activity has already
     * saved its state, at the cost of that change being lost on restore.
     */
    public void showPopupAd(final Activity activity, final Fragment newFragment){
        if (interstitial.isLoaded()) {
            interstitial.show();
            interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    // Starts loading the next interstitial before the swap, so a later call can
                    // show an ad again.
                    ClAppHelper.getInstance().initPopupAd(activity);
                    FragmentTransaction transaction = activity.getFragmentManager().beginTransaction();
                    transaction.setCustomAnimations(android.R.animator.fade_in, android.R.animator.fade_out);
                    transaction.replace(R.id.content_frame, newFragment);
                    transaction.commitAllowingStateLoss();
                }
                @Override
                public void onAdLoaded() {
                }
            });
        }else{
            FragmentTransaction transaction = activity.getFragmentManager().beginTransaction();
            transaction.setCustomAnimations(android.R.animator.fade_in, android.R.animator.fade_out);
            transaction.replace(R.id.content_frame, newFragment);
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * A false switchEnabled skips the ad and swaps immediately; a null switchEnabled throws when
     * unboxed.
     */
    public void showPopupAd(final Activity activity, final Fragment newFragment, Boolean switchEnabled) {
        if (!switchEnabled) {
            FragmentTransaction transaction = activity.getFragmentManager().beginTransaction();
            transaction.setCustomAnimations(android.R.animator.fade_in, android.R.animator.fade_out);
            transaction.replace(R.id.content_frame, newFragment);
            transaction.commitAllowingStateLoss();
        }else{
            ClAppHelper.getInstance().showPopupAd(activity, newFragment);
        }
    }

    /**
     * update writes every key present in recipe to the row whose `_id` matches, so recipe must
     * contain `_id` along with the favourite value to store.
     */
    public void setFavouriteRecipe(Context context, ContentValues recipe){
        DbHelper dbHelper = new DbHelper(context);
        SQLiteDatabase database = dbHelper.getWritableDatabase();

        // updating row
        database.update("tbl_recipes", recipe, "_id=?",
                new String[]{recipe.get("_id").toString()});
        database.close();
    }

    /**
     * Same update as setFavouriteRecipe; the effect depends only on the values the caller puts in
     * recipe.
     */
    public void removeFavouriteRecipe(Context context, ContentValues recipe){
        DbHelper dbHelper = new DbHelper(context);
        SQLiteDatabase database = dbHelper.getWritableDatabase();

        // updating row
        database.update("tbl_recipes", recipe, "_id=?",
                new String[]{recipe.get("_id").toString()});
        database.close();
    }

    public String getTotalRecipeCount(Context context){
        DbHelper dbHelper = new DbHelper(context);
        SQLiteDatabase database = dbHelper.getWritableDatabase();

        // The row count is returned as a decimal string, so 42 rows gives "42".
        long count = DatabaseUtils.queryNumEntries(database, "tbl_recipes");
        database.close();
        return  String.valueOf(count);
    }

    public String getFavoriteRecipeCount(Context context){
        DbHelper dbHelper = new DbHelper(context);
        SQLiteDatabase database = dbHelper.getWritableDatabase();

        // Counts only rows whose is_favour column equals 1.
        long count = DatabaseUtils.queryNumEntries(database, "tbl_recipes", "is_favour=1");
        database.close();
        return  String.valueOf(count);
    }

    public void ShareApp(Context context) {
        // Play Store link built from this app's package name.
        final String packageLink=String.format("https://play.google.com/store/apps/details?id=%s",context.getPackageName());
        Intent shareappintent = new Intent(Intent.ACTION_SEND);
        shareappintent.setType("text/plain");
        // The share_text format receives three arguments in order: the app name, then the store
        // link twice.
        String shareBody =String.format(context.getResources().getString(R.string.share_text),context.getResources().getString(R.string.app_name),packageLink,packageLink);
        shareappintent.putExtra(Intent.EXTRA_SUBJECT, context.getResources().getString(R.string.share_subject_text));
        shareappintent.putExtra(Intent.EXTRA_TEXT, shareBody);
        // FLAG_ACTIVITY_NEW_TASK is set on both intents because the given context may not be an
        // activity.
        shareappintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Intent chooserIntent=Intent.createChooser(shareappintent, "Share via");
        chooserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooserIntent);
    }

    /**
     * Same as ShareApp, but puts shareText where ShareApp puts the app name.
     */
    public void ShareAppItem(Context context, String shareText) {
        final String packageLink=String.format("https://play.google.com/store/apps/details?id=%s",context.getPackageName());
        Intent shareappintent = new Intent(Intent.ACTION_SEND);
        shareappintent.setType("text/plain");
        String shareBody =String.format(context.getResources().getString(R.string.share_text),shareText,packageLink,packageLink);
        shareappintent.putExtra(Intent.EXTRA_SUBJECT, context.getResources().getString(R.string.share_subject_text));
        shareappintent.putExtra(Intent.EXTRA_TEXT, shareBody);
        shareappintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Intent chooserIntent=Intent.createChooser(shareappintent, "Share via");
        chooserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooserIntent);
    }

    public void RateApp(Context context) {
        final String packageLink=String.format("https://play.google.com/store/apps/details?id=%s",context.getPackageName());
        Internet netCheck = new Internet(context);
        // When the Internet check fails, nothing opens and the caller gets no signal.
        if(netCheck.Check()) {
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(packageLink));
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
        }
    }

    public void OpenAboutUs(Context context) {
        // Opens the About screen; the new-task flag allows a non-activity context.
        Intent i = new Intent(context, About.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
    }

    public void ShowMoreApps(Context context) {
        Internet netCheck = new Internet(context);
        if (netCheck.Check()) {
            // Opens the developer page URL held in Config, only when the Internet check passes.
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(Config.PLAY_STORE_DEVELOPER_URL));
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
        }
    }

}
