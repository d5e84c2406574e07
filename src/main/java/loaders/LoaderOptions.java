package loaders;

import com.bumptech.glide.load.model.MultiModelLoaderFactory;

/** The registry of all loader factories that a factory builds its loader from. */
public class LoaderOptions {
    public final MultiModelLoaderFactory registry;

    public LoaderOptions(MultiModelLoaderFactory registry) {
        this.registry = registry;
    }
}
