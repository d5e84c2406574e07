package app.timeslot;

/** Supplies the days a day picker shows. */
public interface DayAdapter {
    int getDayCount();
}
