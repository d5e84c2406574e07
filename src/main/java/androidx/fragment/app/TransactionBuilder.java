package androidx.fragment.app;

/**
 * A fragment transaction as the app's files use it, built on the real manager's transaction:
 * enterAnim, exitAnim, popEnterAnim, popExitAnim are the animations applied to the operations
 * added after they are set; reorderingAllowed allows reordering. replace replaces the fragment of
 * a container, add adds one (operation 1), remove removes one; commit() and commitTransaction()
 * commit, commitInternal commits with or without allowing state loss and returns the back stack
 * id.
 */
public final class TransactionBuilder {

    private final FragmentTransaction transaction;
    public int enterAnim;
    public int exitAnim;
    public int popEnterAnim;
    public int popExitAnim;
    public boolean reorderingAllowed;

    public TransactionBuilder(FragmentManagerWrapper manager) {
        this.transaction = manager.real.beginTransaction();
    }

    private void animations() {
        if (enterAnim != 0 || exitAnim != 0 || popEnterAnim != 0 || popExitAnim != 0) {
            transaction.setCustomAnimations(enterAnim, exitAnim, popEnterAnim, popExitAnim);
        }
    }

    public TransactionBuilder replace(int containerId, Fragment fragment, String tag) {
        animations();
        transaction.replace(containerId, fragment, tag);
        return this;
    }

    /** Adds the fragment; operation 1 is the only one the app asks for. */
    public TransactionBuilder add(int containerId, Fragment fragment, String tag, int operation) {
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

    public TransactionBuilder remove(Fragment fragment) {
        transaction.remove(fragment);
        return this;
    }

    public int commit() {
        return commitInternal(false, false);
    }

    public int commitTransaction() {
        return commitInternal(false, false);
    }

    public int commitInternal(boolean allowStateLoss, boolean unused) {
        transaction.setReorderingAllowed(reorderingAllowed);
        return allowStateLoss ? transaction.commitAllowingStateLoss() : transaction.commit();
    }
}
