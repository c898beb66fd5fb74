/*
 * Runs every button of the ZaldeVioSnap screen from one OnTouchListener chosen by actionId. On
 * ACTION_DOWN each button swaps in a pressed drawable, and on ACTION_UP it restores the drawable
 * and performs its action. The actions toggle the torch, trigger autofocus, restart the screen,
 * crop the captured image in two steps, clear both crops, open the image picker, take a picture or
 * start ImgOut. All state lives on the host, so the crop steps depend on the counter pendingState
 * and on the static croppedBitmap and originalBitmap fields carried between touches.
 */
package app.zaldevio.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.view.MotionEvent;
import android.view.View;

import com.valrolio.idmergesnap.ZaldeVioSnap;
import com.valrolio.idmergesnap.ImgOut;
import com.valrolio.idmergesnap.R;

import java.util.List;

// Generic touch listener that handles all the button OnTouchListener callbacks
public final class ButtonTouchListener implements View.OnTouchListener {

    /**
     * 0 is the torch, 1 focus, 2 back, 3 crop confirm, 4 crop clear, 5 open and 6 capture; any
     * other value is the ok button.
     */
    public final int actionId;
    public final ZaldeVioSnap host;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (actionId) {
            case 0:
                if (event.getAction() == MotionEvent.ACTION_DOWN)
                    host.flashLayout.setBackgroundResource(R.drawable.flashk);
                else if (event.getAction() == MotionEvent.ACTION_UP) {
                    host.flashLayout.setBackgroundResource(R.drawable.flash);
                    // Net effect: with the torch on, the icon becomes flash and the block below
                    // turns the torch off; with it off, the icon becomes flashon and the torch is
                    // lit. Flash mode and torchOn change only when a camera is present.
                    if (host.torchOn) { host.flashLayout.setBackgroundResource(R.drawable.flash); host.torchOn = true; }
                    else { host.torchOn = false; host.flashLayout.setBackgroundResource(R.drawable.flashon); }
                    if (host.torchOn) {
                        if (host.camera != null) {
                            Camera.Parameters p = host.camera.getParameters();
                            p.setFlashMode("off");
                            host.camera.setParameters(p);
                            host.torchOn = false;
                        }
                    } else {
                        if (host.camera != null) {
                            Camera.Parameters p2 = host.camera.getParameters();
                            p2.setFlashMode("torch");
                            host.camera.setParameters(p2);
                            host.torchOn = true;
                        }
                    }
                }
                break;
            case 1:
                if (event.getAction() == MotionEvent.ACTION_DOWN)
                    host.focusLayout.setBackgroundResource(R.drawable.fock);
                else if (event.getAction() == MotionEvent.ACTION_UP) {
                    host.focusLayout.setBackgroundResource(R.drawable.foc);
                    if (host.camera != null) {
                        Camera.Parameters p = host.camera.getParameters();
                        p.getFocusMode();
                        List<String> modes = p.getSupportedFocusModes();
                        // Autofocus is requested only when the camera lists the auto mode;
                        // otherwise the tap only restores the icon.
                        if (modes.contains("auto")) {
                            p.setFocusMode("auto");
                            host.camera.setParameters(p);
                            host.camera.autoFocus(new AutoFocusListener());
                        }
                    }
                }
                break;
            case 2:
                if (event.getAction() == MotionEvent.ACTION_DOWN)
                    host.backLayout.setBackgroundResource(R.drawable.bakk);
                else if (event.getAction() == MotionEvent.ACTION_UP) {
                    host.backLayout.setBackgroundResource(R.drawable.bak);
                    // Finishing and then starting a fresh ZaldeVioSnap resets the whole screen.
                    host.finish();
                    host.startActivity(new Intent(host.activity, ZaldeVioSnap.class));
                }
                break;
            case 3:
                if (event.getAction() == MotionEvent.ACTION_DOWN)
                    host.rectOkLayout.setBackgroundResource(R.drawable.imgokk);
                else if (event.getAction() == MotionEvent.ACTION_UP) {
                    host.rectOkLayout.setBackgroundResource(R.drawable.imgok);
                    // Counts confirms: the first stores the crop as croppedBitmap, and the second
                    // stores it as originalBitmap and resets the count, so pendingState goes 0 to
                    // 1 to 2 and back to 0.
                    ++host.pendingState;
                    // The rectangle uses cropRectView's position within its parent and is applied
                    // directly to outputImage's cache; Bitmap.createBitmap throws
                    // IllegalArgumentException if the rectangle reaches past the cached bitmap.
                    int l = host.cropRectView.getLeft();
                    int t = host.cropRectView.getTop();
                    int w = host.cropRectView.getWidth();
                    int h = host.cropRectView.getHeight();
                    // The cache is copied before caching is switched off, because switching it off
                    // may release the cached bitmap.
                    host.outputImage.setDrawingCacheEnabled(true);
                    Bitmap capturedBitmap = Bitmap.createBitmap(host.outputImage.getDrawingCache());
                    host.outputImage.setDrawingCacheEnabled(false);
                    host.resultBitmap = Bitmap.createBitmap(capturedBitmap, l, t, w, h);
                    switch (host.pendingState) {
                        case 1:
                            // On the first confirm, the crop is shown, the capture overlay is
                            // hidden and the operation buttons return for the second capture.
                            host.rectImage.setImageBitmap(host.resultBitmap);
                            ZaldeVioSnap.croppedBitmap = host.resultBitmap;
                            host.rectHintText.setText(host.getString(R.string.srect));
                            host.allOpsLayout.setVisibility(View.VISIBLE);
                            host.backLayout.setVisibility(View.INVISIBLE);
                            host.outputImage.setVisibility(View.INVISIBLE);
                            host.previewSurface.setBackgroundResource(0);
                            host.outputLayout.setVisibility(View.INVISIBLE);
                            break;
                        case 2:
                            // On the second confirm, okLayout appears, so ImgOut can now be
                            // opened.
                            host.versImage.setImageBitmap(host.resultBitmap);
                            ZaldeVioSnap.originalBitmap = host.resultBitmap;
                            host.rectHintText.setText(host.getString(R.string.srver));
                            host.pendingState = 0;
                            host.okLayout.setVisibility(View.VISIBLE);
                            break;
                        default:
                            break;
                    }
                }
                break;
            case 4:
                if (event.getAction() == MotionEvent.ACTION_DOWN)
                    host.rectNoLayout.setBackgroundResource(R.drawable.imgnok);
                else if (event.getAction() == MotionEvent.ACTION_UP) {
                    host.rectNoLayout.setBackgroundResource(R.drawable.imgno);
                    // Clears both crops and the counter, so the next confirm starts again at step
                    // 1.
                    host.cropRectView.setBackground(null);
                    host.pendingState = 0;
                    ZaldeVioSnap.croppedBitmap = null;
                    ZaldeVioSnap.originalBitmap = null;
                    host.rectImage.setImageBitmap(null);
                    host.versImage.setImageBitmap(null);
                    host.rectHintText.setText(host.getString(R.string.srect));
                    host.okLayout.setVisibility(View.INVISIBLE);
                }
                break;
            case 5:
                if (event.getAction() == MotionEvent.ACTION_DOWN)
                    host.openLayout.setBackgroundResource(R.drawable.opnk);
                else if (event.getAction() == MotionEvent.ACTION_UP) {
                    host.openLayout.setBackgroundResource(R.drawable.opn);
                    // Lets the user pick one openable image of any image type; the result comes
                    // back through openImageLauncher.
                    Intent openIntent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                    openIntent.addCategory(Intent.CATEGORY_OPENABLE);
                    openIntent.setType("image/*");
                    host.openImageLauncher.launch(openIntent);
                }
                break;
            case 6:
                if (event.getAction() == MotionEvent.ACTION_DOWN)
                    host.cameraLayout.setBackgroundResource(R.drawable.camk);
                else if (event.getAction() == MotionEvent.ACTION_UP) {
                    host.cameraLayout.setBackgroundResource(R.drawable.cam);
                    // Without a camera the tap only restores the icon; the photo is delivered to
                    // capturedPhotoHandler.
                    if (host.camera != null)
                        host.camera.takePicture(null, null, host.capturedPhotoHandler);
                }
                break;
            default:
                if (event.getAction() == MotionEvent.ACTION_DOWN)
                    host.okLayout.setBackgroundResource(R.drawable.okk);
                else if (event.getAction() == MotionEvent.ACTION_UP) {
                    host.okLayout.setBackgroundResource(R.drawable.ok);
                    // The result returns to the host with request code 0.
                    host.startActivityForResult(new Intent(host.activity, ImgOut.class), 0);
                }
                break;
        }// end switch
        // Returning true consumes every event, including moves, so no click handling runs on these
        // views.
        return true;
    }

    public ButtonTouchListener(ZaldeVioSnap host, int actionId) {
        this.actionId = actionId;
        this.host = host;
    }
}
