package I5;

import io.reactivex.functions.Cancellable;

/**
 * What disposing a realm object observable does: the change listener comes off the object and the
 * realm opened for it is closed.
 */
public final class ObjectObservableCancellable implements Cancellable {
    public final Object owner;
    public final io.realm.DynamicRealm realm;
    public final Object listener;
    public final int kind;

    public ObjectObservableCancellable(Object owner, io.realm.DynamicRealm realm, Object listener, int kind) {
        this.owner = owner;
        this.realm = realm;
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public void cancel() {
        Object object = ((app.core.ComputeEngine) owner).first;
        if (io.realm.RealmObject.isValid((io.realm.m_2) object)) {
            io.realm.RealmObject.removeChangeListener((io.realm.m_2) object, listener);
        }
        realm.close();
    }
}
