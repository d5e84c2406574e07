package app.parcel;

import java.util.Map;

/** The cache an OperationFactory shares between all operations it builds: its entries by key. */
public final class WeakReferenceKey {
    public Map<Object, Object> entries;
}
