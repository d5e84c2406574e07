/*
 * Holds four inset values, fixed in the constructor and read back through one getter per side.
 */
package insets;

/** The window insets a view is given: left, top, right and bottom. */
public final class InsetsInfo {
    private final int leftInset;
    private final int topInset;
    private final int rightInset;
    private final int bottomInset;

    /**
     * Arguments run left, top, right, bottom, in the order of the getters below.
     */
    public InsetsInfo(int leftInset, int topInset, int rightInset, int bottomInset) {
        this.leftInset = leftInset;
        this.topInset = topInset;
        this.rightInset = rightInset;
        this.bottomInset = bottomInset;
    }

    public int getLeftInset() {
        return leftInset;
    }

    public int getTopInset() {
        return topInset;
    }

    public int getRightInset() {
        return rightInset;
    }

    public int getBottomInset() {
        return bottomInset;
    }
}
