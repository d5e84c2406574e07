package loaders;

import com.bumptech.glide.load.model.UnitModelLoader;

/** DEFAULT is the loader that hands a model on as its own data. */
public final class LoaderDefaults extends Loader {
    public static final LoaderDefaults DEFAULT = new LoaderDefaults();

    private LoaderDefaults() {
        super(UnitModelLoader.getInstance());
    }
}
