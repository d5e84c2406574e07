package app.loaders;

import android.content.res.AssetManager;

import com.bumptech.glide.load.model.AssetUriLoader;

/**
 * Loads file:///android_asset/ uris from the asset manager through the fetchers its factory
 * opens; hands on to Glide's AssetUriLoader. kind tells the loaders built by one factory apart.
 */
public final class AssetLoader extends AssetUriLoader<Object> implements Loader {
    public final int kind;

    public AssetLoader(int kind, AssetManager manager, app.loaders.AssetFetcherFactory factory) {
        super(manager, (assets, path) -> factory.buildAssetFetcher(assets, path));
        this.kind = kind;
    }
}
