/*
 * Uncaught-exception handler that turns a crash into a CrashEntity and hands it, with this
 * handler, to an ActionRunnable on a separate thread. It blocks until that thread ends, then
 * passes the crash on to the previous handler. Metadata comes from the running App instance and
 * the current user account when they exist.
 */
package app.core;

import android.os.Build;
import android.util.Log;

import app.account.UserAccount;
import app.scheduling.ActionRunnable;
import com.albelix.crashTracker.CrashDatabase;
import com.albelix.myfitapplib.App;

import org.json.JSONException;
import org.json.JSONObject;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    public static CrashHandler instance;
    public Thread.UncaughtExceptionHandler defaultHandler;
    public CrashDatabase database;

    @Override
    public void uncaughtException(Thread thread, Throwable error) {

        String threadName = thread.toString();
        String reason = error.toString();
        // Each frame becomes one "at <frame>" line; for example, two frames give "at A\nat B\n".
        StringBuilder b = new StringBuilder();
        for (StackTraceElement el : error.getStackTrace()) {
            b.append("at ").append(el.toString()).append("\n");
        }

        String stackTrace = b.toString();
        JSONObject metaData = new JSONObject();

        try {
            // Without an App instance the JSON stays empty, so metaData is "{}" and the version
            // and user fields end up "".
            if (App.instance != null) {
                metaData.put("buildNo", App.instance.getVersionCode());
                metaData.put("appVersion", App.instance.getVersionName());
                App.instance.getClass();
                metaData.put("osVersion", Build.VERSION.RELEASE);

                UserAccount account = UserAccount.findMfUser();

                if (account != null && account.getUserId() != null) {
                    metaData.put("userId", account.getUserId());
                }
            }
        } catch (JSONException e) {
            Log.e("CrashListener", "Failed to create metaData JSON", e);
        }

        CrashEntity entity = new CrashEntity(threadName, reason, stackTrace, metaData);
        Thread writer = new Thread(new ActionRunnable(19, this, entity));
        writer.start();
        try {
            // join keeps the crashing thread alive until the writer finishes; if interrupted, the
            // flag is restored and the default handler runs without waiting further.
            writer.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }

        // The previous handler still gets the crash after the write ends; when it is null,
        // nothing further happens here.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, error);
        }
    }
}
