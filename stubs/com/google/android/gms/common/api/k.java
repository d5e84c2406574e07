// Stands in for Play services' GoogleApiClient.Builder (play-services-base), which is not served
// here: collects the apis (g), scopes (a, b) and listeners (l connection callbacks, m failure
// listeners) of a client; a() builds the client of the device's location service.
package com.google.android.gms.common.api;

import android.content.Context;

import app.apiclient.ApiClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class k {
    public final Context context;
    public final Set<Object> a = new HashSet<>();
    public final Set<Object> b = new HashSet<>();
    public final Map<d_2, Object> g = new HashMap<>();
    public final ArrayList<m_2> l = new ArrayList<>();
    public final ArrayList<l_2> m = new ArrayList<>();

    public k(Context context) {
        if (context == null) {
            throw new NullPointerException("Context must not be null");
        }
        this.context = context;
    }

    /** The client; at least one api must have been added. */
    public ApiClient a() {
        if (g.isEmpty()) {
            throw new IllegalArgumentException("must call addApi() to add at least one API");
        }
        return new ApiClient(context, l);
    }
}
