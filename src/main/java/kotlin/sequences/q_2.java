package kotlin.sequences;

/** A sequence of values, walked with its iterator. */
public interface q_2 extends Sequence<Object> {
}
