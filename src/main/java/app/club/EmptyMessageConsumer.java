package app.club;

import com.albelix.personalComm.PCMessage;

import functions.ConsumerTask;

import io.realm.B_2;
import io.realm.C_2;

/**
 * Consumer whose accept ignores its input.
 */
public final class EmptyMessageConsumer implements B_2, ConsumerTask {
    public final int kind;

    public static EmptyMessageConsumer instance;

    public EmptyMessageConsumer(int kind) {
        this.kind = kind;
    }

    @Override
    public void accept(Object o) {
    }

    @Override
    public void o(C_2 realm) {
        realm.A(PCMessage.class).e().e();
    }

    @Override
    public String toString() {
        // Only kind 2 has its own label. Every other kind uses Object's default text.
        switch(kind) {
            case 2: return "EmptyConsumer";
            default: return super.toString();
        }
    }
}
