package loaders;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import failures.LoadException;

/**
 * Hears how an image load ends: onLoaded with the loaded picture, or onLoadFailed. It lets the
 * image loader go on to put the picture into its view either way.
 */
public interface LoadListener extends RequestListener<Drawable> {

    void onLoaded(Object resource);

    void onLoadFailed(LoadException e);

    @Override
    default boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                    DataSource dataSource, boolean isFirstResource) {
        onLoaded(resource);
        return false;
    }

    @Override
    default boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target,
                                 boolean isFirstResource) {
        onLoadFailed(new LoadException(e == null ? null : e.getMessage(),
                e == null ? java.util.Collections.<Throwable>emptyList() : e.getCauses()));
        return false;
    }
}
