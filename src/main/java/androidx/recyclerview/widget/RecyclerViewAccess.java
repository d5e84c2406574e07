package androidx.recyclerview.widget;

/**
 * Reaches a package-private step of RecyclerView for the app's callback classes, which live
 * outside the library's package.
 */
public final class RecyclerViewAccess {
    private RecyclerViewAccess() {
    }

    /** Tells the list, its adapter and its listeners that the child view is being detached. */
    public static void dispatchChildDetached(RecyclerView recyclerView, android.view.View child) {
        recyclerView.dispatchChildDetached(child);
    }
}
