package support;

import gmsapi.Feature;
import reactive.ValueConsumer;

/**
 * Builds a remote call: callback does the call, behavior lists the features it needs, posted says
 * whether it may run without them, state is its method key.
 */
public final class TaskApiCallBuilder {
    public ValueConsumer callback;
    public Feature[] behavior;
    public boolean posted = true;
    public int state;

    public static TaskApiCallBuilder createDefault() {
        return new TaskApiCallBuilder();
    }

    public Call build() {
        if (callback == null) {
            throw new IllegalArgumentException("execute parameter required");
        }
        return new Call(callback, behavior, posted, state);
    }

    /** A built remote call. */
    public static final class Call {
        public final ValueConsumer callback;
        public final Feature[] features;
        public final boolean autoResolveMissingFeatures;
        public final int methodKey;

        Call(ValueConsumer callback, Feature[] features, boolean autoResolveMissingFeatures, int methodKey) {
            this.callback = callback;
            this.features = features;
            this.autoResolveMissingFeatures = autoResolveMissingFeatures;
            this.methodKey = methodKey;
        }
    }
}
