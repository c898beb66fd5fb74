/*
 * Shows an information screen fixed to portrait. onCreate inflates the layout, reads a string
 * resource into tubeUrl, looks up four row layouts and the version label, and writes the installed
 * version as "V " followed by the package versionName. Each row gets an ActivityTouchListener
 * built with this activity and its own code from 0 to 3. Pressing back closes this screen and
 * opens ImgOut.
 */
package com.valrolio.idmergesnap;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.zaldevio.ui.ActivityTouchListener;

public class IdMrgbb extends AppCompatActivity {

    public String versionName;
    public TextView versionText;
    public RelativeLayout mailLayout;
    public RelativeLayout shareLayout;
    public RelativeLayout tubeLayout;
    public RelativeLayout adsLayout;

    public String tubeUrl;
    public final String appPackage = "com.example.idmergesnappro";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.idmrgabb);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        tubeUrl = getString(R.string.strtub);

        mailLayout = findViewById(R.id.laymail);
        shareLayout = findViewById(R.id.layshare);
        tubeLayout = findViewById(R.id.laytube);
        adsLayout = findViewById(R.id.layads);

        versionText = findViewById(R.id.txtvers);

        try {
            // Flag 0 asks for no extra package data; if the lookup throws, the stack trace is
            // printed and the label keeps its layout text.
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            versionText.setText("V " + versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Listen to ads launch
        adsLayout.setOnTouchListener(new ActivityTouchListener(0, IdMrgbb.this));

        // Listen to tube launch
        tubeLayout.setOnTouchListener(new ActivityTouchListener(1, IdMrgbb.this));

        // Listen to share
        shareLayout.setOnTouchListener(new ActivityTouchListener(2, IdMrgbb.this));

        // Listen to mail
        mailLayout.setOnTouchListener(new ActivityTouchListener(3, IdMrgbb.this));

    }


    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        // Back does not simply return to the previous screen: this activity is finished and ImgOut
        // is opened in its place.
        finish();
        startActivity(new Intent(IdMrgbb.this, ImgOut.class));
    }

}
