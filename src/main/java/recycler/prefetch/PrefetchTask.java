package recycler.prefetch;

import androidx.recyclerview.widget.RecyclerView;

/**
 * One prefetch task: immediate ones have no deadline; view is null for an unused task.
 */
public final class PrefetchTask {
    public boolean immediate;
    public int viewVelocity;
    public int distanceToItem;
    /**
     * A null view marks the task unused; the comparator sorts such tasks last.
     */
    public RecyclerView view;
    public int position;
}
