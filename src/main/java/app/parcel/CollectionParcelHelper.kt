/*
 * Moves collections to and from a Parcel through the base converter. The type value picks both the
 * collection that is built and the class loader used to read each element. Type 0 gives a
 * LinkedHashSet, 1 a LinkedList, 2 a HashSet, and any other value a TreeSet, whose elements must
 * then be comparable with each other. Every type writes an element the same way, wrapped by
 * ParcelUtils.wrap.
 */
package app.parcel

import android.os.Parcel
import java.util.HashSet
import java.util.LinkedHashSet
import java.util.LinkedList
import java.util.TreeSet

class CollectionParcelHelper(val type: Int) : kotlin.jvm.internal.ParcelCollectionConverter() {

  override fun newCollection(): MutableCollection<Any?> = when (type) {
      0 -> LinkedHashSet()
      1 -> LinkedList()
      2 -> HashSet()
      else -> TreeSet()
    }

  override fun readElement(parcel: Parcel): Any? = when (type) {
      0 -> ParcelUtils.unwrap(parcel.readParcelable(ActivityHolder::class.java.classLoader))
      1 -> ParcelUtils.unwrap(parcel.readParcelable(ListEntry::class.java.classLoader))
      2 -> ParcelUtils.unwrap(parcel.readParcelable(SetEntry::class.java.classLoader))
      else -> ParcelUtils.unwrap(parcel.readParcelable(PageEntry::class.java.classLoader))
    }

  override fun writeElement(src: Any?, parcel: Parcel) = when (type) {
      0 -> parcel.writeParcelable(ParcelUtils.wrap(src), 0)
      1 -> parcel.writeParcelable(ParcelUtils.wrap(src), 0)
      2 -> parcel.writeParcelable(ParcelUtils.wrap(src), 0)
      else -> parcel.writeParcelable(ParcelUtils.wrap(src), 0)
    }
}
