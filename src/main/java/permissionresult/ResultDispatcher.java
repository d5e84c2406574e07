/*
 * Splits a permission request's answer into granted and denied names, tells the receiver about
 * denied ones when it implements PermissionListener, and reflectively runs its no-argument methods
 * annotated with the matching code only when nothing was denied and at least one permission was
 * granted. A mixed answer, such as two granted and one denied, reaches only the listener. An empty
 * answer reaches neither.
 */
package permissionresult;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import permissions.OnPermissionGranted;
import permissions.PermissionListener;

/**
 * Hands the result of a permission request to the screen that asked: denied permissions go to
 * its {@link PermissionListener}; when all were granted, its methods marked
 * {@link OnPermissionGranted} with the request's code run.
 */
public final class ResultDispatcher {

    private ResultDispatcher() {
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults,
                                                  Object receiver) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        // Indexes grantResults with the same i, so grantResults must be at least as long as
        // permissions; a shorter array throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < permissions.length; i++) {
            // 0 is PackageManager.PERMISSION_GRANTED.
            if (grantResults[i] == 0) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        if (!denied.isEmpty() && receiver instanceof PermissionListener) {
            ((PermissionListener) receiver).onPermissionsDenied(requestCode, denied);
        }
        // Checking granted as well keeps an empty permissions array from counting as "all
        // granted".
        if (denied.isEmpty() && !granted.isEmpty()) {
            runGrantedMethods(requestCode, receiver);
        }
    }

    private static void runGrantedMethods(int requestCode, Object receiver) {
        // Walks from the receiver's class up to Object, so annotated methods declared in
        // superclasses, private ones included, run too; the order within one class follows
        // getDeclaredMethods and is not fixed.
        for (Class<?> type = receiver.getClass(); type != null; type = type.getSuperclass()) {
            for (Method method : type.getDeclaredMethods()) {
                OnPermissionGranted mark = method.getAnnotation(OnPermissionGranted.class);
                if (mark == null || mark.value() != requestCode) {
                    continue;
                }
                // Throwing here stops the walk, but methods invoked earlier in the walk have
                // already run.
                if (method.getParameterTypes().length > 0) {
                    throw new IllegalStateException(
                            "A method marked OnPermissionGranted takes no parameters: " + method.getName());
                }
                try {
                    method.setAccessible(true);
                    method.invoke(receiver);
                } catch (IllegalAccessException | InvocationTargetException e) {
                    // An exception thrown by the annotated method itself arrives as the cause of
                    // InvocationTargetException and is rethrown wrapped.
                    throw new RuntimeException(e);
                }
            }
        }
    }
}
