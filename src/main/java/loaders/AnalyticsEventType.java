package loaders;

import android.net.Uri;

import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.UriLoader;

/** Opens the fetcher of one local content uri. */
public interface AnalyticsEventType extends UriLoader.LocalUriFetcherFactory {
    DataFetcher openContentUri(Uri uri);

    @Override
    default DataFetcher build(Uri uri) {
        return openContentUri(uri);
    }
}
