/*
 * Draws two bitmaps joined into one image, side by side or stacked, and lets a pinch zoom the
 * drawing. Callers set the two images, their shared cell size, the padding gap and the
 * orientation, and each setter invalidates. onDraw rebuilds the joined bitmap on every draw and
 * paints it under the current scale. createMergedBitmap builds the same layout without zoom for
 * export. Pinch events go to a ScaleGestureDetector whose ZoomScaleListener updates scale.
 */
package app.zaldevio.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

public final class ImagePairView extends View {
    /**
     * Cell size for both images: the second image is placed by these values, not by its own size,
     * and the output is sized from them.
     */
    public int imageWidth;
    public int imageHeight;
    public int padding;
    public ScaleGestureDetector scaleDetector;
    public Matrix scaleMatrix;
    public Bitmap firstImage;
    public Bitmap secondImage;
    public float scale = 1.0f;
    /**
     * 0 joins horizontally and 1 vertically; any other value yields an empty bitmap of one cell's
     * size.
     */
    public int orientation = 0;

    public ImagePairView(Context c) {
        super(c);
        setup(c);
    }

    private void setup(Context c) {
        scaleDetector = new ScaleGestureDetector(c, new ZoomScaleListener(this));
        scaleMatrix = new Matrix();
    }

    public void setFirstImage(Bitmap bitmap) {
        this.firstImage = bitmap;
        invalidate();
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
        invalidate();
    }

    public void setPadding(int padding) {
        this.padding = padding;
        invalidate();
    }

    public void setSecondImage(Bitmap bitmap) {
        this.secondImage = bitmap;
        invalidate();
    }

    public void setSingleImage(Bitmap bitmap) {
        invalidate();
    }

    public final Bitmap createMergedBitmap() {
        if (firstImage != null && secondImage != null) {
            // For orientation 0 with a 500x300 cell and padding 20, the result is 1020x300; for
            // orientation 1 it is 500x620. The gap stays transparent because a new ARGB_8888
            // bitmap starts cleared.
            int width = (orientation == 0) ? (imageWidth * 2) + padding : imageWidth;
            int height = (orientation == 1) ? (imageHeight * 2) + padding : imageHeight;
            Bitmap mergedBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(mergedBitmap);

            if (orientation == 0) {
                canvas.drawBitmap(firstImage, 0, 0, null);
                canvas.drawBitmap(secondImage, imageWidth + padding, 0, null);
            } else if (orientation == 1) {
                canvas.drawBitmap(firstImage, 0, 0, null);
                canvas.drawBitmap(secondImage, 0, imageHeight + padding, null);
            }

            return mergedBitmap;
        }

        // Null whenever either image is missing, so both must be set before exporting.
        return null;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The save and restore pair keeps the zoom from leaking into later drawing on this canvas.
        canvas.save();
        canvas.scale(scale, scale);

        if (firstImage != null && secondImage != null) {
            int width = (orientation == 0) ? (imageWidth * 2) + padding : imageWidth;
            int height = (orientation == 1) ? (imageHeight * 2) + padding : imageHeight;
            Bitmap mergedBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas mergedCanvas = new Canvas(mergedBitmap);

            if (orientation == 0) {
                mergedCanvas.drawBitmap(firstImage, 0, 0, null);
                mergedCanvas.drawBitmap(secondImage, imageWidth + padding, 0, null);
            } else if (orientation == 1) {
                mergedCanvas.drawBitmap(firstImage, 0, 0, null);
                mergedCanvas.drawBitmap(secondImage, 0, imageHeight + padding, null);
            }

            canvas.drawBitmap(mergedBitmap, 0, 0, null);
        }

        canvas.restore();
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // Returning true keeps the view receiving the rest of each gesture after ACTION_DOWN,
        // which the detector needs in order to see a pinch.
        return true;
    }
}
