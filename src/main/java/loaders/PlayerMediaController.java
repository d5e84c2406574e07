package loaders;

/** Makes the loader of one kind of model from the registry of all loader factories. */
public interface PlayerMediaController {
    Loader createLoader(LoaderOptions loaderOptions);
}
