/*
 * Chooses one local-uri fetcher by kind when built and forwards each DataFetcher call to it, so
 * loading, cleanup, cancelling and the reported data class and source all come from that fetcher.
 */
package com.bumptech.glide.load.data;

import android.content.ContentResolver;
import android.net.Uri;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;

/**
 * Fetches a local content uri: kind 0 as a stream, 1 as a file descriptor, any other kind as an
 * asset file descriptor.
 */
public final class ContentUriFetcher implements DataFetcher {
    private final DataFetcher delegate;

    public ContentUriFetcher(ContentResolver contentResolver, Uri uri, int kind) {
        if (kind == 0) {
            this.delegate = new StreamLocalUriFetcher(contentResolver, uri);
        } else if (kind == 1) {
            this.delegate = new FileDescriptorLocalUriFetcher(contentResolver, uri);
        } else {
            // Any kind other than 0 or 1, such as 2 or -1, gets the asset file descriptor fetcher;
            // an unknown kind raises no error.
            this.delegate = new AssetFileDescriptorLocalUriFetcher(contentResolver, uri);
        }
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
