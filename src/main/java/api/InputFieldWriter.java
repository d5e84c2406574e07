package api;

/** Takes the input fields of an operation's variables by name. */
public interface InputFieldWriter {
    void writeString(String name, String value);

    void writeInt(String name, Integer value);

    void writeBoolean(String name, Boolean value);

    /** A nested input object, written by its own marshaller (null for a null value). */
    void writeObject(String name, InputFieldMarshaller marshaller);
}
