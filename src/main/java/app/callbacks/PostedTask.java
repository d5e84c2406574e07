package app.callbacks;

/**
 * Work posted to run once the current view setup has finished. Kind 5 shows the slot picker's
 * items, loading them when none are pending.
 */
public final class PostedTask implements Runnable {

    public final int kind;
    public final Object target;

    public PostedTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        ((SlotPickerFragment) target).showItems();
    }
}
