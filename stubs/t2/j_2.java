package t2;

import android.app.Application;
import android.app.Dialog;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Stand-in for the consent SDK's consent form: d the form page, g its web view, f its dialog,
 * h set once shown, i the load listeners, j the dismissed listener, k the lifecycle watch.
 */
public final class j_2 {
    public final Application a;
    public final p_2 b;
    public final l_2 d;
    public final Object e;
    public Dialog f;
    public n_2 g;
    public final AtomicBoolean h = new AtomicBoolean();
    public final AtomicReference<i_2> i = new AtomicReference<>();
    public final AtomicReference<t3.FormDismissedListener> j = new AtomicReference<>();
    public final AtomicReference<h_2> k = new AtomicReference<>();

    public j_2(Application a, l_2 d) {
        this.a = a;
        this.b = new p_2(a);
        this.d = d;
        this.e = new o_2(this);
    }

    /** Closes the dialog and stops watching the activity. */
    public void close() {
        if (f != null) {
            f.dismiss();
            f = null;
        }
        h_2 watch = k.getAndSet(null);
        if (watch != null) {
            a.unregisterActivityLifecycleCallbacks(watch);
        }
    }
}
