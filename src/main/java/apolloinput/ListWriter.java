package apolloinput;

/** Writes the items of an input list to the item writer. */
public interface ListWriter {
    void emitItems(ListItemWriter writer);
}
