/*
 * Counts down on the splash screen, advancing its progress bar once a second, then hands over to
 * an ad or to the main activity. When the application is an IdMrgCle, onFinish asks its adManager
 * to show an ad, passing a DispatchCallback that holds this timer. Otherwise it logs and starts
 * ZaldeVioSnap directly.
 */
package app.zaldevio.ui;

import android.app.Application;
import android.content.Intent;
import android.os.CountDownTimer;
import android.util.Log;

import com.valrolio.idmergesnap.ZaldeVioSnap;
import com.valrolio.idmergesnap.IdMrgCle;
import com.valrolio.idmergesnap.Splash;

import callbacks.DispatchCallback;

public final class SplashTimer extends CountDownTimer {
    public final Splash splash;

    public SplashTimer(Splash splash, long millisInFuture) {
        super(millisInFuture, 1000L);
        this.splash = splash;
    }

    @Override
    public final void onFinish() {
        Application app = splash.getApplication();

        if (!(app instanceof IdMrgCle)) {
            Log.e("Splash", "Failed to cast application to MyApplication.");
            splash.startActivity(new Intent(splash, ZaldeVioSnap.class));
            return;
        }

        IdMrgCle application = (IdMrgCle) app;
        DispatchCallback callback = new DispatchCallback(22, this);
        application.adManager.showAd(splash, callback);
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        // One step per 1000 ms tick, so a 5000 ms timer advances progressCount by about five.
        ++splash.progressCount;
        splash.progressBar.setProgress(splash.progressCount);
    }
}
