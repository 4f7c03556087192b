/*
 * Tracks the foreground activity through Application lifecycle callbacks. Create and resume set
 * it, and destroying that same activity clears it. The other callbacks leave it alone. It returns
 * null before any activity is created and after the current one is destroyed.
 */
package at.belsatro.emag.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Registered by MainApplication; keeps the activity that was resumed last until it is destroyed.
 */
@Singleton
public class ActivityLifecycleService implements Application.ActivityLifecycleCallbacks {
    /**
     * A strong reference, so it is held until onActivityDestroyed releases it.
     */
    private Activity _currentActivity;

    @Inject
    public ActivityLifecycleService() {
    }

    public Activity getCurrentActivity() {
        return _currentActivity;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Set on creation as well, so the activity is available before its first resume.
        _currentActivity = activity;
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        _currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // An identity check: if A is resumed, then B is resumed, and then A is destroyed, B stays
        // current.
        if (_currentActivity == activity) {
            _currentActivity = null;
        }
    }
}
