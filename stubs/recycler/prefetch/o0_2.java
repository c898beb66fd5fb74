package recycler.prefetch;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for the toolkit's layout manager, a vertical list: it asks to prefetch the item the
 * scroll moves toward, with the distance to the list's edge, or a nested list's first items; and
 * recycles its views.
 */
public final class o0_2 {
    public final RecyclerView owner;
    public int initialPrefetchItemCount = 2;

    public o0_2(RecyclerView owner) {
        this.owner = owner;
    }

    public void collectAdjacentPrefetchPositions(int dx, int dy, a1_2 state, PrefetchRegistry registry) {
        int count = owner.getChildCount();
        if (dy == 0 || count == 0) {
            return;
        }
        View edge = owner.getChildAt(dy > 0 ? count - 1 : 0);
        int position = RecyclerView.I(edge).c + (dy > 0 ? 1 : -1);
        if (position >= 0 && position < owner.m.a()) {
            registry.addPosition(position, Math.max(0, dy > 0 ? edge.getBottom() - owner.getHeight() : -edge.getTop()));
        }
    }

    public void collectInitialPrefetchPositions(int itemCount, PrefetchRegistry registry) {
        // This always starts at position 0; the toolkit starts at the saved or pending anchor.
        for (int i = 0; i < Math.min(itemCount, initialPrefetchItemCount); i++) {
            registry.addPosition(i, 0);
        }
    }

    public void d0(v0_2 recycler) {
        for (int i = owner.getChildCount() - 1; i >= 0; i--) {
            recycler.h(owner.getChildAt(i));
        }
        owner.removeAllViews();
    }

    public void e0(v0_2 recycler) {
        for (d1 holder : recycler.a) {
            recycler.a(holder, false);
        }
    }
}
