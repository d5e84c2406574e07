package apolloinput;

/** An input object of an operation's variables: its marshaller writes its fields. */
public interface InputObject {
    FieldMarshaller marshaller();
}
