package app.tasks;

/** Sets a tab's selection from a task; mediator holds the tab's SelectionState. */
public final class TabSelectionTask {
    public final Object mediator;

    public TabSelectionTask(Object mediator) {
        this.mediator = mediator;
    }
}
