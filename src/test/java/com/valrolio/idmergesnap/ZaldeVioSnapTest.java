/*
 * Robolectric tests for the camera screen, covering camera open and release across the lifecycle,
 * the permission prompt and restart, capture, opening an image from the picker, touch gestures on
 * the shown image, the two-crop flow, and flash, focus, zoom and back. The `JpegCamera` shadow
 * replaces `takePicture`, so a capture delivers whatever bytes the static `jpeg` holds; each
 * capture test sets it before pressing the camera button. Setup grants both permissions and builds
 * a visible activity, so a camera is already previewing when each test starts.
 */
package com.valrolio.idmergesnap;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ZaldeVioSnapTest.JpegCamera.class)
public class ZaldeVioSnapTest {

    /** The camera delivers the JPEG set here, as a device's camera would. */
    @Implements(Camera.class)
    public static class JpegCamera extends ShadowCamera {
        /**
         * The field is static, so a value set by one test is still there in the next unless that
         * test overwrites it.
         */
        static byte[] jpeg;

        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpegCallback) {
            // The JPEG callback runs synchronously inside `takePicture`, so the screen has handled
            // the capture by the time the press returns. The camera argument is a newly opened
            // `Camera`, not the instance that `takePicture` ran on.
            jpegCallback.onPictureTaken(jpeg, Camera.open());
        }
    }

    static byte[] image(int width, int height, Bitmap.CompressFormat format) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(format, 100, out);
        return out.toByteArray();
    }

    ZaldeVioSnap snap;

    @Before
    public void startScreen() {
        AppStartTest.prepareCamera();
        // Granting both permissions up front lets setup open the camera without asking for them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        snap = Robolectric.buildActivity(ZaldeVioSnap.class).setup().visible().get();
        // Runs any work posted during resume before the test starts asserting.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Assumes the output image holds a `BitmapDrawable`; any other drawable would throw
     * ClassCastException.
     */
    Bitmap shown() {
        return ((BitmapDrawable) snap.outputImage.getDrawable()).getBitmap();
    }

    @Test
    public void previewStartsOnResumeAndTheCameraIsReleasedOnPauseAndSurfaceLoss() {
        Camera camera = snap.camera;
        assertTrue(shadowOf(camera).isPreviewing());
        // Back lens at 90 degrees, display upright.
        assertEquals(90, shadowOf(camera).getDisplayOrientation());

        // Pausing releases the camera and clears the field. Resuming opens a new instance, and
        // losing the preview surface releases that one too.
        snap.onPause();
        assertTrue(shadowOf(camera).isReleased());
        assertNull(snap.camera);

        snap.onResume();
        Camera reopened = snap.camera;
        assertTrue(shadowOf(reopened).isPreviewing());
        snap.surfaceDestroyed(snap.previewHolder);
        assertTrue(shadowOf(reopened).isReleased());
        assertNull(snap.camera);
    }

    @Test
    public void missingPermissionsAreAskedForAndOnlyAGrantRestartsTheScreen() {
        // With the camera permission denied, setup prompts instead of opening the camera, using
        // request code 1 and the screen's own permission array.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        ZaldeVioSnap asking = Robolectric.buildActivity(ZaldeVioSnap.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(asking).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertArrayEquals(asking.permissions, request.requestedPermissions);
        // This consumes the prompt's started activity, so the later `getNextStartedActivity` calls
        // see only what the permission results start.
        shadowOf(asking).getNextStartedActivity(); // the system's permission dialog

        // A single denial among the two results keeps the screen open and starts nothing. Only an
        // all-granted result finishes the screen and starts it again.
        int[] denied = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED};
        asking.onRequestPermissionsResult(1, asking.permissions, denied);
        assertFalse(asking.isFinishing());
        assertNull(shadowOf(asking).getNextStartedActivity());

        int[] granted = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED};
        asking.onRequestPermissionsResult(1, asking.permissions, granted);
        assertTrue(asking.isFinishing());
        assertEquals(ZaldeVioSnap.class.getName(), shadowOf(asking).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void captureShowsThePhotoTurnedByTheDisplayRotationAndSwitchesTheTorchOff() {
        // The image is captured 40 wide by 30 high. It is shown 30 by 40: width and height are
        // swapped because the photo is turned 90 degrees to match the display.
        JpegCamera.jpeg = image(40, 30, Bitmap.CompressFormat.JPEG);
        Touch.press(snap.flashLayout);
        assertTrue(snap.torchOn);
        assertEquals("torch", snap.camera.getParameters().getFlashMode());

        // `press` returns the background shown while the button is held (camk). After release the
        // background goes back to cam.
        assertEquals(R.drawable.camk, Touch.press(snap.cameraLayout));
        assertEquals(R.drawable.cam, Touch.background(snap.cameraLayout));

        assertEquals(30, shown().getWidth());
        assertEquals(40, shown().getHeight());
        assertEquals(View.VISIBLE, snap.outputImage.getVisibility());
        assertEquals(View.VISIBLE, snap.outputLayout.getVisibility());
        assertEquals(View.INVISIBLE, snap.allOpsLayout.getVisibility());
        assertEquals(View.VISIBLE, snap.backLayout.getVisibility());
        // Capturing switches the torch off and resets the flash icon.
        assertFalse(snap.torchOn);
        assertEquals("off", snap.camera.getParameters().getFlashMode());
        assertEquals(R.drawable.flash, Touch.background(snap.flashLayout));
    }

    @Test
    public void anOpenedImageIsShownAsACaptureIsAndACancelledPickChangesNothing() {
        Touch.press(snap.openLayout);
        ShadowActivity.IntentForResult pick = shadowOf(snap).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());

        // A cancelled pick leaves the screen as it was: no image shown, and the controls still
        // visible.
        shadowOf(snap).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        assertEquals(View.INVISIBLE, snap.outputImage.getVisibility());
        assertEquals(View.VISIBLE, snap.allOpsLayout.getVisibility());

        Uri picked = Uri.parse("content://media/picker/0/images/7");
        // The 50x20 PNG comes back 50 wide, so an opened image is shown unturned, unlike a
        // capture.
        shadowOf(snap.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(image(50, 20, Bitmap.CompressFormat.PNG)));
        shadowOf(snap).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(50, shown().getWidth());
        assertEquals(Color.RED, shown().getPixel(3, 3));
        assertEquals(View.VISIBLE, snap.outputImage.getVisibility());
        assertEquals(View.VISIBLE, snap.outputLayout.getVisibility());
        assertEquals(View.INVISIBLE, snap.allOpsLayout.getVisibility());
        assertEquals(View.VISIBLE, snap.backLayout.getVisibility());
    }

    /**
     * Compares all nine matrix values with a 0.01 tolerance, since floats computed from touch
     * input differ slightly from the expected operations.
     */
    static void assertMatrix(Matrix expected, Matrix actual) {
        float[] e = new float[9];
        float[] a = new float[9];
        expected.getValues(e);
        actual.getValues(a);
        assertArrayEquals(e, a, 0.01f);
    }

    @Test
    public void oneFingerDragsTwoZoomAroundTheirMidpointThreeRotate() {
        JpegCamera.jpeg = image(400, 600, Bitmap.CompressFormat.JPEG);
        Touch.press(snap.cameraLayout);
        View image = snap.outputImage;
        Matrix start = new Matrix(snap.outputImage.getImageMatrix());

        // A one-finger move from (100,100) to (130,90) translates the image by (30,-10). A move
        // after ACTION_UP changes nothing.
        Touch.send(image, MotionEvent.ACTION_DOWN, 100, 100);
        Touch.send(image, MotionEvent.ACTION_MOVE, 130, 90);
        Matrix expected = new Matrix(start);
        expected.postTranslate(30, -10);
        assertMatrix(expected, snap.outputImage.getImageMatrix());
        Touch.send(image, MotionEvent.ACTION_UP, 130, 90);
        Touch.send(image, MotionEvent.ACTION_MOVE, 200, 200);
        assertMatrix(expected, snap.outputImage.getImageMatrix());

        Touch.send(image, MotionEvent.ACTION_DOWN, 100, 100);
        // The second finger starts 100 px from the first. Widening the spread to 103 px leaves the
        // matrix unchanged, while 75 to 225 (150 px) scales by 150/100 = 1.5 about the midpoint
        // (150,100).
        Touch.send(image, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100, 200, 100);
        Touch.send(image, MotionEvent.ACTION_MOVE, 100, 100, 103, 100);
        assertMatrix(expected, snap.outputImage.getImageMatrix());
        Touch.send(image, MotionEvent.ACTION_MOVE, 75, 100, 225, 100);
        expected.postScale(1.5f, 1.5f, 150, 100);
        assertMatrix(expected, snap.outputImage.getImageMatrix());

        // The first two fingers turn from 180 to 90 degrees about the pinch's midpoint.
        Touch.send(image, MotionEvent.ACTION_POINTER_DOWN | (2 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 0, 0, 100, 0, 50, 50);
        Touch.send(image, MotionEvent.ACTION_MOVE, 0, 0, 0, -100, 50, 50);
        // The pivot stays at (150,100), the earlier pinch's midpoint, rather than (50,0), the
        // midpoint of the two fingers' new positions.
        expected.postRotate(-90, 150, 100);
        assertMatrix(expected, snap.outputImage.getImageMatrix());
    }

    @Test
    public void twoCropsFillTheFrontAndBackShowOkAndDiscardClearsThem() {
        JpegCamera.jpeg = image(400, 600, Bitmap.CompressFormat.JPEG);
        Touch.press(snap.cameraLayout);
        // The first crop is sized to the crop rectangle, appears in `rectImage`, and takes the
        // screen back to the controls. The hint remains srect and OK stays hidden.
        assertEquals(R.drawable.imgokk, Touch.press(snap.rectOkLayout));
        Bitmap front = ZaldeVioSnap.croppedBitmap;
        assertEquals(snap.cropRectView.getWidth(), front.getWidth());
        assertEquals(snap.cropRectView.getHeight(), front.getHeight());
        assertSame(front, ((BitmapDrawable) snap.rectImage.getDrawable()).getBitmap());
        assertEquals(snap.getString(R.string.srect), snap.rectHintText.getText().toString());
        assertEquals(View.VISIBLE, snap.allOpsLayout.getVisibility());
        assertEquals(View.INVISIBLE, snap.outputLayout.getVisibility());
        assertEquals(View.INVISIBLE, snap.okLayout.getVisibility());

        Touch.press(snap.cameraLayout);
        Touch.press(snap.rectOkLayout);
        // The second crop stores the full captured bitmap, shown in `versImage`. Only after both
        // crops does the hint change to srver and OK appear.
        assertSame(ZaldeVioSnap.originalBitmap, ((BitmapDrawable) snap.versImage.getDrawable()).getBitmap());
        assertEquals(snap.getString(R.string.srver), snap.rectHintText.getText().toString());
        assertEquals(0, snap.pendingState);
        assertEquals(View.VISIBLE, snap.okLayout.getVisibility());

        Touch.press(snap.okLayout);
        assertEquals(ImgOut.class.getName(), shadowOf(snap).getNextStartedActivity().getComponent().getClassName());

        // The two bitmaps are static and so outlive the activity. Discarding nulls both of them
        // and their drawables, puts the hint back to srect, and hides OK.
        assertEquals(R.drawable.imgnok, Touch.press(snap.rectNoLayout));
        assertNull(ZaldeVioSnap.croppedBitmap);
        assertNull(ZaldeVioSnap.originalBitmap);
        assertNull(((BitmapDrawable) snap.rectImage.getDrawable()).getBitmap());
        assertNull(((BitmapDrawable) snap.versImage.getDrawable()).getBitmap());
        assertEquals(0, snap.pendingState);
        assertEquals(snap.getString(R.string.srect), snap.rectHintText.getText().toString());
        assertEquals(View.INVISIBLE, snap.okLayout.getVisibility());
    }

    @Test
    public void flashFocusBackAndCameraZoom() {
        // Each flash press toggles the flash mode between "torch" and "off" and swaps the icon
        // between flashon and flash.
        Touch.press(snap.flashLayout);
        assertEquals(R.drawable.flashon, Touch.background(snap.flashLayout));
        assertEquals("torch", snap.camera.getParameters().getFlashMode());
        Touch.press(snap.flashLayout);
        assertEquals(R.drawable.flash, Touch.background(snap.flashLayout));
        assertEquals("off", snap.camera.getParameters().getFlashMode());

        Camera.Parameters parameters = snap.camera.getParameters();
        // When only "fixed" focus is supported, the focus press requests no autofocus. Once "auto"
        // is supported, the press sets "auto" mode, requests autofocus and shows fock while held.
        shadowOf(parameters).setSupportedFocusModes("fixed");
        snap.camera.setParameters(parameters);
        Touch.press(snap.focusLayout);
        assertFalse(shadowOf(snap.camera).hasRequestedAutoFocus());
        shadowOf(parameters).setSupportedFocusModes("auto", "fixed");
        // A max-zoom of 1 caps the pinch zoom tested below.
        parameters.set("max-zoom", 1);
        snap.camera.setParameters(parameters);
        assertEquals(R.drawable.fock, Touch.press(snap.focusLayout));
        assertTrue(shadowOf(snap.camera).hasRequestedAutoFocus());
        assertEquals("auto", snap.camera.getParameters().getFocusMode());

        View screen = snap.getWindow().getDecorView();
        // The pinch on the decor view starts with a 50 px spread. Widening it to 70 px zooms to 1,
        // and 90 px stays at the cap of 1. Narrowing to 20 px drops to 0, and 10 px stays at the
        // floor of 0.
        Touch.send(screen, MotionEvent.ACTION_DOWN, 100, 100);
        Touch.send(screen, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100, 150, 100);
        Touch.send(screen, MotionEvent.ACTION_MOVE, 100, 100, 170, 100);
        assertEquals(1, snap.camera.getParameters().getZoom());
        Touch.send(screen, MotionEvent.ACTION_MOVE, 100, 100, 190, 100);
        assertEquals(1, snap.camera.getParameters().getZoom());
        Touch.send(screen, MotionEvent.ACTION_MOVE, 100, 100, 120, 100);
        assertEquals(0, snap.camera.getParameters().getZoom());
        Touch.send(screen, MotionEvent.ACTION_MOVE, 100, 100, 110, 100);
        assertEquals(0, snap.camera.getParameters().getZoom());

        // The back button is made visible directly here; in the tests above it becomes visible
        // only after a capture or an opened image. Pressing it finishes the screen and starts it
        // again.
        snap.backLayout.setVisibility(View.VISIBLE);
        assertEquals(R.drawable.bakk, Touch.press(snap.backLayout));
        assertTrue(snap.isFinishing());
        assertEquals(ZaldeVioSnap.class.getName(), shadowOf(snap).getNextStartedActivity().getComponent().getClassName());
    }
}
