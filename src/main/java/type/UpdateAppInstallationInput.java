/*
 * An immutable value object whose constructor stores each of its fourteen arguments in the field
 * of the same name and does nothing else. No argument is checked, so any reference field may be
 * null.
 */
package type;

import app.ui.SharedHolder;

/**
 * The installation record sent to the messaging service. The SharedHolder fields are optional
 * inputs: a flagged holder sends its value (null included), an empty one leaves the field out.
 */
public final class UpdateAppInstallationInput {
    public final String id;
    public final String locale;
    public final String build;
    /**
     * appId and notificationsEnabled are primitives, so unlike the holder fields they always carry
     * a value and cannot be null.
     */
    public final int appId;
    public final AppVersionInput appVersion;
    public final SharedHolder accounts;
    public final SharedHolder clubs;
    public final SharedHolder defaultClub;
    public final boolean notificationsEnabled;
    public final SharedHolder endpointArn;
    public final SharedHolder userId;
    public final SharedHolder lastUpdateAt;
    public final SharedHolder deviceName;
    public final SharedHolder deviceModel;

    /**
     * Eight parameters share the SharedHolder type, so passing two of them in swapped order still
     * compiles. Callers must keep the positional order exactly.
     */
    public UpdateAppInstallationInput(String id, String locale, String build, int appId, AppVersionInput appVersion,
                                      SharedHolder accounts, SharedHolder clubs, SharedHolder defaultClub,
                                      boolean notificationsEnabled, SharedHolder endpointArn, SharedHolder userId,
                                      SharedHolder lastUpdateAt, SharedHolder deviceName, SharedHolder deviceModel) {
        this.id = id;
        this.locale = locale;
        this.build = build;
        this.appId = appId;
        this.appVersion = appVersion;
        this.accounts = accounts;
        this.clubs = clubs;
        this.defaultClub = defaultClub;
        this.notificationsEnabled = notificationsEnabled;
        this.endpointArn = endpointArn;
        this.userId = userId;
        this.lastUpdateAt = lastUpdateAt;
        this.deviceName = deviceName;
        this.deviceModel = deviceModel;
    }
}
