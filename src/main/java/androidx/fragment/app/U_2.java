package androidx.fragment.app;

import java.util.ArrayDeque;
import java.util.List;

/**
 * The fragment manager under the short names the app's files use, handing on to the real
 * manager it wraps: J tells whether that manager is destroyed, Q() whether its state is saved,
 * C finds a fragment by container id, D by tag, S() pops the back stack. F holds the records of fragments that
 * started an activity or a permission request (oldest first) and c finds an active fragment by
 * its internal id.
 */
public final class U_2 {

    public final FragmentManager real;
    public final boolean J;
    public final ArrayDeque F = new ArrayDeque();
    public final Store c;

    public U_2(FragmentManager real) {
        this.real = real;
        this.J = real.isDestroyed();
        this.c = new Store(real);
    }

    public boolean Q() {
        return real.isStateSaved();
    }

    public v_2 D(String tag) {
        Fragment fragment = real.findFragmentByTag(tag);
        return fragment instanceof v_2 ? (v_2) fragment : null;
    }

    public v_2 C(int id) {
        Fragment fragment = real.findFragmentById(id);
        return fragment instanceof v_2 ? (v_2) fragment : null;
    }

    public void S() {
        real.popBackStack();
    }

    /** The manager's active fragments, looked up by their internal id. */
    public static final class Store {
        private final FragmentManager manager;

        Store(FragmentManager manager) {
            this.manager = manager;
        }

        public v_2 k(String who) {
            return find(manager.getFragments(), who);
        }

        /** The manager's fragments, in the order they were added. */
        public List<Fragment> p() {
            return manager.getFragments();
        }

        private static v_2 find(List<Fragment> fragments, String who) {
            for (Fragment fragment : fragments) {
                if (fragment == null) {
                    continue;
                }
                if (who.equals(fragment.mWho)) {
                    return fragment instanceof v_2 ? (v_2) fragment : null;
                }
                v_2 child = find(fragment.getChildFragmentManager().getFragments(), who);
                if (child != null) {
                    return child;
                }
            }
            return null;
        }
    }
}
