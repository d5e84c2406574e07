package profileinstall;

/**
 * Told what the profile installer found and did: a diagnostic (here: the profile is compressed)
 * and the result code of an install, with its data (a Throwable for the failure codes).
 */
public interface DiagnosticsListener {
    void onProfileCompressed();

    void onResultCode(int code, Object data);
}
