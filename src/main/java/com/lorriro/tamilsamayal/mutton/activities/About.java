/*
 * Builds the About screen's list from three fixed rows and hands it to AboutListViewAdapter. Each
 * row is a map holding a title, a value and an opcode. AboutTest shows how taps on the rows
 * behave: the SHARE row starts a share of the store link, the RATE row opens that link, and the
 * VERSION row does nothing.
 */
package com.lorriro.tamilsamayal.mutton.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.ListView;

import com.lorriro.tamilsamayal.mutton.R;
import com.lorriro.tamilsamayal.mutton.adapter.AboutListViewAdapter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Lists the app's name and version, and the rows that share and rate the app.
 */
public class About extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setTitle(R.string.about);

        ArrayList<HashMap<String, String>> aboutusList = new ArrayList<>();
        // The version shown is the literal text here, not read from the build.
        aboutusList.add(row(getString(R.string.app_name), "Version 1.0", "VERSION"));
        aboutusList.add(row(getString(R.string.share_app), "Tell your friends about the app", "SHARE"));
        // Row order is list order: the tests reach VERSION, SHARE and RATE as children 0, 1 and 2.
        aboutusList.add(row(getString(R.string.rate_app), "Rate the app in the store", "RATE"));
        ((ListView) findViewById(R.id.about_list)).setAdapter(new AboutListViewAdapter(this, aboutusList));
    }

    private static HashMap<String, String> row(String title, String value, String opcode) {
        HashMap<String, String> row = new HashMap<>();
        row.put("title", title);
        row.put("value", value);
        row.put("opcode", opcode);
        return row;
    }
}
