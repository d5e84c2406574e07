package app.loader;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

/**
 * The registry of all loader factories: loaderFor gives the loader from one model class to one
 * data class. Hands on to the image library's factory registry.
 */
public final class LoaderFactoryRegistry {
    private final MultiModelLoaderFactory factory;

    public LoaderFactoryRegistry(MultiModelLoaderFactory factory) {
        this.factory = factory;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public DataLoader loaderFor(Class modelClass, Class dataClass) {
        final ModelLoader loader = factory.build(modelClass, dataClass);
        return new DataLoader() {
            @Override
            public boolean handles(Object model) {
                return loader.handles(model);
            }

            @Override
            public ModelLoader.LoadData<?> buildLoadData(Object model, int width, int height, Options options) {
                return loader.buildLoadData(model, width, height, options);
            }
        };
    }
}
