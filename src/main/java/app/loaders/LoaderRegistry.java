package app.loaders;

import com.bumptech.glide.load.model.MultiModelLoaderFactory;

/** The registry a LoaderFactory builds its loader against: Glide's multi-model loader factory. */
public final class LoaderRegistry {
    public final MultiModelLoaderFactory factory;

    public LoaderRegistry(MultiModelLoaderFactory factory) {
        this.factory = factory;
    }
}
