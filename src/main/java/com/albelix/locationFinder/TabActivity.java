/*
 * Hosts the location tabs screen: it sets up the toolbar and bottom bar, and on first creation
 * only adds a LocationTabsFragment that gets the module and the source info as parcel arguments.
 * After recreation the fragment manager keeps the fragment it had, so it is not added twice. A
 * spinner built from the location_mode strings starts at selectedIndex and reports choices to a
 * SelectionListener.
 */
package com.albelix.locationFinder;

import app.adapter.ModeArrayAdapter;

import app.locationfinder.LocationTabsFragment;
import app.locationfinder.SelectionListener;

import app.parcel.ParcelUtils;

import android.content.res.Resources;
import android.os.Bundle;
import android.widget.Spinner;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.albelix.utils.AppUtils;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.SourceInfo;

import java.util.ArrayList;

public class TabActivity extends BaseActivity {
    public final ArrayList strings = new ArrayList();
    /** The location tabs shown, each added once as it is created. */
    public final ArrayList items = new ArrayList();
    /**
     * Index 1 preselects the second entry of the location_mode array.
     */
    public int selectedIndex = 1;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.legend_cell_location_filter_screen);
        AppUtils.setupToolbar(this, true);
        showBottomBarMenu();
        if (savedInstanceState == null) {
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            Fragment fragment = new LocationTabsFragment();
            Bundle arguments = new Bundle();
            // Wrapping under the module's runtime class picks the parcel form of that exact class.
            arguments.putParcelable("Module_PARCEL_KEY", ParcelUtils.wrapAs(getModule().getClass(), getModule()));
            arguments.putParcelable("SourceInfo_PARCEL_KEY", ParcelUtils.wrapAs(SourceInfo.class, sourceInfo2));
            fragment.setArguments(arguments);
            transaction.add(R.id.locations_fragment, fragment, (String) null);
            transaction.commit();
        }
        Resources res = getResources();
        String[] mode = res.getStringArray(R.array.location_mode);
        // The adapter keeps both this activity and the mode array; setSelection then applies
        // selectedIndex with no animation.
        ModeArrayAdapter adapter = new ModeArrayAdapter(this, android.R.layout.simple_list_item_1, mode);
        adapter.target = this;
        adapter.source = mode;
        adapter.setDropDownViewResource(R.layout.legend_cell_app_spinner_list_view);
        ((Spinner) findViewById(R.id.paged_spinner)).setAdapter(adapter);
        ((Spinner) findViewById(R.id.paged_spinner)).setSelection(selectedIndex, false);
        ((Spinner) findViewById(R.id.paged_spinner)).setOnItemSelectedListener(new SelectionListener(0, this));
    }
}
