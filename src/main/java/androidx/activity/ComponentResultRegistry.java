package androidx.activity;

import app.results.ResultRegistry;

/** The activity result registry of a component activity, under its short name. */
public class ComponentResultRegistry extends ResultRegistry {
}
