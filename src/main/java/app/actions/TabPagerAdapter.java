/*
 * Supplies pages for a ViewPager from one of two hosts, chosen by tabType: 0 means a
 * SlidingTabsFragment whose module lists activity tabs, and any other value means a
 * LocationTabsFragment with its own tabs list. Pages are child fragments that instantiateItem adds
 * or reattaches under a tag built from the container id and position. It batches every change of
 * one pager update in a shared transaction that finishUpdate commits at once. setPrimaryItem
 * tracks the page shown so that only it has its menu and user-visible hint on, and titles pair a
 * tinted icon with a localized label.
 */
package app.actions;

import com.albelix.myfitapplib.R;
import app.analytics.Analytics;
import app.booking.BaseModuleFragment;
import app.locationfinder.ClubListFragment;
import app.locationfinder.LocationMapFragment;
import app.locationfinder.LocationTabsFragment;
import app.parcel.ParcelUtils;
import fonts.TypefaceSpan2;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.albelix.home.LocationFinderModule;
import com.albelix.module.GSActivityModule;
import com.albelix.module.Module;

/**
 * A {@link PagerAdapter} that returns a fragment corresponding to one of the primary
 * sections of the app.
 */
public final class TabPagerAdapter extends PagerAdapter {
    /**
     * 0 selects the activity-module host; every other value is treated as a location host. host is
     * cast to match in getCount, instantiateItem and getPageTitle, and only getCount catches a
     * failed cast.
     */
    public final int tabType;
    public final FragmentManager fragmentManager;
    public final BaseModuleFragment host;

    /**
     * Opened lazily by the first instantiateItem of a pager update and reused by later calls in
     * that update; finishUpdate commits it and resets it to null.
     */
    public FragmentTransaction curTransaction = null;

    /**
     * Page that currently has menu visibility and the user-visible hint; null until setPrimaryItem
     * first runs.
     */
    public Fragment currentPrimary = null;
    /**
     * True only while the commit in finishUpdate runs, so a nested finishUpdate reached during
     * that commit does not commit again.
     */
    public boolean executingFinish;

    public TabPagerAdapter(BaseModuleFragment host, FragmentManager fm, int tabType) {
        this.tabType = tabType;
        this.host = host;
        fragmentManager = fm;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are fragments, so a view belongs to a page when it is that fragment's root view.
        return ((Fragment) object).getView() == view;
    }

    @Override
    public int getCount() {
        // Any failure reading the tab list, such as a null module, the wrong host type or a null
        // list, gives 0 pages instead of throwing.
        switch (tabType) {
            case 0:
                int tabCount = 0;
                try {
                    tabCount = ((GSActivityModule) ((SlidingTabsFragment) host).getModule()).getActivityTabs().size();
                } catch (Exception ignored) {
                }
                return tabCount;
            default:
                tabCount = 0;
                try {
                    tabCount = ((LocationTabsFragment) host).tabs.size();
                } catch (Exception ignored) {
                }
                return tabCount;
        }
    }

    @Override
    public void startUpdate(ViewGroup container) {
        // Fragment tags and the add target below use the pager's id, so a pager without one is
        // rejected before any page is built.
        if (container.getId() == View.NO_ID) {
            throw new IllegalStateException("ViewPager with adapter " + this
                    + " requires a view id");
        }
    }

