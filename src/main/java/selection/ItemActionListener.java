package selection;

import com.google.android.material.tabs.TabLayout;

/**
 * A tab bar listener told in the app's terms: a selected tab comes to onItemSelected, a tab
 * selected again to onItemUpdated and a tab left to onItemCreated.
 */
public interface ItemActionListener extends TabLayout.OnTabSelectedListener {
    void onItemCreated(ItemAction action);

    void onItemSelected(ItemAction action);

    void onItemUpdated(ItemAction action);

    @Override
    default void onTabSelected(TabLayout.Tab tab) {
        onItemSelected(new ItemAction(tab));
    }

    @Override
    default void onTabUnselected(TabLayout.Tab tab) {
        onItemCreated(new ItemAction(tab));
    }

    @Override
    default void onTabReselected(TabLayout.Tab tab) {
        onItemUpdated(new ItemAction(tab));
    }
}
