package f0;

import android.app.Activity;
import android.content.SharedPreferences;

/**
 * Stand-in for the consent SDK's consent information update: unknown (0) becomes required (2),
 * any other status stays; a form is available while consent is required; the success listener is
 * called on the main thread. No network.
 */
public final class n1_2 implements Runnable {
    public final i1.k_2 queue;
    public final Activity activity;
    public final t3.a_2 params;
    public final t3.ConsentInfoUpdateListener success;
    public final t3.FormErrorListener failure;

    public n1_2(i1.k_2 queue, Activity activity, t3.a_2 params, t3.ConsentInfoUpdateListener success, t3.FormErrorListener failure) {
        this.queue = queue;
        this.activity = activity;
        this.params = params;
        this.success = success;
        this.failure = failure;
    }

    @Override
    public void run() {
        SharedPreferences prefs = queue.a.b;
        int status = prefs.getInt("consent_status", 0);
        if (status == 0) {
            status = 2;
            prefs.edit().putInt("consent_status", status).apply();
        }
        queue.e.b.set(status == 2 ? new t2.l_2("https://consent.example/", t2.l_2.PAGE) : null);
        t2.z_2.a.post(success::onConsentInfoUpdateSuccess);
    }
}
