package tabs;

import com.google.android.material.tabs.TabLayout;

/**
 * A tab of a tab layout as the tab listeners see it: the tab, its position in the layout and
 * its text.
 */
public final class ItemAction {
    public final TabLayout.Tab tab;
    public final int position;
    public final String text;

    public ItemAction(TabLayout.Tab tab) {
        this.tab = tab;
        this.position = tab.getPosition();
        this.text = tab.getText() == null ? null : tab.getText().toString();
    }
}
