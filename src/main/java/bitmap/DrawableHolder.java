/*
 * Wraps a decoded drawable so Glide's engine can hold, size and recycle it like any other image
 * resource. The size is estimated from the drawable's intrinsic dimensions, and recycling stops an
 * animation rather than freeing pixels.
 */
package bitmap;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.engine.Resource;

/** A decoded drawable as an image resource; kind tells which drawable it holds (2: an animated image). */
public final class DrawableHolder implements Resource<Drawable> {
    public final int kind;
    public final Drawable drawable;

    public DrawableHolder(int kind, Drawable drawable) {
        this.kind = kind;
        this.drawable = drawable;
    }

    @Override
    public Class<Drawable> getResourceClass() {
        return Drawable.class;
    }

    @Override
    public Drawable get() {
        return drawable;
    }

    @Override
    public int getSize() {
        // Estimates four bytes per pixel, so a 10 by 20 drawable counts as 800; a product of zero
        // or below, as from an unsized drawable, is raised to 1.
        return Math.max(1, drawable.getIntrinsicWidth() * drawable.getIntrinsicHeight() * 4);
    }

    @Override
    public void recycle() {
        // Only animatable drawables are touched; any other drawable is left as it is.
        if (drawable instanceof android.graphics.drawable.Animatable) {
            ((android.graphics.drawable.Animatable) drawable).stop();
        }
    }
}
