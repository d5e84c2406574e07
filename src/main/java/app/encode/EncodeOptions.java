package app.encode;

import java.util.HashMap;
import java.util.Map;

/** The options of one encode, by name. */
public final class EncodeOptions {
    public final Map<String, Object> values = new HashMap<>();
}
