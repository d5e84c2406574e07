package app.wakelock;

import android.content.Context;
import android.os.PowerManager;

/**
 * A wake lock that counts its holds: each acquire adds one, releaseOnce drops one and the device
 * lock goes with the last. lock guards the count; tag names the lock in the log.
 */
public final class TimedWakeLock {
    public final Object lock = new Object();
    public final String tag;
    public int holdCount;
    private final PowerManager.WakeLock wakeLock;

    public TimedWakeLock(Context context, String tag) {
        this.tag = tag;
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        this.wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, tag);
        this.wakeLock.setReferenceCounted(false);
    }

    public void acquire(long timeoutMillis) {
        synchronized (lock) {
            holdCount++;
            wakeLock.acquire(timeoutMillis);
        }
    }

    public boolean isHeld() {
        synchronized (lock) {
            return holdCount > 0;
        }
    }

    public void releaseOnce() {
        synchronized (lock) {
            if (holdCount == 0) {
                return;
            }
            holdCount--;
            if (holdCount == 0 && wakeLock.isHeld()) {
                wakeLock.release();
            }
        }
    }

    public void releaseAll() {
        synchronized (lock) {
            holdCount = 0;
            if (wakeLock.isHeld()) {
                wakeLock.release();
            }
        }
    }
}
