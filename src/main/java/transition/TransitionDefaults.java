package transition;

import app.dispatch.TabConfigurator;

/** The event a transition's listeners are told of when it ends. */
public final class TransitionDefaults {
    public static final TabConfigurator defaultConfig = new TabConfigurator(0);

    private TransitionDefaults() {
    }
}
