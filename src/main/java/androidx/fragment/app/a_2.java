package androidx.fragment.app;

/**
 * A fragment transaction under the short names the app's files use, built on the real manager's
 * transaction: b, c, d, e are the enter, exit, pop-enter and pop-exit animations applied to the
 * operations added after they are set; p allows reordering. k replaces the fragment of a
 * container, h adds one (operation 1), j removes one; c() and f() commit, g commits with or
 * without allowing state loss and returns the back stack id.
 */
public final class a_2 {

    private final FragmentTransaction transaction;
    public int b;
    public int c;
    public int d;
    public int e;
    public boolean p;

    public a_2(U_2 manager) {
        this.transaction = manager.real.beginTransaction();
    }

    private void animations() {
        if (b != 0 || c != 0 || d != 0 || e != 0) {
            transaction.setCustomAnimations(b, c, d, e);
        }
    }

    public a_2 k(int containerId, Fragment fragment, String tag) {
        animations();
        transaction.replace(containerId, fragment, tag);
        return this;
    }

    /** Adds the fragment; operation 1 is the only one the app asks for. */
    public a_2 h(int containerId, Fragment fragment, String tag, int operation) {
        if (operation != 1) {
            throw new IllegalArgumentException("Unknown operation " + operation);
        }
        animations();
        if (containerId == 0) {
            transaction.add(fragment, tag);
        } else {
            transaction.add(containerId, fragment, tag);
        }
        return this;
    }

    public a_2 j(Fragment fragment) {
        transaction.remove(fragment);
        return this;
    }

    public int c() {
        return g(false, false);
    }

    public int f() {
        return g(false, false);
    }

    public int g(boolean allowStateLoss, boolean unused) {
        transaction.setReorderingAllowed(p);
        return allowStateLoss ? transaction.commitAllowingStateLoss() : transaction.commit();
    }
}
