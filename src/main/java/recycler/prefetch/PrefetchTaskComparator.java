package recycler.prefetch;

import java.util.Comparator;

/**
 * The order of prefetch tasks (type 1): unused tasks last, then immediate ones first, then the
 * larger view velocity, then the smaller distance.
 */
public final class PrefetchTaskComparator implements Comparator<PrefetchTask> {
    /**
     * Stored only; compare applies the same order for every type.
     */
    public final int type;

    public PrefetchTaskComparator(int type) {
        this.type = type;
    }

    @Override
    public int compare(PrefetchTask x, PrefetchTask y) {
        if ((x.view == null) != (y.view == null)) {
            return x.view == null ? 1 : -1;
        }
        if (x.immediate != y.immediate) {
            return x.immediate ? -1 : 1;
        }
        // y minus x puts the higher velocity first, x minus y the smaller distance: velocities 5
        // and 9 give 4, so y leads.
        int velocity = y.viewVelocity - x.viewVelocity;
        return velocity != 0 ? velocity : x.distanceToItem - y.distanceToItem;
    }
}
