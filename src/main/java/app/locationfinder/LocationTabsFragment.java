/*
 * Sets up the location finder's tab screen. The constructor fills in the two tab names,
 * onCreateView inflates the layout, and onViewCreated gives the view pager a TabPagerAdapter of
 * kind 1, then hooks the sliding tab strip to that pager.
 */
package app.locationfinder;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.actions.TabPagerAdapter;
import app.booking.BaseModuleFragment;

import com.albelix.gsActivity.SlidingTabLayout;
import com.albelix.gsActivity.views.GSViewPager;

import java.util.ArrayList;

/**
 * The location finder's tabs: the map and the favourite clubs, paged by a TabPagerAdapter of the
 * location kind (1), whose page titles and pages are chosen by these tab names.
 */
public class LocationTabsFragment extends BaseModuleFragment {
    public final ArrayList<String> tabs = new ArrayList<>();
    public GSViewPager viewPager;
    public SlidingTabLayout slidingTabLayout;

    /**
     * The names are added in the constructor so they exist before onViewCreated builds the
     * adapter. Their order is the order of the tabs.
     */
    public LocationTabsFragment() {
        tabs.add("MAP");
        tabs.add("FAVOURITES");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(com.albelix.myfitapplib.R.layout.fragment_gsactivity, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        viewPager = (GSViewPager) view.findViewById(com.albelix.myfitapplib.R.id.gsviewpager);
        // The child fragment manager nests the tab pages inside this fragment.
        viewPager.setAdapter(new TabPagerAdapter(this, getChildFragmentManager(), 1));
        // With two tabs and a limit of 1, the page next to the one shown is kept, so both pages
        // stay created.
        viewPager.setOffscreenPageLimit(1);
        slidingTabLayout = (SlidingTabLayout) view.findViewById(com.albelix.myfitapplib.R.id.sliding_tabs);
        // The tab item layout is set before setViewPager connects the strip to the pager.
        slidingTabLayout.tabLayoutResId = com.albelix.myfitapplib.R.layout.tab_item;
        slidingTabLayout.setViewPager(viewPager);
    }
}
