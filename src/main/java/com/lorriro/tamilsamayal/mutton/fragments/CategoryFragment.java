/*
 * Builds the category list in code as a plain ListView holding the two category names. A tap shows
 * search and refresh in Home's menu and passes that category's recipe page to
 * ClAppHelper.showPopupAd.
 */
package com.lorriro.tamilsamayal.mutton.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.lorriro.tamilsamayal.mutton.R;
import com.lorriro.tamilsamayal.mutton.activities.Home;
import com.lorriro.tamilsamayal.mutton.helper.ClAppHelper;

/**
 * Lists the categories; a tap opens the category's recipe grid, with search and refresh shown.
 */
public class CategoryFragment extends AppBaseFragment {

    /**
     * Both arguments are ignored; every call returns a plain new page.
     */
    public static CategoryFragment newInstance(String param1, String param2) {
        return new CategoryFragment();
    }

    public CategoryFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setPageTitle(getResources().getString(R.string.app_name));
        ListView listView = new ListView(getActivity());
        listView.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1,
                new String[]{getString(R.string.category_1), getString(R.string.category_2)}));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Search and refresh are shown here because the page being opened is a single
                // category's page.
                Home.showSearch(true);
                Home.showRefresh(true);
                // The id is the position plus one, as text: the first row opens category "1" and
                // the second opens "2", matching the order of the names above.
                ClAppHelper.getInstance().showPopupAd(getActivity(),
                        RecipesFragment.newInstance(String.valueOf(position + 1), null));
            }
        });
        return listView;
    }
}
