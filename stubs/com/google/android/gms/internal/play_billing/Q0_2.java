// Stands in for the Play Billing library's internal ClientInfo log message (the library is not
// served for this build): which billing client version and package the log events come from.
package com.google.android.gms.internal.play_billing;

public final class Q0_2 {
    public final String libraryVersion;
    public final String packageName;

    public Q0_2(String libraryVersion, String packageName) {
        this.libraryVersion = libraryVersion;
        this.packageName = packageName;
    }

    @Override
    public String toString() {
        return "client{" + libraryVersion + "," + packageName + "}";
    }
}
