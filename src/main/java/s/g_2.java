package s;

import java.util.Comparator;

import recycler.prefetch.r_2;

/**
 * The order of prefetch tasks (type 1): unused tasks last, then immediate ones first, then the
 * larger view velocity, then the smaller distance.
 */
public final class g_2 implements Comparator<r_2> {
    public final int type;

    public g_2(int type) {
        this.type = type;
    }

    @Override
    public int compare(r_2 x, r_2 y) {
        if ((x.d == null) != (y.d == null)) {
            return x.d == null ? 1 : -1;
        }
        if (x.a != y.a) {
            return x.a ? -1 : 1;
        }
        int velocity = y.b - x.b;
        return velocity != 0 ? velocity : x.c - y.c;
    }
}
