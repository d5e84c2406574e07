/*
 * An immutable record of four pixel edge insets whose toString prints each edge by name; it has no
 * equals, so two instances compare by identity.
 */
package app.graphics;

/** Insets of the four edges, in pixels. */
public final class EdgeInsets {
    public final int left;
    public final int top;
    public final int right;
    public final int bottom;

    public EdgeInsets(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public String toString() {
        return "Insets{left=" + left + ", top=" + top + ", right=" + right + ", bottom=" + bottom + '}';
    }
}
