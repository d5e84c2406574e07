/*
 * Runs one of several start-up jobs, chosen by the integer given at construction, so one Runnable
 * class can be posted for different work. Kinds 0, 2, 4 and 5 return at once. Kind 1 starts the
 * messaging background sync, 3 loads emoji support inside a trace section, and 6 sends a request
 * only when a stored consent flag is set. Every other value, including the 7 set by the AppConfig
 * constructor, stamps the session start time, clears a preference flag and sends an analytics
 * event.
 */
package app.dispatch2;

import android.content.SharedPreferences;
import android.os.Trace;

import app.club.AppSettings;
import app.config.AppConfig;
import app.prefs.PreferenceUtils;
import app.splash.ApiRequest;
import com.albelix.myfitapplib.App;
import com.albelix.utils.AnalyticsEvent;
import com.albelix.utils.AnalyticsEventRecorder;
import com.albelix.utils.MessagingManager;

public final class AppInitTask implements Runnable {

    public final int kind;

    public AppInitTask(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 0:
                return;
            case 1:
                try {
                    MessagingManager.getInstance().startBackgroundSync();
                } catch (Exception e) {
                    // A sync start failure is only printed, so the task still ends normally and
                    // the caller never sees the exception.
                    e.printStackTrace();
                }
                return;
            case 2:
                return;
            case 3:
                stepOne();
                return;
            case 6:
                stepThree();
                return;
            case 4:
            case 5:
                return;
            default:
                App app = App.instance;
                // Overwrites the static start time each time this branch runs, so the last run
                // wins.
                App.startTime = System.currentTimeMillis();
                SharedPreferences.Editor editor = AppSettings.getInstance().getEditor();
                editor.putBoolean("userRegistrationUpdate", false);
                // apply() updates the in-memory preferences at once and writes to disk
                // asynchronously.
                editor.apply();

                AnalyticsEventRecorder analyticsEventRecorder = new AnalyticsEventRecorder();
                analyticsEventRecorder.putHeadParam(AnalyticsEvent.USER_SESSION_UPDATE_SUCCESS.getValue(), "eventType");
                analyticsEventRecorder.recordEvent();
                analyticsEventRecorder.flushEvents();
                return;
        }
    }

    private void stepOne() {
        try {
            // The finally block ends the trace section even when the lookup or load() throws.
            Trace.beginSection("EmojiCompat.EmojiCompatInitializer.run");
            if (e0.EmojiSupport.current != null)
                e0.EmojiSupport.get().load();

        } finally {

            Trace.endSection();

        }
    }

    private void stepTwo() {
    }

    private void stepThree() {
        if (PreferenceUtils.getBoolean("SHARED_PREFERENCE_USER_CONSENT_DIRTY_KEY", false)) {

            (new ApiRequest(12)).execute();
        }
    }

    private void stepFour() {

    }

    public AppInitTask(AppConfig config) {
        // The config is not read; 7 only falls into the default branch of run().
        this.kind = 7;
    }
}
