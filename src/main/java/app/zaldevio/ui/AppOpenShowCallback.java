/*
 * Resets AppOpenAdManager when a show ends or fails, calls onClose and starts loading the next ad;
 * J only logs.
 */
package app.zaldevio.ui;

import android.app.Activity;
import android.util.Log;

// FullScreenContentCallback — shown/dismissed hooks for the app open ad
public final class AppOpenShowCallback extends n2.a_2 {

    public final AppOpenAdManager manager;
    public final AdDismissListener onClose;
    public final Activity activity;

    @Override
    public void I(u1.a_2 adError) {
        // ad must be null before loadAd below, or isAdAvailable would still return true and the
        // reload would be skipped.
        manager.ad = null;
        manager.showing = false;
        Log.d("AppOpenAdManager", "onAdFailedToShowFullScreenContent: " + adError.b);
        onClose.onAdClosed();
        manager.loadAd(activity);
    }

    @Override
    public void H() {
        // Same reset as I, in the same order and for the same reason.
        manager.ad = null;
        manager.showing = false;
        Log.d("AppOpenAdManager", "onAdDismissedFullScreenContent.");
        onClose.onAdClosed();
        manager.loadAd(activity);
    }// end onAdDismissedFullScreenContent

    @Override
    public void J() {
        // showing was already set by showAd before the request.
        Log.d("AppOpenAdManager", "onAdShowedFullScreenContent.");
    }

    public AppOpenShowCallback(Activity activity, AppOpenAdManager manager, AdDismissListener onClose) {
        super(null);
        this.manager = manager;
        this.onClose = onClose;
        this.activity = activity;
    }
}
