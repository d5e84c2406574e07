/*
 * Requests runtime permissions for one activity through an EasyPermissions PermissionHelper that
 * is created once, in the constructor, for that activity. Each method hands its arguments straight
 * to the helper, and any results come back to host.
 */
package permissionhelper;

import android.app.Activity;
import android.content.Context;

import pub.devrel.easypermissions.helper.PermissionHelper;

/**
 * Asks an activity's runtime permissions through the permissions library's helper: host is the
 * activity the results come back to.
 */
public final class PermissionRequester {
    public final Activity host;
    public final PermissionHelper<? extends Activity> helper;

    public PermissionRequester(Activity host) {
        this.host = host;
        // The helper is built from host, so the context, the rationale checks and the requests all
        // refer to that same activity.
        this.helper = PermissionHelper.newInstance(host);
    }

    public static PermissionRequester forActivity(Activity activity) {
        return new PermissionRequester(activity);
    }

    public Context getContext() {
        return helper.getContext();
    }

    public boolean shouldShowRationale(String perm) {
        return helper.shouldShowRequestPermissionRationale(perm);
    }

    public void showRationale(String rationale, String positiveText, String negativeText, int theme,
                              int requestCode, String... perms) {
        // The rationale dialog gets the theme and requestCode, so a later request can be matched
        // to it.
        helper.showRequestPermissionRationale(rationale, positiveText, negativeText, theme, requestCode, perms);
    }

    public void requestPermissions(int requestCode, String... perms) {
        // Asks straight away, with no rationale shown first.
        helper.directRequestPermissions(requestCode, perms);
    }
}
