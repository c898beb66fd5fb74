package com.valrolio.idmergesnap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Looper;
import android.view.View;

import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;

/**
 * Starts the app as the launcher does: the splash screen, its 5 s timer and the app open ad, then
 * the camera screen. Each screen reached is saved under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    /** The device's part: a camera and its info. */
    static void prepareCamera() {
        // One back-facing camera whose image is rotated 90 degrees.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        info.orientation = 90;
        ShadowCamera.addCameraInfo(0, info);
    }

    /** The device creates the lifecycle provider that the manifest declares. */
    static void startProcessLifecycle() {
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
    }

    /**
     * Each start of the app is a new process, but tests share one process lifecycle: it is put
     * back as a new process has it, for the next test's application.
     */
    static void endProcessLifecycle() throws Exception {
        // Counters back to 0, both sent flags true and a fresh registry: the state of a process
        // that has started no activity yet.
        Object owner = ProcessLifecycleOwner.get();
        for (String field : new String[] {"mStartedCounter", "mResumedCounter", "mPauseSent", "mStopSent", "mRegistry"}) {
            Field f = owner.getClass().getDeclaredField(field);
            f.setAccessible(true);
            // The value follows the field name's ending, so a new field needs a matching suffix or
            // a case of its own.
            f.set(owner, field.endsWith("Counter") ? (Object) 0 : field.endsWith("Sent") ? (Object) true : new LifecycleRegistry((ProcessLifecycleOwner) owner));
        }
    }

    @After
    public void endProcess() throws Exception {
        endProcessLifecycle();
    }

    static void saveScreen(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The decor view must be laid out; a zero width or height makes createBitmap fail.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        File dir = new File("target/screens");
        // An existing folder is fine; a missing one shows as a failure of the write below.
        dir.mkdirs();
        // One file per activity class, so a later run overwrites the earlier screen.
        try (FileOutputStream out = new FileOutputStream(new File(dir, activity.getClass().getSimpleName() + ".png"))) {
            // PNG is lossless; the quality value 100 is ignored for it.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Showing: " + activity.getClass().getName());
    }

    @Test
    public void splashOpensTheCameraScreenAfterFiveSeconds() throws Exception {
        prepareCamera();
        startProcessLifecycle();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Splash splash = (Splash) Robolectric.buildActivity(Splash.class, launch).setup().get();
        saveScreen(splash);
        // The process start asks for an ad over the splash; none is held, so one is loaded.
        IdMrgCle app = (IdMrgCle) splash.getApplication();
        assertSame(splash, app.currentActivity);
        assertFalse(app.adManager.loading);
        Object firstAd = app.adManager.ad;
        assertNotNull(firstAd);

        // After 5 s the splash shows the ad; its dismissal opens the camera screen and loads the next.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertNull(shadowOf(splash).getNextStartedActivity());
        // By 6 s the ad has shown and closed, the camera screen is started and the bar stands at
        // 5.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(ZaldeVioSnap.class.getName(), next.getComponent().getClassName());
        assertEquals(5, splash.progressBar.getProgress());
        // Closing the ad leaves a new one loaded.
        assertFalse(app.adManager.showing);
        assertNotNull(app.adManager.ad);
        assertNotSame(firstAd, app.adManager.ad);

        ZaldeVioSnap snap = Robolectric.buildActivity(ZaldeVioSnap.class, next).setup().get();
        // Runs the camera screen's posted work before the screen is saved.
        shadowOf(Looper.getMainLooper()).idle();
        saveScreen(snap);
    }
}
