/*
 * Runs the main screen: a live camera preview on a SurfaceView, an image picker, finger gestures
 * that move, scale and rotate the output image, camera zoom from two-finger gestures elsewhere on
 * the screen, a consent request and ads. The camera field is opened in onResume and released in
 * onPause and surfaceDestroyed; the surface callbacks and onResume both attach it to previewHolder
 * and start the preview. onTouch keeps gesture state in touchMode, the two matrices and the saved
 * points between events. On-screen actions go to ButtonTouchListener instances, each built with
 * this activity and its own code.
 */
package com.valrolio.idmergesnap;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.o4;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import f0.n1_2;

import ads.AdsInitializer;

import advert.AdHolder;

import app.zaldevio.ui.ButtonTouchListener;
import app.zaldevio.ui.CapturedPhotoCallback;
import app.zaldevio.ui.ConsentErrorLogger;
import app.zaldevio.ui.ConsentFormListener;
import app.zaldevio.ui.PickedImageCallback;
import app.zaldevio.ui.PlaceholderCallback;
import app.zaldevio.ui.PostedTask;

import helpers.FormCallback;

import i1.k_2;

import t2.e0_2;
import t2.i0_2;
import t2.i_2;
import t2.j0_2;
import t2.l_2;
import t2.m;
import t2.n_2;
import t2.p_2;
import t2.r_2;
import t2.z_2;

/**
 * The primary front-end activity for ID Merge Snap app.
 */
@SuppressLint("ClickableViewAccessibility")
public class ZaldeVioSnap extends AppCompatActivity implements SurfaceHolder.Callback, OnTouchListener {

    // Static containers to persist bitmaps across different lifecycle components
    public static Bitmap originalBitmap;
    public static Bitmap croppedBitmap;

    // Core Activity context tracking
    public ZaldeVioSnap activity;
    public Bitmap resultBitmap;

    // Camera View and Hardware Controllers
    public SurfaceHolder previewHolder;
    /**
     * Null whenever no camera is held; it is set back to null on release so that onResume opens it
     * again.
     */
    public Camera camera;
    public boolean torchOn;
    /**
     * Set only when a second finger goes down and not on moves, so each move event steps the zoom
     * while the fingers stay wider or narrower than at that moment; holding them apart keeps
     * zooming in by one level per event.
     */
    public float lastSpacing;
    public SurfaceView previewSurface;

    // Layout views
    public ImageView outputImage;
    public ImageView rectImage;
    public ImageView versImage;

    public RelativeLayout outputLayout;
    public RelativeLayout allOpsLayout;
    public RelativeLayout openLayout;
    public RelativeLayout cameraLayout;
    public RelativeLayout okLayout;

    public RelativeLayout rectOkLayout;
    public RelativeLayout rectNoLayout;
    public RelativeLayout flashLayout;
    public RelativeLayout focusLayout;
    public RelativeLayout backLayout;

    public TextView rectHintText;
    public FrameLayout adContainer;

    // Touch interaction state variables
    public int touchMode = 0;
    /**
     * imageMatrix is the working transform written to the view after every event; savedMatrix is
     * the snapshot at gesture start, so drag and pinch are recomputed from it each move instead of
     * stacking small changes.
     */
    public final Matrix imageMatrix = new Matrix();
    public final Matrix savedMatrix = new Matrix();
    public final PointF startPoint = new PointF();
    public final PointF midPoint = new PointF();
    public float oldDist = 1f;
    public float lastAngle = 0; // Track finger rotation
    public float newAngle = 0; // for rotation with fingers

    public AdHolder adView;
    /**
     * Bound in onCreate from the layout by id.
     */
    public CropRectVesrs cropRectView;

    // Internal Permissions Management
    public final String[] permissions = {
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    public j0_2 formComponent;
    public int pendingState = 0;
    public final CapturedPhotoCallback capturedPhotoHandler = new CapturedPhotoCallback(this);

    // Opens the image picker; the picked image goes to PickedImageCallback
    public final ActivityResultLauncher<Intent> openImageLauncher;

    public ZaldeVioSnap() {
        ActivityResultContracts.StartActivityForResult contract = new ActivityResultContracts.StartActivityForResult();
        PickedImageCallback resultCallback = new PickedImageCallback(this);
        // Registration happens in the constructor, before onCreate, because a result launcher must
        // be registered before the activity reaches STARTED.
        openImageLauncher = registerForActivityResult(contract, resultCallback);
    }


    /**
     * Layout is set before any findViewById, and the output views are hidden before the touch and
     * button listeners are attached.
     */
    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frm1);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Assign current instance to the activity variable
        activity = this;

