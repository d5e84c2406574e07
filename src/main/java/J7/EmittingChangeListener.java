package J7;

import io.realm.RealmChangeListener;

/**
 * Hears a realm object's changes and emits each while the emitter is not disposed; the factory's
 * setting decides whether a frozen copy is emitted.
 */
public final class EmittingChangeListener implements RealmChangeListener {
    public final Object owner;
    public final io.reactivex.internal.operators.observable.a_2 emitter;
    public final int kind;

    public EmittingChangeListener(Object owner, io.reactivex.internal.operators.observable.a_2 emitter, int kind) {
        this.owner = owner;
        this.emitter = emitter;
        this.kind = kind;
    }

    @Override
    public void onChange(Object changed) {
        if (!emitter.isDisposed()) {
            // The owner's factory decides, as for the first emission, whether a frozen copy is emitted.
            boolean frozen = ((RealmObservableFactory) ((app.core.ComputeEngine) owner).third).returnFrozenObjects;
            emitter.a(new ObjectChange(frozen ? io.realm.RealmObject.freeze((io.realm.RealmModel) changed) : changed, null));
        }
    }
}
