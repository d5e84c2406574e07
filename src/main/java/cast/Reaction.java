package cast;

import android.content.Context;

/** The client of the cast service that receiver-app calls go through. */
public class Reaction extends com.google.android.gms.common.internal.a_2 {
    public Reaction(Context context) {
        super(context);
    }
}
