package permissions;

import java.util.List;

/**
 * A screen told by {@link permissionresult.ResultDispatcher} which of the permissions it asked
 * for were denied.
 */
public interface PermissionListener {
    void onPermissionsDenied(int requestCode, List perms);
}
