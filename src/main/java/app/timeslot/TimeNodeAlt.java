/*
 * Same doubly linked node shape as TimeNode, but linking only TimeNodeAlt nodes.
 */
package app.timeslot;

public final class TimeNodeAlt {
    public String text;
    public int count;
    public TimeNodeAlt next;

    public TimeNodeAlt previous;
    public int index;
}
