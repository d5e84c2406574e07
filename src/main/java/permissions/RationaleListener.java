package permissions;

/**
 * Marks a screen that shows a rationale before it asks for a permission again.
 */
public interface RationaleListener {
}
