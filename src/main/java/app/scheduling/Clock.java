package app.scheduling;

/** A source of the current time in milliseconds (wall time or uptime). */
public interface Clock extends time.Clock {
}
