package app.ui2;

/** The day/night state worked out from the device's last location. */
public final class LoginHolder {
}
