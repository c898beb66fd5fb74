package ads;

import android.content.Context;

import z1.b_2;

/**
 * Stand-in for the mobile ads SDK's initialize call: no network, it only records that the SDK is
 * ready.
 */
public final class AdsInitializer {
    public static boolean initialized;

    /**
     * The listener is never called here, unlike the SDK's initialize.
     */
    public static void initialize(Context context, b_2 listener) {
        initialized = true;
    }
}
