/*
 * Maps PreferenceType ordinals to case numbers for switches over profile menu items: LOCATIONS 1,
 * ACCOUNT 2, PREFERENCES 3, VERSION 4.
 */
package com.albelix.v2.profile;

import model.PreferenceType;

public abstract class ProfileSectionMap {
    public static final int[] $SwitchMap$menu$MenuItemType;

    static {
        // Every other ordinal stays 0, which matches none of the numbers 1 to 4.
        int[] mapping = new int[PreferenceType.values().length];
        try {
            mapping[PreferenceType.LOCATIONS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[PreferenceType.ACCOUNT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[PreferenceType.PREFERENCES.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[PreferenceType.VERSION.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$menu$MenuItemType = mapping;
    }
}
