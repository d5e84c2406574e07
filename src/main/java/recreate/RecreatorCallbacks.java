/*
 * Implements all seven activity lifecycle callbacks as empty methods; the only state is the
 * activity reference given to the constructor, which no callback reads.
 */
package recreate;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Lifecycle callbacks that follow one activity being recreated; activity is the activity
 * followed.
 */
public class RecreatorCallbacks implements Application.ActivityLifecycleCallbacks {
    /**
     * Declared as Object although set from an Activity; being public and not final, it can be
     * read, replaced or cleared from outside.
     */
    public Object activity;

    public RecreatorCallbacks(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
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

    /**
     * Application-level lifecycle callbacks fire for all of the app's activities; each method's
     * activity parameter shadows the field of the same name.
     */
    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
