package app.loader;

/** Makes the data loader of one kind of model from the registry of all loader factories. */
public interface PlayerMediaController {
    DataLoader createLoader(LoaderFactoryRegistry multiFactory);

    /** Called when the factory is removed from the registry. */
    void cleanup();
}
