package actionmode;

/**
 * An action mode of the compat window delegate; the framework's ActionMode is handed to clients
 * through ActionModeCallbackAdapter.wrap.
 */
public abstract class CompatActionMode extends androidx.appcompat.view.ActionMode {
}
