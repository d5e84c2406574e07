package com.albelix.v2.preferences;

import model.PreferenceType;

/**
 * Maps each MenuItemType ordinal to a case number from 1 to 6. Types not listed stay 0.
 */
public abstract class SettingsSectionMap {
    public static final int[] $SwitchMap$menu$MenuItemType;

    static {
        // The array is sized from values(), so every ordinal is in range. Each NoSuchFieldError
        // catch lets the table still load if that constant is absent from PreferenceType.
        int[] mapping = new int[PreferenceType.values().length];
        try {
            mapping[PreferenceType.LANGUAGE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[PreferenceType.SCANNER.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[PreferenceType.NOTIFICATION.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[PreferenceType.STAFF_LOGIN.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[PreferenceType.WEB_VIEW.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[PreferenceType.DEVELOPER_SETTINGS.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$menu$MenuItemType = mapping;
    }
}
