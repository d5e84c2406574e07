package com.albelix.v2.preferences;

/** The texts of the preferences screen, read from the app's resources. */
public interface ResourceSource extends AppResourcesProvider {
}
