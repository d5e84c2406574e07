package com.albelix.v2.preferences;

import menu.MenuItemType;

/**
 * Maps each MenuItemType ordinal to a case number from 1 to 6. Types not listed stay 0.
 */
public abstract class SettingsSectionMap {
    public static final int[] $SwitchMap$menu$MenuItemType;

    static {
        // The array is sized from values(), so every ordinal is in range. Each NoSuchFieldError
        // catch lets the table still load if that constant is absent from MenuItemType.
        int[] mapping = new int[MenuItemType.values().length];
        try {
            mapping[MenuItemType.LANGUAGE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[MenuItemType.SCANNER.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[MenuItemType.NOTIFICATION.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[MenuItemType.STAFF_LOGIN.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[MenuItemType.WEB_VIEW.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[MenuItemType.DEVELOPER_SETTINGS.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$menu$MenuItemType = mapping;
    }
}
