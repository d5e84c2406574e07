package actions;

import android.support.v4.media.session.p_2;

import io.realm.RealmObject;

import realmrx.ObjectRefCounter;
import realmrx.RealmObservableFactory;

/**
 * Kind 14: ends a Realm object subscription (owner): takes the change listener off the object,
 * closes the realm opened for it and lets the object's count go.
 */
public final class ListenerRemover implements Runnable {
    public final p_2 owner;
    public final io.realm.C_2 realm;
    public final Object listener;
    public final int kind;

    public ListenerRemover(p_2 owner, io.realm.C_2 realm, Object listener, int kind) {
        this.owner = owner;
        this.realm = realm;
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public void run() {
        io.realm.RealmModel object = (io.realm.RealmModel) owner.primaryRef;
        RealmObservableFactory factory = (RealmObservableFactory) owner.tertiaryRef;
        if (!realm.isClosed()) {
            RealmObject.removeChangeListener(object, listener);
            realm.close();
        }
        ((ObjectRefCounter) factory.refCounts.get()).release(object);
    }
}
