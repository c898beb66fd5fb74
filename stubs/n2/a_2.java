package n2;

import android.os.Looper;

/**
 * Stand-in for the ads SDK's full-screen content callback (H dismissed, I failed to show, J shown),
 * with the SDK's two precondition helpers.
 */
public class a_2 {
    public a_2(Object unused) {
    }

    public static void i() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Must be called on the main UI thread.");
        }
    }

    public static Object Y(Object value) {
        if (value == null) {
            throw new NullPointerException("null reference");
        }
        return value;
    }

    public void H() {
    }

    public void I(u1.a_2 adError) {
    }

    public void J() {
    }
}
