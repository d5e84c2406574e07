package app.preference;

import androidx.recyclerview.widget.RecyclerView;

import app.accessibility.DelegateBase;

/**
 * The accessibility delegate of a preference list: the list, and the item delegate that describes
 * each row before the adapter's preference adds its own part.
 */
public class PreferenceAccessibilityDelegate {
    public final RecyclerView recyclerView;
    public final DelegateBase itemDelegate;

    public PreferenceAccessibilityDelegate(RecyclerView recyclerView, DelegateBase itemDelegate) {
        this.recyclerView = recyclerView;
        this.itemDelegate = itemDelegate;
    }
}
