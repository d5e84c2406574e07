package app.target;

import android.graphics.drawable.Drawable;

/**
 * Receives an image load: told when it starts (with the placeholder) and given the loaded resource.
 */
public abstract class BaseTarget extends imaging.ImageTarget {

    public void onLoadStarted(Drawable placeholder) {
    }

    public abstract void onResourceReady(Object resource);
}
