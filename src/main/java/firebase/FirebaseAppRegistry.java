package firebase;

import com.albelix.myfitapplib.App;
import com.google.firebase.FirebaseApp;

/** The app's default Firebase app, set up on first use. */
public final class FirebaseAppRegistry {
    private FirebaseAppRegistry() {
    }

    public static FirebaseApp getDefaultApp() {
        return FirebaseApp.initializeApp(App.instance);
    }
}
