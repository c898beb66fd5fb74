/*
 * Handles app startup and app-open ad display. onCreate registers this object for the lifecycle
 * callbacks of every activity and as an observer of the whole process lifecycle, starts ad
 * initialization, and then creates the AppOpenAdManager. Each time an activity starts while
 * adManager.showing is false, that activity becomes currentActivity. When the process moves to the
 * foreground, onStart asks adManager to show an ad over that activity. The other lifecycle
 * callbacks do nothing.
 */
package com.valrolio.idmergesnap;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import ads.AdsInitializer;

import app.zaldevio.ui.AppOpenAdManager;
import app.zaldevio.ui.PlaceholderCallback;

import callbacks.DispatchCallback;

public class IdMrgCle extends Application implements Application.ActivityLifecycleCallbacks, DefaultLifecycleObserver {
    public AppOpenAdManager adManager;
    /**
     * Null until an activity first starts; it is left unchanged while adManager reports an ad on
     * screen, so activities started during an ad do not replace it.
     */
    public Activity currentActivity;

    @Override
    public final void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(this);
        AdsInitializer.initialize(this, new PlaceholderCallback(1));
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        adManager = new AppOpenAdManager();
    }

    @Override
    public final void onCreate(@NonNull LifecycleOwner owner) {

    }

    @Override
    public final void onResume(@NonNull LifecycleOwner owner) {

    }

    @Override
    public final void onPause(@NonNull LifecycleOwner owner) {

    }

    @Override
    public final void onDestroy(@NonNull LifecycleOwner owner) {
        // Stops listening to whichever lifecycle delivered the destroy event.
        owner.getLifecycle().removeObserver(this);
    }

    @Override
    public final void onStop(@NonNull LifecycleOwner owner) {

    }

    @Override
    public final void onStart(@NonNull LifecycleOwner owner) {
        // Runs when the app as a whole comes to the foreground, not on every activity start; the
        // new DispatchCallback holds the same adManager.
        adManager.showAd(currentActivity, new DispatchCallback(23, adManager));
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        if (!adManager.showing) {
            currentActivity = activity;
        }
    }

    @Override
    public final void onActivityResumed(Activity activity) {
    }

    @Override
    public final void onActivityPaused(Activity activity) {
    }

    @Override
    public final void onActivityStopped(Activity activity) {
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
    }
}
