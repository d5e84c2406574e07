package androidx.fragment.app;

/**
 * The fragment activity under the name the app's files use for it (the activity a fragment is
 * attached to); the app's activities build on it. g() is its fragment manager.
 */
public abstract class y_2 extends FragmentActivity {

    public U_2 g() {
        return new U_2(getSupportFragmentManager());
    }
}
