/*
 * Shows the result screen: the cropped and original images from ZaldeVioSnap are combined by an
 * ImagePairView into one merged bitmap, which is displayed in an ImageView. Touches on that view
 * move the image with one finger, scale it with two and rotate it with three, by editing
 * drawMatrix and applying it to the view after each event. The about, share, color, save and
 * orientation controls get touch listeners that receive this activity, and the save-name field
 * gets a text watcher. Ad setup starts here, and the ad view, when set, follows the activity's
 * pause, resume and destroy.
 */
package com.valrolio.idmergesnap;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.zaldevio.ui.ImagePairView;
import app.zaldevio.ui.ImgOutTouchListener;
import app.zaldevio.ui.OrientationToggleListener;
import app.zaldevio.ui.PlaceholderCallback;
import app.zaldevio.ui.PostedTask;
import app.zaldevio.ui.SaveNameWatcher;

import androidx.appcompat.app.AppCompatActivity;

import ads.AdsInitializer;

import advert.AdHolder;

/*

 Classe di gestione immagine di output

 */
public class ImgOut extends AppCompatActivity implements View.OnTouchListener {
    public static final int DEFAULT_VALUE=0;
    public ImageView imageView;
    /**
     * Points to this activity; set in onCreate and used to build the intent back to ZaldeVioSnap.
     */
    public ImgOut activity;
    public Bitmap mergedBitmap;
    public RelativeLayout orientationButton;
    public RelativeLayout saveButton;
    public RelativeLayout colorButton;
    public RelativeLayout aboutButton;
    public RelativeLayout shareButton;
    public EditText saveNameEdit;

    public FrameLayout adContainer;
    public AdHolder adView;

    public Bitmap currentBitmap;

