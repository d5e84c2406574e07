/*
 * Calls ResultDispatcher.onRequestPermissionsResult with a request code, permissions, grant
 * results and a listener. Each test then checks whether the listener's method annotated with that
 * code ran, or whether its denial callback got the denied permissions.
 */
package permissionresult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.List;

import org.junit.Test;

import permissions.OnPermissionGranted;
import permissions.PermissionListener;

/** How a permission result reaches the screen that asked (the customer web view's camera). */
public class ResultDispatcherTest {

    static final class Screen implements PermissionListener {
        int grantedRuns;
        List denied;

        @Override
        public void onPermissionsDenied(int requestCode, List perms) {
            denied = perms;
        }

        /**
         * Runs only for a result with request code 2001 in which every permission was granted.
         */
        @OnPermissionGranted(2001)
        public void cameraTask() {
            grantedRuns++;
        }
    }

    @Test
    public void allGrantedRunsTheMethodMarkedWithThatRequestCode() {
        Screen screen = new Screen();
        // 0 is PackageManager.PERMISSION_GRANTED; code 7 matches no annotated method, so the
        // second call leaves the count at 1.
        ResultDispatcher.onRequestPermissionsResult(2001, new String[]{"android.permission.CAMERA"}, new int[]{0}, screen);
        ResultDispatcher.onRequestPermissionsResult(7, new String[]{"android.permission.CAMERA"}, new int[]{0}, screen);
        assertEquals(1, screen.grantedRuns);
        assertNull(screen.denied);
    }

    @Test
    public void aDeniedPermissionGoesToTheListenerAndRunsNothing() {
        Screen screen = new Screen();
        // -1 is PERMISSION_DENIED, so only RECORD_AUDIO is listed as denied and the granted camera
        // is left out.
        ResultDispatcher.onRequestPermissionsResult(2001,
                new String[]{"android.permission.CAMERA", "android.permission.RECORD_AUDIO"}, new int[]{0, -1}, screen);
        assertEquals(0, screen.grantedRuns);
        assertEquals(1, screen.denied.size());
        assertEquals("android.permission.RECORD_AUDIO", screen.denied.get(0));
    }
}
