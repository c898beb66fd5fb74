package t2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

/**
 * Stand-in for the consent SDK's web view context: a is the activity the form is shown over.
 */
public final class p_2 extends ContextWrapper {
    public Activity a;

    public p_2(Context base) {
        super(base);
    }
}
