package recycler.prefetch;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for the toolkit's list adapter: a() the item count, b() makes the holder of a position.
 */
public abstract class g0_2 {
    public abstract int a();

    public abstract d1 b(RecyclerView parent, int position);
}
