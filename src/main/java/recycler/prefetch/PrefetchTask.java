package recycler.prefetch;

import androidx.recyclerview.widget.RecyclerView;

/**
 * One prefetch task: a immediate (no deadline), b the view's scroll velocity, c the item's
 * distance, d the list view (null for an unused task), e the position.
 */
public final class PrefetchTask {
    public boolean a;
    public int b;
    public int c;
    public RecyclerView d;
    public int e;
}
