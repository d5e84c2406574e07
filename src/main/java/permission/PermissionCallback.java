package permission;

/** Told whether a permission the app asked for was granted. */
public interface PermissionCallback {
    void onGranted(boolean granted);
}
