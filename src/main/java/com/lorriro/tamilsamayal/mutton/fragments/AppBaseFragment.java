package com.lorriro.tamilsamayal.mutton.fragments;

import android.app.Fragment;
import android.net.Uri;
import android.support.v7.app.AppCompatActivity;

/**
 * The pages shown in Home's content_frame.
 */
public class AppBaseFragment extends Fragment {

    /** Shows the title in the host activity's toolbar. */
    public void setPageTitle(String title) {
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(title);
    }

    /**
     * Home implements this, and its onFragmentInteraction does nothing with the uri.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
