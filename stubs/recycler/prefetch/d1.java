package recycler.prefetch;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;

/**
 * Stand-in for the toolkit's item holder: a the item view, b the list nested in the item, c the
 * position it is bound to; f() bound, g() invalid.
 */
public final class d1 {
    public final View a;
    public WeakReference<RecyclerView> b;
    public int c = -1;
    public boolean invalid;

    public d1(View a) {
        this.a = a;
        a.setTag(this);
    }

    public boolean f() {
        return c >= 0;
    }

    public boolean g() {
        return invalid;
    }
}
