package app.tabs;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

/** Keeps a TabLayout's tabs and selection in step with the pages of a ViewPager2. */
public final class TabMediator {

    private final TabLayoutMediator mediator;

    public TabMediator(TabLayout tabLayout, ViewPager2 pager, TabLayoutMediator.TabConfigurationStrategy strategy) {
        this.mediator = new TabLayoutMediator(tabLayout, pager, strategy);
    }

    /** Builds the tabs for the current pages and starts following the pager. */
    public void attach() {
        mediator.attach();
    }
}
