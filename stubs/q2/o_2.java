package q2;

import android.content.Context;

/**
 * Stand-in for the ads SDK's flag set: g is the background-loading flag, off. The flags are fixed,
 * so a(context) has nothing to load.
 */
public final class o_2 {
    public static final k_2 g = new k_2(Boolean.FALSE);

    public static void a(Context context) {
    }
}
