package com.valrolio.idmergesnap;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.d_2;
import androidx.lifecycle.g0_2;
import androidx.lifecycle.s_2;

import d.z0_2;

import helpers.AdManager;
import helpers.AppInitListener;

import t2.a0_2;

public class IdMrgCle extends Application implements Application.ActivityLifecycleCallbacks, d_2 {
    public AdManager adManager;
    public Activity currentActivity;

    @Override
    public final void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(this);
        a0_2.M(this, new AppInitListener(1));
        g0_2.k.h.a(this);
        adManager = new AdManager();
    }

    @Override
    public final void a(@NonNull s_2 owner) {

    }

    @Override
    public final void b(@NonNull s_2 owner) {

    }

    @Override
    public final void c(@NonNull s_2 owner) {

    }

    @Override
    public final void d(@NonNull s_2 owner) {
        // The observer removes itself at this callback, so it only runs once for the owner it was
        // registered on.
        owner.g().b(this);
    }

    @Override
    public final void e(@NonNull s_2 owner) {

    }

    @Override
    public final void f(@NonNull s_2 owner) {
        // An ad is requested for the last started activity at this lifecycle callback; it may be
        // null if no activity has started yet.
        adManager.c(currentActivity, new z0_2(23, adManager));
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        // The current activity is not replaced while the ad manager's flag is set, so the ad keeps
        // the activity it was shown over.
        if (!adManager.c) {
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
