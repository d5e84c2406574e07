/*
 * Provides static helpers for permission checks and for loading themed color state lists.
 * checkPermissionState returns a plain permission result, except that before API 33 the
 * notification permission is answered from whether notifications are enabled. checkPermissionOp
 * also requires the permission's app op to be allowed. getColorStateList first consults
 * ColorStateListCache under its lock, keyed by resources and theme; on a miss it inflates
 * non-color resources from XML and caches what it inflated, and otherwise falls back to
 * Resources.getColorStateList.
 */
package app.util.compat;

import core.ContextHelper;
import core.NotificationHelper;

import res.ColorStateListCache;
import res.ColorStateListEntry;
import res.ColorStateListInflater;
import res.ResourceThemeKey;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.os.Binder;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;

import java.util.Objects;
import java.util.WeakHashMap;

public abstract class AppPermissions {
    public static final Object EMPTY = null;
    private static final String PERMISSION_POST_NOTIFICATIONS = "android.permission.POST_NOTIFICATIONS";

    /**
     * Returns 0 when granted and -1 when denied, as PackageManager reports; a null permission
     * throws NullPointerException.
     */
    public static int checkPermissionState(String permission, Context context) {
        if (permission == null) {
            throw new NullPointerException("permission must be non-null");
        } else {
            // Below API 33 notification posting is not a runtime permission, so enabled
            // notifications count as granted (0) and disabled ones as denied (-1).
            if (Build.VERSION.SDK_INT < 33 && TextUtils.equals(PERMISSION_POST_NOTIFICATIONS, permission)) {
                return new NotificationHelper(context).notificationManager.areNotificationsEnabled() ? 0 : -1;
            } else {
                int pid = Process.myPid();
                int uid = Process.myUid();
                return context.checkPermission(permission, pid, uid);
            }
        }
    }

    // Returns 0 when granted, -1 when the permission is denied and -2 when its app op is not allowed
    public static int checkPermissionOp(String permission, Context context) {
        final int pid = Process.myPid();
        final int uid = Process.myUid();
        String packageName = context.getPackageName();
        // A denied permission returns before any app-op lookup.
        if (context.checkPermission(permission, pid, uid) == PackageManager.PERMISSION_DENIED) {
            return PackageManager.PERMISSION_DENIED;
        }
        String op = AppOpsManager.permissionToOp(permission);
        if (op == null) {
            // App op is not set, op is always allowed
            return PackageManager.PERMISSION_GRANTED;
        }
        // Without a package name the first package sharing this uid is used; no packages means
        // denied.
        if (packageName == null) {
            String[] packages = context.getPackageManager().getPackagesForUid(uid);
            if (packages == null || packages.length <= 0) {
                return PackageManager.PERMISSION_DENIED;
            }
            packageName = packages[0];
        }
        final int myUid = Process.myUid();
        String myPackageName = context.getPackageName();
        int mode;
        // The uid always matches, since both values come from Process.myUid, so this branch is
        // taken unless the package name came from the uid lookup above.
        if (myUid == uid && Objects.equals(myPackageName, packageName)) {
            // From API 29 the op is checked, not noted: first for the Binder calling uid, then,
            // only if that is allowed, for this uid under the context's op package name. A missing
            // AppOpsManager counts as ignored.
            if (Build.VERSION.SDK_INT >= 29) {
                AppOpsManager appOpsManager = context.getSystemService(AppOpsManager.class);
                int callingUid = Binder.getCallingUid();
                if (appOpsManager == null) {
                    mode = AppOpsManager.MODE_IGNORED;
                } else {
                    mode = appOpsManager.checkOpNoThrow(op, callingUid, packageName);
                }
                if (mode == AppOpsManager.MODE_ALLOWED) {
                    String opPackageName = ContextHelper.getOpPackageName(context);
                    mode = appOpsManager != null
                            ? appOpsManager.checkOpNoThrow(op, uid, opPackageName)
                            : AppOpsManager.MODE_IGNORED;
                }
            } else {
                // Before API 29 the op is noted as a proxy op for the package instead of checked.
                mode = context.getSystemService(AppOpsManager.class).noteProxyOpNoThrow(op, packageName);
            }
        } else {
            // The same proxy-op note is used when the package came from the uid lookup.
            mode = context.getSystemService(AppOpsManager.class).noteProxyOpNoThrow(op, packageName);
        }
        // Any mode other than MODE_ALLOWED, such as ignored or errored, yields -2.
        return mode != AppOpsManager.MODE_ALLOWED ? -2 : PackageManager.PERMISSION_GRANTED;
    }

