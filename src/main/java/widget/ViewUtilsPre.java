package widget;

import java.lang.reflect.Method;

/** Before API 29, View.computeFitSystemWindows is reached by reflection, looked up once. */
public final class ViewUtilsPre {
    public static boolean methodLookedUp;
    public static Method computeFitSystemWindowsMethod;

    private ViewUtilsPre() {
    }
}
