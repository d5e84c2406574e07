package app.ui2;

/**
 * The day/night state worked out from the device's last location: whether it is night now and
 * when (in ms) the state must be worked out again.
 */
public final class LoginHolder {
    public boolean isNight;
    public long nextUpdate;
}
