package apolloinput;

/** Takes the items of an input list one by one; an object item comes with its own marshaller. */
public interface ListItemWriter {
    void writeObject(Object marshaller);
}
