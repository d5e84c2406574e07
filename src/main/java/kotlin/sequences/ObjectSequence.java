package kotlin.sequences;

/** A sequence of values, walked with its iterator. */
public interface ObjectSequence extends Sequence<Object> {
}
