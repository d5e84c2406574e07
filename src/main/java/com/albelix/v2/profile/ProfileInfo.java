/*
 * Supplies the profile screen with localized strings from the given context and with the app's
 * version name.
 */
package com.albelix.v2.profile;

import app.parcel.ParcelMapUtils;

import android.content.Context;

import com.albelix.myfitapplib.App;

public final class ProfileInfo {
    private final Context context;

    public ProfileInfo(Context context) {
        ParcelMapUtils.checkParameterNotNull(context, "context");
        this.context = context;
    }

    public final String getString(int resId) {
        String string = this.context.getString(resId);
        ParcelMapUtils.checkNotNullValue(string, "getString(...)");
        return string;
    }

    public final String getVersion() {
        // Read from the static App.instance rather than from the stored context, so that instance
        // must already be set when this is called.
        String versionName = App.instance.getVersionName();
        ParcelMapUtils.checkNotNullValue(versionName, "getVersion(...)");
        return versionName;
    }
}
