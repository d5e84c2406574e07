package eventstore;

/** The event store's database schema; the store is handed it by its provider. */
public final class SchemaManager {
}
