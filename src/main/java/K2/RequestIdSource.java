package K2;

/** The source a request-id generator belongs to. */
public interface RequestIdSource {
}
