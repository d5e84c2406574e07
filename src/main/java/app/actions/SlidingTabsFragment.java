/*
 * Hosts a pager whose pages come from the activity module's tab list. It selects the module's
 * default tab when that tab is in the list, then binds a sliding tab strip that is hidden when
 * there is only one tab. onViewCreated builds a TabPagerAdapter with tab type 0, which makes the
 * adapter read its tabs back from this fragment's module.
 */
package app.actions;

import app.booking.BaseModuleFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.albelix.gsActivity.SlidingTabLayout;
import com.albelix.gsActivity.views.GSViewPager;
import com.albelix.module.GSActivityModule;

public class SlidingTabsFragment extends BaseModuleFragment {
    public GSViewPager viewPager;
    public SlidingTabLayout slidingTabLayout;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(com.albelix.myfitapplib.R.layout.fragment_gsactivity, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        viewPager = (GSViewPager) view.findViewById(com.albelix.myfitapplib.R.id.gsviewpager);
        // Tell the ViewPager the adapter to use to populate it
        TabPagerAdapter pagerAdapter=new TabPagerAdapter(this, getChildFragmentManager(), 0);
        viewPager.setAdapter(pagerAdapter);
        // Paging is turned off on the custom pager, and one page on each side of the current one
        // is kept alive.
        viewPager.setPagingEnabled(false);
        viewPager.setOffscreenPageLimit(1);
        // The default is looked up only when a module and default tab exist and there are at least
        // two tabs. The loop counts entries until one equals the default's string form: tabs
        // [DISCOVERY, FAVS] with default FAVS selects index 1. With no match the pager stays on
        // page 0.
        if ((GSActivityModule) getModule() != null && ((GSActivityModule) getModule()).getTabDefault() != null
                && ((GSActivityModule) getModule()).getActivityTabs().size() > 1) {
            int i=0;
            for (String item:((GSActivityModule) getModule()).getActivityTabs()){
                if (!item.equals(((GSActivityModule) getModule()).getTabDefault().toString())){
                    i++;
                    continue;
                }
                viewPager.setCurrentItem(i);
                break;
            }
        }
        slidingTabLayout = (SlidingTabLayout) view.findViewById(com.albelix.myfitapplib.R.id.sliding_tabs);
        slidingTabLayout.tabLayoutResId = com.albelix.myfitapplib.R.layout.tab_item;
        slidingTabLayout.setViewPager(viewPager);
        try {

            // A null module or tab list throws here and is swallowed, so the strip stays visible;
            // with exactly one tab the strip is removed from layout.
            if (((GSActivityModule) getModule()).getActivityTabs().size() == 1) {
                slidingTabLayout.setVisibility(View.GONE);
            }
        } catch (NullPointerException ignored) {
        }
    }
}
