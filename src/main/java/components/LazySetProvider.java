package components;

import inject.Provider;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Provides the set of the values of many providers. Providers added before the set is first asked
 * for wait in pendingProviders; the first get() resolves them all into values.
 */
public final class LazySetProvider implements Provider {
    public volatile Set pendingProviders;
    public volatile Set values;

    public LazySetProvider(Collection providers) {
        this.pendingProviders = Collections.newSetFromMap(new ConcurrentHashMap());
        this.pendingProviders.addAll(providers);
    }

    @Override
    public Object get() {
        if (values == null) {
            synchronized (this) {
                if (values == null) {
                    Set resolved = Collections.newSetFromMap(new ConcurrentHashMap());
                    for (Object provider : pendingProviders) {
                        resolved.add(((Provider) provider).get());
                    }
                    pendingProviders = null;
                    values = resolved;
                }
            }
        }
        return Collections.unmodifiableSet(values);
    }
}
