/*
 * Applies pinch zoom to an ImagePairView, multiplying its scale by each gesture step and
 * redrawing.
 */
package app.zaldevio.ui;

import android.graphics.Matrix;
import android.view.ScaleGestureDetector;

public final class ZoomScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    public final ImagePairView view;

    public ZoomScaleListener(ImagePairView view) {
        this.view = view;
    }

    @Override
    public final boolean onScale(ScaleGestureDetector detector) {
        float scaleFactor = detector.getScaleFactor();
        view.scale *= scaleFactor;
        // Clamps zoom to the range 0.1 to 5: a scale of 4 with factor 1.5 gives 6, which is stored
        // as 5.
        view.scale = Math.max(0.1f, Math.min(view.scale, 5.0f));
        view.scaleMatrix.setScale(view.scale, view.scale);
        view.invalidate();
        // Returning true tells the detector the step was used, so the next factor is measured from
        // this event.
        return true;
    }
}
