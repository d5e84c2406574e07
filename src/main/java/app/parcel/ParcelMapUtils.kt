/*
 * Gathers null checks, overflow and index guards, view-background helpers, a grid sampler and a
 * Parcel map converter. Most of the exception builders trim their stack traces through
 * sanitizeStackTrace, so the first frame left lies outside ParcelMapUtils. On an instance, type
 * picks the map implementation. write emits a count, or -1 for null, then each key followed by its
 * value, and readMap reads that same layout back in that order.
 */
package app.parcel

import android.content.Context
import android.content.SharedPreferences
import android.os.Parcel
import android.view.View
import android.view.ViewGroup
import org.joda.time.IllegalFieldValueException
import shape.AlternateCollectionFactory
import shape.DefaultCollectionFactory
import shape.ShapeDrawable
import com.google.zxing.common.BitMatrix
import barcode.PerspectiveTransform
import app.view.ViewElevation
import java.util.Arrays
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.TreeMap

class ParcelMapUtils(val type: Int) : ParcelHelper {

  companion object {

    /**
     * Two nulls are equal, a null and a non-null are never equal, and otherwise equals decides.
     */
    @JvmStatic fun areEqual(o1: Any?, o2: Any?): Boolean = if (o1 == null) o2 == null else o1 == o2

    fun checkNotNullState(value: Any?, message: String) {
      if (value == null) { val exception = IllegalStateException("$message must not be null"); sanitizeStackTrace(exception, ParcelMapUtils::class.java.name); throw exception }
    }

    @JvmStatic fun checkNotNull(value: Any?) {
      if (value == null) { val exception = NullPointerException(); sanitizeStackTrace(exception, ParcelMapUtils::class.java.name); throw exception }
    }

    fun checkNotNullMessage(value: Any?, lazyMessage: String) {
      if (value == null) { val exception = NullPointerException(lazyMessage); sanitizeStackTrace(exception, ParcelMapUtils::class.java.name); throw exception }
    }

    /**
     * Unlike the other checks, this one throws without trimming the stack trace.
     */
    fun throwNpeIfNull(value: Any?, lazyMessage: String) {
      if (value == null) throw NullPointerException(lazyMessage)
    }

    @JvmStatic fun checkNotNullValue(value: Any?, message: String) {
      if (value == null) { val exception = NullPointerException("$message must not be null"); sanitizeStackTrace(exception, ParcelMapUtils::class.java.name); throw exception }
    }

    @JvmStatic fun checkParameterNotNull(value: Any?, name: String) {
      if (value == null) { val exception = NullPointerException(buildParamNullMessage(name)); sanitizeStackTrace(exception, ParcelMapUtils::class.java.name); throw exception }
    }

    @JvmStatic fun checkParameterIsNotNull(value: Any?, name: String) = checkParameterNotNull(value, name)

    @JvmStatic fun throwUninitializedPropertyAccessException(name: String): Nothing = throwUninitialized(name)

    @JvmStatic fun compareInts(x: Int, y: Int): Int = if (x < y) -1 else if (x == y) 0 else 1

    /**
     * Type 1 yields AlternateCollectionFactory, and every other value yields
     * DefaultCollectionFactory.
     */
    fun selectFactory(type: Int): kotlin.jvm.internal.ParcelCollectionConverter =
      when (type) {
        0 -> DefaultCollectionFactory()
        1 -> AlternateCollectionFactory()
        else -> DefaultCollectionFactory()
      }

    /**
     * Walks the current stack in two passes. The first skips frames until one belongs to
     * ParcelMapUtils, and the second skips that run of ParcelMapUtils frames. The next frame is
     * reported as the caller. The stack must hold a ParcelMapUtils frame followed by at least one
     * other frame.
     */
    fun buildParamNullMessage(name: String): String {
      val stackTrace = Thread.currentThread().stackTrace
      val sourceClass = ParcelMapUtils::class.java.name
      var idx = 0
      while (stackTrace[idx].className != sourceClass) idx++
      while (stackTrace[idx].className == sourceClass) idx++
      val caller = stackTrace[idx]
      return "Parameter specified as non-null is null: method ${caller.className}.${caller.methodName}, parameter $name"
    }

    fun getMessagingPrefs(context: Context): SharedPreferences {
      // Falls back to the given context when getApplicationContext returns null, then opens a
      // fixed preferences file in private mode.
      val appContext = context.getApplicationContext() ?: context
      return appContext.getSharedPreferences("com.google.firebase.messaging", Context.MODE_PRIVATE)
    }

    fun addExact(x: Long, y: Long): Long {
      var r = x + y
      // Overflow is possible only when x and y share a sign and the sum's sign differs from x's.
      // For example, Long.MAX_VALUE + 1 wraps to Long.MIN_VALUE, which throws. 5 + -7 never can
      // overflow.
      if ((x xor r) < 0 && (x xor y) >= 0) {
        throw ArithmeticException("The calculation caused an overflow: $x + $y")
      }
      return r;
    }

    fun toIntExact(value: Long): Int {
      // Both bounds are inclusive, so 2147483647L converts and 2147483648L throws with a message
      // built by io.realm.j_2.h.
      if (-2147483648L <= value && value <= 2147483647L) {
        return value.toInt()
      } else {
        throw ArithmeticException(io.realm.j_2.h(value, "Value cannot fit in an int: "))
      }
    }

    /**
     * Samples a dimensionX by dimensionY grid one row at a time. Each cell centre (x + 0.5, y +
     * 0.5) is mapped through transform, and mapped points just outside the image are pinned to its
     * edge. The image pixel found there sets the matching bit.
     */
    @Throws(com.google.zxing.NotFoundException::class)
    fun sampleGrid(
      image: BitMatrix,
      dimensionX: Int,
      dimensionY: Int,
      transform: PerspectiveTransform
    ): BitMatrix {
      if (dimensionX <= 0 || dimensionY <= 0) {
        throw com.google.zxing.NotFoundException.getNotFoundInstance()
      }
      val bits = BitMatrix(dimensionX, dimensionY)
      // Holds one row as interleaved x, y pairs. With dimensionX 3 it has six floats, and the x
      // values are 0.5, 1.5 and 2.5.
      val points = FloatArray(2 * dimensionX)
      val width = image.width
      val height = image.height
      for (y in 0..dimensionY - 1) {
        val yValue = y + 0.5f
        for (x in 0..2 * dimensionX - 1 step 2) {
          points[x] = (x / 2) + 0.5f
          points[x + 1] = yValue
        }
        // Map the sample points through the perspective transform
        for (p in 0 until points.size - 1 step 2) {
          val px = points[p]
          val py = points[p + 1]
          // Each point is divided by a shared denominator, which is where the a13, a23 and a33
          // terms add the perspective effect.
          val denominator = transform.a23 * py + transform.a13 * px + transform.a33
          points[p] = (transform.a21 * py + transform.a11 * px + transform.a31) / denominator
          points[p + 1] = (py * transform.a22 + px * transform.a12 + transform.a32) / denominator
        }
        // Nudge points lying just outside the image back onto its border
        var condition = true
        var n = 0
        // Scans forward from the row's first point and continues only while points need pinning.
        // toInt truncates, so -1.5 becomes -1 and is moved to 0, while -0.5 truncates to 0 and
        // passes unchanged. Anything below -1 or above width or height throws.
        while (condition && n <= points.size - 2) {
          val x = points[n].toInt()
          val y = points[n + 1].toInt()
          if (x < (-1) || x > width || y < (-1) || y > height) {
            throw com.google.zxing.NotFoundException.getNotFoundInstance()
          }
          if (x == -1) {
            points[n] = 0.0f
            condition = true
          } else if (x == width) {
            points[n] = (width - 1).toFloat()
            condition = true
          } else {
            condition = false
          }
          // Pinning y sets condition back to true even when x was inside, so the scan goes on.
          if (y == -1) {
            points[n + 1] = 0.0f
            condition = true
          } else if (y == height) {
            points[n + 1] = (height - 1).toFloat()
            condition = true
          }
          n = n + 2
        }
        condition = true
        // Applies the same pinning from the row's last point backwards, so stray points at both
        // ends of the row get fixed.
        for (n in 2 * dimensionX - 2 downTo 0 step 2) {
          if (!condition) break;
          val x = points[n].toInt()
          val y = points[n + 1].toInt()
          if (x < (-1) || x > width || y < (-1) || y > height) {
            throw com.google.zxing.NotFoundException.getNotFoundInstance()
          }
          if (x == -1) {
            points[n] = 0.0f
            condition = true
          } else if (x == width) {
            points[n] = (width - 1).toFloat()
            condition = true
          } else {
            condition = false
          }
          if (y == -1) {
            points[n + 1] = 0.0f
            condition = true
          } else if (y == height) {
            points[n + 1] = (height - 1).toFloat()
            condition = true
          }
        }
        // Bit i / 2 of row y is set when the image pixel at the truncated mapped point is set. An
        // index error from the read is reported as NotFoundException.
        for (i in 0..points.size - 1 step 2) {
          try {
            val x = points[i]
            val pointY = points[i + 1]
            if (image.get(x.toInt(), pointY.toInt())) {
              bits.set(i / 2, y)
            }
          } catch (aioobe: ArrayIndexOutOfBoundsException) {
            throw com.google.zxing.NotFoundException.getNotFoundInstance()
          }
        }
      }
      return bits
    }

    /**
     * Drops every frame up to and including the last one whose class is edgeClass. If there is no
     * such frame, lastIntrinsic stays -1 and the whole trace is kept.
     */
    fun sanitizeStackTrace(throwable: RuntimeException, edgeClass: String) {
      val stackTrace = throwable.stackTrace
      val size = stackTrace.size
      var lastIntrinsic = -1
      for (i in 0..size - 1) {
        if (edgeClass == stackTrace[i].className) {
          lastIntrinsic = i
        }
      }
      throwable.stackTrace = Arrays.copyOfRange(stackTrace, lastIntrinsic + 1, size)
    }

    fun setBackgroundRadius(group: ViewGroup, radius: Float) {
      val background = group.getBackground()
      if (background !is ShapeDrawable) {
        return
      }
      background.setCornerRadius(radius)
    }

    /**
     * Sums ViewElevation.getElevation over each View ancestor, stopping at the first parent that
     * is not a View. updateShape runs only when the sum differs from the stored offset, and it
     * never runs when the border is missing or disabled.
     */
    fun updateParentOffset(view: View, drawable: ShapeDrawable) {
      val border = drawable.shapeState.border
      if (border == null || !border.enabled) {
        return
      }
      var parent = view.getParent()
      var parentOffset = 0.0f
      while (parent is View) {
        val parentView = parent
        parent = parentView.getParent()
        parentOffset += ViewElevation.getElevation(parentView)
      }
      val state = drawable.shapeState
      if (state.offset != parentOffset) {
        state.offset = parentOffset
        drawable.updateShape()
      }
    }

    fun refreshBackgroundOffset(group: ViewGroup) {
      var background = group.getBackground()
      if (background is ShapeDrawable) {
        updateParentOffset(group, background)
      }
    }

    fun throwReifiedUnsupported(): Nothing {
      throw UnsupportedOperationException("This function has a reified type parameter and thus can only be inlined at compilation time, not called directly.")
    }

    @JvmStatic fun throwUninitialized(name: String): Nothing {
      val exception = UninitializedPropertyAccessException("lateinit property $name has not been initialized"); sanitizeStackTrace(exception, ParcelMapUtils::class.java.name); throw exception
    }

    /**
     * Both bounds are inclusive, so lowerBound and upperBound themselves pass.
     */
    fun checkFieldRange(field: org.joda.time.NamedDateTimeField, value: Int, lowerBound: Int, upperBound: Int) {
      if (value < lowerBound || value > upperBound) {
        throw IllegalFieldValueException(field.fieldName(), value, lowerBound, upperBound)
      }
    }

    /**
     * A negative index is reported first. Otherwise a negative size throws
     * IllegalArgumentException in place of the index message. Index 5 with size 3 fills the last
     * template with index, 5 and 3.
     */
    fun checkIndex(index: Int, size: Int) {
      if (index < 0 || index >= size) {
        throw IndexOutOfBoundsException(
          if (index < 0)
            DateFormatter.format("%s (%s) must not be negative", "index", index)
          else if (size < 0)
            throw IllegalArgumentException("negative size: $size")
          else
            DateFormatter.format("%s (%s) must be less than size (%s)", "index", index, size)
        )
      }
    }

    /**
     * index acts as the start, startIndex as the end and endIndex as the size, matching the
     * message labels. For index 2, startIndex 1 and endIndex 5, both values are in range, so the
     * last message reports an end that comes before the start.
     */
    fun checkRange(index: Int, startIndex: Int, endIndex: Int) {
      if (index < 0 || startIndex < index || startIndex > endIndex) {
        throw IndexOutOfBoundsException(
          if (index < 0 || index > endIndex)
            outOfBoundsMessage("start index", index, endIndex)
          else if (startIndex < 0 || startIndex > endIndex)
            outOfBoundsMessage("end index", startIndex, endIndex)
          else
            DateFormatter.format("end index (%s) must not be less than start index (%s)", startIndex, index)
        )
      }
    }

    fun outOfBoundsMessage(name: String, index: Int, size: Int): String = when {
      index < 0 -> DateFormatter.format("%s (%s) must not be negative", name, index)
      size < 0 -> throw IllegalArgumentException("negative size: $size")
      else -> DateFormatter.format("%s (%s) must not be greater than size (%s)", name, index, size)
    }

  }


