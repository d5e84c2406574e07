package androidx.fragment.app;

/**
 * The fragment activity under the name the app's files use for it (the activity a fragment is
 * attached to); the app's activities build on it.
 */
public abstract class y_2 extends FragmentActivity {
}
