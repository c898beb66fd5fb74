package app.zaldevio.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.valrolio.idmergesnap.R;
import com.valrolio.idmergesnap.ZaldeVioSnap;

import java.io.InputStream;

// ActivityResultCallback — shows the image picked in the document picker for cropping
public final class PickedImageCallback implements ActivityResultCallback<ActivityResult> {

    public final ZaldeVioSnap activity;

    public PickedImageCallback(ZaldeVioSnap activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        // A cancelled pick, or one without an image URI, leaves the screen as it is.
        if (result.getResultCode() != Activity.RESULT_OK || result.getData() == null || result.getData().getData() == null) {
            return;
        }
        Bitmap bitmap;
        // try-with-resources closes the stream whether or not decoding succeeds.
        try (InputStream in = activity.getContentResolver().openInputStream(result.getData().getData())) {
            // A stream that does not decode gives null here rather than an exception.
            bitmap = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // Same controls as after a capture: the image under the crop frame, capture controls
        // hidden and the back button shown.
        activity.outputImage.setVisibility(View.VISIBLE);
        activity.outputImage.setImageBitmap(bitmap);
        activity.previewSurface.setBackgroundResource(R.drawable.back);
        activity.outputLayout.setVisibility(View.VISIBLE);
        activity.allOpsLayout.setVisibility(View.INVISIBLE);
        activity.backLayout.setVisibility(View.VISIBLE);
    }
}
