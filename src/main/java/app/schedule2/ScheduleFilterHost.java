package app.schedule2;

/**
 * The activity that hosts the schedule filter fragments and keeps the schedule they filter.
 */
public interface ScheduleFilterHost {
}
