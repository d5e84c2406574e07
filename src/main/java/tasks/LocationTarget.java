package tasks;

/**
 * Holds the state the copied library branch of app.schedule2.ActionHandler.accept (a location
 * client's request call) works on; the served library keeps its own. Its callers only hand it to
 * the location client.
 */
public class LocationTarget {
}
