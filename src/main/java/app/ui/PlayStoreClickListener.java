package app.ui;

/**
 * The bottom sheet dialog fragment the scan dialog of the bookings builds on.
 */
public class PlayStoreClickListener extends B3.BottomSheetDialogFragment {
}
