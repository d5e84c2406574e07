/*
 * Picks one asset fetcher when built and forwards every DataFetcher call to it unchanged, so
 * loading, cleanup, cancelling and the reported data class and source all come from that fetcher.
 */
package com.bumptech.glide.load.data;

import android.content.res.AssetManager;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;

/** Fetches an asset by path: kind 0 as a stream, any other kind as a file descriptor. */
public final class AssetFetcher implements DataFetcher {
    private final DataFetcher delegate;

    public AssetFetcher(AssetManager assetManager, String path, int kind) {
        // The kind is fixed here: 0 selects the stream fetcher, and any other value, negative ones
        // included, selects the file-descriptor one; a different kind needs a new instance.
        this.delegate = kind == 0 ? new StreamAssetPathFetcher(assetManager, path) : new FileDescriptorAssetPathFetcher(assetManager, path);
    }

    @Override
    public void loadData(Priority priority, DataCallback callback) {
        delegate.loadData(priority, callback);
    }

    @Override
    public void cleanup() {
        delegate.cleanup();
    }

    @Override
    public void cancel() {
        delegate.cancel();
    }

    @Override
    public Class getDataClass() {
        return delegate.getDataClass();
    }

    @Override
    public DataSource getDataSource() {
        return delegate.getDataSource();
    }
}
