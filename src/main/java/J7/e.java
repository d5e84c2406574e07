package J7;

/**
 * Makes observables of realm objects: a says whether emitted objects are frozen copies, b holds
 * each thread's reference counter.
 */
public final class e {
    public final boolean a;
    public final ThreadLocal<d_2> b = new ThreadLocal<d_2>() {
        @Override
        protected d_2 initialValue() {
            return new d_2();
        }
    };

    public e(boolean returnFrozenObjects) {
        this.a = returnFrozenObjects;
    }
}
