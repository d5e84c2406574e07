package loaders;

/** Loads local content uris through the fetchers its factory opens. */
public final class UriLoader extends Loader {
    public UriLoader(AnalyticsEventType fetcherFactory) {
        super(new com.bumptech.glide.load.model.UriLoader(fetcherFactory));
    }
}
