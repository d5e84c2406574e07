package app.graphics;

import java.util.HashMap;
import java.util.Map;

/** The app's service components, each known by its type, as component creators receive them. */
public class BezierCurve {
    private final Map<Class<?>, Object> components = new HashMap<>();

    public <T> void put(Class<T> type, T component) {
        components.put(type, component);
    }

    public <T> T get(Class<T> type) {
        return type.cast(components.get(type));
    }
}
