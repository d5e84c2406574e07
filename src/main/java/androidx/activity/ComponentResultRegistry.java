package androidx.activity;

import app.results.ResultRegistry;

/** The activity result registry of a component activity */
public class ComponentResultRegistry extends ResultRegistry {
}
