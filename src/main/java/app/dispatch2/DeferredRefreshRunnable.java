/*
 * Runnable that refreshes the home fragment depending on one-shot flags in AppSettings. Mode 0
 * refreshes only when boolCacheAlt is set. Any other mode reports an app open once if boolCache is
 * set, and then refreshes in every case.
 */
package app.dispatch2;

import app.club.AppSettings;

public final class DeferredRefreshRunnable implements Runnable {

    public final int mode;
    public final HomeFragment fragment;

    public DeferredRefreshRunnable(HomeFragment fragment, int mode) {


        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                // Each flag is cleared before acting on it, so the same set flag triggers its
                // action only once, however many times this runs.
                if (AppSettings.getInstance().boolCacheAlt) {
                    AppSettings.getInstance().boolCacheAlt = false;
                    HomeFragment.refreshHome(this.fragment);
                }
                break;
            default:
                if (AppSettings.getInstance().boolCache == true) {
                    AppSettings.getInstance().boolCache = false;
                    AppSettings.getInstance().trackAppOpen();
                }
                HomeFragment.refreshHome(this.fragment);
        }

    }
}
