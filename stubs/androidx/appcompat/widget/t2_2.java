package androidx.appcompat.widget;

import android.os.Handler;
import android.os.Looper;
import android.widget.PopupWindow;

/**
 * Stand-in for the toolkit's list popup: B its popup window, x its handler, t the runnable that
 * resizes the popup.
 */
public final class t2_2 {
    public PopupWindow B;
    public final Handler x = new Handler(Looper.getMainLooper());
    public final Runnable t;

    public t2_2(PopupWindow popup, Runnable resize) {
        this.B = popup;
        this.t = resize;
    }
}
