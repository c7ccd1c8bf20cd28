/*
 * Shows the splash layout and opens the database once through DbHelper on the main thread. A
 * background thread then sleeps two seconds, starts Home and finishes the splash.
 */
package com.lorriro.tamilsamayal.mutton.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.lorriro.tamilsamayal.mutton.R;
import com.lorriro.tamilsamayal.mutton.db.DbHelper;

public class Splash extends AppCompatActivity {

    private final int splashInterval = 2000; // 2 seconds
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        //To initialize the DB
        DbHelper dbHelper = new DbHelper(getApplicationContext());
        dbHelper.getReadableDatabase();

        Thread background = new Thread() {
            public void run() {
                try {
                    // Thread will sleep for splash Interval
                    sleep(splashInterval);

                } catch (InterruptedException e) {
                    e.printStackTrace();

                } finally {
                    // In finally, so Home still starts if the sleep is interrupted; startActivity
                    // and finish run on this background thread, not the UI thread.
                    Intent i = new Intent(Splash.this, Home.class);
                    startActivity(i);
                    finish();

                }
            }

        };


        background.start();

    }
}
