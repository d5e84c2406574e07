package app.timeslot;

/** Registered on a day picker to hear of the day the user picks. */
public interface DaySelectListener {
    void onDaySelected(int day);
}
