/*
 * Builds one analytics event as nested maps and hands it to an AWS Kinesis recorder. Callers fill
 * the head, apiRequest and details maps through the put and add methods. They then call
 * recordEvent, which merges process-wide global fields into the head, nests apiRequest inside it,
 * serialises everything as JSON and passes it to the recorder. flushEvents then runs a flush task
 * on that recorder. The recorder is created on first use from stored AWS credentials and a region
 * read from shared preferences, and crash events use their own region and stream.
 */
package com.albelix.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.amazonaws.AmazonClientException;
import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.mobileconnectors.kinesis.kinesisrecorder.KinesisRecorder;
import com.amazonaws.regions.Regions;
import com.albelix.module.Module;
import com.albelix.myfitapplib.App;
import app.account.UserAccount;
import app.club.AppSettings;
import app.api.module.AppHelper;
import app.api3.ApiError;
import app.api.base.ServerlessRequest;

import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.UUID;

import org.json.JSONObject;

final public class AnalyticsEventRecorder {
    /**
     * App-private directory handed to every KinesisRecorder this class creates; every instance
     * asks for the same directory name.
     */
    public final File eventDirectory;

    /**
     * Cached per instance by getRecorder. It stays null while credentials or a region are missing
     * or while construction fails, so later calls try again.
     */
    public KinesisRecorder recorder;
    public final HashMap headParams = new HashMap();
    public final HashMap apiRequestParams = new HashMap();
    public final HashMap detailParams = new HashMap();
    /**
     * Static, so all instances share it. The first recordEvent that finds it empty fills it with
     * device and app fields, and later events reuse them, with eventTime and the installation ids
     * rewritten on each event.
     */
    public static final HashMap globalParams = new HashMap();
    public Module module;
    /**
     * Must be set before the first getRecorder call, because the region is read only when the
     * recorder is created; recordEvent also reads it to pick the crash stream name.
     */
    public Boolean isCrashEvent = false;

    public AnalyticsEventRecorder() {
        eventDirectory = App.instance.getApplicationContext().getDir("kINESIS_EVENT_MFA_DIRECTORY", Context.MODE_PRIVATE);
        // Seeded as null so these keys exist in the head map even when no signed-in user supplies
        // them; recordEvent overwrites externalIdentityId when a session user is found.
        headParams.put("externalIdentityId", null);
        headParams.put("externalIdentityProvider", null);
    }

    public static void putGlobalParam(String key, String value) {
        // Both branches store the key, so a null value is kept as an explicit null entry rather
        // than skipped; the three instance put methods below behave the same way.
        if (value != null) globalParams.put(key, value);
        else globalParams.put(key, null);

    }

    /**
     * Takes the value first and the key second, the reverse of putGlobalParam.
     */
    public final void putApiRequestParam(Object object, String key) {
        if (object != null) apiRequestParams.put(key, object);
        else apiRequestParams.put(key, null);
    }

    public final void putDetailParam(Object object, String key) {
        if (object != null) detailParams.put(key, object);
        else detailParams.put(key, null);
    }

    public final void putHeadParam(Object object, String key) {
        if (object != null) headParams.put(key, object);
        else headParams.put(key, null);
    }

    /**
     * Builds the recorder on first use. The MultiCallbackHandler on AppSettings is created once,
     * from 17 and the stored credentials, and reused by every later recorder; without credentials
     * it stays null and no recorder is built.
     */
    public final KinesisRecorder getRecorder() {
        if (this.recorder == null) {
            AppSettings appSettings = AppSettings.getInstance();
            if (appSettings.helper == null) {
                BasicAWSCredentials basicAWSCredentials = AppSettings.getAwsCredentials();
                if (basicAWSCredentials != null) {
                    appSettings.helper = new MultiCallbackHandler(17, basicAWSCredentials);
                }
            }
            MultiCallbackHandler helper = appSettings.helper;

            SharedPreferences preferences = AppSettings.getInstance().getPreferences();
            String appEventStreamRegion = preferences.getString("SHARED_PREFERENCE_APP_EVENT_STREAM_REGION", null);

            // Crash events replace the app-event region, so a missing crash region leaves the
            // recorder unbuilt even when an app region exists.
            if (this.isCrashEvent) {
                appEventStreamRegion = AppSettings.getInstance().getPreferences().getString("SHARED_PREFERENCE_CRASH_EVENT_STREAM_REGION", null);
            }

            if (helper != null && appEventStreamRegion != null) {
                Regions awsRegion = AppUtils.toAwsRegion(appEventStreamRegion);
                // Construction failures are swallowed, so the method returns null and the next
                // call tries again.
                try {
                    this.recorder = new KinesisRecorder(eventDirectory, awsRegion, helper);
                } catch (Exception exception) {
                }
            }
        }
        return this.recorder;
    }

