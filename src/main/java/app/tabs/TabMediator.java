package app.tabs;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

/** Keeps a TabLayout's tabs and selection in step with the pages of a ViewPager2. */
public final class TabMediator extends TabLayoutMediator {

    public TabMediator(TabLayout tabLayout, ViewPager2 pager, TabConfigurationStrategy strategy) {
        super(tabLayout, pager, strategy);
    }
}
