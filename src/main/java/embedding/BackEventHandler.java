package embedding;

/** Decides back navigation: whether the framework handles back, and popping the navigator. */
public interface BackEventHandler {
    void setFrameworkHandlesBack(boolean frameworkHandlesBack);

    /** True when the pop was taken; false lets the activity handle it. */
    boolean popSystemNavigator();
}
