/*
 * Schedules and runs prefetching of view holders for the RecyclerViews held in views. addPosition
 * records a scroll delta and posts this Runnable once per pending run, using postTimeNanos as the
 * pending marker. run derives a nanosecond deadline from the latest drawing time of the visible
 * views plus latencyNanos, then calls flushPrefetch. flushPrefetch turns each visible view's
 * PrefetchRegistry entries into pooled PrefetchTask objects and sorts them with
 * distanceComparator. It builds a holder for each through prefetchViewHolder, then repeats the
 * pass for a RecyclerView found on a built holder.
 */
package recycler.prefetch;

import android.view.View;

import androidx.core.os.TraceCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import recycler.prefetch.a1_2;
import recycler.prefetch.d1;
import recycler.prefetch.g0_2;
import recycler.prefetch.l0_2;
import recycler.prefetch.o0_2;
import recycler.prefetch.v0_2;

public final class Prefetcher implements Runnable {
    public final ArrayList views = new ArrayList();
    /**
     * Reused across flushes; entries beyond those filled in a flush keep a null view.
     */
    public final ArrayList prefetchTasks = new ArrayList();
    public static final ThreadLocal threadState = new ThreadLocal();
    public static final PrefetchTaskComparator distanceComparator = new PrefetchTaskComparator(1);
    public long postTimeNanos;
    public long latencyNanos;
    /**
     * Returns null when an attached child already has a holder for this position whose g() is
     * false; otherwise returns recycler.k(position, deadlineNs), which may itself be null.
     */
    public static d1 prefetchViewHolder(RecyclerView view, int position, long deadlineNs) {
        int childCount = view.g.h();
        boolean found = false;
        int i = 0;
        // Skip positions that already have a valid attached holder
        while (true) {
            if (i >= childCount) {
                found = false;
                break;
            }

            d1 holder = RecyclerView.I(view.g.g(i));
            if (holder.c == position && !holder.g()) {
                found = true;
                break;
            }

            ++i;
        }

        if (found) {
            return null;
        } else {
            v0_2 recycler = view.d;
            d1 prefetched;
            try {
                // O and P(false) always run as a pair, and the finally block keeps them paired
                // when k throws.
                view.O();
                prefetched = recycler.k(position, deadlineNs);
                if (prefetched != null) {
                    if (prefetched.f() && !prefetched.g()) {
                        recycler.h(prefetched.a);
                    } else {
                        recycler.a(prefetched, false);
                    }
                }
            } finally {
                view.P(false);
            }

            return prefetched;
        }
    }

    @Override
    public final void run() {
        try {
            TraceCompat.beginSection("RV Prefetch");
            if (!this.views.isEmpty()) {
                int size = this.views.size();
                long timestamp = 0L;

                for (int i = 0; i < size; ++i) {
                    RecyclerView view = (RecyclerView) this.views.get(i);
                    // Only visible views set the deadline, and the latest drawing time wins.
                    if (view.getWindowVisibility() == View.VISIBLE) {
                        timestamp = Math.max(view.getDrawingTime(), timestamp);
                    }
                }

                // When no view is visible, timestamp stays 0 and the flush is skipped; a drawing
                // time of 16 ms gives a deadline of 16,000,000 ns plus latencyNanos.
                if (timestamp != 0L) {
                    this.flushPrefetch(TimeUnit.MILLISECONDS.toNanos(timestamp) + this.latencyNanos);
                }
            }
        } finally {
            // Cleared even on failure, so the next addPosition can post again.
            this.postTimeNanos = 0L;
            TraceCompat.endSection();
        }
    }

    public final void addPosition(RecyclerView view, int dx, int dy) {
        // Posting happens once until run clears postTimeNanos; the delta is stored on every call,
        // so the latest dx and dy win.
        if (view.isAttachedToWindow() && this.postTimeNanos == 0L) {
            this.postTimeNanos = view.getNanoTime();
            view.post(this);
        }

        PrefetchRegistry registry = view.d0;
        registry.a = dx;
        registry.b = dy;
    }

