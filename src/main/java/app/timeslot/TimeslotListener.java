package app.timeslot;

/** Told when the schedule's selection and search are to be reset. */
public interface TimeslotListener {
    void resetSelection();
}
