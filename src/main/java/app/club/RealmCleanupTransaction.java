package app.club;

import com.albelix.personalComm.PCMessage;

import io.realm.Realm;

/**
 * Kind 0: the server asked for the stored messages to be deleted (a newer deleteMessageRequest
 * version in the app config); every stored message is removed.
 */
public final class RealmCleanupTransaction implements Realm.Transaction {
    public final int kind;

    public RealmCleanupTransaction(int kind) {
        this.kind = kind;
    }

    @Override
    public void execute(Realm realm) {
        realm.where(PCMessage.class).findAll().deleteAllFromRealm();
    }
}
