package providers;

import app.inject.InstanceProvider;

/** Provides a component made from the components other providers give (get()). */
public interface MetadataListener extends InstanceProvider {
}
