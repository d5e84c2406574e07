package app.timeslot;

/**
 * The slot-selection listener of the multi-day slot picker.
 */
public interface SlotPickerCallback extends DidSelectSlotListener {
}
