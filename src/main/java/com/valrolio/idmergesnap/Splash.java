/*
 * Shows the splash layout and starts a SplashTimer built with this activity and 5000L. The
 * progress bar is looked up after the timer has started, and progressCount starts at
 * DEFAULT_STATE.
 */
package com.valrolio.idmergesnap;

import android.os.Bundle;
import android.widget.ProgressBar;

import app.zaldevio.ui.SplashTimer;

import androidx.appcompat.app.AppCompatActivity;

public class Splash extends AppCompatActivity {

    public ProgressBar progressBar;

    public static final int DEFAULT_STATE=0;

    public int progressCount=DEFAULT_STATE;


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.splash_screen);

        SplashTimer countTimer = new SplashTimer(this, 5000L);
        countTimer.start();

        progressBar=findViewById(R.id.prgLoading);

    }

}