  /**
   * A size of -1 marks a map that was written as null. Type 0 keeps insertion order, 1 uses
   * HashMap, and other values use TreeMap, which needs comparable keys. Each key and then its
   * value is unwrapped from a parcelable, and a repeated key overwrites the earlier value.
   */
  fun readMap(parcel: Parcel): Any? {
    var size = parcel.readInt()
    if (size == -1) return null;
    val result = when (type) {
      0 -> LinkedHashMap<Any?, Any?>()
      1 -> HashMap<Any?, Any?>()
      else -> TreeMap<Any?, Any?>()
    }
    for (i in 0..size - 1) {
      val key: Any? = when (type) {
        0 -> ParcelUtils.unwrap(parcel.readParcelable(MapEntry::class.java.classLoader))
        1 -> ParcelUtils.unwrap(parcel.readParcelable(MapEntry::class.java.classLoader))
        else -> ParcelUtils.unwrap(parcel.readParcelable(MapEntry::class.java.classLoader))
      }
      val value: Any? = when (type) {
        0 -> ParcelUtils.unwrap(parcel.readParcelable(MapEntry::class.java.classLoader))
        1 -> ParcelUtils.unwrap(parcel.readParcelable(MapEntry::class.java.classLoader))
        else -> ParcelUtils.unwrap(parcel.readParcelable(MapEntry::class.java.classLoader))
      }
      result.put(key, value)
    }
    return result
  }

  /**
   * Must mirror readMap: the count comes first, or -1 for null, then each key before its value. A
   * src that is not a Map fails the cast.
   */
  override fun write(src: Any?, parcel: Parcel) {
    val map = src as Map<*, *>?
    if (map == null) {
      parcel.writeInt(-1)
      return
    }
    parcel.writeInt(map.size)
    for ((key, value) in map) {
      when (type) {
        0 -> parcel.writeParcelable(ParcelUtils.wrap(key), 0)
        1 -> parcel.writeParcelable(ParcelUtils.wrap(key), 0)
        else -> parcel.writeParcelable(ParcelUtils.wrap(key), 0)
      }
      when (type) {
        0 -> parcel.writeParcelable(ParcelUtils.wrap(value), 0)
        1 -> parcel.writeParcelable(ParcelUtils.wrap(value), 0)
        else -> parcel.writeParcelable(ParcelUtils.wrap(value), 0)
      }
    }
  }
}
