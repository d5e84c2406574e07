package loaders;

import android.net.Uri;

import app.dispatch4.ModalItemAdapter;

import media.MediaLoader;

/** Loads media that lives at a web address, keeping downloads in the cache it is built with. */
public final class MediaLoaderImpl implements MediaLoader {
    public final ModalItemAdapter cache;

    public MediaLoaderImpl(ModalItemAdapter cache) {
        this.cache = cache;
    }

    @Override
    public boolean handles(Object model) {
        String scheme;
        if (model instanceof Uri) {
            scheme = ((Uri) model).getScheme();
        } else if (model instanceof String) {
            scheme = Uri.parse((String) model).getScheme();
        } else {
            return false;
        }
        return "http".equals(scheme) || "https".equals(scheme);
    }
}
