package selection;

import com.google.android.material.tabs.TabLayout;

/** A tab that a tab bar selected, unselected or selected again, with its position. */
public class ItemAction {
    public final TabLayout.Tab tab;
    public final int position;

    public ItemAction(TabLayout.Tab tab) {
        this.tab = tab;
        this.position = tab.getPosition();
    }
}
