/*
 * Holds the device record sent to the back end, with every field fixed at construction. Values the
 * record always has are plain fields, while the club list, current club, endpoint ARN, current
 * identity and last-used value are wrapped in OptionalValue, so a record may leave them out.
 */
package device;

import java.util.List;

/** The device record sent to the back end: the device, the app and what the member set on it. */
public final class DeviceInfo {
    public final String id;
    public final String locale;
    public final String build;
    public final Object appId;
    public final AppInfo appVersion;
    public final OptionalValue<List<Object>> clubs;
    public final OptionalValue<CurrentClub> currentClub;
    public final boolean pushEnabled;
    public final OptionalValue<String> endPointArn;
    public final OptionalValue<String> currentIdentity;
    public final OptionalValue<String> lastUsed;

    /**
     * Stores each argument as given, without null checks or copies, so the clubs list inside its
     * wrapper is shared with the caller.
     */
    public DeviceInfo(String id, String locale, String build, Object appId, AppInfo appVersion,
            OptionalValue<List<Object>> clubs, OptionalValue<CurrentClub> currentClub, boolean pushEnabled,
            OptionalValue<String> endPointArn, OptionalValue<String> currentIdentity, OptionalValue<String> lastUsed) {
        this.id = id;
        this.locale = locale;
        this.build = build;
        this.appId = appId;
        this.appVersion = appVersion;
        this.clubs = clubs;
        this.currentClub = currentClub;
        this.pushEnabled = pushEnabled;
        this.endPointArn = endPointArn;
        this.currentIdentity = currentIdentity;
        this.lastUsed = lastUsed;
    }
}
