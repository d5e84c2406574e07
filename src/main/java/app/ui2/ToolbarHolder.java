package app.ui2;

/**
 * A screen that keeps a ToolbarHost for its action bar.
 */
public interface ToolbarHolder {
    Object getToolbarHost();
}
