package tabs;

import com.google.android.material.tabs.TabLayout;

/**
 * A tab of a tab layout as the tab listeners see it: the tab and its position in the layout.
 */
public final class ItemAction {
    public final TabLayout.Tab tab;
    public final int position;

    public ItemAction(TabLayout.Tab tab) {
        this.tab = tab;
        this.position = tab.getPosition();
    }
}
