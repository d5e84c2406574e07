package media;

/** What a media loader is built from: the registry of all loader factories. */
public final class MediaLoaderParams {
    public final Object registry;

    public MediaLoaderParams(Object registry) {
        this.registry = registry;
    }
}
