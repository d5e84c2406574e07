package J7;

/**
 * Makes observables of realm objects: returnFrozenObjects says whether emitted objects are frozen
 * copies, objectRefs holds each thread's reference counter.
 */
public final class RealmObservableFactory {
    public final boolean returnFrozenObjects;
    public final ThreadLocal<ReferenceCounter> objectRefs = new ThreadLocal<ReferenceCounter>() {
        @Override
        protected ReferenceCounter initialValue() {
            return new ReferenceCounter();
        }
    };

    public RealmObservableFactory(boolean returnFrozenObjects) {
        this.returnFrozenObjects = returnFrozenObjects;
    }
}
