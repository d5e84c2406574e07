/*
 * Handles a button press in one of the home fragment's notification dialogs. The mode fixed at
 * construction decides the action, not the button index passed in. Both paths act through the
 * fragment: showNotificationSettingsDialog for the follow-up prompt, and launchActivity for
 * opening settings.
 */
package app.dispatch2;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;

import app.club.AppSettings;
import app.splash.ApiRequest;

import com.albelix.myfitapplib.App;
import com.albelix.utils.AppUtils;

/**
 * Mode 0 is the consent button. It stores three flags, runs the splash ApiRequest 12 (the
 * notification subscription), and asks again to open settings when system notifications are off.
 * Other modes open this app's notification settings.
 */
public final class NotificationConsentListener implements DialogInterface.OnClickListener {

    public final int mode;
    public final HomeFragment fragment;

    public NotificationConsentListener(HomeFragment fragment, int mode) {

        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        HomeFragment hs = fragment;
        switch (mode) {
            case 0:
                AppSettings settings = AppSettings.getInstance();
                // Consent and consent-given are set to true and the opened-by-install flag to
                // false. Each is committed on its own, and commit writes synchronously, so all
                // three are stored before the request starts.
                settings.getEditor().putBoolean("SHARED_PREFERENCE_NOTIFICATION_USER_CONSENT", true);
                settings.getEditor().commit();

                settings = AppSettings.getInstance();
                settings.getEditor().putBoolean("SHARED_PREFERENCE_NOTIFICATION_USER_CONSENT_GIVEN", true);
                settings.getEditor().commit();

                settings = AppSettings.getInstance();
                settings.getEditor().putBoolean("SHARED_PREFERENCE_APP_OPENED_BY_INSTALL", false);
                settings.getEditor().commit();
                new ApiRequest(12).execute();

                // Consent is saved even when system notifications are off; in that case the
                // follow-up dialog only offers a way to turn them on.
                if (!AppUtils.areNotificationsEnabled()) {
                    hs.showNotificationSettingsDialog();
                }
                break;
            default:
                // Both the older app_package and app_uid extras and the platform's
                // EXTRA_APP_PACKAGE key are set, so the app's notification settings screen opens
                // on older and newer Android versions alike.
                Intent intent = new Intent()
                        .setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                        .putExtra("app_package", App.instance.getApplicationContext().getPackageName());
                try {
                    intent.putExtra("app_uid", App.instance.getApplicationContext().getPackageManager().getApplicationInfo(App.instance.getApplicationContext().getPackageName(), 0).uid);
                } catch (PackageManager.NameNotFoundException e) {
                    // When the package lookup fails, the uid extra is left out and the settings
                    // screen is still launched.
                    e.printStackTrace();
                }
                intent.putExtra("android.provider.extra.APP_PACKAGE", App.instance.getApplicationContext().getPackageName());
                hs.launchActivity(intent);

        }
    }
}
