package api;

/** The data a GraphQL operation answers with; it writes itself back through its marshaller. */
public interface OperationData {
    ResponseFieldMarshaller marshaller();
}
