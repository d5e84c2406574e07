package api;

/** Writes an operation's input fields (its variables). */
public interface InputFieldMarshaller {
    void marshal(InputFieldWriter writer);
}
