package recycler.prefetch;

/**
 * Stand-in for the toolkit list view's layout state: d the layout step, e the item count, g, h
 * and i the structure, pre-layout and animation flags.
 */
public final class a1_2 {
    public int d;
    public int e;
    public boolean g;
    public boolean h;
    public boolean i;
}
