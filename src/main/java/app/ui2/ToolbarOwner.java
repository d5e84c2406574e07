package app.ui2;

/**
 * Marks a screen whose action bar is run by its own toolbar host (see ToolbarHolder).
 */
public interface ToolbarOwner {
}
