package callback;

import handler.EventHandler;

/** A screen's callback for the outcome of a request it sent. */
public abstract class RequestCallback extends EventHandler {

    protected RequestCallback(int kind, Object target) {
        super(kind, target);
    }
}
