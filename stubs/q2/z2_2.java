package q2;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * Stand-in for the ads SDK's loader executor; it runs work on the main looper.
 */
public final class z2_2 {
    public static final Executor b = command -> new Handler(Looper.getMainLooper()).post(command);
}
