package app.actions;

import inject.Provider;

/** A dispatcher that also provides a component when asked (its get()). */
public interface ClickListenerHolder extends Provider {
}
