/*
 * Shows a splash screen while the bundled drug database is checked and opened, then moves to the
 * main screen. A stored database is deleted when it has no drug rows or its recorded version is
 * below 4. Opening is then handed to an asset-based helper that reports through a listener. On
 * success the main activity starts after a one-second delay; on error a toast explains the problem
 * and the splash closes. Back presses are swallowed so setup cannot be interrupted.
 */
package com.ralviza.druginfo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.ralviza.druginfo.data.AssetDatabaseOpenHelper;
import com.ralviza.druginfo.data.DBHandler;
import com.ralviza.druginfo.data.DatabaseHelper;
import com.ralviza.druginfo.view.MainActivity;

import java.sql.SQLException;

public class SplashActivity extends Activity {

    Handler handler = new Handler();
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        context = getApplicationContext();
        DBHandler dbHandler = new DBHandler(context);
        try {
            // An empty or outdated database is removed so it gets copied again from the assets
            if (dbHandler.drugD.countOf() == 0) context.deleteDatabase("drug.db");
            // The version is saved before deleting, so this reset runs once per upgrade rather
            // than on every launch.
            if (DatabaseHelper.getDatabaseVersion(context) < 4) {
                DatabaseHelper.setDatabaseVersion(context,4);
                context.deleteDatabase("drug.db");
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        Log.e("DB", ":" + DatabaseHelper.getDatabaseVersion(context));
        new AssetDatabaseOpenHelper(getApplicationContext(), new AssetDatabaseOpenHelper.DatabaseSetupListener() {
            @Override
            public void onFinish() {
                // The delay keeps the splash visible for a second after the database is ready.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(context, MainActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }, 1000);

            }

            @Override
            public void onError(String msg) {
                // The toast is posted to the UI thread so it still works if the listener is called
                // from a worker thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, "Error memuat basisdata, minimal memory internal adalah 10MB code:"
                                + msg, Toast.LENGTH_LONG).show();
                    }
                });
                // This runs right away, not inside the posted runnable, so the activity may finish
                // before the toast appears.
                finish();
            }
        }).openDatabase();
    }

    @Override
    public void onBackPressed() {

    }
}
