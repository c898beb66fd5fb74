package t2;

import android.util.Log;

/**
 * Stand-in for the consent SDK's form error: a() reports it to the log and gives it back.
 */
public final class i0_2 {
    public final String message;
    public final int code;

    public i0_2(String message, int code) {
        this.message = message;
        this.code = code;
    }

    public i0_2 a() {
        Log.w("UserMessagingPlatform", message);
        return this;
    }
}
