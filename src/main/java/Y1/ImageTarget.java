package Y1;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * An image load target: onLoaded receives the loaded resource, onCleared is told the load was
 * cleared and gets the placeholder.
 */
public abstract class ImageTarget extends CustomTarget<Object> {

    public abstract void onLoaded(Object resource);

    public abstract void onCleared(Drawable placeholder);

    @Override
    public final void onResourceReady(Object resource, Transition<? super Object> transition) {
        onLoaded(resource);
    }

    @Override
    public final void onLoadCleared(Drawable placeholder) {
        onCleared(placeholder);
    }
}
