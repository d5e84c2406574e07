package app.loaders;

import android.net.Uri;

import com.bumptech.glide.load.data.DataFetcher;

/** Opens a fetcher for a local content uri. */
public interface UriFetcherFactory {
    DataFetcher buildUriFetcher(Uri uri);
}
