/*
 * Receives the load outcome for AppOpenAdManager and writes it into the manager's shared fields.
 */
package app.zaldevio.ui;

import android.util.Log;

import java.util.Date;

// AppOpenAdLoadCallback — called when the app open ad finishes loading
public final class AppOpenLoadCallback extends q3.p_2 {

    public final AppOpenAdManager manager;

    @Override
    public void B(Object loadedAd) {
        manager.ad = (q2.f_2) loadedAd;
        manager.loading = false;
        // This timestamp starts the four-hour window that isAdAvailable checks.
        manager.loadedTime = new Date().getTime();
        Log.d("AppOpenAdManager", "onAdLoaded.");
    }

    @Override
    public void A(u1.k_2 loadAdError) {
        // Clearing loading lets the next loadAd retry; any older ad is left in place.
        manager.loading = false;
        Log.d("AppOpenAdManager", "onAdFailedToLoad: " + loadAdError.b);
    }

    public AppOpenLoadCallback(AppOpenAdManager manager) {
        this.manager = manager;
    }
}
