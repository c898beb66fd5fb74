package com.valrolio.idmergesnap;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

/** Touches as a finger gives them, and the resource a view's background came from. */
final class Touch {
    /**
     * Holds only static helpers and is never instantiated.
     */
    private Touch() {
    }

    /** An event with one pointer per (x, y) pair; action as MotionEvent gives it. */
    static MotionEvent event(int action, float... xy) {
        // An odd trailing value is dropped: 5 values give 2 pointers.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            // Pointer ids equal their indexes, so a pointer index shifted into the action names
            // the matching (x, y) pair.
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        // Down time equals event time, and the zeros leave meta state, buttons, device, edge
        // flags, source and flags unset.
        return MotionEvent.obtain(now, now, action, count, properties, coords, 0, 0, 1f, 1f, 0, 0, 0, 0);
    }

    static boolean send(View view, int action, float... xy) {
        return view.dispatchTouchEvent(event(action, xy));
    }

    /** Presses the button, checks nothing, and gives the background resource while it was down. */
    static int press(View view) {
        send(view, MotionEvent.ACTION_DOWN, 1, 1);
        // Read between down and up, because the pressed background shows only while the view is
        // held.
        int pressed = background(view);
        send(view, MotionEvent.ACTION_UP, 1, 1);
        return pressed;
    }

    static int background(View view) {
        Drawable drawable = view.getBackground();
        return drawable == null ? 0 : shadowOf(drawable).getCreatedFromResId();
    }
}
