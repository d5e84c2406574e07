package com.albelix.v2.preferences;

/** Gives the texts a screen's rows are built with. */
public interface AppResourcesProvider {
    String getString(int resId);
}
