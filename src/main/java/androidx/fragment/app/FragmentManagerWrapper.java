package androidx.fragment.app;

import java.util.ArrayDeque;
import java.util.List;

/**
 * The fragment manager as the app's files use it, handing on to the real manager it wraps:
 * destroyed tells whether that manager is destroyed, isStateSaved() whether its state is saved,
 * findFragmentById finds a fragment by container id, findFragmentByTag by tag, popBackStack()
 * pops the back stack. launchedFragments holds the records of fragments that started an activity
 * or a permission request (oldest first) and activeFragments finds an active fragment by its
 * internal id.
 */
public final class FragmentManagerWrapper {

    public final FragmentManager real;
    public final boolean destroyed;
    public final ArrayDeque launchedFragments = new ArrayDeque();
    public final Store activeFragments;

    public FragmentManagerWrapper(FragmentManager real) {
        this.real = real;
        this.destroyed = real.isDestroyed();
        this.activeFragments = new Store(real);
    }

    public boolean isStateSaved() {
        return real.isStateSaved();
    }

    public AppFragment findFragmentByTag(String tag) {
        Fragment fragment = real.findFragmentByTag(tag);
        return fragment instanceof AppFragment ? (AppFragment) fragment : null;
    }

    public AppFragment findFragmentById(int id) {
        Fragment fragment = real.findFragmentById(id);
        return fragment instanceof AppFragment ? (AppFragment) fragment : null;
    }

    public void popBackStack() {
        real.popBackStack();
    }

    /** The manager's active fragments, looked up by their internal id. */
    public static final class Store {
        private final FragmentManager manager;

        Store(FragmentManager manager) {
            this.manager = manager;
        }

        public AppFragment findActiveFragment(String who) {
            return find(manager.getFragments(), who);
        }

        /** The manager's fragments, in the order they were added. */
        public List<Fragment> getFragments() {
            return manager.getFragments();
        }

        private static AppFragment find(List<Fragment> fragments, String who) {
            for (Fragment fragment : fragments) {
                if (fragment == null) {
                    continue;
                }
                if (who.equals(fragment.mWho)) {
                    return fragment instanceof AppFragment ? (AppFragment) fragment : null;
                }
                AppFragment child = find(fragment.getChildFragmentManager().getFragments(), who);
                if (child != null) {
                    return child;
                }
            }
            return null;
        }
    }
}
