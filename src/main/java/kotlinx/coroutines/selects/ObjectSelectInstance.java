package kotlinx.coroutines.selects;

/** A select expression in progress (SelectInstance) under the short name the app's files use. */
public interface ObjectSelectInstance extends SelectInstance<Object> {
}
