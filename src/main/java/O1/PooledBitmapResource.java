package O1;

import android.graphics.Bitmap;

import com.bumptech.glide.load.resource.bitmap.BitmapResource;

/** Wraps a bitmap as a Glide resource that goes back to the pool when released. */
public final class PooledBitmapResource {
    private PooledBitmapResource() {
    }

    /** Null for a null bitmap. */
    public static H1.GlideResource obtain(I1.GlideBitmapPool pool, Bitmap bitmap) {
        BitmapResource resource = BitmapResource.obtain(bitmap, pool);
        if (resource == null) {
            return null;
        }
        return new H1.GlideResource() {
            @Override
            public Class<Object> getResourceClass() {
                return Object.class;
            }

            @Override
            public Object get() {
                return resource.get();
            }

            @Override
            public int getSize() {
                return resource.getSize();
            }

            @Override
            public void recycle() {
                resource.recycle();
            }
        };
    }
}
