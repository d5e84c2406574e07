/*
 * Groups the objects the cast analytics needs so they travel as one value. Each field is set once
 * in the constructor and never reassigned.
 */
package castsetup;

import android.content.Context;

import castclient.ClientSettings;

/** What the cast context holds for its analytics: context, client, options, clock and logger. */
public class CastContextHolder {
    public final Context appContext;
    /**
     * With this ClientSettings, every call's task fails as unavailable.
     */
    public final ClientSettings settings;
    public final CastOptions options;
    public final com.google.android.gms.common.util.Clock clock;
    public final com.google.android.gms.internal.cast.CastLogger logger;

    public CastContextHolder(Context appContext, ClientSettings settings, CastOptions options,
            com.google.android.gms.common.util.Clock clock, com.google.android.gms.internal.cast.CastLogger logger) {
        this.appContext = appContext;
        this.settings = settings;
        this.options = options;
        this.clock = clock;
        this.logger = logger;
    }
}
