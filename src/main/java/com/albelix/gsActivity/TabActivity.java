/*
 * Entry screen for the GS activity module. It sets the analytics navigator before the base
 * onCreate runs. On first creation it puts a SlidingTabsFragment into the container, passing the
 * module and the optional source info as arguments. It then sets up the toolbar and requests login
 * when the stored SyncGSUserIdStatus flag is false.
 */
package com.albelix.gsActivity;

import com.albelix.myfitapplib.R;

import app.actions.SlidingTabsFragment;

import app.booking2.ScheduleBookingBase;

import app.parcel.ParcelUtils;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.club.AppSettings;
import com.albelix.module.GSActivityModule;
import com.albelix.utils.SourceInfo;
import com.albelix.utils.AppUtils;
import com.albelix.utils.AnalyticsEvent2;

public class TabActivity
        extends ScheduleBookingBase {
    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        // navigator is assigned before super.onCreate, so it is already set while the base class's
        // onCreate runs.
        navigator=AnalyticsEvent2.MODULE_OPEN;
        super.onCreate(savedInstanceState);
        this.getIntent().getIntExtra("clubId", 0);
        this.setContentView(R.layout.activity_base_tabview);
        // This runs only on first creation, because after recreation the FragmentManager restores
        // its fragment and a new one would replace it.
        if (savedInstanceState == null) {
            final FragmentManager fManager = this.getSupportFragmentManager();
            final FragmentTransaction transaction = fManager.beginTransaction();
            final Fragment fragment = new SlidingTabsFragment();
            final Bundle args = new Bundle();
            args.putParcelable("Module_PARCEL_KEY", ParcelUtils.wrap(GSActivityModule.class, this.getModule()));
            // SourceInfo is added only when present, so the fragment may find that key absent.
            if (this.sourceInfo2 != null) {
                args.putParcelable("SourceInfo_PARCEL_KEY", ParcelUtils.wrap(SourceInfo.class,this.sourceInfo2));
            }
            fragment.setArguments(args);
            transaction.replace(R.id.activityContainer, fragment, null);
            transaction.commit();
        }
        AppUtils.setupToolbar(this, true);
        this.initActionBar();
        AppSettings settings = AppSettings.getInstance();
        // A missing preference reads as false, so login is requested until the flag has been
        // stored as true.
        boolean syncStatus = settings.getPreferences().getBoolean("SyncGSUserIdStatus", false);
        if (!syncStatus) {
            this. requestLogin();
        }

    }
}
