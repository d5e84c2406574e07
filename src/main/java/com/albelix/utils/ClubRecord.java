/*
 * Holds one club entry as a Realm model with an id, a name, four free-text labels and an Integer
 * kind held in schemaVersion. Plain getters and setters cover the labels and schemaVersion, while
 * the id and name are reached only through the realmGet$ and realmSet$ accessors. Nothing in the
 * class checks for null values.
 */
package com.albelix.utils;

public class ClubRecord extends io.realm.RealmObject {
    public String primaryLabel;
    public String quaternaryLabel;
    public String recordId;
    public String recordName;
    public String secondaryLabel;
    public Integer schemaVersion;
    public String tertiaryLabel;

    public ClubRecord() {
        if (this instanceof io.realm.internal.RealmObjectProxy) {
            ((io.realm.internal.RealmObjectProxy) this).a();
        }
        // Runs after the proxy check, so plain and proxy instances both start with 1.
        // realmGet$type reads this same field, so changing this default also changes the type a
        // new record reports.
        setSchemaVersion(1);
    }

    public String getPrimaryLabel() {
        return this.primaryLabel;
    }

    public String getQuaternaryLabel() {
        return this.quaternaryLabel;
    }

    public Integer getSchemaVersion() {
        return this.schemaVersion;
    }

    public String getSecondaryLabel() {
        return this.secondaryLabel;
    }

    public String getTertiaryLabel() {
        return this.tertiaryLabel;
    }

    public void setPrimaryLabel(String str) {
        this.primaryLabel = str;
    }

    public void setQuaternaryLabel(String str) {
        this.quaternaryLabel = str;
    }

    public void setSchemaVersion(Integer num) {
        this.schemaVersion = num;
    }

    public void setSecondaryLabel(String str) {
        this.secondaryLabel = str;
    }

    public void setTertiaryLabel(String str) {
        this.tertiaryLabel = str;
    }

    /**
     * The realmGet$ and realmSet$ methods expose the fields named id, name and type, which are
     * stored in recordId, recordName and schemaVersion.
     */
    public String realmGet$id() {
        return this.recordId;
    }

    public String realmGet$name() {
        return this.recordName;
    }

    public Integer realmGet$type() {
        return this.schemaVersion;
    }

    public void realmSet$id(String str) {
        this.recordId = str;
    }

    public void realmSet$name(String str) {
        this.recordName = str;
    }
}
