package a2;

import t2.d_2;
import t2.i_2;
import t2.j0_2;

/**
 * Stand-in for the consent SDK's web view delegate: reports a loaded form to its load listener
 * once, and on consent stores obtained (3), closes the form and calls its dismissed listener.
 */
public final class j_2 {
    public final t2.j_2 form;

    public j_2(t2.j_2 form) {
        this.form = form;
    }

    public void loaded() {
        i_2 listeners = form.i.getAndSet(null);
        if (listeners != null) {
            listeners.a.b(form);
        }
    }

    public void consented() {
        ((j0_2) d_2.a(form.a).h.d()).a.b.edit().putInt("consent_status", 3).apply();
        form.close();
        t3.FormDismissedListener dismissed = form.j.getAndSet(null);
        if (dismissed != null) {
            dismissed.refreshConsent();
        }
    }
}
