package d4;

import com.google.firebase.FirebaseApp;

import firebase.FirebaseAppRegistry;

/** The app's default Firebase app. */
public final class g_2 {
    private g_2() {
    }

    public static FirebaseApp b() {
        return FirebaseAppRegistry.getDefaultApp();
    }
}
