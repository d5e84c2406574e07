package app.realm;

import app.api.base.DevTokenEntity;

import io.realm.Realm;

/**
 * A write of the local database; kind says which. Kind 3: the stored developer token and its
 * refresh token are deleted.
 */
public final class RealmTransaction implements Realm.Transaction {
    public final int kind;

    public RealmTransaction(int kind) {
        this.kind = kind;
    }

    @Override
    public void execute(Realm realm) {
        switch (kind) {
            case 3:
                realm.delete(DevTokenEntity.class);
                break;
            default:
                break;
        }
    }
}
