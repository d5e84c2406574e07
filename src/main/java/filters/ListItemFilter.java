package filters;

import com.albelix.personalComm.PCMessage;

import java.util.function.Predicate;

/**
 * Picks the entries of a message list to drop before new messages are merged in (kind 21): every
 * entry that is not a message.
 */
public final class ListItemFilter implements Predicate<Object> {
    public final int kind;

    public ListItemFilter(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean test(Object item) {
        return !(item instanceof PCMessage);
    }
}
