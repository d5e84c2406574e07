package actions;

/** An action held back until what it waits for has arrived; resume runs it. */
public interface PendingAction {
    void resume();
}
