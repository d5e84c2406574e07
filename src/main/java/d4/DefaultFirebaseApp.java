/*
 * Gives the app's default Firebase app by asking the app registry; nothing can construct the
 * class.
 */
package d4;

import com.google.firebase.FirebaseApp;

import firebase.FirebaseAppRegistry;

/** The app's default Firebase app. */
public final class DefaultFirebaseApp {
    private DefaultFirebaseApp() {
    }

    public static FirebaseApp get() {
        return FirebaseAppRegistry.getDefaultApp();
    }
}
