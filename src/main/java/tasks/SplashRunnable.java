package tasks;

import android.content.Intent;

import app.club.AppSettings;
import com.albelix.clubsearch.ClubSearchActivity;
import com.albelix.home.MainActivity;
import com.albelix.home.RootedDeviceActivity;
import com.albelix.splash.SplashActivity;

/**
 * Leaves the splash screen. Kind 1 (a rooted device) shows the rooted-device screen instead of the
 * app. Any other kind hands on to the app: club search while no config has been synced or no
 * default club is set, the home screen otherwise.
 */
public final class SplashRunnable implements Runnable {
    public final SplashActivity activity;
    public final int kind;

    public SplashRunnable(SplashActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        Intent intent;
        if (kind == 1) {
            intent = new Intent(activity, RootedDeviceActivity.class);
        } else {
            AppSettings settings = AppSettings.getInstance();
            if (settings.getLastConfigSync() == 0L || settings.getDefaultClubId() == 0) {
                intent = new Intent(activity, ClubSearchActivity.class);
            } else {
                intent = new Intent(activity, MainActivity.class);
            }
        }
        activity.startActivity(intent);
        activity.finish();
    }
}
