package app.timeslot;

/** Told when a multi-day slot picker has scrolled to the last day it holds. */
public interface DidReachEndOfPageListener {
    void didReachEndOfPage();
}
