package loaders;

import android.content.Context;

import com.bumptech.glide.load.model.stream.MediaStoreImageThumbLoader;
import com.bumptech.glide.load.model.stream.MediaStoreVideoThumbLoader;

/** Loads media store thumbnails: kind 0 of images, any other of videos. */
public final class MediaStoreLoader extends Loader {
    public MediaStoreLoader(Context context, int kind) {
        super(kind == 0 ? new MediaStoreImageThumbLoader(context) : new MediaStoreVideoThumbLoader(context));
    }
}
