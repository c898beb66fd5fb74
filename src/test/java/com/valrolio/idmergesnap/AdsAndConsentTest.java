/*
 * Drives the app open ad manager, the banners of the camera and result screens, and the consent
 * form on the main looper. A WebView shadow records the last view given page data, so a test can
 * finish that page's load when it chooses. After each test, endProcess resets the shared process
 * lifecycle so the next test starts as a fresh process. Time passes only when the main looper is
 * idled or advanced.
 */
package com.valrolio.idmergesnap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.FrameLayout;

import advert.AdHolder;

import app.zaldevio.ui.AppOpenAdManager;
import app.zaldevio.ui.AppOpenLoadCallback;
import app.zaldevio.ui.AppOpenShowCallback;
import app.zaldevio.ui.ConsentFormListener;

import java.time.Duration;
import java.util.function.Function;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AdsAndConsentTest.RecordingWebView.class)
public class AdsAndConsentTest {

    /** The device's web engine: the test finishes loading the page that a web view was given. */
    @Implements(WebView.class)
    public static class RecordingWebView extends ShadowWebView {
        /**
         * Static so a test can reach a web view it never built itself.
         */
        static WebView last;
        @RealObject
        WebView real;

        @Implementation
        protected void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
            super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
            last = real;
        }

        static void pageLoaded(WebView view) {
            // Calls the client's onPageFinished with the base URL of the last data load, as a
            // finished page would. It relies on loadDataWithBaseURL having run on that view first.
            shadowOf(view).getWebViewClient().onPageFinished(view, shadowOf(view).getLastLoadDataWithBaseURL().baseUrl);
        }
    }

    @After
    public void endProcess() throws Exception {
        // All tests share one process lifecycle owner. Without this reset, counters left by one
        // test would change what the next test's application sees on start.
        AppStartTest.endProcessLifecycle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void appOpenAdRules() {
        Activity activity = Robolectric.buildActivity(IdMrgbb.class).setup().get();
        AppOpenAdManager manager = new AppOpenAdManager();
        int[] closed = {0};
        // No ad is held yet, so showing calls the dismissal callback at once and starts a load
        // instead.
        manager.showAd(activity, () -> closed[0]++);
        assertEquals(1, closed[0]);
        assertTrue(manager.loading);
        manager.loadAd(activity);
        // After one task the looper is idle, which shows that the second loadAd, made while a load
        // was pending, posted nothing more.
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertTrue("one load only", shadowOf(Looper.getMainLooper()).isIdle());
        Object held = manager.ad;
        manager.loadAd(activity);
        idle();
        assertSame(held, manager.ad);

        // Ages the ad by 4 * 3600 * 1000 = 14,400,000 ms plus 1, just past that age. showAd then
        // closes at once without showing and loads again.
        manager.loadedTime -= 4 * 3600 * 1000L + 1;
        manager.showAd(activity, () -> closed[0]++);
        assertEquals(2, closed[0]);
        assertFalse(manager.showing);
        assertTrue(manager.loading);
        idle();

        // A show failure clears the ad, makes the third dismissal call and starts a new load. A
        // load failure then ends loading with no ad.
        new AppOpenShowCallback(activity, manager, () -> closed[0]++).I(new u1.a_2(0, "Ad failed to show."));
        assertNull(manager.ad);
        assertEquals(3, closed[0]);
        assertTrue(manager.loading);
        new AppOpenLoadCallback(manager).A(new u1.k_2(3, "No fill."));
        assertFalse(manager.loading);
        assertNull(manager.ad);
    }

    @Test
    public void comingBackShowsTheHeldAdOverTheCurrentActivity() {
        AppStartTest.startProcessLifecycle();
        ActivityController<IdMrgbb> about = Robolectric.buildActivity(IdMrgbb.class).setup();
        IdMrgCle app = (IdMrgCle) about.get().getApplication();
        Object held = app.adManager.ad;
        assertNotNull(held);
        about.pause().stop();
        // Advancing a second lets the process lifecycle dispatch its delayed stop, so the next
        // start counts as a return to the foreground.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        about.start();
        assertTrue(app.adManager.showing);
        // A second activity started while the ad shows does not become currentActivity, and the
        // show itself starts no activity.
        Robolectric.buildActivity(IdMrgbb.class).create().start();
        assertSame(about.get(), app.currentActivity);
        idle();
        assertFalse(app.adManager.showing);
        assertNotSame(held, app.adManager.ad);
        assertNull(shadowOf(about.get()).getNextStartedActivity());
    }

    <T extends Activity> void bannerFollowsTheActivity(ActivityController<T> controller, Function<T, AdHolder> banner, Function<T, FrameLayout> container) {
        // Setup and then idle let the banner be loaded before the checks. The banner must be the
        // container's first child and carry a request.
        T activity = controller.setup().get();
        idle();
        AdHolder holder = banner.apply(activity);
        assertSame(holder, container.apply(activity).getChildAt(0));
        assertNotNull(holder.request);
        controller.pause();
        assertTrue(holder.paused);
        controller.resume();
        assertFalse(holder.paused);
        controller.pause().stop().destroy();
        assertTrue(holder.destroyed);
    }

    @Test
    public void bothScreensKeepALoadedBanner() {
        bannerFollowsTheActivity(Robolectric.buildActivity(ZaldeVioSnap.class), a -> a.adView, a -> a.adContainer);
        // ImgOut reads these static bitmaps when it is built, so they must be set before it is set
        // up.
        ZaldeVioSnap.croppedBitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        ZaldeVioSnap.originalBitmap = ZaldeVioSnap.croppedBitmap;
        bannerFollowsTheActivity(Robolectric.buildActivity(ImgOut.class), a -> a.adView, a -> a.adContainer);
    }

    static boolean logged(String message) {
        return ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains(message));
    }

    @Test
    public void theConsentFormShowsOnFirstStartUntilConsentIsGiven() {
        ZaldeVioSnap snap = Robolectric.buildActivity(ZaldeVioSnap.class).setup().get();
        idle();
        SharedPreferences consent = snap.formComponent.a.b;
        assertEquals(2, consent.getInt("consent_status", 0));
        WebView form = RecordingWebView.last;
        // Finishing the page load is what makes the form show its dialog.
        RecordingWebView.pageLoaded(form);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertSame(dialog.getWindow().getDecorView(), form.getRootView());
        // Width -1 is MATCH_PARENT, so the dialog spans the window.
        assertEquals(-1, dialog.getWindow().getAttributes().width);
        // Back does not dismiss the dialog; the form has to be answered.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        idle();
        assertTrue(shadowOf(form).getLastEvaluatedJavascript().contains("UMP_messagePresented"));

        assertTrue(shadowOf(form).getWebViewClient().shouldOverrideUrlLoading(form, "consent://obtained"));
        assertEquals(3, consent.getInt("consent_status", 0));
        assertFalse(dialog.isShowing());
        // The form is loaded again, and not shown.
        assertNotSame(form, RecordingWebView.last);
        RecordingWebView.pageLoaded(RecordingWebView.last);
        assertSame(dialog, ShadowDialog.getLatestDialog());

        // A later start, with status 3 already stored, logs that no form can be built and shows no
        // dialog.
        Robolectric.buildActivity(ZaldeVioSnap.class).setup();
        idle();
        assertTrue(logged("No available form can be built."));
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void aFormIsShownOnceAndOneThatNeverLoadsTimesOut() {
        ZaldeVioSnap snap = Robolectric.buildActivity(ZaldeVioSnap.class).setup().get();
        idle();
        // Ten seconds without a finished page fire the form's time-out, which reports code 4
        // through the error listener.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertTrue(logged("4: Web view timed out."));

        snap.showForm();
        WebView form = RecordingWebView.last;
        RecordingWebView.pageLoaded(form);
        // Showing the same, already shown form a second time is refused with a logged error.
        new ConsentFormListener(snap).b(((t2.n_2) form).delegate.form);
        assertTrue(logged("ConsentForm#show can only be invoked once."));
    }
}