    @Override
    public Fragment instantiateItem(ViewGroup container, int position) {
        // One transaction collects all adds and attaches made between startUpdate and
        // finishUpdate.
        if (curTransaction == null) {
            curTransaction = fragmentManager.beginTransaction();
        }

        long itemId = position;

        // Do we already have this fragment?
        String name = "android:switcher:" + container.getId() + ":" + itemId;
        // The tag has the form android:switcher:<containerId>:<position>, e.g.
        // android:switcher:42:1 for container 42 and position 1. A fragment the manager already
        // holds is found by it and reattached rather than recreated.
        Fragment fragment = fragmentManager.findFragmentByTag(name);
        if (fragment != null) {
            curTransaction.attach(fragment);
        } else {
            switch (tabType) {
                case 0:
                    SlidingTabsFragment slidingTabsFragment = (SlidingTabsFragment) host;
                    // The tab name picks the page: DISCOVERY and any unknown name both give the
                    // activity list, FAVS the favourites page and MYBOOKINGS the bookings page.
                    String tab = ((GSActivityModule) slidingTabsFragment.getModule()).getActivityTabs().get(position);
                    if (tab.equals("DISCOVERY")) {
                        fragment = ActivityListFragment.newInstance((GSActivityModule) slidingTabsFragment.getModule());
                    } else if (tab.equals("FAVS")) {
                        GSActivityModule module = (GSActivityModule) slidingTabsFragment.getModule();
                        fragment = new FavouritesFragment();
                        Bundle bundle = new Bundle();
                        // Favourites wraps the module as Module while bookings wraps it as
                        // GSActivityModule; both also pass 0 under the home-screen key.
                        bundle.putParcelable("Module_PARCEL_KEY", ParcelUtils.wrap(Module.class, module));
                        bundle.putInt("ModelHomeScreen_PARCEL_KEY", 0);
                        fragment.setArguments(bundle);
                    } else if (tab.equals("MYBOOKINGS")) {
                        GSActivityModule module = (GSActivityModule) slidingTabsFragment.getModule();
                        fragment = new BookingsFragment();
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("Module_PARCEL_KEY", ParcelUtils.wrap(GSActivityModule.class, module));
                        bundle.putInt("ModelHomeScreen_PARCEL_KEY", 0);
                        fragment.setArguments(bundle);
                    } else {
                        fragment = ActivityListFragment.newInstance((GSActivityModule) slidingTabsFragment.getModule());
                    }
                    break;
                default:
                    LocationTabsFragment tabsFragment = (LocationTabsFragment) host;
                    // MAP gives the map page, with the module wrapped by its runtime class; every
                    // other name gives the club list, with the module wrapped as Module.
                    if (((String) tabsFragment.tabs.get(position)).equals("MAP")) {
                        LocationFinderModule module = (LocationFinderModule) tabsFragment.getModule();
                        fragment = new LocationMapFragment();
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("Module_PARCEL_KEY", ParcelUtils.wrap(module.getClass(), module));
                        fragment.setArguments(bundle);
                    } else {
                        LocationFinderModule module = (LocationFinderModule) tabsFragment.getModule();
                        fragment = new ClubListFragment();
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("Module_PARCEL_KEY", ParcelUtils.wrap(Module.class, module));
                        fragment.setArguments(bundle);
                    }
                    break;
            }
            // New fragments are added under the same tag the lookup used, so a later
            // instantiateItem for this position finds them.
            curTransaction.add(container.getId(), fragment,
                    "android:switcher:" + container.getId() + ":" + itemId);
        }
        // Pages other than the current primary start with menu and user-visible hint off;
        // setPrimaryItem turns them on for the page shown.
        if (fragment != currentPrimary) {
            fragment.setMenuVisibility(false);
            fragment.setUserVisibleHint(false);
        }

        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only logs the position; the fragment is neither detached nor removed, so it stays in the
        // fragment manager under its tag.
        switch (tabType) {
            case 0:
                Log.d("SlidingTabsBasicFragment", "destroyItem() [position: " + position + "]");
                break;
            default:
                Log.i("SlidingTabsBasicFragment", "destroyItem() [position: " + position + "]");
        }
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        // When the shown page changes, the old one loses its menu and visible hint before the new
        // one gains them; repeated calls for the same page change nothing.
        if (fragment != currentPrimary) {
            if (currentPrimary != null) {
                currentPrimary.setMenuVisibility(false);
                currentPrimary.setUserVisibleHint(false);
            }
            fragment.setMenuVisibility(true);
            fragment.setUserVisibleHint(true);
            currentPrimary = fragment;
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        // The batched transaction is run synchronously, so the pages exist when this returns.
        // Allowing state loss keeps a commit after the state is saved from throwing.
        if (curTransaction != null) {
            if (!executingFinish) {
                try {
                    executingFinish = true;
                    curTransaction.commitNowAllowingStateLoss();
                } finally {
                    executingFinish = false;
                }
            }
            // Cleared even when the commit was skipped, so the next update begins a fresh
            // transaction.
            curTransaction = null;
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // default is written first, but any tabType other than 0 lands there and 0 goes to its own
        // case below.
        switch (tabType) {
            default:
                LocationTabsFragment tabsFragment = (LocationTabsFragment) host;
                String title = (String) tabsFragment.tabs.get(position);
                String name = "";
                Drawable mDrawable = null;
                try {
                    // Only MAP and FAVOURITES get a label and icon; any other name returns an
                    // empty title. A null activity throws here, is caught, and also leads to a
                    // plain-text return.
                    if (title.equals("MAP")){
                        name= tabsFragment.getActivity().getResources().getString(R.string.locationMap);
                        mDrawable = tabsFragment.getActivity().getDrawable(R.drawable.ic_tap);
                    } else if (title.equals("FAVOURITES")){
                        name= tabsFragment.getActivity().getResources().getString(R.string.favourites);
                        mDrawable = tabsFragment.getActivity().getDrawable(R.drawable.ic_heart);
                    }
                } catch (NullPointerException ignored) {
                }
                if (mDrawable == null) {
                    return name;
                }
                // The icon is tinted with the primary color and given its intrinsic size as
                // bounds, which ImageSpan needs to draw it.
                mDrawable.setColorFilter(tabsFragment.getActivity().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
                mDrawable.setBounds(0, 0, mDrawable.getIntrinsicWidth(), mDrawable.getIntrinsicHeight());
                // The image span covers the first character of the joined text, so the icon shows
                // in its place before the label; the typeface span then covers the whole title.
                SpannableString sb = new SpannableString(Analytics.join(" " + '\n', name));
                ImageSpan imageSpan = new ImageSpan(mDrawable, ImageSpan.ALIGN_BOTTOM);
                sb.setSpan(imageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                sb.setSpan(new TypefaceSpan2(tabsFragment.getActivity()), 0, sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                return sb;
            case 0:
                SlidingTabsFragment slidingTabsFragment = (SlidingTabsFragment) host;
                String tab = ((GSActivityModule) slidingTabsFragment.getModule()).getActivityTabs().get(position);
                String name1 = "";
                Drawable mDrawable1 = null;
                try {
                    // Activity tabs follow the same pattern: DISCOVERY, FAVS and MYBOOKINGS each
                    // get a label and icon, and any other name an empty title.
                    if (tab.equals("DISCOVERY")){
                        name1= slidingTabsFragment.getActivity().getResources().getString(R.string.discover);
                        mDrawable1 = slidingTabsFragment.getActivity().getDrawable(R.drawable.ic_tap);
                    } else if (tab.equals("FAVS")){
                        name1= slidingTabsFragment.getActivity().getResources().getString(R.string.favourite);
                        mDrawable1 = slidingTabsFragment.getActivity().getDrawable(R.drawable.ic_heart);
                    } else if (tab.equals("MYBOOKINGS")){
                        name1= slidingTabsFragment.getActivity().getResources().getString(R.string.myBookings);
                        mDrawable1 = slidingTabsFragment.getActivity().getDrawable(R.drawable.ic_horizontal_lines);
                    }
                } catch (NullPointerException ignored) {
                }
                if (mDrawable1 == null) {
                    return name1;
                }
                mDrawable1.setColorFilter(slidingTabsFragment.getActivity().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
                mDrawable1.setBounds(0, 0, mDrawable1.getIntrinsicWidth(), mDrawable1.getIntrinsicHeight());
                SpannableString sb1 = new SpannableString(Analytics.join(" " + '\n', name1));
                ImageSpan imageSpan1 = new ImageSpan(mDrawable1, ImageSpan.ALIGN_BOTTOM);
                sb1.setSpan(imageSpan1, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                sb1.setSpan(new TypefaceSpan2(slidingTabsFragment.getActivity()), 0, sb1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                return sb1;
        }
    }

    /**
     * Nothing is restored here; pages the fragment manager kept are found again through their tags
     * in instantiateItem.
     */
    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    /**
     * No pager state is saved.
     */
    @Override
    public Parcelable saveState() {
        return null;
    }
}
