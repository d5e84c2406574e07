package app.schedule2;

/** The host of a schedule filter dialog, told of the filters chosen there. */
public interface FilterListener {
}
