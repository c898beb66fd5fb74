package q2;

import android.util.Log;

/**
 * Stand-in for the ads SDK's error logger.
 */
public final class d3_2 {
    public static void g(Throwable error) {
        Log.w("Ads", "Ad service call failed.", error);
    }
}
