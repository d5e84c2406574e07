package consumers;

import com.albelix.home.MainActivity;

import io.reactivex.functions.Consumer;

/**
 * A consumer whose kind picks what a value does. Kind 19: the home screen's unread-message badge
 * shows the count.
 */
public final class IndexedConsumer implements Consumer<Object> {
    public final int kind;
    public final Object target;

    public IndexedConsumer(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void accept(Object value) {
        switch (kind) {
            case 19:
            default:
                ((MainActivity) target).updateBadge((Integer) value);
                break;
        }
    }
}
