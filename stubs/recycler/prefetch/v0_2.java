package recycler.prefetch;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Stand-in for the toolkit's recycler: a the scrapped holders, cached the holders kept for reuse,
 * pool the holders given up. k(position, deadline) gives the holder of a position, from the cache
 * or made by the adapter while the deadline allows.
 */
public final class v0_2 {
    public final RecyclerView owner;
    public final ArrayList<d1> a = new ArrayList<>();
    public final ArrayList<d1> cached = new ArrayList<>();
    public final ArrayList<d1> pool = new ArrayList<>();

    public v0_2(RecyclerView owner) {
        this.owner = owner;
    }

    public d1 k(int position, long deadlineNs) {
        for (d1 holder : cached) {
            if (holder.c == position) {
                cached.remove(holder);
                return holder;
            }
        }
        // Unlike the toolkit, the pool is never searched and no create-time estimate is used.
        if (owner.getNanoTime() > deadlineNs) {
            return null;
        }
        d1 holder = owner.m.b(owner, position);
        holder.c = position;
        return holder;
    }

    public void h(View view) {
        cached.add(RecyclerView.I(view));
    }

    public void a(d1 holder, boolean dispatchRecycled) {
        pool.add(holder);
    }

    public void f() {
        pool.addAll(cached);
        cached.clear();
    }
}
