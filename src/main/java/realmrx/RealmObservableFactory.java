package realmrx;

/**
 * Makes observables of Realm objects: it counts their subscriptions per thread (refCounts) and,
 * when returnFrozen is set, hands out frozen copies instead of the live objects.
 */
public final class RealmObservableFactory {
    public final ThreadLocal<ObjectRefCounter> refCounts = ThreadLocal.withInitial(ObjectRefCounter::new);
    public final boolean returnFrozen;

    public RealmObservableFactory(boolean returnFrozen) {
        this.returnFrozen = returnFrozen;
    }
}
