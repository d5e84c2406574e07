package com.google.android.material.floatingactionbutton;

/**
 * The collapsed measures of an extended floating action button, which the library keeps to its
 * own package.
 */
public final class FabSizes {
    private FabSizes() {
    }

    public static int collapsedSize(ExtendedFloatingActionButton button) {
        return button.getCollapsedSize();
    }

    public static int collapsedPadding(ExtendedFloatingActionButton button) {
        return button.getCollapsedPadding();
    }

    /** The start padding of the extended (not collapsed) button. */
    public static int extendedPaddingStart(ExtendedFloatingActionButton button) {
        return intField(button, "extendedPaddingStart");
    }

    /** The end padding of the extended (not collapsed) button. */
    public static int extendedPaddingEnd(ExtendedFloatingActionButton button) {
        return intField(button, "extendedPaddingEnd");
    }

    /** The width the button's layout params gave it (0 until set). */
    public static int originalWidth(ExtendedFloatingActionButton button) {
        return intField(button, "originalWidth");
    }

    /** The height the button's layout params gave it (0 until set). */
    public static int originalHeight(ExtendedFloatingActionButton button) {
        return intField(button, "originalHeight");
    }

    // The library keeps these measures in private fields.
    private static int intField(ExtendedFloatingActionButton button, String name) {
        try {
            java.lang.reflect.Field field = ExtendedFloatingActionButton.class.getDeclaredField(name);
            field.setAccessible(true);
            return field.getInt(button);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
