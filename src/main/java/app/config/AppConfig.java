package app.config;

import io.reactivex.functions.Function;

/**
 * Maps what a settings subject emits before its subscriber gets it. Kind 15 reads the selected
 * filter the sync subject publishes as its text.
 */
public final class AppConfig implements Function<Object, Object> {

    public final int kind;

    public AppConfig(int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object value) {
        return (String) value;
    }
}
