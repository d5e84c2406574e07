package kotlinx.coroutines.selects;

/** A select expression in progress (SelectInstance) of any value. */
public interface ObjectSelectInstance extends SelectInstance<Object> {
}
