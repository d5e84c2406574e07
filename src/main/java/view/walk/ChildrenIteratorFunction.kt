/*
 * Returns an iterator over a ViewGroup's children from AppUtils.getChildren, or null for any other
 * view.
 */
package view.walk

import android.view.View
import android.view.ViewGroup

object ChildrenIteratorFunction : (View) -> Iterator<View?>? {
  override operator fun invoke(view: View): Iterator<View?>? {
    val children = (view as? ViewGroup)?.let { AppUtils.getChildren(it) }
    if (children == null) return null
    return children.iterator()
  }
}
