package app.unsigned.collections

/** Walks the values of a ShortArray as unsigned shorts, first to last. */
internal class UShortIterator(private val array: ShortArray) : Iterator<UShort> {
    private var index = 0

    override fun hasNext(): Boolean = index < array.size

    override fun next(): UShort {
        if (index >= array.size) throw NoSuchElementException(index.toString())
        return array[index++].toUShort()
    }
}
