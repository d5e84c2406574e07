package handlers;

/**
 * The role of an object that one of the app's multi-role classes (chosen by its kind) takes for a
 * value; the value itself is handed on through the other roles' methods.
 */
public interface ValueHandler {
}
