package predicates;

import com.albelix.personalComm.PCMessage;

import io.reactivex.functions.Predicate;

/** Lets through the values of a message stream that are messages (kind 20: new messages). */
public final class NewMessageFilter implements Predicate<Object> {
    public final int kind;

    public NewMessageFilter(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean test(Object value) {
        return value instanceof PCMessage;
    }
}
