package loaders;

import android.content.res.AssetManager;
import android.content.res.Resources;

import com.bumptech.glide.load.model.AssetUriLoader;

/** Loads asset uris through an asset fetcher factory, or resource ids through a uri loader. */
public final class ResourceLoader extends Loader {
    public ResourceLoader(int kind, AssetManager assetManager, ItemListener fetcherFactory) {
        super(new AssetUriLoader(assetManager, fetcherFactory));
    }

    public ResourceLoader(Resources resources, Loader uriLoader) {
        super(new com.bumptech.glide.load.model.ResourceLoader(resources, uriLoader));
    }
}
