// Stands in for Play services' cast analytics logger (play-services-cast), which is not served
// here. enabled is the process-wide gate of analytics setup (on until a setup turns it off);
// consentClient is the consent client, transport the transport events go out on, bucketSize the
// logging bucket size and uploadMode the upload mode (1 or 2).
package com.google.android.gms.internal.cast;

import android.content.Context;

public class CastAnalytics {
    public static boolean enabled = true;

    public final Context context;
    public final Object settings;
    public final Object options;
    public final com.google.android.gms.common.util.Clock clock;
    public final CastLogger logger;
    public CastConsentClient consentClient;
    public Object transport;
    public long bucketSize;
    public int uploadMode;
    /** The status-code dictionaries once fetched, and the session analytics mode they serve. */
    public android.os.Bundle dictionaries;
    public int sessionMode;

    public CastAnalytics(Context context, Object settings, Object options, com.google.android.gms.common.util.Clock clock, CastLogger logger) {
        this.context = context;
        this.settings = settings;
        this.options = options;
        this.clock = clock;
        this.logger = logger;
        this.bucketSize = 1;
        this.uploadMode = 1;
    }
}
