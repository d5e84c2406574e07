// Stands in for Play services' Api handle (play-services-base), which is not served here: names
// one Play services API.
package com.google.android.gms.common.api;

public class ApiHandle {
    public final String name;

    public ApiHandle(String name) {
        this.name = name;
    }
}
