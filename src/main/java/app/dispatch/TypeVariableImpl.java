package app.dispatch;

/** The dispatcher an OperationFactory hands to each operation it builds. */
public interface TypeVariableImpl {
}
