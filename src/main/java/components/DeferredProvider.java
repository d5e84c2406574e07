package components;

import app.dispatch.TabConfigurator;

import inject.Provider;

/**
 * A provider whose real provider comes later: until then delegate is EMPTY (it provides nothing)
 * and handler waits to be told when the real one arrives.
 */
public final class DeferredProvider implements Provider {
    public static final Provider EMPTY = () -> null;

    public Provider delegate;
    public TabConfigurator handler;

    public DeferredProvider(TabConfigurator handler, Provider delegate) {
        this.handler = handler;
        this.delegate = delegate;
    }

    @Override
    public Object get() {
        return delegate.get();
    }
}
