package realmrx;

import android.support.v4.media.session.p_2;

import io.realm.RealmChangeListener;
import io.realm.RealmObject;

/**
 * Kind 0: hears the changes of the Realm object a subscription (owner) observes and emits each,
 * frozen when the subscription's factory asks for it, until the emitter is disposed.
 */
public final class ObjectChangeListener implements RealmChangeListener {
    public final p_2 owner;
    public final io.reactivex.internal.operators.observable.a_2 emitter;
    public final int kind;

    public ObjectChangeListener(p_2 owner, io.reactivex.internal.operators.observable.a_2 emitter, int kind) {
        this.owner = owner;
        this.emitter = emitter;
        this.kind = kind;
    }

    @Override
    public void onChange(Object changed) {
        if (emitter.isDisposed()) {
            return;
        }
        RealmObservableFactory factory = (RealmObservableFactory) owner.tertiaryRef;
        Object value = factory.returnFrozen ? RealmObject.freeze((io.realm.RealmModel) changed) : changed;
        emitter.a(new ObjectChange(value, null));
    }
}
