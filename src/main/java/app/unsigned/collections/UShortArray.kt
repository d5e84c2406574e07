/*
 * Presents a ShortArray as a read-only collection of UShort. Each element is stored as the Short
 * with the same 16 bits.
 */
package app.unsigned.collections

@JvmInline
public value class UShortArray
constructor(
    public val storage: ShortArray
) : Collection<UShort> {
    /** Creates an array holding [size] zero elements. */
    public constructor(size: Int) : this(ShortArray(size))

    /** Returns the number of elements in the collection. */

    public override val size: Int get() = storage.size

    public override fun contains(element: UShort): Boolean {
        // Compares bit patterns, for example 65535u matches a stored -1.
        return storage.contains(element.toShort())
    }

    public override fun containsAll(elements: Collection<UShort>): Boolean {
        // Elements that are not UShort make the result false instead of throwing.
        return (elements as Collection<*>).all { it is UShort && storage.contains(it.toShort()) }
    }

    public override fun isEmpty(): Boolean {
        return this.storage.size == 0
    }

    public override fun iterator(): Iterator<UShort> {
        return UShortIterator(storage)
    }
}
