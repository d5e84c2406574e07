package cast;

import android.content.Context;

/** The client of the cast service that receiver-app calls go through. */
public class Reaction extends com.google.android.gms.common.internal.ServiceClient {
    public Reaction(Context context) {
        super(context);
    }
}
