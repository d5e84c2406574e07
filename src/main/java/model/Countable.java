package model;

/** Something that stands for a number of units, such as tickets, when totals are summed. */
public interface Countable {
    int count();
}
