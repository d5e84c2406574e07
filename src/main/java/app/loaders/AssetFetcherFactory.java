package app.loaders;

import android.content.res.AssetManager;

import com.bumptech.glide.load.data.DataFetcher;

/** Opens a fetcher for an asset path. */
public interface AssetFetcherFactory {
    DataFetcher buildAssetFetcher(AssetManager manager, String path);
}
