package Y1;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * An image load target under the short names the app's files use: d receives the loaded
 * resource, l is told the load was cleared and gets the placeholder.
 */
public abstract class b_2 extends CustomTarget<Object> {

    public abstract void d(Object resource);

    public abstract void l(Drawable placeholder);

    @Override
    public final void onResourceReady(Object resource, Transition<? super Object> transition) {
        d(resource);
    }

    @Override
    public final void onLoadCleared(Drawable placeholder) {
        l(placeholder);
    }
}