    public final void flushPrefetch(long deadlineNanos) {
        int k;
        PrefetchTask task;
        RecyclerView view;
        int i = this.views.size();
        int j = 0, size;
        PrefetchRegistry prefetchState;

        // This first pass only sizes the task list: it calls b(view, false) on each visible
        // registry and sums its d.
        for (k = 0; k < i; ++k) {
            PrefetchRegistry state;

            view = (RecyclerView) this.views.get(k);
            if (view.getWindowVisibility() == View.VISIBLE) {
                state = view.d0;
                state.b(view, false);
                j += state.d;
            }
        }
        this.prefetchTasks.ensureCapacity(j);
        int pos = 0;

        for (k = 0; k < i; ++k) {
            PrefetchRegistry state;

            view = (RecyclerView) this.views.get(k);
            if (view.getWindowVisibility() == View.VISIBLE) {
                state = view.d0;
                int abs = Math.abs(state.a);
                // From here j holds the scroll speed |dx| + |dy| instead of the count.
                j = Math.abs(state.b) + abs;

                // c holds position and distance pairs, so the loop steps by 2 across d pairs.
                for (size = 0; size < state.d * 2; size += 2) {
                    if (pos >= this.prefetchTasks.size()) {
                        task = new PrefetchTask();
                        this.prefetchTasks.add(task);
                    } else {
                        task = (PrefetchTask) this.prefetchTasks.get(pos);
                    }

                    int[] positions = state.c;
                    // For example, dx 0 and dy 30 give j = 30: an item at distance 20 is
                    // immediate, and one at 50 is not.
                    int distanceToItem = positions[size + 1];
                    // An item within the scroll distance is urgent and gets no deadline.
                    task.immediate = distanceToItem <= j;
                    task.viewVelocity = j;
                    task.distanceToItem = distanceToItem;
                    task.view = view;
                    task.position = positions[size];
                    ++pos;
                }
            }
        }
        Collections.sort(this.prefetchTasks, distanceComparator);

        // The loop stops at the first task with a null view, so tasks not filled in this flush are
        // never processed.
        for (k = 0; k < this.prefetchTasks.size() && (task = (PrefetchTask) this.prefetchTasks.get(k)).view != null; ++k) {

            RecyclerView targetView;
            // Immediate tasks are passed Long.MAX_VALUE, so they effectively get no deadline.
            long deadline = task.immediate ? Long.MAX_VALUE : deadlineNanos;
            d1 holder = prefetchViewHolder(task.view, task.position, deadline);
            if (holder != null && holder.b != null && holder.f() && !holder.g() && (targetView = (RecyclerView) holder.b.get()) != null) {
                if (targetView.A && targetView.g.h() != 0) {
                    l0_2 itemAnimator = targetView.J;
                    if (itemAnimator != null) {
                        itemAnimator.e();
                    }
                    o0_2 layout = targetView.n;
                    v0_2 recycler = targetView.d;
                    if (layout != null) {
                        layout.d0(recycler);
                        targetView.n.e0(recycler);
                    }
                    recycler.a.clear();
                    recycler.f();
                }

                // b(targetView, true) is called on the nested registry, and a d of 0 skips the
                // nested pass.
                prefetchState = targetView.d0;
                prefetchState.b(targetView, true);
                if (prefetchState.d != 0) {
                    try {
                        TraceCompat.beginSection("RV Nested Prefetch");
                        a1_2 state2 = targetView.e0;
                        g0_2 adapterData = targetView.m;
                        state2.d = 1;
                        state2.e = adapterData.a();
                        state2.g = false;
                        state2.h = false;
                        state2.i = false;

                        for (j = 0; j < prefetchState.d * 2; j += 2) {
                            // Nested positions always use deadlineNanos, even when the outer task
                            // was immediate.
                            prefetchViewHolder(targetView, prefetchState.c[j], deadlineNanos);
                        }
                    } finally {
                        TraceCompat.endSection();
                    }
                }
            }

            // Resetting drops the view reference and marks the pooled task as unused for the next
            // flush.
            task.immediate = false;
            task.viewVelocity = 0;
            task.distanceToItem = 0;
            task.view = null;
            task.position = 0;
        }

    }
}
