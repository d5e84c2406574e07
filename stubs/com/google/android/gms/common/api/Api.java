// Stands in for Play services' Api (play-services-base), which is not served here: a service api
// by name, with its client builder.
package com.google.android.gms.common.api;

public final class Api {
    public final String name;
    public final Object clientBuilder;

    public Api(String name, Object clientBuilder) {
        this.name = name;
        this.clientBuilder = clientBuilder;
    }
}
