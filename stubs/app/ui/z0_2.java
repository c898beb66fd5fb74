package app.ui;

import androidx.fragment.app.h1_2;

/**
 * Stand-in for the ads SDK's ad request builder.
 */
public final class z0_2 {
    public final h1_2 extras;

    public z0_2(h1_2 extras) {
        this.extras = extras;
    }
}
