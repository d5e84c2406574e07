/*
 * Implements both RealmTransaction and ConsumerTask: accept ignores its argument, write runs a
 * query chain on PCMessage through the given C_2, and toString gives its own label only when kind
 * is 2.
 */
package app.club;

import com.albelix.personalComm.PCMessage;

import functions.ConsumerTask;

import io.realm.RealmTransaction;
import io.realm.C_2;

public final class EmptyMessageConsumer implements RealmTransaction, ConsumerTask {
    public final int kind;

    public static EmptyMessageConsumer instance;

    public EmptyMessageConsumer(int kind) {
        this.kind = kind;
    }

    @Override
    public void accept(Object o) {
    }

    @Override
    public void write(C_2 realm) {
        realm.A(PCMessage.class).e().e();
    }

    @Override
    public String toString() {
        switch(kind) {
            case 2: return "EmptyConsumer";
            default: return super.toString();
        }
    }
}
