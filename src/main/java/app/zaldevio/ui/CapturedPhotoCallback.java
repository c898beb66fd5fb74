/*
 * Turns the captured JPEG bytes into a rotated bitmap and switches the screen into crop mode.
 * outputImage shows the photo, outputLayout and backLayout appear and allOpsLayout is hidden;
 * ButtonTouchListener's first crop confirm later reverses this state. It also switches off a lit
 * torch and restarts the preview.
 */
package app.zaldevio.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;

import com.valrolio.idmergesnap.ZaldeVioSnap;
import com.valrolio.idmergesnap.R;

// Camera.PictureCallback — shows the crop panel after capturing a photo
public final class CapturedPhotoCallback implements Camera.PictureCallback {

    public final ZaldeVioSnap activity;

    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        // If data cannot be decoded, this is null and the createBitmap call below throws.
        Bitmap rawBitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        int rotation;
        // Maps display rotation to a rotation angle: ROTATION_0 turns the image 90 degrees,
        // ROTATION_90 leaves it as is, and unknown values use 0.
        switch (wm.getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_0:   rotation = 90;  break;
            case Surface.ROTATION_90:  rotation = 0;   break;
            case Surface.ROTATION_180: rotation = 270; break;
            case Surface.ROTATION_270: rotation = 180; break;
            default: rotation = 0;   break;
        }
        activity.previewSurface.getWidth();
        activity.previewSurface.getHeight();

        Matrix matrix = new Matrix();
        matrix.postRotate(rotation);
        // With filter set to true, the rotated pixels are smoothed.
        Bitmap rotatedBitmap = Bitmap.createBitmap(rawBitmap, 0, 0, rawBitmap.getWidth(), rawBitmap.getHeight(), matrix, true);
        activity.outputImage.setVisibility(View.VISIBLE);
        activity.outputImage.setImageBitmap(rotatedBitmap);
        activity.previewSurface.setBackgroundResource(R.drawable.back);
        activity.outputLayout.setVisibility(View.VISIBLE);
        activity.allOpsLayout.setVisibility(View.INVISIBLE);
        activity.backLayout.setVisibility(View.VISIBLE);
        // torchOn is the flag the flash button toggles. When it is set, the torch is switched
        // off after capture and the icon is reset.
        if (activity.torchOn) {
            // The flag is cleared below even without a camera, so the icon and the flag stay in
            // step.
            if (activity.camera != null) {
                Camera.Parameters params = activity.camera.getParameters();
                params.setFlashMode("off");
                activity.camera.setParameters(params);
                activity.torchOn = false;
            }
            activity.flashLayout.setBackgroundResource(R.drawable.flash);
            activity.torchOn = false;
        }
        // Resume preview after capture
        camera.startPreview();
    }// end onPictureTaken

    public CapturedPhotoCallback(ZaldeVioSnap activity) {
        this.activity = activity;
    }
}
