/*
 * Tracks whether the app is in the foreground by counting activities that have started but not yet
 * stopped. When the count rises from zero, it resets the session if the app was not recently
 * active, closes the shared sync client, clears notifications, starts background sync, refreshes
 * non-splash screens, updates the locale and, after a long pause, syncs pending logins. When the
 * count falls back to zero, it records an app-close event with the foreground duration and stores
 * the close time.
 */
package app.sso;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import app.club.AppSettings;
import app.margin.MarginHelper;
import app.splash.ApiRequest;
import com.albelix.myfitapplib.App;
import com.albelix.splash.SplashActivity;
import com.albelix.utils.AnalyticsEvent;
import com.albelix.utils.AnalyticsEventRecorder;
import com.albelix.utils.AppInstallationUpdater;
import com.albelix.utils.AppSyncClientHolder;
import com.albelix.utils.AppUtils;
import com.albelix.utils.EventSourceType;
import com.albelix.utils.MessagingManager;
import com.albelix.utils.PendingUserLoginSync;
import com.albelix.utils.SessionCallback;
import spatial.RequestHandler;

import java.util.Date;

public final class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * currentActivity follows the created, started, resumed and paused events; lastActivity
     * follows the paused, stopped and destroyed ones.
     */
    public Activity currentActivity, lastActivity;

    public long startTime;
    public long pausedTime;
    /**
     * Number of activities between onActivityStarted and onActivityStopped; zero means no screen
     * of the app is visible.
     */
    public int startedCount;

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
        // On a rooted device the method returns before the count is raised, so none of the
        // foreground work runs.
        if(AppUtils.isDeviceRooted(activity)) {
            return;
        }
        // Only the step from no visible activity to one runs this block; moving between screens
        // keeps the count above zero.
        if (startedCount == 0) {
            Log.d("AppLifecycleTracker", "onActivityStarted");
            startTime = System.currentTimeMillis();
            if (!App.isRecentlyActive()) {
                AppSettings.getInstance().resetSessionId();
            }

            // The client is closed and both references to it are cleared together, so later code
            // finds null rather than a closed client.
            if (AppSyncClientHolder.appSyncClient != null) {
                AppSyncClientHolder.appSyncClient.close();
                AppSettings.getInstance().helper = null;
                AppSyncClientHolder.appSyncClient = null;
            }
            AppInstallationUpdater.getInstance().instance = null;

            AppSettings.getInstance().clearConversationNotifications();
            NotificationManager notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancel(237);
            MessagingManager.getInstance().startBackgroundSync();
            // The two cache flags always get opposite values: TRUE/FALSE when the app comes up
            // through the splash screen, FALSE/TRUE otherwise.
            if (activity instanceof SplashActivity) {
                AppSettings.getInstance().boolCache = Boolean.TRUE;
                AppSettings.getInstance().boolCacheAlt = Boolean.FALSE;
            } else {
                AppSettings.getInstance().boolCache = Boolean.FALSE;
                AppSettings.getInstance().boolCacheAlt = Boolean.TRUE;
                AppSettings.getInstance().trackAppOpen();
                // A config request goes out only when the stored config is stale and a network is
                // available.
                if (AppSettings.getInstance().isConfigStale() && AppUtils.hasActiveNetwork()) {
                    ApiRequest request = new ApiRequest(new MarginHelper(24), 18, (byte) 0);
                    request.execute();
                }
                if (!AppUtils.isDeviceRooted(currentActivity)) {
                    RequestHandler.getInstance()
                            .start(
                                    currentActivity,
                                    "app.refresh",
                                    AppSettings.getInstallationId(),
                                    null,
                                    new SessionCallback(11, this));
                }
            }

            SharedPreferences.Editor editor = AppSettings.getInstance().getEditor();
            editor.putBoolean("userRegistrationUpdate", true);
            editor.apply();
            if (AppSettings.getInstance().getSelectedLanguage() != null) {
                Context context = AppSettings.getInstance().updateLocale(
                        AppSettings.getInstance().getSelectedLanguage(),
                        App.instance
                );
                // The locale-updated context replaces the app-wide one, so later lookups through
                // it use the selected language.
                App.appContext = context;
            }

            // A zero pausedTime means no pause has been seen yet. Example: paused at 1000000 ms
            // and started again at 1012000 ms gives 12000, which is above the 10000 ms limit, so
            // pending logins are synced; a 5000 ms gap skips the sync.
            if (pausedTime != 0) {
                long elapsed = System.currentTimeMillis() - pausedTime;
                Log.d("AppLifecycleTracker", Long.toString(elapsed));
                if (elapsed > 10000){
                    PendingUserLoginSync.getInstance().syncPendingLogins();
                }
            }
        }
        startedCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Log.d("AppLifecycleTracker", "onActivityResumed");
        currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        currentActivity = activity;
        lastActivity = activity;
        Log.d("AppLifecycleTracker", "onActivityPaused");
        pausedTime = System.currentTimeMillis();
    }

    @Override
    public void onActivityStopped(Activity activity) {
        lastActivity = activity;
        Log.d("AppLifecycleTracker", "onActivityStopped");
        // The stop that brings the count to zero is the app leaving the foreground. Example: a
        // startTime of 1000 and a stop at 61000 record a duration of 60000 ms.
        startedCount--;
        if (startedCount == 0) {
            long elapsed = System.currentTimeMillis() - startTime;
            AnalyticsEventRecorder recorder = new AnalyticsEventRecorder();
            recorder.putHeadParam(new Integer(EventSourceType.NATURAL.getValue()), "sourceTypeId");
            recorder.putHeadParam(AnalyticsEvent.APP_CLOSE.getValue(), "eventType");
            recorder.putHeadParam(elapsed, "duration");
            recorder.recordEvent();
            AppSettings settings = AppSettings.getInstance();
            // The close time is stored as milliseconds since the epoch.
            settings.getEditor().putLong("SHARED_PREFERENCE_APP_CLOSE_TIME", new Date().getTime());
            settings.getEditor().commit();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Log.d("AppLifecycleTracker", "onActivityDestroyed");
        lastActivity = activity;
    }
}
