package storage;

import io.realm.Realm;

import models.DevToken;

/**
 * A Realm write; the kind says which. Kind 6 replaces the stored DevToken with first (the token)
 * and second (the identity id).
 */
public final class TransactionTask implements Realm.Transaction {
    public final int kind;
    public final String first;
    public final String second;

    public TransactionTask(int kind, String first, String second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void execute(Realm realm) {
        switch (kind) {
            case 6:
                realm.delete(DevToken.class);
                realm.copyToRealm(new DevToken(first, second));
                break;
            default:
                break;
        }
    }
}
