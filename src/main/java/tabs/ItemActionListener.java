package tabs;

import com.google.android.material.tabs.TabLayout;

/**
 * A tab layout's selection listener that gets each tab as an {@link ItemAction}.
 */
public interface ItemActionListener extends TabLayout.OnTabSelectedListener {
    void onTabSelected(ItemAction tab);

    void onTabUnselected(ItemAction tab);

    void onTabReselected(ItemAction tab);

    @Override
    default void onTabSelected(TabLayout.Tab tab) {
        onTabSelected(new ItemAction(tab));
    }

    @Override
    default void onTabUnselected(TabLayout.Tab tab) {
        onTabUnselected(new ItemAction(tab));
    }

    @Override
    default void onTabReselected(TabLayout.Tab tab) {
        onTabReselected(new ItemAction(tab));
    }
}
