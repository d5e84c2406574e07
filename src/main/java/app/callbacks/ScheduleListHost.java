package app.callbacks;

/** A schedule list screen that loads its schedules again when asked. */
public interface ScheduleListHost {
    void loadSchedules2();
}
