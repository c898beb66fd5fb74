package com.valrolio.idmergesnap;

import static org.junit.Assert.assertEquals;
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
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        info.orientation = 90;
        ShadowCamera.addCameraInfo(0, info);
    }

    /**
     * The device creates the lifecycle provider that the manifest declares, in a new process each
     * start. Tests share one process lifecycle, so it is put back as a new process has it.
     */
    static void startProcessLifecycle() throws Exception {
        ProcessLifecycleOwner owner = (ProcessLifecycleOwner) ProcessLifecycleOwner.get();
        set(owner, "mStartedCounter", 0);
        set(owner, "mResumedCounter", 0);
        set(owner, "mPauseSent", true);
        set(owner, "mStopSent", true);
        set(owner, "mRegistry", new LifecycleRegistry(owner));
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
    }

    private static void set(Object owner, String field, Object value) throws Exception {
        Field f = owner.getClass().getDeclaredField(field);
        f.setAccessible(true);
        f.set(owner, value);
    }

    /** Ends the process lifecycle as a process that is gone, so the next test's application starts fresh. */
    @After
    public void endProcessLifecycle() throws Exception {
        set(ProcessLifecycleOwner.get(), "mRegistry", new LifecycleRegistry(ProcessLifecycleOwner.get()));
    }

    static void saveScreen(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, activity.getClass().getSimpleName() + ".png"))) {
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

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(ZaldeVioSnap.class.getName(), next.getComponent().getClassName());
        assertEquals(5, splash.progressBar.getProgress());

        ZaldeVioSnap snap = Robolectric.buildActivity(ZaldeVioSnap.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        saveScreen(snap);
    }
}
