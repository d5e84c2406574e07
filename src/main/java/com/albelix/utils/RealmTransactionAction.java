package com.albelix.utils;

import com.albelix.personalComm.PCMessage;

import io.realm.Realm;

/**
 * A write of the local database. Kind 20 (logout): the stored conversations and their messages
 * are deleted, so the next user starts without them.
 */
public final class RealmTransactionAction implements Realm.Transaction {
    public final int kind;

    public RealmTransactionAction(int kind) {
        this.kind = kind;
    }

    @Override
    public void execute(Realm realm) {
        realm.where(PCConversation.class).findAll().deleteAllFromRealm();
        realm.where(PCMessage.class).findAll().deleteAllFromRealm();
    }
}
