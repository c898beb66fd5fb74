package androidx.recyclerview.widget;

import android.content.Context;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import recycler.prefetch.a1_2;
import recycler.prefetch.d1;
import recycler.prefetch.g0_2;
import recycler.prefetch.l0_2;
import recycler.prefetch.o0_2;
import recycler.prefetch.PrefetchRegistry;
import recycler.prefetch.v0_2;

import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the toolkit's list view, with what the prefetcher reads: g its attached item views,
 * d its recycler, d0 its prefetch registry, e0 its layout state, m its adapter, n its layout
 * manager, J its item animator, A whether its data changed since the last layout. Each item
 * view's tag is its holder. Its clock is the uptime clock that drawing times come from.
 */
public class RecyclerView extends ViewGroup {
    public final Children g = new Children();
    public final v0_2 d = new v0_2(this);
    public final PrefetchRegistry d0 = new PrefetchRegistry();
    public final a1_2 e0 = new a1_2();
    public g0_2 m;
    public o0_2 n;
    public l0_2 J;
    public boolean A;
    public int layoutOrScrollDepth;

    public RecyclerView(Context context) {
        super(context);
    }

    public static d1 I(View child) {
        return (d1) child.getTag();
    }

    public void O() {
        layoutOrScrollDepth++;
    }

    public void P(boolean enableChangeEvents) {
        layoutOrScrollDepth--;
    }

    /**
     * This ticks in whole milliseconds; the toolkit's list view reads System.nanoTime.
     */
    public long getNanoTime() {
        return TimeUnit.MILLISECONDS.toNanos(SystemClock.uptimeMillis());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }

    /** The attached item views: h() how many, g(i) one of them. */
    public final class Children {
        public int h() {
            return getChildCount();
        }

        public View g(int index) {
            return getChildAt(index);
        }
    }
}