    public static ColorStateList getColorStateList(Context context, int id) {
        Resources res = context.getResources();
        Resources.Theme theme = context.getTheme();
        final ResourceThemeKey key = new ResourceThemeKey(res, theme);
        ColorStateList csl = getCachedColorStateList(key, id, res, theme);

        if (csl != null) {
            return csl;
        }

        // A shared TypedValue from ColorStateListCache is reused, created and stored on first use.
        TypedValue value = ColorStateListCache.typedValue.get();
        if (value == null) {
            value = new TypedValue();
            ColorStateListCache.typedValue.set(value);
        }
        res.getValue(id, value, true);
        // Only values outside the color-int range are inflated from XML. A plain color, or an
        // inflation failure that is logged, leaves csl null, so the framework's own lookup is used
        // and its result is not cached here.
        if (value.type < TypedValue.TYPE_FIRST_COLOR_INT
                || value.type > TypedValue.TYPE_LAST_COLOR_INT) {
            final XmlResourceParser parser = res.getXml(id);
            try {
                csl = ColorStateListInflater.inflate(res, parser, theme);
            } catch (Exception e) {
                Log.w("ResourcesCompat", "Failed to inflate ColorStateList, leaving it to the framework", e);
            } finally {
                parser.close();
            }
        }

        if (csl != null) {
            addColorStateListToCache(key, id, csl, theme);
        } else {
            csl = res.getColorStateList(id, theme);
        }

        return csl;
    }
    /**
     * A hit needs the stored configuration to equal the current one and the stored theme hash to
     * match, with 0 standing for a null theme; a stale entry is removed and null returned.
     */
    private static ColorStateList getCachedColorStateList(ResourceThemeKey key, int resId, Resources res, Resources.Theme theme) {
        Object mColorStateCacheLock = ColorStateListCache.lock;
        synchronized (mColorStateCacheLock) {
            SparseArray<ColorStateListEntry> entry = ColorStateListCache.caches.get(key);
            if (entry != null && entry.size() > 0) {
                final ColorStateListEntry value = entry.get(resId);
                if (value != null) {
                    // Check if the reference has the same configuration and theme as the one requested...
                    if (value.configuration.equals(res.getConfiguration())
                            && (theme == null && value.themeHash == 0
                                    || theme != null && value.themeHash == theme.hashCode())) {
                        return value.colorStateList;
                    } else {
                        // ...if not, we should purge the entry
                        entry.remove(resId);
                    }
                }
            }
        }
        return null;
    }

    /**
     * Creates the per-key SparseArray on first use and records the list with the current
     * configuration of the key's resources and the theme.
     */
    private static void addColorStateListToCache(ResourceThemeKey key, int resId, ColorStateList value, Resources.Theme theme) {
        Object mColorStateCacheLock = ColorStateListCache.lock;
        synchronized (mColorStateCacheLock) {
            WeakHashMap<ResourceThemeKey, SparseArray<ColorStateListEntry>> mColorStateCaches = ColorStateListCache.caches;
            SparseArray<ColorStateListEntry> entries = mColorStateCaches.get(key);
            if (entries == null) {
                entries = new SparseArray<ColorStateListEntry>();
                mColorStateCaches.put(key, entries);
            }
            entries.append(resId, new ColorStateListEntry(value,
                    key.resources.getConfiguration(), theme));
        }
    }
}
