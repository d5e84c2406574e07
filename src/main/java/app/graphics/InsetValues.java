/*
 * An immutable value of four pixel insets, built directly or copied field by field from AndroidX
 * Insets, and compared edge by edge so equal sizes match in equality checks and as hash keys.
 */
package app.graphics;

import androidx.core.graphics.Insets;

/** Four inset sizes in pixels (left, top, right, bottom); NONE is all zero. */
public final class InsetValues {
    public static final InsetValues NONE = new InsetValues(0, 0, 0, 0);

    public final int left;
    public final int top;
    public final int right;
    public final int bottom;

    public InsetValues(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public static InsetValues of(Insets insets) {
        return new InsetValues(insets.left, insets.top, insets.right, insets.bottom);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof InsetValues)) {
            return false;
        }
        InsetValues other = (InsetValues) o;
        return left == other.left && top == other.top && right == other.right && bottom == other.bottom;
    }

    @Override
    public int hashCode() {
        // Folds the four sizes in order with multiplier 31, e.g. (1,2,3,4) gives
        // ((1*31+2)*31+3)*31+4 = 31810; equal values always give equal hashes.
        return ((left * 31 + top) * 31 + right) * 31 + bottom;
    }
}
