package app.schedule2;

/** A screen that filters the schedule through the schedule filter dialog. */
public interface ScheduleFilterCallback extends FilterListener {
}
