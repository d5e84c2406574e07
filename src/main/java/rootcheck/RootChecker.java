package rootcheck;

import android.content.Context;
import android.content.pm.PackageManager;

import java.io.File;
import java.util.List;

import rootconst.RootDetectionConfig;
import rootlog.RootLogger;

/** The root checks that need the device: installed packages and binaries on the su paths. */
public final class RootChecker {
    private final Context context;

    public RootChecker(Context context) {
        this.context = context;
    }

    /** True when any of the packages is installed. */
    public boolean isAnyPackageInstalled(List<String> packages) {
        PackageManager pm = context.getPackageManager();
        for (String packageName : packages) {
            try {
                pm.getPackageInfo(packageName, 0);
                RootLogger.logInfo(packageName + " ROOT management app detected!");
                return true;
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        return false;
    }

    /** True when a file of this name is in any of the su paths. */
    public static boolean checkForBinary(String filename) {
        for (String path : RootDetectionConfig.getSuPaths()) {
            if (new File(path, filename).exists()) {
                RootLogger.logInfo(path + filename + " binary detected!");
                return true;
            }
        }
        return false;
    }
}
