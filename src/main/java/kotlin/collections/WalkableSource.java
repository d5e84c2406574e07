package kotlin.collections;

/** An object that can be walked as a sequence: its sourceIterator gives the elements. */
public interface WalkableSource extends widget.SourceIterable {
}
