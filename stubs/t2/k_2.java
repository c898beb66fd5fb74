package t2;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Stand-in for the consent SDK's form source: b the form available to show (or null), a the
 * provider of the form builder.
 */
public final class k_2 {
    public final e0_2 a;
    public final AtomicReference<l_2> b = new AtomicReference<>();

    public k_2(e0_2 a) {
        this.a = a;
    }
}
