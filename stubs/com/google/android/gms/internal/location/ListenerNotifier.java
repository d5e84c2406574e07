// Stands in for Play services' listener notifier (play-services-base), which is not served here:
// hands a registered listener the event it waits for.
package com.google.android.gms.internal.location;

public interface ListenerNotifier {
    void notifyListener(Object listener);
}
