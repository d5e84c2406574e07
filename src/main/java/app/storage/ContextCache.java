package app.storage;

import android.content.Context;

/** Holds the application context of a component (kind tells the holders apart). */
public final class ContextCache {
    public final Context context;
    public final int kind;

    public ContextCache(Context context, int kind) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.kind = kind;
    }
}
