package helpers;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the partner training app of an EGYM module: the app itself when it is installed,
 * otherwise its page in the Play Store (the store app, or the store's web page without it).
 */
public final class EgymLauncher {
    /** The partner app's package. */
    public static final String PACKAGE_NAME = "de.egym.egym";

    private EgymLauncher() {
    }

    /**
     * Opens the store's search for a partner app by its name (the store app, or the store's web
     * search without it), for partner modules whose app the module data doesn't name.
     */
    public static void searchStore(Activity activity, String appName) {
        String query = Uri.encode(appName);
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=" + query)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/search?q=" + query + "&c=apps")));
        }
    }

    public static void launch(Activity activity) {
        Intent launch = activity.getPackageManager().getLaunchIntentForPackage(PACKAGE_NAME);
        if (launch != null) {
            launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(launch);
            return;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + PACKAGE_NAME)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + PACKAGE_NAME)));
        }
    }
}
