package o2;

import android.os.Binder;

/**
 * Stand-in for the ads SDK's object wrapper: hands an object (here the activity) to the ad service.
 */
public final class b_2 extends Binder {
    public final Object a;

    public b_2(Object a) {
        this.a = a;
    }
}
