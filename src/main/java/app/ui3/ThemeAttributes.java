/*
 * Six attribute ids shared in one static array; their order sets each index.
 */
package app.ui3;

public abstract class ThemeAttributes {
    public static final int[] ATTRS = {2130969113, 2130969135, 2130969774, 2130969775, 2130969897, 2130969913};
}
