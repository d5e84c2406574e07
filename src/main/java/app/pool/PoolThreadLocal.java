package app.pool;

import java.util.function.Supplier;

/** A per-thread value that each thread gets from supplier the first time it asks. */
public final class PoolThreadLocal extends ThreadLocal {
    private final Supplier supplier;
    public final int kind;

    public PoolThreadLocal(Supplier supplier, int kind) {
        this.supplier = supplier;
        this.kind = kind;
    }

    @Override
    protected Object initialValue() {
        return supplier.get();
    }
}
