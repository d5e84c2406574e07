/*
 * Doubly linked node holding a text, a count and its index.
 */
package app.timeslot;

public final class TimeNode {
    public String text;
    public int count;
    public TimeNode next;

    public TimeNode previous;
    public int index;
}
