/*
 * Boots the application process and holds the shared pieces the rest of the app reads through the
 * static instance. On launch it applies the saved language and theme and puts a crash handler in
 * front of the previous uncaught-exception handler. It prepares the encrypted Realm configuration,
 * after a one-time encrypted copy of the legacy database, and imports clubs from the older loader
 * when needed. It then resends pending subscriptions, sets up font caching, records an app-start
 * event, tracks activity sessions, schedules delayed init work, creates notification channels and
 * listens for connectivity changes. The HTTP API client is built lazily on first use.
 */
package com.albelix.myfitapplib;

import gsconfig.GSConfig;
import app.service.ActionReceiver;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import com.albelix.IAP.IAPSubscription;
import com.albelix.crashTracker.CrashDatabase;
import com.albelix.utils.AnalyticsEvent;
import com.albelix.utils.AnalyticsEventRecorder;
import com.albelix.utils.AppUtils;
import com.albelix.utils.EventSourceType;
import com.albelix.utils.MultiHelper;

import com.chuckerteam.chucker.api.ChuckerCollector;
import com.chuckerteam.chucker.api.ChuckerInterceptor;
import com.chuckerteam.chucker.api.RetentionManager;

import app.api.callback.MethodChannelHandler;
import app.api.callback.PlatformHandler;
import app.api.callback.PurchaseManager;

import app.sso.ActivityLifecycleTracker;

import io.realm.C_2;
import io.realm.RealmConfigurationBuilder;
import io.realm.RealmConfiguration;
import io.realm.BaseRealm;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import app.api.base.AwsSigningInterceptor;

import org.json.JSONObject;

import okhttp3.OkHttpClient;
import app.http.HttpClient;

import app.club.AppSettings;
import app.club.Club;

import klub.dto.KlubDto;

import loader.ClubLoader;

import notification.NotificationChannels;

import app.dispatch2.AppInitTask;

import app.api.module.AppHelper;

import theme.ThemeManager;

import app.core.CrashHandler;

import analytics.Analytics;

/**
 * Main application class.
 *
 * Sets up locale, theme, crash handling, the Realm database and its migrations,
 * pending purchases, session tracking, notification channels and the
 * connectivity receiver, and keeps track of the global application context.
 */
public class App extends Application {

    public static long startTime;

    public static Context appContext;

    public static App instance;

    public ArrayList pendingItems = new ArrayList<>();

    /** The running application; null until onCreate has run. */
    public static App getInstance() {
        return instance;
    }

    /**
     * Falls back to the App instance when appContext is unset; instance itself stays null until
     * onCreate assigns it.
     */
    public static Context getContext() {
        return (appContext != null ? appContext : instance);
    }

    /** The GS module's configuration, as the GS schedule screen last handed it over. */
    public GSConfig gsConfig;

    public void setGsConfig(GSConfig gsConfig) {
        this.gsConfig = gsConfig;
    }

    public HttpClient client;
    /**
     * Built once by getApiClient and then reused.
     */
    public OkHttpClient apiClient;
    /**
     * Font cache whose delegate map and host are set in onCreate; loadFont reads both, so it needs
     * onCreate to have run.
     */
    public MethodChannelHandler fontManager;

    // running session state
    public final ActivityLifecycleTracker sessionState;

    // network reciever to run whenever connectionchange event detected
    public ActionReceiver connectivityReceiver;

    {
        // Runs at construction, before onCreate, so the tracker exists with zeroed counters by the
        // time onCreate registers it for lifecycle callbacks.
        ActivityLifecycleTracker tracker = new ActivityLifecycleTracker();
        tracker.startedCount = 0;
        tracker.pausedTime = 0L;
        sessionState = tracker;
    }

    /**
     * Both stored values are millisecond timestamps, and either one within 45000 ms of now counts
     * as recent. For example, a close time 30 s ago gives 30000 <= 45000, so true. A missing key
     * reads as 0, which makes the difference huge and that side false.
     */
    public static boolean isRecentlyActive() {
        long closeTime = AppSettings.getInstance().getPreferences().getLong("SHARED_PREFERENCE_APP_CLOSE_TIME", 0L);
        long idleTime = AppSettings.getInstance().getPreferences().getLong("SHARED_PREFERENCE_GUID_SET_TIME", 0L);
        long timeSinceClosure = new Date().getTime()-closeTime;

        long timeSinceIdle = new Date().getTime()-idleTime;
        return timeSinceClosure <= 45000L || timeSinceIdle <= 45000L;
    }
    public final void clearPendingItems() {
        this.pendingItems.clear();
    }

    /** Drops the cached signed-in user, so it is read from the database again. */
    public final void refresh() {
        AppSettings.getInstance().refresh();
    }

    /** Sends the analytics events recorded so far as one batch. */
    public final void batchUpdate() {
        new AnalyticsEventRecorder().flushEvents();
    }

