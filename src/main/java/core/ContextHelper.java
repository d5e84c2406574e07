package core;

import android.content.Context;

/** Context calls of newer platform levels. */
public final class ContextHelper {

    private ContextHelper() {
    }

    /** The package name app ops are checked against for this context. */
    public static String getOpPackageName(Context context) {
        return context.getOpPackageName();
    }
}
