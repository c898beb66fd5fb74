package q2;

import android.os.Binder;

/**
 * Stand-in for the ads SDK's callback holder: a is the full-screen content callback that the ad
 * service reports to.
 */
public final class g_2 extends Binder {
    public n2.a_2 a;
}
