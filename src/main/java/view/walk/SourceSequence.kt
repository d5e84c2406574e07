/*
 * Adapts many kinds of source to a Sequence, with kind choosing how source is cast and iterated; a
 * mismatched kind throws ClassCastException. Kind 12 returns the same iterator every time, so it
 * can be walked only once.
 */
package view.walk

import android.view.ViewGroup

class SourceSequence(val kind: Int, val source: Any) : Sequence<Any?> {
  override fun iterator(): Iterator<Any?> =
    when (kind) {
      0 -> AppUtils.iterator(source as ViewGroup)
      1 -> (source as Array<Any?>).iterator()
      2 -> (source as ByteArray).iterator()
      3 -> (source as ShortArray).iterator()
      4 -> (source as IntArray).iterator()
      5 -> (source as LongArray).iterator()
      6 -> (source as FloatArray).iterator()
      7 -> (source as DoubleArray).iterator()
      8 -> (source as BooleanArray).iterator()
      9 -> (source as CharArray).iterator()
      10 -> (source as Iterable<Any?>).iterator()
      11 -> kotlin.sequences.iterator(source as suspend SequenceScope<Any?>.() -> Unit)
      12 -> source as Iterator<Any?>
      13 -> kotlin.sequences.DistinctSequenceIterator(source)
      else -> {
        // Reads the whole sequence and sorts it by natural order on each iterator call, so the
        // source must be finite.
        val newList = (source as Sequence<Comparable<Any?>>).toMutableList()
        newList.sort()
        newList.iterator()
      }
    }
}
