/*
 * Fills the about screen's version line from the package manager's record for this app.
 */
package com.ralviza.druginfo.view;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ralviza.druginfo.R;

/**
 * Shows the app's name, its version and what it is for.
 */
public class ActivityAbout extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        TextView txt_version = (TextView) findViewById(R.id.txt_about_version);
        try {
            // versionName comes from the installed package's info; if the lookup for the app's own
            // package name fails, the trace is printed and the layout's text is left unchanged.
            txt_version.setText("Version " + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
