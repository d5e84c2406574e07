package app.features;

import com.google.android.gms.common.Feature;

/** A feature an API call needs from the services, by name and version; hands on to Feature. */
public class ApiFeature extends Feature {

    public ApiFeature(long version, String name) {
        super(name, version);
    }
}
