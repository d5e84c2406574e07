/*
 * Crash record stored as one crash_table row, one field per column. The four-argument constructor
 * stamps the current time and copies version and user details out of a JSON object, keeping its
 * full text in metaData as well. The no-argument constructor leaves id 0, isSynced false and every
 * other field null.
 */
package app.core;

import androidx.room.PrimaryKey;

import org.json.JSONObject;

public class CrashEntity {

    /**
     * Left at 0 for new records; the insert adapter's nullif(?, 0) turns that into NULL, so SQLite
     * assigns the next id.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;

    private Long timestamp;
    private String stackTrace;
    private String reason;
    private String thread;
    private String userId;

    public String getBuildNumber() {
        return buildNumber;
    }

    public void setBuildNumber(String buildNumber) {
        this.buildNumber = buildNumber;
    }

    private String buildNumber;
    public String getOsVersion() {
        return osVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    private String osVersion;

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    private String appVersion;
    /**
     * Primitive, matching the NOT NULL isSynced column, so a new record starts unsynced.
     */
    private boolean isSynced=false;
    private String metaData;

    public CrashEntity() {
    }


    public int getId() {
        return id;
    }

    public String getMetaData() {
        return metaData;
    }

    public void setMetaData(String metaData) {
        this.metaData = metaData;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public String getStackTrace() {
        return stackTrace;
    }

    public void setStackTrace(String stackTrace) {
        this.stackTrace = stackTrace;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getThread() {
        return thread;
    }

    public void setThread(String thread) {
        this.thread = thread;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Boxes the primitive field, so this returns TRUE or FALSE and never null.
     */
    public Boolean getSynced() {
        return isSynced;
    }

    public void setSynced(Boolean synced) {
        isSynced = synced;
    }



    public CrashEntity(String thread, String reason, String stackTrace, JSONObject metaData) {

        this.timestamp = System.currentTimeMillis();
        this.thread = thread;
        this.reason = reason;
        this.stackTrace = stackTrace;

        // With null metaData the five metadata fields stay null. Otherwise a missing key gives "":
        // JSON without "userId" sets userId to "" while metaData still holds the whole object. The
        // JSON key "buildNo" feeds buildNumber.
        if (metaData != null) {
            this.metaData = metaData.toString();
            this.appVersion = metaData.optString("appVersion", "");
            this.userId = metaData.optString("userId", "");
            this.osVersion = metaData.optString("osVersion", "");
            this.buildNumber=metaData.optString("buildNo", "");
        }
    }
}