    /**
     * Does nothing unless the head has an eventType. The event is also dropped when apiRequest's
     * apiResponse, compared case-insensitively by its string form, equals
     * SERVER_REQUEST_NOT_CALLED. Fields added here stay in the instance's maps, so recording the
     * same instance twice sends them again with a new eventUUID and eventTime.
     */
    public final void recordEvent() {

        boolean isRecord = true;
        if (headParams.get("eventType") != null) {
            if (apiRequestParams.get("apiResponse") != null) {
                try {
                    // An exception from this comparison is ignored and the event is recorded.
                    boolean isStop = apiRequestParams.get("apiResponse").toString().equalsIgnoreCase("SERVER_REQUEST_NOT_CALLED");
                    if (isStop) {
                        isRecord = false;
                    }

                } catch (Exception e) {

                }
            }
            if (isRecord) {

                // Only the first event in the process fills these, because later calls find the
                // static map non-empty; a putGlobalParam call made before that first event also
                // makes the map non-empty and skips this block.
                if (globalParams.size() == 0) {

                    AppHelper appHelper = new AppHelper(App.instance);
                    putGlobalParam("deviceId", AppHelper.sDeviceId.toString());
                    putGlobalParam("appId", AppSettings.getAppId());
                    putGlobalParam("appVersion", App.instance.getVersionName());
                    putGlobalParam("buildNo", App.instance.getVersionCode());
                    putGlobalParam("osVersion", Build.VERSION.RELEASE);
                    putGlobalParam("osType", "ANDROID");
                    putGlobalParam("locale", Locale.getDefault().toString());
                }


                // Two lookups. findMfUser supplies userId, while the session user from
                // findBySession supplies externalIdentityId and username; each is applied only
                // when found, and otherwise earlier values in the head stay.
                UserAccount userAccount = UserAccount.findMfUser();

                String accountId = AppSettings.getAccountId();
                UserAccount user = UserAccount.findBySession();
                final String installationId = AppSettings.getInstallationId();

                if (userAccount != null) {
                    putHeadParam(userAccount.getUserId(), "userId");
                }
                if (accountId != null) {
                    putHeadParam(accountId, "accountId");
                }
                if (user != null) {
                    putHeadParam(user.getUserId(), "externalIdentityId");
                    putHeadParam(user.getEmail(), "username");
                }
                // A missing installation id becomes an empty string, so slAppInstallationId is
                // always present; appInstallationId below is added only when set.
                if (installationId != null) {
                    putGlobalParam("slAppInstallationId", installationId);
                } else {
                    putGlobalParam("slAppInstallationId", "");
                }

                Integer defaultClubId = new Integer(AppSettings.getInstance().getDefaultClubId());
                putHeadParam(defaultClubId, "clubId");
                if (AppSettings.getInstance().getAppInstallationId() != null) {
                    putGlobalParam("appInstallationId", AppSettings.getInstance().getAppInstallationId());
                }

                // eventTime goes into the static global map, so each event overwrites the previous
                // time before the merge below.
                putGlobalParam("eventTime", DateFormatter.format(new Date()));
                if (AppSettings.getInstance().getSessionId() != null) {
                    putHeadParam(AppSettings.getInstance().getSessionId(), "sessionId");
                }
                // A fresh eventUUID on every call tells apart events built from the same instance.
                putHeadParam(UUID.randomUUID().toString(), "eventUUID");


                // Module ids and type values pass through String.valueOf and Integer.parseInt, so
                // a value whose string form is not a whole number throws NumberFormatException out
                // of this method.
                if (this.module != null) {
                    if (this.module.getId() != null) {
                        Integer moduleId = Integer.parseInt(String.valueOf(this.module.getId()));
                        putHeadParam(moduleId, "moduleId");
                    }
                    if (this.module.type != null) {
                        // Native-app modules send getSrcType as moduleTypeId and the type's value
                        // as srcType; every other type sends only its value, as moduleTypeId.
                        if (this.module.type == Module.ModuleType.NATIVE_APP) {
                            Integer moduleTypeId = Integer.parseInt(String.valueOf(this.module.getSrcType()));
                            putHeadParam(moduleTypeId, "moduleTypeId");
                            moduleTypeId = Integer.parseInt(String.valueOf(this.module.type.getValue()));
                            putHeadParam(moduleTypeId, "srcType");
                        } else {
                            Integer moduleTypeId = Integer.parseInt(String.valueOf(this.module.type.getValue()));
                            putHeadParam(moduleTypeId, "moduleTypeId");
                        }
                    }
                    putHeadParam(this.module.getName(), "moduleName");
                }
                // Globals are merged last, so a global key overwrites a head key with the same
                // name.
                headParams.putAll(globalParams);


                // Resulting shape: {head: {head fields, globals, apiRequest: {...}}, details:
                // {...}}. apiRequest is nested in the head, and details sits beside it.
                final HashMap head = new HashMap();
                headParams.put("apiRequest", apiRequestParams);
                head.put("head", headParams);
                head.put("details", detailParams);
                JSONObject payload = new JSONObject(head);

                KinesisRecorder recorder = this.getRecorder();
                String streamName = AppSettings.getInstance().getPreferences().getString("SHARED_PREFERENCE_APP_EVENT_STREAM_NAME", null);
                if (this.isCrashEvent) {
                    streamName = AppSettings.getInstance().getPreferences().getString("SHARED_PREFERENCE_CRASH_EVENT_STREAM_NAME", null);
                }
                if (recorder != null) {
                    try {
                        // Calls getRecorder again, which returns the recorder already checked
                        // above, and passes the stream name and the JSON text's bytes to its b; an
                        // exception there is only printed.
                        this.getRecorder().b(streamName, payload.toString().getBytes());
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }
            }
        }
    }


    /**
     * Records this event and then flushes. submitEvent calls this method; complete and prepare
     * only record, and send and record only flush.
     */
    public final void recordAndFlush() {
        recordEvent();
        flushEvents();
    }

    /** An error detail of the answer (message, title, code, request id). */
    public final void putErrorParam(Object object, String key) {
        putApiRequestParam(object, key);
    }

    public final void submitEvent() {
        recordAndFlush();
    }

    public final void complete() {
        recordEvent();
    }

    public final void send() {
        flushEvents();
    }

    /** Records the event; record() then sends the recorded events. */
    public final void prepare() {
        recordEvent();
    }

    public final void record() {
        flushEvents();
    }

    /**
     * Fills apiRequest from an ApiError and marks success false; a null error adds nothing. The
     * server-side error code lands in apiResponse, which recordEvent checks to skip events whose
     * request was never sent.
     */
    public final void addErrorParams(ApiError error) {
        if (error != null) {
            putApiRequestParam(error.getCode(), "netError");
            putApiRequestParam(error.getHttpStatusCode(), "httpStatus");
            putApiRequestParam(error.getServerSideErrorCode(), "apiResponse");
            putApiRequestParam(error.getResponseBody(), "errorBody");
            putApiRequestParam(error.getDescription(), "errorMessage");
            putApiRequestParam(error.getErrorDescriptionClient(), "developerMessage");
            putApiRequestParam(false, "success");
        }
    }

    /**
     * Duration, path and request id are added only for a non-null request. Success forces
     * httpStatus to 200, while failure keeps any httpStatus already set, for example by
     * addErrorParams, so the order of the two calls decides the final status.
     */
    public final void addResponseParams(ServerlessRequest request, boolean isSuccessful) {
        if (request != null) {
            putApiRequestParam(request.duration, "duration");
            putApiRequestParam(request.getPath(), "url");
            putApiRequestParam(request.requestIdHeader, "requestID");
        }
        if (isSuccessful) {
            putApiRequestParam(true, "success");
            putApiRequestParam(200, "httpStatus");
        } else {
            putApiRequestParam(false, "success");
        }
    }

    /** Names the screen the event comes from. */
    public final void setScreenName(String screenName) {
        putHeadParam(screenName, "screenName");
    }

    /**
     * Without source info both keys are still written, as empty strings, so the head always
     * carries them.
     */
    public final void addSourceParams(SourceInfo sourceInfo) {
        if (sourceInfo != null) {
            putHeadParam(new Integer(sourceInfo.getSourceType()), "sourceTypeId");
            putHeadParam(sourceInfo.getSourceId(), "sourceId");
        } else {
            putHeadParam("", "sourceTypeId");
            putHeadParam("", "sourceId");
        }
    }

    /**
     * Flushes through a new KinesisFlushTask wrapping the recorder. Nothing happens when no
     * recorder can be built, and exceptions, AmazonClientException included, are only printed.
     */
    public final void flushEvents() {
        try {

            KinesisRecorder recorder = this.getRecorder();
            if (recorder != null) {
                KinesisFlushTask kinesisFlushTask = new KinesisFlushTask(recorder);
                kinesisFlushTask.execute();
            }

        } catch (AmazonClientException ace) {
            ace.printStackTrace();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
