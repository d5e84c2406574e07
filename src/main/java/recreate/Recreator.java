package recreate;

import android.os.IBinder;

import java.lang.reflect.Method;

/**
 * The platform's hidden performStopActivity methods, looked up once by reflection so that an
 * activity being recreated can be stopped in order: stopWithReason takes a reason string,
 * stopLegacy (older platforms) does not. Either is null where the platform lacks it.
 */
public final class Recreator {
    public static final Class<?> activityThreadClass = findActivityThread();
    public static final Method stopWithReason = findStop(true);
    public static final Method stopLegacy = findStop(false);

    private Recreator() {
    }

    private static Class<?> findActivityThread() {
        try {
            return Class.forName("android.app.ActivityThread");
        } catch (Throwable t) {
            return null;
        }
    }

    private static Method findStop(boolean withReason) {
        if (activityThreadClass == null) {
            return null;
        }
        try {
            Method method = withReason
                    ? activityThreadClass.getDeclaredMethod("performStopActivity", IBinder.class, boolean.class, String.class)
                    : activityThreadClass.getDeclaredMethod("performStopActivity", IBinder.class, boolean.class);
            method.setAccessible(true);
            return method;
        } catch (Throwable t) {
            return null;
        }
    }
}
