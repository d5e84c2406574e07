package androidx.fragment.app;

/**
 * The fragment activity under the name the app's files use for it (the activity a fragment is
 * attached to); the app's activities build on it. g() is its fragment manager.
 */
public abstract class FragmentHostActivity extends FragmentActivity {

    public FragmentManagerWrapper fragmentManager() {
        return new FragmentManagerWrapper(getSupportFragmentManager());
    }
}