    /**
     * In a fresh process this runs before onCreate, so instance is still null and the plain base
     * context is attached. onCreate then applies the locale instead.
     */
    @Override
    public final void attachBaseContext(Context base) {
        if (App.instance != null) { // avoid null pointer exception
            super.attachBaseContext(
                    AppSettings.getInstance().updateLocale(AppSettings.getInstance().getSelectedLanguage(), base));
        } else {
            super.attachBaseContext(base);
        }
    }

    /**
     * Returns the label PackageManager loads for this package, or an empty string if the package
     * lookup fails.
     */
    public final String getAppLabel() {
        try {
            PackageManager packageManager = getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(getPackageName(), 0);
            return String.valueOf(applicationInfo.loadLabel(packageManager));
        } catch (final PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Looks up the typeface by fontName in the cache map and, on a miss, loads the single raw
     * resource app_font whatever name was asked for. The resource is copied to a timestamped file
     * in the cache directory because Typeface.createFromFile needs a file path. The temp file is
     * deleted once the typeface is created.
     */
    public final Typeface loadFont(final String fontName) {
        MethodChannelHandler cache = fontManager;
        HashMap fonts = (HashMap) cache.delegate;
        Typeface typeface = (Typeface) fonts.get(fontName);
        if (typeface == null) {
            Log.d("f5.h", "Load font:" + fontName);
            Context context = (App) cache.host;
            typeface = null;
            InputStream stream;
            try {
                stream = context.getResources().openRawResource(R.raw.app_font);
            } catch (Resources.NotFoundException e) {
                Log.e("f5.h", "Could not load font in resources!");
                stream = null;
            }
            // copy the raw font into a temporary file so it can be loaded from disk
            String tempPath = context.getCacheDir() + "/tmp" + System.currentTimeMillis() + ".raw";
            try {
                // The buffer is sized from available(). The loop keeps reading until read returns
                // 0 or -1, so a short estimate only adds iterations.
                byte[] buffer = new byte[stream.available()];
                BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(tempPath));
                int read;
                while ((read = stream.read(buffer)) > 0) {
                    out.write(buffer, 0, read);
                }
                out.close();
                Typeface loaded = Typeface.createFromFile(tempPath);
                new File(tempPath).delete();
                Log.d("f5.h", "Successfully loaded font.");
                typeface = loaded;
            } catch (IOException e) {
                Log.e("f5.h", "Error reading in font!");
            } finally {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException ignored) {
                    }
                }
            }
            // Typeface.DEFAULT is returned but not cached, so the next call for the same name
            // tries the resource again.
            if (typeface == null) {
                Log.e("f5.h", "Unable to load default font!!!");
                typeface = Typeface.DEFAULT;
            } else {
                fonts.put(fontName, typeface);
            }
        }
        return typeface;
    }

    /**
     * The signing interceptor is added before Chucker's, and OkHttp runs application interceptors
     * in the order added. Chucker therefore records requests after signing. The region comes from
     * a preference and is null if it was never stored. Chucker keeps captured traffic for one hour
     * and, with the true flag, shows its notification.
     */
    public final OkHttpClient getApiClient(){
        if(null ==apiClient){

            AwsSigningInterceptor awsSigningInterceptor = new AwsSigningInterceptor(
                    PlatformHandler.getInstance().getCognitoProvider(),
                    AppSettings.getInstance().getPreferences().getString("SHARED_PREFERENCE_APP_SUNC_REGION", null) //Region
            );
            final ChuckerCollector collector = new ChuckerCollector(getApplicationContext(), true, RetentionManager.Period.ONE_HOUR);
            ChuckerInterceptor collectorInterceptor = new ChuckerInterceptor.Builder(getApplicationContext()).collector(collector).build();
            apiClient =  new OkHttpClient.Builder()
                    .connectTimeout(20, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .addInterceptor(awsSigningInterceptor)
                    .addInterceptor(collectorInterceptor)
                    .build();
        }
        return apiClient;
    }
    /**
     * Returns an empty string if the package lookup fails, as getVersionCode does.
     */
    public final String getVersionName() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        }catch(final PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    public final String getVersionCode() {
        try {
            // The integer version code is returned as text, for example 57 becomes "57".
            return Integer.toString(getPackageManager().getPackageInfo(getPackageName(), 0).versionCode);
        }catch(final PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Re-applies the language chosen in the app after a configuration change, so a system change
     * does not override it. Nothing is applied when no language has been selected.
     */
    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (AppSettings.getInstance().getSelectedLanguage() != null) {
            AppSettings.getInstance().updateLocale(AppSettings.getInstance().getSelectedLanguage(), this);
        }
    }

    @Override
    public final void onCreate() {
        super.onCreate();

        // Assigned first because later steps, such as the migration preferences below, read
        // App.instance.
        instance = this;

        // set locale
        if (AppSettings.getInstance().getSelectedLanguage() != null) {
            AppSettings.getInstance().updateLocale(AppSettings.getInstance().getSelectedLanguage(), this);
        }

        // init theme manager with default theme
        boolean useDarkTheme = AppSettings.getInstance().getPreferences().getBoolean("SHARED_PREFERENCE_DARK_THEME_ENABLED", false);
        ThemeManager.init(this, useDarkTheme);

        // install the crash handler in front of the previous default handler
        if (CrashHandler.instance == null) {
            CrashHandler.instance = new CrashHandler();
        }
        CrashHandler crashHandler = CrashHandler.instance;
        // The previous default handler must be read before setDefaultUncaughtExceptionHandler.
        // Reversing these two lines would make the crash handler store itself as its own fallback.
        crashHandler.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        crashHandler.database = CrashDatabase.getInstance(this);
        Thread.setDefaultUncaughtExceptionHandler(crashHandler);

        // setup realm database with migration
        synchronized (C_2.class) {
            C_2.z(this);
        }
        // The migrate_3_25 flag in its own preferences file is set whether or not a copy was
        // written, so this block runs at most once while the app's data is kept.
        SharedPreferences migration = App.instance.getSharedPreferences("com.myfitapp.migration", MODE_PRIVATE);
        if (!migration.getBoolean("migrate_3_25", false)){
            RealmConfigurationBuilder legacyBuilder = new RealmConfigurationBuilder();
            legacyBuilder.schemaVersion = 6L;
            legacyBuilder.initialData = new MultiHelper(0);
            RealmConfiguration legacyConfig = legacyBuilder.build();
            File dbFile = new File(App.instance.getFilesDir(), "com.myfitapp.realm");
            // The copy is made only when the target file is absent, so an existing database is
            // never overwritten.
            if (!dbFile.exists()) {
                // write an encrypted copy of the old database
                BaseRealm realm = C_2.y(legacyConfig);
                // The copy is encrypted with the same certificate bytes later used as
                // encryptionKey, so the new configuration can open it.
                byte[] copyKey = AppUtils.getCertificateBytes();
                realm.b();
                realm.p.writeCopy(dbFile, copyKey);
                realm.close();
            }
            SharedPreferences.Editor editor = migration.edit();
            editor.putBoolean("migrate_3_25", true);
            // commit writes synchronously, so the flag is stored before startup continues.
            editor.commit();
        }
        // Same file name as dbFile above, so this configuration opens the copy made there.
        RealmConfigurationBuilder builder = new RealmConfigurationBuilder();
        builder.schemaVersion = 14L;
        builder.initialData = new MultiHelper(0);
        builder.name = "com.myfitapp.realm";
        byte[] encryptionKey = AppUtils.getCertificateBytes();
        if (encryptionKey == null) {
            throw new IllegalArgumentException("A non-null key must be provided");
        }
        // Realm requires exactly 64 key bytes; any other length stops startup with the length in
        // the message.
        if (encryptionKey.length != 64) {
            throw new IllegalArgumentException(io.realm.j_2.g(encryptionKey.length, "The provided key must be 64 bytes. Yours was: "));
        }
        // Stores a copy, so later changes to the array returned by getCertificateBytes do not
        // alter the configuration.
        builder.encryptionKey = Arrays.copyOf(encryptionKey, encryptionKey.length);
        // A schema mismatch deletes the database file instead of migrating it, so local data is
        // lost when the schema changes.
        builder.deleteRealmIfMigrationNeeded = true;
        RealmConfiguration config = builder.build();
        // Published inside the lock so other threads see the finished configuration.
        synchronized (C_2.w) {
            C_2.x = config;
        }
        //end of realm setup

        //start add-on migration, only when needed
        boolean runMigration = true;
        // Migration is skipped only when the AppdidMigrate flag is set and a default club id is
        // non-zero or at least one club is stored. With the flag set but neither of those, the
        // import runs again.
        if (Analytics.getFlag("AppdidMigrate", false)) {
            if (AppSettings.getInstance().getDefaultClubId() != 0) {
                Log.d("Migration 3.00","canceled");
                runMigration = false;
            } else if (Club.findAllSorted().size() > 0) {
                Log.d("Migration 3.0","canceled");
                runMigration = false;
            }
        }
        if (runMigration) {
            try {
                ArrayList<KlubDto> clubses = ClubLoader.loadClubs();
                Log.d("Migration 3.0","started");
                // A stored value of -1 matches no club id, so no default club is set.
                int active = App.instance.getSharedPreferences("CONFIG", Context.MODE_PRIVATE).getInt("active_club", -1);
                for(KlubDto c : clubses) {
                    // Each club is saved in its own try block, so one bad record does not stop the
                    // rest.
                    try {
                        Club club = new Club();
                        club.id = c.id;
                        club.name = c.klubName;
                        club.zip = c.zip;
                        club.city = c.city;
                        if (active == c.id) {
                            AppSettings.getInstance().setDefaultClub(c.id);
                        }
                        Club.save(club);
                    } catch(Exception e) {
                        e.printStackTrace();
                    }
                }
                // isFixedClubApp is cleared only when loadClubs succeeded.
                SharedPreferences.Editor editor = AppSettings.getInstance().getEditor();
                editor.putBoolean("isFixedClubApp", false);
                editor.apply();
            } catch(Exception e) {
                e.printStackTrace();
            }
            // AppdidMigrate is written even if loading threw, so a rerun then depends only on the
            // club checks above.
            SharedPreferences.Editor editor = AppSettings.getInstance().getEditor();
            editor.putBoolean("AppdidMigrate", true);
            editor.apply();
        }

        // Subscriptions still pending are sent to the server again on every launch; a null list is
        // skipped.
        ArrayList<IAPSubscription> pendingSubscription = new IAPSubscription().getAllPendingSubscription();
        if(pendingSubscription != null){
            for (IAPSubscription subscription : pendingSubscription) {
                new PurchaseManager().sendPurchaseToServer(subscription, new AppHelper(22));
            }
        }

        // developer mode check
        SharedPreferences devPrefs = getApplicationContext().getSharedPreferences("MYFITAPP_PREFS", MODE_PRIVATE);
        int developerLevel = devPrefs.getInt("settings_developer", 0);
        // The counter steps 1 to 2, keeps 0 at 0, and sends 2 and above back to 0. A negative
        // value rises by one, for example -1 becomes 0.
        int nextLevel = developerLevel <= 1 && developerLevel != 0 ? developerLevel + 1 : 0;
        SharedPreferences.Editor devEditor = devPrefs.edit();
        devEditor.putInt("settings_developer", nextLevel);
        devEditor.commit();

        // Font cache that loadFont reads: the host is this App and the delegate is an empty map.
        MethodChannelHandler fontCache = new MethodChannelHandler(8);
        fontCache.host = this;
        fontCache.delegate = new HashMap<>(4);
        fontManager = fontCache;

        // app session details
        try {
            JSONObject deviceParameters = new JSONObject();
            try {
                deviceParameters.put("bundleName", getPackageName());
                // creating the helper sets up the device id
                new AppHelper(App.instance);
                deviceParameters.put("uuid", AppHelper.sDeviceId.toString());
                deviceParameters.put("appid", AppSettings.getAppId());
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }catch (Exception ex){

        }

        // only reset session id if user wasn't recently active
        if (!isRecentlyActive()) {
            AppSettings.getInstance().resetSessionId();
        }
        // record session start
        AnalyticsEventRecorder eventRecorder = new AnalyticsEventRecorder();
        // putHeadParam takes the value first and the key second.
        Integer source = EventSourceType.NATURAL.getValue();
        eventRecorder.putHeadParam(source, "sourceTypeId");
        eventRecorder.putHeadParam(AnalyticsEvent.APP_START.getValue(), "eventType");
        eventRecorder.putHeadParam(null,"sourceId");
        eventRecorder.recordEvent();

        // Registered near the end of onCreate, so only activities created after this point are
        // tracked.
        registerActivityLifecycleCallbacks(sessionState);

        //begin ui-freiendly background task
        Handler h = new Handler();
        // A Handler created on the main thread posts to the main looper. AppInitTask runs 10000 ms
        // (10 s) later, after launch.
        h.postDelayed(new AppInitTask(6), 10000);

        // Notification channels exist only from API 26, so both channels are created only on those
        // versions.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
            String name = this.getString(R.string.channel_name);
            String description = this.getString(R.string.channel_description);

            NotificationChannel channel=NotificationChannels.createDefaultChannel(name);
            channel.setDescription(description);

            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            NotificationChannels.configureChannel(channel);
            notificationManager.createNotificationChannel(channel);
        }
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
            NotificationManager notificationManager = getSystemService(NotificationManager.class);

            String name = this.getString(R.string.channel_name_bg);
            String description = this.getString(R.string.channel_description_bg);
            NotificationChannel notificationChannel=NotificationChannels.createBackgroundChannel(name);
            notificationChannel.setDescription(description);
            NotificationChannels.configureChannel(notificationChannel);
            notificationManager.createNotificationChannel(notificationChannel);
        }



        // Registered on the application context, so the receiver lives with the process rather
        // than with an activity.
        ActionReceiver actionReceiver = new ActionReceiver(getApplicationContext());
        this.connectivityReceiver=actionReceiver;
        this.getApplicationContext().registerReceiver(this.connectivityReceiver,
                new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

    }
}
