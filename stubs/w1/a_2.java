package w1;

import android.content.Context;

/**
 * Stand-in for the ads SDK's background app open ad load: the same load as the direct path.
 */
public final class a_2 implements Runnable {
    public final Context context;
    public final u1.f_2 request;
    public final q3.p_2 callback;

    public a_2(Context context, u1.f_2 request, q3.p_2 callback) {
        this.context = context;
        this.request = request;
        this.callback = callback;
    }

    @Override
    public void run() {
        new q2.j_2(context, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", request.a, 1, callback).a();
    }
}
