package listener;

import handler.EventHandler;

/** A screen's callback for the pages of a list it loads. */
public abstract class LoadListener extends EventHandler {

    protected LoadListener(int kind, Object target) {
        super(kind, target);
    }
}
