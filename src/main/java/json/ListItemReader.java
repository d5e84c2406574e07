package json;

/** Reads one item of a JSON list through the response reader positioned at it. */
public interface ListItemReader {
    Object read(Object responseReader);
}
