package api;

import app.api3.Callback;

/** Told the outcome of an api request: the app's request Callback under the name these files use. */
public interface RequestCallback extends Callback {
}
