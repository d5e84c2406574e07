package app.rx;

/** Keeps one subscription registry per thread, since Realm objects are bound to their thread. */
public final class RegistryHolder {
    public final ThreadLocal<RealmRegistry> registry = new ThreadLocal<RealmRegistry>() {
        @Override
        protected RealmRegistry initialValue() {
            return new RealmRegistry();
        }
    };
}
