package model;

/**
 * The kind of a row of the profile and preferences screens; a tap on a row acts by its kind.
 * LOCATIONS, ACCOUNT, PREFERENCES and VERSION are profile rows, the others preference rows.
 */
public enum PreferenceType {
    LOCATIONS,
    ACCOUNT,
    PREFERENCES,
    VERSION,
    LANGUAGE,
    SCANNER,
    NOTIFICATION,
    STAFF_LOGIN,
    WEB_VIEW,
    DEVELOPER_SETTINGS
}
