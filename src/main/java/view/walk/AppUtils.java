package view.walk;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewGroupKt;

import java.util.Iterator;

import kotlin.sequences.Sequence;

/**
 * The view-group helpers the walkers of this package use; they hand on to core-ktx's ViewGroupKt.
 */
public final class AppUtils {
    private AppUtils() {}

    /** The group's direct children, in child order. */
    public static Sequence<View> getChildren(ViewGroup group) {
        return ViewGroupKt.getChildren(group);
    }

    /** An iterator over the group's direct children; its remove() removes the view from the group. */
    public static Iterator<View> iterator(ViewGroup group) {
        return ViewGroupKt.iterator(group);
    }
}
