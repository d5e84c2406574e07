package pool;

import android.graphics.Bitmap;

/** A bitmap drawn from a source, kept in a pool for reuse; both are cleared when it is returned. */
public final class PooledBitmap {
    public Object source;
    public Bitmap bitmap;
}
