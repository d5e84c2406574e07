/*
 * Sets up a screen that holds a bottom navigation bar and three child fragments. Each child gets
 * the same module and home-screen string as arguments: a shop home fragment, a shop list fragment,
 * and a BradaLorListFragment in discover mode. The view comes from a layout in onCreateView.
 * onViewCreated builds the three children and hands them, with the activity's fragment manager, to
 * a BezierCurve set as the bar's item-selection listener. It then hides the bar, selects the list
 * item and hides the home and discover items.
 */
package app.elrenix;

import app.parcel.ParcelUtils;

import app.booking.BaseModuleFragment;

import navigation.BezierCurve;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManagerWrapper;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.albelix.module.BradaLorModule;
import com.albelix.myfitapplib.R;

public class BradaLorHostFragment extends BaseModuleFragment {
    public BottomNavigationView navigationView;
    /**
     * Passed unchanged to every child fragment under the "ModelHomeScreen_PARCEL_KEY" argument.
     */
    public String homeScreenModel;
    public boolean showFirstTab = true;
    public boolean showSecondTab = true;
    public boolean showThirdTab = true;

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(com.albelix.myfitapplib.R.layout.fragment_bradalor_host, viewGroup, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        this.navigationView = (BottomNavigationView) view.findViewById(com.albelix.myfitapplib.R.id.bottom_navigation);
        FragmentManagerWrapper g = getFragmentActivity().fragmentManager();
        // Throws ClassCastException if the host was given a module that is not a BradaLorModule.
        BradaLorModule bradaLorModule = (BradaLorModule) getModule();
        String str = this.homeScreenModel;
        Fragment listFragment = new ShopListFragment();
        // Each child gets its own Bundle and its own parcel wrapper, built the same way
        // BradaLorListFragment.newInstance builds its arguments.
        Bundle listBundle = new Bundle();
        listBundle.putParcelable("Module_PARCEL_KEY", ParcelUtils.wrap(BradaLorModule.class, bradaLorModule));
        listBundle.putString("ModelHomeScreen_PARCEL_KEY", str);
        listFragment.setArguments(listBundle);
        String str2 = this.homeScreenModel;
        Fragment homeFragment = new ShopHomeFragment();
        Bundle homeBundle = new Bundle();
        homeBundle.putParcelable("Module_PARCEL_KEY", ParcelUtils.wrap(BradaLorModule.class, bradaLorModule));
        homeBundle.putString("ModelHomeScreen_PARCEL_KEY", str2);
        homeFragment.setArguments(homeBundle);
        BradaLorListFragment newInstance2 = BradaLorListFragment.newInstance(bradaLorModule, this.homeScreenModel);
        // Discover mode makes this child show the module name as title, inflate its menu and show
        // the filter bar when tags are selected.
        newInstance2.discoverMode = true;
        // The listener is installed before setSelectedItemId below, so that selection is delivered
        // to it along with the three fragments.
        this.navigationView.setOnNavigationItemSelectedListener(new BezierCurve(this, homeFragment, listFragment, newInstance2, g, false));
        // With the bar gone and the home and discover items hidden, the user cannot switch tabs
        // from here, leaving the list item selected.
        this.navigationView.setVisibility(View.GONE);
        this.navigationView.setSelectedItemId(com.albelix.myfitapplib.R.id.bradalor_list);
        this.navigationView.getMenu().findItem(com.albelix.myfitapplib.R.id.shop_home).setVisible(false);
        this.navigationView.getMenu().findItem(com.albelix.myfitapplib.R.id.discover).setVisible(false);
    }
}
