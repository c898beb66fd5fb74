/*
 * Shows a loaded consent form over ZaldeVioSnap as a full-screen, non-cancellable, transparent
 * dialog, but only when the stored consent_status is 2. The form's h flag allows a single show. A
 * repeat show or a null window builds an i0_2 with a message and falls back to
 * ConsentStatusChecker, which calls the activity's showForm again.
 */
package app.zaldevio.ui;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.Window;

import com.valrolio.idmergesnap.ZaldeVioSnap;

import t2.i0_2;
import t2.z_2;

// ConsentForm.OnConsentFormLoadSuccessListener — shows the consent dialog once loaded
public final class ConsentFormListener implements t3.c_2 {

    public final ZaldeVioSnap activity;

    @Override
    public void b(t2.j_2 form) {
        // Any other stored status, or none at all (default 0), leaves the form unshown.
        if (activity.formComponent.a.b.getInt("consent_status", 0) != 2) {
            return;
        }
        ConsentStatusChecker statusChecker = new ConsentStatusChecker(this);
        Handler handler = z_2.a;
        // This is checked before anything is registered, so a call from the wrong thread changes
        // nothing.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Method must be call on main thread.");
        }
        // compareAndSet flips h only once, so every later call takes the error branch.
        if (!form.h.compareAndSet(false, true)) {
            // Report the error, then run the status check
            new i0_2("ConsentForm#show can only be invoked once.", 3).a();
            statusChecker.refreshConsent();
        } else {
            t2.h_2 lifecycleCallbacks = new t2.h_2(form, activity);
            form.a.registerActivityLifecycleCallbacks(lifecycleCallbacks);
            form.k.set(lifecycleCallbacks);
            form.b.a = activity;
            // The translucent no-title theme plus a transparent background let the form's own view
            // fill the screen over the activity.
            Dialog dA = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
            dA.setContentView(form.g);
            dA.setCancelable(false);
            Window window = dA.getWindow();
            if (window != null) {
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                form.j.set(statusChecker);
                dA.show();
                form.f = dA;
                form.g.a("UMP_messagePresented", "");
            } else {
                // Report the error, then run the status check
                new i0_2("Activity with null windows is passed in.", 3).a();
                statusChecker.refreshConsent();
            }
        }
    }

    public ConsentFormListener(ZaldeVioSnap activity) {
        this.activity = activity;
    }
}
