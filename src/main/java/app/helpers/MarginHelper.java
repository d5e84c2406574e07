package app.helpers;

import io.reactivex.functions.Function;

/**
 * Maps what a settings subject emits before its subscriber gets it. Kind 20 reads the login
 * outcome the config subject publishes as a Boolean.
 */
public final class MarginHelper implements Function<Object, Object> {

    public final int kind;

    public MarginHelper(int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object value) {
        return (Boolean) value;
    }
}
