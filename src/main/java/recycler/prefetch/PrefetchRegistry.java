package recycler.prefetch;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;

/**
 * The prefetch registry of one list view: a and b the last scroll delta, c the (position,
 * distance) pairs its layout manager asked for, d how many pairs there are.
 */
public final class PrefetchRegistry {
    public int a;
    public int b;
    public int[] c;
    public int d;

    /**
     * Collects the pairs anew: for a nested list, its first items; otherwise the items the scroll
     * delta brings near.
     */
    public void b(RecyclerView view, boolean nested) {
        // Cleared first, so an early return below leaves no pairs from an earlier pass.
        d = 0;
        o0_2 layout = view.n;
        if (view.m == null || layout == null) {
            return;
        }
        if (nested) {
            layout.collectInitialPrefetchPositions(view.m.a(), this);
        } else {
            layout.collectAdjacentPrefetchPositions(a, b, view.e0, this);
        }
    }

    /** Adds a position whose item is distance pixels away from being shown. */
    public void addPosition(int position, int distance) {
        // Starts at 8 ints, four pairs, and doubles when the next pair would not fit: the fifth
        // pair grows 8 to 16.
        if (c == null) {
            c = new int[8];
        } else if (2 * d + 2 > c.length) {
            c = Arrays.copyOf(c, 2 * c.length);
        }
        // The even index holds the position, the odd index after it the distance.
        c[2 * d] = position;
        c[2 * d + 1] = distance;
        d++;
    }
}
