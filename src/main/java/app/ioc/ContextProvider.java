package app.ioc;

import app.inject.InstanceProvider;

/** Provides the application Context. */
public interface ContextProvider extends InstanceProvider {
}
