/*
 * Keeps at most one app open ad, loads it on demand and shows it over an activity. loadAd sets
 * loading and passes an AppOpenLoadCallback, which stores the result in ad and loadedTime. showAd
 * attaches an AppOpenShowCallback to the ad, marks showing and sends the show request over a
 * Parcel. That callback later clears ad and showing and calls loadAd again, so each finished show
 * starts the next load. isAdAvailable is the freshness test both entry points consult.
 */
package app.zaldevio.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

import app.ui.z0_2;

import java.util.Date;

import q2.d3_2;
import q2.t_2;
import q2.z2_2;

public final class AppOpenAdManager {

    public q2.f_2 ad = null;
    public boolean loading = false;
    public boolean showing = false;
    public long loadedTime = 0L;

    /**
     * An ad counts only for 14,400,000 ms (4 hours) after loadedTime, so one loaded at 10:00 is
     * stale from 14:00; a non-null ad with loadedTime still 0 reads as stale.
     */
    public final boolean isAdAvailable() {
        return this.ad != null && new Date().getTime() - this.loadedTime < 14400000L;
    }

    public final void loadAd(Context context) {
        // Returns while a load is in flight or a fresh ad is held, so repeated calls start at most
        // one load.
        if (this.loading || this.isAdAvailable()) {
            return;
        }
        this.loading = true;
        z0_2 builder = new z0_2(null);
        u1.f_2 request = new u1.f_2(builder);
        AppOpenLoadCallback callback = new AppOpenLoadCallback(this);
        if (context == null) {
            throw new NullPointerException("Context cannot be null.");
        }
        n2.a_2.i();
        q2.o_2.a(context);
        // When both flag lookups are true, the load runs on the z2_2.b executor; otherwise a
        // q2.j_2 is built and started on this thread.
        if ((Boolean) t_2.d.c()) {
            if ((Boolean) a2.m.d.c.a(q2.o_2.g)) {
                z2_2.b.execute(new w1.a_2(context, request, callback));
                return;
            }
        }
        (new q2.j_2(context, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", request.a, 1, callback)).a();
    }

    public final void showAd(Activity activity, AdDismissListener onClose) {
        // A second call during a show returns without calling onClose.
        if (this.showing) {
            Log.d("AppOpenAdManager", "The app open ad is already showing.");
            return;
        }
        // The caller is released at once, and a load starts so a later call can show an ad.
        if (!isAdAvailable()) {
            Log.d("AppOpenAdManager", "The app open ad is not ready yet.");
            onClose.onAdClosed();
            loadAd(activity);
            return;
        }
        Log.d("AppOpenAdManager", "Will show ad.");
        // The callback is attached before the show request, so a dismissal or failure can reset ad
        // and showing.
        this.ad.b.a = new AppOpenShowCallback(activity, this, onClose);
        this.showing = true;
        try {
            // Ask the remote ad service to show the ad in this activity
            q2.a_2 service = this.ad.a;
            o2.b_2 wrapper = new o2.b_2(activity);
            q2.g_2 callbackHolder = this.ad.b;
            Parcel parcel = service.W();
            q2.c_2.e(parcel, wrapper);
            q2.c_2.e(parcel, callbackHolder);
            // The activity wrapper is written before the callback holder, and the request goes out
            // with transaction code 4.
            service.Y(parcel, 4);
        } catch (RemoteException ex) {
            d3_2.g(ex);
        }
    }// end showAd

}// end AppOpenAdManager
