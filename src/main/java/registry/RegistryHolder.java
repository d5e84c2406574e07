package registry;

import java.util.HashMap;
import java.util.Map;

/** The requests still waiting for their answer, by key; guarded by the map itself. */
public final class RegistryHolder {
    public final Map<String, Object> pending = new HashMap<>();
}
