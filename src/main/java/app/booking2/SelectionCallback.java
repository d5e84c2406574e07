/*
 * Tells the host activity, when the linked-member sheet closes, whether the selection changed.
 */
package app.booking2;

public interface SelectionCallback {
    void onSelectionChanged(boolean changed);
}
