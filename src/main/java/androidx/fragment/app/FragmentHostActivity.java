package androidx.fragment.app;

/**
 * The fragment activity of the app (the activity a fragment is attached to); the app's
 * activities build on it. fragmentManager() is its fragment manager.
 */
public abstract class FragmentHostActivity extends FragmentActivity {

    public FragmentManagerWrapper fragmentManager() {
        return new FragmentManagerWrapper(getSupportFragmentManager());
    }
}