    public String imageName;


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.frmout);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        activity=this;

        // Initialize ads
        AdsInitializer.initialize(
                this,
                new PlaceholderCallback(2));

        adContainer = findViewById(R.id.ad_view_container);

        // Post a Runnable to the view's message queue.
        adContainer.post(
                new PostedTask(18, this));


        imageView = findViewById(R.id.imgvout);
        orientationButton = findViewById(R.id.layvertor);
        saveButton = findViewById(R.id.laysave);
        colorButton = findViewById(R.id.laybanw);
        shareButton = findViewById(R.id.layshare);
        aboutButton = findViewById(R.id.layabb);
        saveNameEdit = findViewById(R.id.editsave);

        // Needs both ZaldeVioSnap.croppedBitmap and ZaldeVioSnap.originalBitmap to be non-null. The
        // pair view takes its size from the cropped image only.
        ImagePairView imagePairView = new ImagePairView(this);

        imagePairView.setFirstImage(ZaldeVioSnap.croppedBitmap);
        imagePairView.setSecondImage(ZaldeVioSnap.originalBitmap);
        imagePairView.imageWidth = ZaldeVioSnap.croppedBitmap.getWidth();
        imagePairView.imageHeight = ZaldeVioSnap.croppedBitmap.getHeight();
        imagePairView.invalidate();
        imagePairView.setPadding(20);
        imagePairView.setOrientation(1);

        // The merged result is both displayed and kept as currentBitmap.
        mergedBitmap = imagePairView.createMergedBitmap();

        imageView.setImageBitmap(mergedBitmap);
        imageView.setOnTouchListener(this);

        // Set save button to disabled state
        saveButton.setBackgroundResource(R.drawable.svek);
        saveButton.setEnabled(false);

        currentBitmap = mergedBitmap;

        // Listener per pulsante About
        aboutButton.setOnTouchListener(new ImgOutTouchListener(this, 0));

        // Listener per pulsante Share
        shareButton.setOnTouchListener(new ImgOutTouchListener(this, 1));

        // Listener per pulsante B/W
        colorButton.setOnTouchListener(new ImgOutTouchListener(this, 2));

        // Listener per editbox Save
        saveNameEdit.addTextChangedListener(new
                SaveNameWatcher(this, 2));

        // Listener per pulsante Save
        saveButton.setOnTouchListener(new ImgOutTouchListener(this, 3));

        // Listener per pulsante che inverte orientamento
        orientationButton.setOnTouchListener(new OrientationToggleListener(this, imagePairView));
    }

    @Override
    public void onBackPressed(){

        super.onBackPressed();

        // After the default back handling, this screen is closed and ZaldeVioSnap is opened as a
        // new activity.
        finish();
        Intent gotoInput = new Intent(activity, ZaldeVioSnap.class);
        startActivity(gotoInput);

    }

    @Override
    public void onDestroy(){
        // adView may be null, so every lifecycle hook checks it first. The ad is paused and
        // destroyed before super, and resumed after super.
        if (adView!=null){
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause(){
        if (adView!=null){
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume(){
        super.onResume();

        if (adView!=null){
            adView.resume();
        }
    }

    /**
     * drawMatrix is the transform shown on the image. savedMatrix is the snapshot taken when a
     * drag or zoom starts, so each move rebuilds the transform from that start instead of stacking
     * changes per event.
     */
    public final Matrix drawMatrix = new Matrix();
    public final Matrix savedMatrix = new Matrix();

    private static final int SA_NONE = 0;
    private static final int SA_DRAG = 1;
    private static final int SA_ZOOM = 2;
    private static final int SA_ROTATE = 3 ;
    /**
     * Holds one of the SA_ constants; it is set when a finger goes down or lifts, and read on
     * every move.
     */
    public int touchMode = SA_NONE;


    /**
     * Touch point of the first finger down; drag offsets are measured from it.
     */
    public final PointF dragStart = new PointF();
    /**
     * Halfway point between the first two fingers, used as the pivot for both zoom and rotation.
     */
    public final PointF midPoint = new PointF();
    /**
     * Finger spacing when the zoom started; move events divide the current spacing by it.
     */
    public float oldSpacing = 1f;

    /**
     * Angle of the last rotate step, in degrees; each move rotates by the change since then.
     */
    public float oldAngle = 0f;
    public float newAngle = 0f;

    public boolean isVertical = true;

    public boolean isColor = true;

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        ImageView imageView = (ImageView) v;
        // The matrix scale type is set on each touch so the view draws with the matrix set below.
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        float scale;
        String[] evname = {
                "DOWN", "UP", "MOVE", "CANCEL", "OUTSIDE",
                "POINTER_DOWN", "POINTER_UP", "7?", "8?", "9?"
        };

        StringBuilder sb = new StringBuilder();
        int action = event.getAction();
        // The mask drops the pointer index bits, leaving the plain action code.
        int actionCode = action & MotionEvent.ACTION_MASK;
        // Builds one debug log line naming the action, followed by each pointer's id and
        // whole-number position.
        sb.append("event ACTION_" ).append(evname[actionCode]);

        if ( actionCode == MotionEvent.ACTION_POINTER_DOWN || actionCode == MotionEvent.ACTION_POINTER_UP ) {
            sb.append("(pid " ).append(action >> MotionEvent.ACTION_POINTER_ID_SHIFT );
            sb.append(")" );
        }

        sb.append("[" );
        for ( int i = 0; i < event.getPointerCount(); i++ ) {
            sb.append("#" ).append(i );
            sb.append("(pid " ).append(event.getPointerId(i) );
            sb.append(")=" ).append((int) event.getX(i) );
            sb.append("," ).append((int) event.getY(i) );
            if ( i + 1 < event.getPointerCount() )
                sb.append(";" );
        }
        sb.append("]" );

        Log.d("Touch Events ---------", sb.toString());


        switch (event.getAction() & MotionEvent.ACTION_MASK) {

            case MotionEvent.ACTION_DOWN: // first finger down only
                // The drag starts from the view's current matrix, so earlier moves, zooms and
                // rotations are kept.
                drawMatrix.set(imageView.getImageMatrix());
                savedMatrix.set(drawMatrix);
                dragStart.set(event.getX(), event.getY());
                Log.d("Touch", "mode=DRAG");
                touchMode = SA_DRAG;

                break;
            case MotionEvent.ACTION_UP: // first finger lifted
            // Lifting any finger ends the gesture; moves of the fingers still down are ignored
            // until another finger goes down.
            case MotionEvent.ACTION_POINTER_UP: // second finger lifted
                touchMode = SA_NONE;
                Log.d("Touch", "mode=NONE");
                break;
            case MotionEvent.ACTION_POINTER_DOWN: { // first and second finger down

                // pinch zooming
                if (event.getPointerCount() == 2) {
                    oldSpacing=distanceBetweenPointers(event);
                    Log.d("Touch", "oldDist=" + oldSpacing);
                    savedMatrix.set(drawMatrix);

                    midPoint.set(
                            (event.getX(0) + event.getX(1)) / 2,
                            (event.getY(0) + event.getY(1)) / 2);
                    touchMode = SA_ZOOM;
                    Log.d("Touch", "mode=ZOOM");
                }

                // rotate
                if (event.getPointerCount() == 3) {
                    // A third finger switches to rotation. The angle comes from the first two
                    // pointers, and the pivot stays the midpoint saved when the second finger went
                    // down.
                    touchMode = SA_ROTATE;
                    oldAngle = angleBetweenPointers(event);
                }

            }

            break;
            case MotionEvent.ACTION_MOVE:
                if (touchMode == SA_DRAG) { // movimento con un dito Ok...
                    drawMatrix.set(savedMatrix);
                    // Example: a first touch at (100,200) that moves to (130,180) translates by
                    // (30,-20) from the saved matrix.
                    drawMatrix.postTranslate(
                            event.getX() - dragStart.x,
                            event.getY() - dragStart.y);
                } else if (touchMode == SA_ZOOM) { // zoom con due dita
                    float newDist = distanceBetweenPointers(event);
                    Log.d("Touch", "newDist=" + newDist);
                    // Spacings of 5 pixels or less are skipped, keeping tiny or zero distances out
                    // of the scale.
                    if (newDist > 5f) {
                        // Example: fingers 50 apart at the start and 100 apart now give a scale of
                        // 2 about midPoint.
                        drawMatrix.set(savedMatrix);
                        scale = newDist / oldSpacing; // setting the scaling of the matrix...if scale > 1 means zoom in...if scale < 1 means zoom out
                        drawMatrix.postScale(scale, scale, midPoint.x, midPoint.y);

                    }
                } else if (touchMode == SA_ROTATE) { // rotazione con tre dita...
                    newAngle = angleBetweenPointers(event);
                    // Rotation is applied to the current matrix, not the saved one, so each move
                    // adds only the angle change since the last move.
                    drawMatrix.postRotate(newAngle - oldAngle, midPoint.x, midPoint.y);
                    oldAngle = newAngle;
                }
                break;
        }
        // The matrix is applied after every event, including lifts and events that changed
        // nothing.
        imageView.setImageMatrix(drawMatrix);

        // Returning true keeps the later move and lift events of the gesture coming to this
        // listener.
        return true;
    }

    /**
     * Straight-line distance between pointers 0 and 1. For example, (100,100) and (130,140) give
     * dx -30 and dy -40, so the distance is 50. The event needs at least two pointers.
     */
    public float distanceBetweenPointers(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Angle in degrees of the vector from pointer 1 to pointer 0, taken from atan2 and lying
     * between -180 and 180. For example, dx -30 and dy -40 give about -126.9.
     */
    public float angleBetweenPointers(MotionEvent event) {
        double x = event.getX(0) - event.getX(1);
        double y = event.getY(0) - event.getY(1);
        return (float)Math.toDegrees(Math.atan2(y, x));
    }

}
