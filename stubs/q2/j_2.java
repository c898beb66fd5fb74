package q2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the ads SDK's app open ad load task: a() answers on the main looper through the
 * load callback with a new ad for the ad unit. No network.
 */
public final class j_2 {
    public final Context context;
    public final String adUnitId;
    public final Object request;
    public final int orientation;
    public final q3.p_2 callback;

    public j_2(Context context, String adUnitId, Object request, int orientation, q3.p_2 callback) {
        this.context = context;
        this.adUnitId = adUnitId;
        this.request = request;
        this.orientation = orientation;
        this.callback = callback;
    }

    public void a() {
        new Handler(Looper.getMainLooper()).post(() -> callback.B(new f_2(adUnitId)));
    }
}
