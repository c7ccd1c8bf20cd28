/*
 * Shows a grid of recipes read from the SQLite table tbl_recipes, optionally filtered by a
 * category id and a name substring taken from the fragment arguments, newest `_id` first.
 * onCreateView copies every matching row into a list of ContentValues, closes the cursor and
 * database, and then hands the list to RecipeGridAdapter. It also writes shared static values in
 * Config: it clears FAVOUR_RECIPE_PAGE, and it records the current category and the first row's
 * reference id. When a category is set, the back key first collapses an open search view and
 * otherwise returns to CategoryFragment through ClAppHelper's popup ad.
 */
package com.lorriro.tamilsamayal.mutton.fragments;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorriro.tamilsamayal.mutton.R;
import com.lorriro.tamilsamayal.mutton.activities.Home;
import com.lorriro.tamilsamayal.mutton.adapter.RecipeGridAdapter;
import com.lorriro.tamilsamayal.mutton.db.DbHelper;
import com.lorriro.tamilsamayal.mutton.db.TamilSamayalContract;
import com.lorriro.tamilsamayal.mutton.helper.ClAppHelper;
import com.lorriro.tamilsamayal.mutton.utils.Config;
import com.lorriro.tamilsamayal.mutton.utils.ItemOffsetDecoration;

import java.util.ArrayList;

public class RecipesFragment extends AppBaseFragment {

    /**
     * Bundle keys shared by newInstance and onCreate, so both must use the same constants.
     */
    private static final String ARG_CATEGORY_ID = "param1";
    private static final String ARG_SEARCH_QUERY = "search_query";
    private String mCategoryId;
    private String mSearchQuery;
    private OnFragmentInteractionListener mListener;
    private GridLayoutManager mLayoutManager;

    private RecyclerView recyclerView;
    private RecipeGridAdapter adapter;
    private ArrayList<ContentValues> recipeList;
    private TextView emptyView;

    /**
     * Arguments go into a Bundle so they survive the fragment being re-created; a null or empty
     * value means that filter is not applied.
     */
    public static RecipesFragment newInstance(String categoryId, String searchQuery) {
        RecipesFragment fragment = new RecipesFragment();
        Bundle args = new Bundle();
        args.putString(ARG_CATEGORY_ID, categoryId);
        args.putString(ARG_SEARCH_QUERY, searchQuery);
        fragment.setArguments(args);
        return fragment;
    }

    public RecipesFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment is built with the empty constructor; both fields
        // then stay null and every recipe is listed.
        if (getArguments() != null) {
            mCategoryId = getArguments().getString(ARG_CATEGORY_ID);
            mSearchQuery = getArguments().getString(ARG_SEARCH_QUERY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Default title, replaced below only when the category is "1" or "2".
        setPageTitle(this.getResources().getString(R.string.all));
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_recipes, container, false);
        ClAppHelper.getInstance().loadBannerAd(view);
        Config.FAVOUR_RECIPE_PAGE = false;

        DbHelper dbHelper = new DbHelper(view.getContext());

        // Starting from "1=1" lets each filter be appended with " AND ..." whichever are present.
        // With category "2" and query "curry" this becomes "1=1 AND category_id =? AND name LIKE
        // ?" with arguments ["2", "%curry%"], so arguments must be added in the same order as the
        // placeholders.
        String selection = "1=1";
        ArrayList<String> queryArgs = new ArrayList<>();
        SQLiteDatabase database = dbHelper.getReadableDatabase();

        if(mCategoryId != null && !mCategoryId.isEmpty()) {
            selection = "1=1 AND category_id =?";
            queryArgs.add(mCategoryId);
            // Records the selected category in shared static state.
            Config.UserOptions.categoryId = mCategoryId;

            if("1".equals(mCategoryId)) {
                setPageTitle(this.getResources().getString(R.string.category_1));
            }

            if("2".equals(mCategoryId)) {
                setPageTitle(this.getResources().getString(R.string.category_2));
            }
        }

        if(mSearchQuery != null && !mSearchQuery.isEmpty()) {
            selection = selection + " AND name LIKE ?";
            // Wrapping in % makes LIKE match the query anywhere in the name; a % or _ typed by the
            // user also acts as a wildcard.
            queryArgs.add("%" + mSearchQuery + "%");
        }

        Cursor cursor = database.query("tbl_recipes",TamilSamayalContract.Recipes.KEY_ARRAY,selection,queryArgs.toArray(new String[0]),null,null,"_id DESC");

        recipeList = new ArrayList<>();
        // On an empty cursor moveToFirst fails and isAfterLast is already true, so the loop is
        // skipped. Each column is copied as a string, and getColumnIndexOrThrow throws if a column
        // in KEY_ARRAY is missing from the result.
        for ( cursor.moveToFirst() ; !cursor.isAfterLast() ; cursor.moveToNext() ) {
            ContentValues recipe = new ContentValues();
            for (String column : TamilSamayalContract.Recipes.KEY_ARRAY) {
                recipe.put(column,cursor.getString(cursor.getColumnIndexOrThrow(column)));
            }
            recipeList.add(recipe);
        }
        // The rows are already copied into ContentValues, so the cursor and database can be closed
        // before the adapter is built.
        cursor.close();
        database.close();

        recyclerView = (RecyclerView) view.findViewById(R.id.video_recycler_view);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);

        // The column count comes from an integer resource, so it can differ per screen
        // configuration.
        mLayoutManager = new GridLayoutManager(view.getContext(), this.getResources().getInteger(R.integer.gridNumber));
        recyclerView.setLayoutManager(mLayoutManager);

        ItemOffsetDecoration itemDecoration = new ItemOffsetDecoration(view.getContext(), R.dimen.width1);
        recyclerView.addItemDecoration(itemDecoration);
        if(recipeList.size() > 0){

            // Because of the "_id DESC" ordering, row 0 holds the highest `_id`. Integer.valueOf
            // throws NumberFormatException if its reference_id is not an integer.
            Config.UserOptions.lastRecipeReferenceId = Integer.valueOf(recipeList.get(0).get("reference_id").toString());
        }
        emptyView = (TextView) view.findViewById(R.id.empty_view);
        // Exactly one of the grid and the empty-state text is visible.
        if(recipeList.size() > 0){
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
        else{
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
        // bind adapter
        adapter = new RecipeGridAdapter(view.getContext(), recipeList, recyclerView);
        recyclerView.setAdapter(adapter);


        // Back handling is installed only for a category listing. The root view must be focusable
        // and hold focus to receive key events.
        if(mCategoryId != null && !mCategoryId.isEmpty()) {
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener( new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acts on key release only; every other event returns false so it keeps
                // propagating.
                if( event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK )
                {
                    // A first back press collapses an expanded search view; a later one leaves for
                    // the category list.
                    if(!Home.getSearchView().isIconified()){
                        Home.getSearchView().setIconified(true);
                    }else{
                        //back
                        CategoryFragment newFragment = CategoryFragment.newInstance(null, null);

                        Home.showSearch(false);
                        Home.showRefresh(false);
                        // Replaces the content with the category list, after the interstitial is
                        // closed if one is loaded, otherwise at once.
                        ClAppHelper.getInstance().showPopupAd(getActivity(), newFragment);
                    }
                    return true;
                }
                return false;
            }
        } );
        }

        return view;
    }

    /**
     * Forwards the uri to the host, and does nothing while no listener is attached.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context must implement the listener, or attaching throws a RuntimeException.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the host reference so a detached fragment does not keep the activity.
        mListener = null;
    }
}
