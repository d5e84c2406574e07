package app.loaders;

/**
 * Loads local file, content and android.resource uris through the fetchers its factory opens;
 * hands on to Glide's UriLoader.
 */
public final class UriLoader extends com.bumptech.glide.load.model.UriLoader<Object> implements Loader {
    public UriLoader(UriFetcherFactory factory) {
        super(uri -> factory.buildUriFetcher(uri));
    }
}
