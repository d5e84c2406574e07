package app.timeslot;

/**
 * Told when the user picks a time slot in a slot picker view; it holds the screen that handles
 * the pick.
 */
public interface DidSelectSlotListener {
}