        // Explicitly bind XML layout internal ID nodes to their corresponding code properties
        previewSurface = findViewById(R.id.mSurfaceView);
        outputImage = findViewById(R.id.imgvout);
        rectImage = findViewById(R.id.imgvrect);
        versImage = findViewById(R.id.imgvers);

        outputLayout = findViewById(R.id.layimgvout);
        allOpsLayout = findViewById(R.id.layallops);
        openLayout = findViewById(R.id.layopen);
        okLayout = findViewById(R.id.layok);
        cameraLayout = findViewById(R.id.laycam);
        flashLayout = findViewById(R.id.layflsh);
        focusLayout = findViewById(R.id.layfoc);
        backLayout = findViewById(R.id.layback);

        rectOkLayout = findViewById(R.id.layrectok);
        rectNoLayout = findViewById(R.id.layrecno);
        rectHintText = findViewById(R.id.txtvrect);
        cropRectView = findViewById(R.id.croprectvers);

        // Check and demand Android 6.0+ runtime permissions
        boolean hasPermissions = true;
        // Stops at the first permission not granted; the request then asks for both entries of the
        // array with code 1, which onRequestPermissionsResult checks.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                hasPermissions = false;
                break;
            }
        }
        if (!hasPermissions) {
            // The request is asynchronous, so onCreate goes on; until the camera permission is
            // granted, opening the camera in onResume fails and is caught, leaving camera null.
            ActivityCompat.requestPermissions(this, permissions, 1);
        }
        // Initialize surface holder to track view lifecycle events
        previewHolder = previewSurface.getHolder();
        // Routes surfaceCreated, surfaceChanged and surfaceDestroyed below to this activity.
        previewHolder.addCallback(this);
        // These four views start hidden.
        outputLayout.setVisibility(View.INVISIBLE);
        outputImage.setVisibility(View.INVISIBLE);
        okLayout.setVisibility(View.INVISIBLE);
        backLayout.setVisibility(View.INVISIBLE);

        // Register the master touch event dispatcher for manual matrix scaling and panning
        outputImage.setOnTouchListener(this);

        // Build the consent request parameters
        t3.a_2 paramsBuilder = new t3.a_2();
        paramsBuilder.c = false;
        t3.a_2 consentParams = new t3.a_2(paramsBuilder);

        // Access the consent component and request a consent information update
        j0_2 component = (j0_2) t2.d_2.a(this).h.d();
        this.formComponent = component;
        FormCallback callback = new FormCallback(this);
        ConsentErrorLogger errorListener = new ConsentErrorLogger();

        k_2 queueHandler = component.b;
        queueHandler.d.execute(
                new n1_2(queueHandler, this, consentParams, callback, errorListener)
        );

        // Initialize ads
        AdsInitializer.initialize(this, new PlaceholderCallback(0));

        adContainer = findViewById(R.id.ad_view_container);
        // View.post queues the task on the UI thread, so it runs after onCreate returns and once
        // the container is attached.
        adContainer.post(new PostedTask(17, this));

        // Button touch listeners
        rectOkLayout.setOnTouchListener(new ButtonTouchListener(this, 3));
        rectNoLayout.setOnTouchListener(new ButtonTouchListener(this, 4));
        openLayout.setOnTouchListener(new ButtonTouchListener(this, 5));
        cameraLayout.setOnTouchListener(new ButtonTouchListener(this, 6));
        okLayout.setOnTouchListener(new ButtonTouchListener(this, 7));
        flashLayout.setOnTouchListener(new ButtonTouchListener(this, 0));
        focusLayout.setOnTouchListener(new ButtonTouchListener(this, 1));
        backLayout.setOnTouchListener(new ButtonTouchListener(this, 2));

    }

    @Override
    public final void onPause() {
        // The ad view is paused before super.onPause, and resumed after super.onResume in the
        // reverse order.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
        // Release the camera when the activity is paused
        if (camera != null) {
            if (camera != null) {
                camera.release();
                camera = null;
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
        // Re-open camera lens when user focuses back on window
        if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            if (camera == null) {
                try {
                    // Camera.open with no argument opens the first back-facing camera; any failure
                    // is printed and camera stays null.
                    camera = Camera.open();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // set current orientation, same as in surfaceChanged
            if (camera != null && previewHolder != null) {
                try {
                    // Get screen rotation
                    int rotation = getWindowManager().getDefaultDisplay().getRotation();
                    int degrees = 0;
                    switch (rotation) {
                        case Surface.ROTATION_0:
                            degrees = 0;
                            break;
                        case Surface.ROTATION_90:
                            degrees = 90;
                            break;
                        case Surface.ROTATION_180:
                            degrees = 180;
                            break;
                        case Surface.ROTATION_270:
                            degrees = 270;
                            break;
                    }

                    // Set proper preview orientation
                    Camera.CameraInfo info = new Camera.CameraInfo();
                    // Orientation data is read for camera id 0.
                    Camera.getCameraInfo(0, info);
                    // The front camera result is negated to offset the mirrored preview. Back
                    // camera with orientation 90 and rotation 0 gives (90 - 0 + 360) % 360 = 90.
                    // Front camera with orientation 270 and rotation 90 gives (360 - 0) % 360 = 0.
                    int result = (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT)
                            ? (360 - (info.orientation + degrees) % 360) % 360
                            : (info.orientation - degrees + 360) % 360;
                    camera.setDisplayOrientation(result);

                    // surfaceCreated only starts a preview when camera is already non-null, so
                    // this call covers a surface that already existed when the camera was
                    // reopened; failures are printed and the preview stays off.
                    camera.setPreviewDisplay(previewHolder);
                    camera.startPreview();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    // Custom Touch evaluator for adjusting image matrix metrics (zoom/pan/rotate)
    @SuppressLint("SetTextI18n")
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // The listener is attached to outputImage in onCreate, so v is expected to be that
        // ImageView.
        ImageView view = (ImageView) v;
        // setImageMatrix only affects drawing when the scale type is MATRIX.
        view.setScaleType(ImageView.ScaleType.MATRIX);

        // The masked action indexes the name list; for pointer events the pointer index is taken
        // from the high bits. A second finger going down has action 0x105, which gives
        // POINTER_DOWN and pid 1.
        @SuppressLint("DefaultLocale") String touchDat = "event ACTION_" + ("DOWN, UP, MOVE, CANCEL, OUTSIDE, POINTER_DOWN, POINTER_UP, 7?, 8?, 9?".split(", ")[event.getAction() & MotionEvent.ACTION_MASK])
                + ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_POINTER_DOWN
                || (event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_POINTER_UP
                ? "(pid " + (event.getAction() >> MotionEvent.ACTION_POINTER_INDEX_SHIFT) + ")" : "") + "[";
        // Each pointer is appended as "#index(pid id)=x,y", with entries separated by semicolons,
        // giving for example "event ACTION_MOVE[#0(pid 0)=120,340;#1(pid 1)=300,500]".
        for (int i = 0; i < event.getPointerCount(); i++) {
            touchDat += "#" + i +
                    "(pid " + event.getPointerId(i) + ")=" +
                    (int) event.getX(i) + "," +
                    (int) event.getY(i);

            if (i + 1 < event.getPointerCount()) touchDat += ";";
        }
        touchDat += "]";
        Log.d("Touch Events ---------", touchDat);

        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // Primary finger single touch drag captured
                imageMatrix.set(view.getImageMatrix());
                savedMatrix.set(imageMatrix);
                startPoint.set(event.getX(), event.getY());
                Log.d("Touch", "mode=DRAG");
                touchMode = 1;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Handle secondary points for pinch-to-zoom
                if (event.getPointerCount() == 2) {
                    oldDist = getDistance(event);
                    Log.d("Touch", "oldDist=" + oldDist);
                    savedMatrix.set(imageMatrix);
                    float xZ = (event.getX(0) + event.getX(1)) / 2;
                    float yZ = (event.getY(0) + event.getY(1)) / 2;
                    midPoint.set(xZ, yZ);
                    touchMode = 2;
                    Log.d("Touch", "mode=ZOOM");
                } else if (event.getPointerCount() == 3) {
                    // 3-finger action: Rotate!
                    touchMode = 3;
                    // getRotationAngle uses pointers 0 and 1 only, so the third finger does not
                    // change the angle.
                    lastAngle = getRotationAngle(event);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Compute transformations relative to existing path changes
                if (touchMode == 1) {
                    // The total finger displacement is applied to the snapshot: a start at
                    // (100,100) and a move to (130,80) translate by (30,-20).
                    imageMatrix.set(savedMatrix);
                    imageMatrix.postTranslate(event.getX() - startPoint.x, event.getY() - startPoint.y);
                } else if (touchMode == 2) {
                    float newDist = getDistance(event);
                    Log.d("Touch", "newDist=" + newDist);
                    // Moves with the fingers closer than 5 px are ignored; when oldDist is 200 and
                    // newDist is 300, the snapshot is scaled by 1.5 about midPoint.
                    if (newDist > 5f) {
                        imageMatrix.set(savedMatrix);
                        float multiplier = newDist / oldDist;
                        imageMatrix.postScale(multiplier, multiplier, midPoint.x, midPoint.y);
                    }
                } else if (touchMode == 3) {
                    // Rotation is added to the live matrix, not to the snapshot, so lastAngle must
                    // advance every move; going from 30 to 35 degrees rotates by 5.
                    newAngle = getRotationAngle(event);
                    float deltaRotation = newAngle - lastAngle;
                    imageMatrix.postRotate(deltaRotation, midPoint.x, midPoint.y);
                    lastAngle = newAngle;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                // Any lifted pointer ends the gesture; moves from the remaining fingers are
                // ignored until a new first finger touches down.
                touchMode = 0;
                Log.d("Touch", "mode=NONE");
                break;
        }
        // Commit layout transformation matrix to the target ImageView display source
        view.setImageMatrix(imageMatrix);
        return true;
    }

    // --- Multi-Touch Math/UI Helpers ---
    public final float getRotationAngle(MotionEvent e) {
        double deltaX = (e.getX(0) - e.getX(1));
        double deltaY = (e.getY(0) - e.getY(1));
        return (float) Math.toDegrees(Math.atan2(deltaY, deltaX));
    }
    /**
     * Straight-line distance between pointers 0 and 1; offsets of 30 and 40 give 50.
     */
    public final float getDistance(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Receives only touches no view consumed. A single pointer is swallowed. Each two-finger move
     * changes the camera zoom by one level, kept between 0 and getMaxZoom; at the maximum, for
     * example 30, a further spread changes nothing.
     */
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (event.getPointerCount() == 1)
            return true;
        else {
            // Hardware camera zoom driven by two-finger touches on the screen
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_POINTER_DOWN:
                    lastSpacing = getSpacing(event);
                    break;
                case MotionEvent.ACTION_MOVE:
                    float newSpacing = getSpacing(event);
                    if (newSpacing > lastSpacing) {
                        if (camera != null) {
                            Camera.Parameters params = camera.getParameters();
                            int maxZoom = params.getMaxZoom();
                            int currentZoom = params.getZoom();
                            if (currentZoom < maxZoom) {
                                params.setZoom(currentZoom + 1);
                                camera.setParameters(params);
                                if (camera != null) {
                                    camera.getParameters().getZoom();
                                }
                            }
                        }
                    } else if (newSpacing < lastSpacing) {
                        if (camera != null) {
                            Camera.Parameters params = camera.getParameters();
                            int currentZoom = params.getZoom();
                            if (currentZoom > 0) {
                                params.setZoom(currentZoom - 1);
                                camera.setParameters(params);
                                if (camera != null) {
                                    camera.getParameters().getZoom();
                                }
                            }
                        }
                    }
                    break;
            }
            return true;
        }
    }

    /**
     * Must run on the main thread, or it throws IllegalStateException. When a form is available,
     * it builds a WebView with a transparent background and JavaScript on, stores callback and
     * errorListener together in clientInstance.i, loads the HTML, and posts a task to run 10
     * seconds later.
     */
    public final void showForm() {
        ConsentFormListener callback = new ConsentFormListener(this);
        ConsentErrorLogger errorListener = new ConsentErrorLogger();

        t2.k_2 internalFormBuilder = (t2.k_2)
                t2.d_2.a(this).e.d();

        Handler uiHandler = z_2.a;

        // Ensure that this method is called on main thread
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Method must be call on main thread.");
        }

        l_2 consentForm = (l_2) internalFormBuilder.b.get();
        // With no loaded form there is nothing to show; the error goes to the failure listener and
        // the method returns.
        if (consentForm == null) {

            errorListener.onFormError(new i0_2(
                    "No available form can be built.",
                    3).a());

            return;
        }

        androidx.appcompat.widget.a0_2 subBuilder = (androidx.appcompat.widget.a0_2) internalFormBuilder.a.d();

        subBuilder.e = consentForm;

        t2.j_2 clientInstance = (t2.j_2) ((e0_2)
                new o4((t2.d_2) subBuilder.d, consentForm).e)
                .d();

        t2.o_2 messagingComponent = (t2.o_2) clientInstance.e;
        p_2 webViewContext = (p_2) messagingComponent.c.d();
        n2.a_2.Y(uiHandler);
        a2.j_2 webViewDelegate = ((r_2) messagingComponent.d).d();

        n_2 nativeWeb = new n_2(
                webViewContext,
                uiHandler,
                webViewDelegate
        );
        clientInstance.g = nativeWeb;
        nativeWeb.setBackgroundColor(0);
        nativeWeb.getSettings().setJavaScriptEnabled(true);
        nativeWeb.setWebViewClient(new m(nativeWeb));
        clientInstance.i.set(new i_2(callback, errorListener));
        // Arguments are the base URL, the HTML data, the MIME type, the encoding and a null
        // history URL, all taken from clientInstance.d.
        clientInstance.g.loadDataWithBaseURL(
                clientInstance.d.a,
                clientInstance.d.b,
                "text/html",
                "UTF-8",
                null
        );
        uiHandler.postDelayed(new PostedTask(13, clientInstance), 10000L);
    }

    // Surface interface callbacks
    @Override
    public final void surfaceCreated(@NonNull SurfaceHolder holder) {
        // This method is called when the surface is created.
        try {
            // Without an open camera nothing happens here; onResume attaches the holder once the
            // camera is opened.
            if (camera != null) {
                camera.setPreviewDisplay(holder);
                camera.startPreview();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The preview is stopped, the rotation is recomputed with the same formula as onResume, and
     * the preview is started again; any failure is printed and the preview stays as left.
     */
    @Override
    public final void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {
        // This method is called when the surface changes, e.g., orientation change.
        if (previewHolder.getSurface() == null) {
            // preview surface does not exist
            return;
        }

        // stop preview before making changes
        try {
            // Parameters and display orientation are changed with the preview stopped; a failure
            // to stop is ignored.
            camera.stopPreview();
        } catch (Exception e) {
            // ignore: tried to stop a non-existent preview
        }

        try {
            Camera.Parameters parameters = camera.getParameters();

            int rotation = getWindowManager().getDefaultDisplay().getRotation();
            int degrees = 0;
            switch (rotation) {
                case Surface.ROTATION_0:
                    degrees = 0;
                    break;
                case Surface.ROTATION_90:
                    degrees = 90;
                    break;
                case Surface.ROTATION_180:
                    degrees = 180;
                    break;
                case Surface.ROTATION_270:
                    degrees = 270;
                    break;
            }

            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(0, info);
            int result;
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                result = (360 - (info.orientation + degrees) % 360) % 360;
            } else {
                result = (info.orientation - degrees + 360) % 360;
            }

            // setRotation sets the rotation of captured pictures, while setDisplayOrientation only
            // turns the on-screen preview, so both receive the same value.
            parameters.setRotation(result);
            camera.setDisplayOrientation(result);

            camera.setParameters(parameters);
            camera.setPreviewDisplay(previewHolder);
            camera.startPreview();

            if (camera != null) {
                camera.getParameters().getMaxZoom();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }



    @Override
    public final void surfaceDestroyed(@NonNull SurfaceHolder holder) {
        // This method is called when the surface is destroyed.
        if (camera != null) {
            // Losing the surface releases the camera; onResume opens it again.
            if (camera != null) {
                camera.release();
                camera = null;
            }
        }
    }

    // Spacing between the first two fingers, used for camera zoom
    public static float getSpacing(MotionEvent event) {
        // Same formula as getDistance, in static form, used by onTouchEvent for camera zoom.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * The whole task goes to the background and this activity is not finished, so its state stays
     * in place.
     */
    @Override
    public final void onBackPressed() {
        // Safely push layout state down to background without terminating activity
        moveTaskToBack(true);
    }

    @Override
    public final void onDestroy() {
        // The ad view is destroyed before super.onDestroy.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    /**
     * When every result is granted, the activity restarts so onCreate and onResume run with the
     * permissions in place. An empty grantResults array also leaves granted true and restarts. Any
     * denial leaves the screen unchanged.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // If all permissions are granted, restart the activity
        if (requestCode == 1) {
            boolean granted = true;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    break;
                }
            }
            if (granted) {
                // Reusing getIntent keeps the original action and extras for the restarted
                // activity.
                Intent intent = getIntent();
                finish();
                startActivity(intent);
            }
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
    }
}
