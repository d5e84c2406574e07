/*
 * Adapts the library's buildFetcher to openAssetFetcher, so implementers only write
 * openAssetFetcher and AssetUriLoader still reaches it.
 */
package loaders;

import android.content.res.AssetManager;

import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.AssetUriLoader;

/** Opens the fetcher of one asset path. */
public interface ItemListener extends AssetUriLoader.AssetFetcherFactory {
    DataFetcher openAssetFetcher(AssetManager assetManager, String path);

    @Override
    default DataFetcher buildFetcher(AssetManager assetManager, String path) {
        // Passes the asset manager and path on unchanged.
        return openAssetFetcher(assetManager, path);
    }
}
