package json;

/** Reads one list item, whatever it is (a nested list or object, or a scalar), through a response reader. */
public interface ItemValueReader {
    Object readItem(Object responseReader);
}
