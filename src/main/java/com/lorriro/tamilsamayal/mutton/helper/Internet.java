/*
 * Answers whether the device has a connected active network, through ConnectivityManager; Home
 * asks it before a refresh.
 */
package com.lorriro.tamilsamayal.mutton.helper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Internet {

    private final Context mContext;

    public Internet(Context context) {
        mContext = context;
    }

    /** True when a network is connected. */
    public boolean Check() {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // With no default network, getActiveNetworkInfo returns null, which counts as offline.
        return networkInfo != null && networkInfo.isConnected();
    }
}
