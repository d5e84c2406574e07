/*
 * Supplies one of several objects for a PreferencesActivity, chosen by the index fixed at
 * construction; each invoke call goes through the activity's static helpers again.
 */
package com.albelix.v2.preferences;

import functions.ValueSupplier;

import android.content.Context;

import app.parcel.ParcelMapUtils;

public final class PreferencesSupplier implements ValueSupplier {
    public final int index;
    public final PreferencesActivity activity;

    public PreferencesSupplier(PreferencesActivity preferencesActivity, int i) {
        this.index = i;
        this.activity = preferencesActivity;
    }

    @Override
    public final Object invoke() {
        int i = this.index;
        PreferencesActivity preferencesActivity = this.activity;
        // Index 0 builds a new PreferencesSource on the application context on every call. Indices
        // 1 and 2 call the activity's resource and view-model-factory builders, and every other
        // index, negative ones included, falls through to getViewModelFactory.
        switch (i) {
            case 0:
                int i2 = PreferencesActivity.defaultIndex;
                Context applicationContext = preferencesActivity.getApplicationContext();
                ParcelMapUtils.checkNotNullValue(applicationContext, "getApplicationContext(...)");
                return new PreferencesSource(applicationContext);
            case 1:
                return PreferencesActivity.createAppResources(preferencesActivity);
            case 2:
                return PreferencesActivity.createViewModelFactory(preferencesActivity);
            default:
                return PreferencesActivity.getViewModelFactory(preferencesActivity);
        }
    }
}
