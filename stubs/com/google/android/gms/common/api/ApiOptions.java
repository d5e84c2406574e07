// Stands in for Play services' Api.ApiOptions (play-services-base), which is not served here:
// the options a client of an api is made with; NO_OPTIONS is the "no options" value.
package com.google.android.gms.common.api;

public interface ApiOptions {
    ApiOptions NO_OPTIONS = app.gms.NoOptions.INSTANCE;
}
