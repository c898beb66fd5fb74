/*
 * Switches the merged result between side-by-side and stacked layouts when its button is released.
 * It loads the cropped and original bitmaps from static fields of ZaldeVioSnap into the
 * ImagePairView and sizes both cells from the cropped bitmap. It then sets padding 20 and the new
 * orientation and exports the merge into ImgOut. Because the export is fresh colour output, it
 * also resets the colour toggle state on ImgOut.
 */
package app.zaldevio.ui;

import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;

import com.valrolio.idmergesnap.ZaldeVioSnap;
import com.valrolio.idmergesnap.ImgOut;
import com.valrolio.idmergesnap.R;

public final class OrientationToggleListener implements View.OnTouchListener {
    public final ImgOut out;
    public final ImagePairView mergeView;

    public OrientationToggleListener(ImgOut out, ImagePairView mergeView) {
        this.out = out;
        this.mergeView = mergeView;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN)
            out.orientationButton.setBackgroundResource(R.drawable.verork);
        else if (event.getAction() == MotionEvent.ACTION_UP) {
            // isVertical true means the stacked layout is current, so this branch switches to
            // orientation 0, side by side.
            if (out.isVertical) {
                out.orientationButton.setBackgroundResource(R.drawable.or);
                out.isVertical = false;
                mergeView.setFirstImage(ZaldeVioSnap.croppedBitmap);
                mergeView.setSecondImage(ZaldeVioSnap.originalBitmap);
                // Both cells take the cropped bitmap's size, so the original is positioned as if
                // it had that size. croppedBitmap must be non-null here.
                int width = ZaldeVioSnap.croppedBitmap.getWidth();
                int height = ZaldeVioSnap.croppedBitmap.getHeight();
                mergeView.imageWidth = width;
                mergeView.imageHeight = height;
                mergeView.invalidate();
                mergeView.setPadding(20);
                mergeView.setOrientation(0);
            } else {
                out.orientationButton.setBackgroundResource(R.drawable.ver);
                out.isVertical = true;
                mergeView.setFirstImage(ZaldeVioSnap.croppedBitmap);
                mergeView.setSecondImage(ZaldeVioSnap.originalBitmap);
                int width = ZaldeVioSnap.croppedBitmap.getWidth();
                int height = ZaldeVioSnap.croppedBitmap.getHeight();
                mergeView.imageWidth = width;
                mergeView.imageHeight = height;
                mergeView.invalidate();
                mergeView.setPadding(20);
                mergeView.setOrientation(1);
            }

            // Runs only after every field is set, because createMergedBitmap reads them all at
            // once; it returns null if either static bitmap is null.
            Bitmap bitmap = mergeView.createMergedBitmap();
            out.mergedBitmap = bitmap;
            out.imageView.setImageBitmap(bitmap);
            out.colorButton.setBackgroundResource(R.drawable.clr);
            out.isColor = true;
            out.currentBitmap = out.mergedBitmap;
        }

        return true;
    }
}
