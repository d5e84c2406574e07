/*
 * Hosts a module screen. onCreate copies the screen id, tab-root flag and selected tab from the
 * inherited module when one is present. It then places a ModuleScreenFragment, carrying the
 * parcel-wrapped module, in the fragment container and lays out the navigation chrome.
 * updateNavigationBars runs on create and on every resume and chooses between a plain toolbar, a
 * bottom bar with a back image, or a bottom bar alone. Activity results are forwarded to whatever
 * fragment sits in the container.
 */
package com.albelix.screen;

import settings.Analytics;

import app.scheduling.IndexedCallback;

import app.parcel.ParcelUtils;

import app.home.ModuleScreenFragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.albelix.module.ScreenModule;
import com.albelix.myfitapplib.R;
import com.albelix.utils.AppUtils;
import com.albelix.utils.AnalyticsEvent2;
import com.albelix.utils.BaseActivity;
import com.albelix.views.CustomBottomNavigationBar;
import com.albelix.views.MFToolbar;

public class ScreenActivity extends BaseActivity {
    /**
     * These defaults apply when no module is available: a non-root screen with the first tab
     * selected.
     */
    public Boolean isTabRoot = false;
    public Integer selectedTabIndex = 0;
    public String screenId;

    // Runs the inherited back handling, bypassing any override
    public static void callSuperBackPressed(ScreenActivity screen) {
        screen.superOnBackPressed();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so the inherited field already holds this value during
        // the base class's create.
        navigator = AnalyticsEvent2.MODULE_OPEN;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen);
        AppUtils.setupToolbar(this, true);

        if (getModule() != null) {
            ScreenModule screenModule = (ScreenModule) getModule();
            screenId = screenModule.getScreenId();
            isTabRoot = screenModule.getIsTabRoot();
            selectedTabIndex = screenModule.getSelectedTabIndex();
        }

        if (screenId == null) {
            // The intent extra is used only when the module supplied no screen id.
            screenId = getIntent().getStringExtra("detail_view_article_id");
        }

        if (getModule() != null) {
            getSupportActionBar().setTitle(getModule().getName());
        }

        refreshToolbar();

        Fragment moduleScreenFragment = new ModuleScreenFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        Bundle args = new Bundle();
        // The fragment receives the module under this key, wrapped by ParcelUtils so it can travel
        // in the Bundle.
        args.putParcelable("Module_PARCEL_KEY", ParcelUtils.wrap(module));
        moduleScreenFragment.setArguments(args);

        fragmentTransaction.setCustomAnimations(android.R.animator.fade_in, android.R.animator.fade_out);
        // On recreation the fragment manager restores the fragment added earlier, so adding again
        // here would stack a second copy; the new instance is then never attached.
        if (savedInstanceState == null) {
            fragmentTransaction.add(R.id.fragment_container, moduleScreenFragment, null);
            fragmentTransaction.commit();
        }
        updateNavigationBars();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Repeating this on every resume means a change to the isBottomNavBarEnabled setting takes
        // effect when the screen returns to the foreground.
        updateNavigationBars();
    }

    public CustomBottomNavigationBar bottomNavBar;

    public final void updateNavigationBars() {
        // Tab roots hide both the toolbar and the back image and show only the bottom bar, with
        // the stored tab selected.
        if (isTabRoot) {
            MFToolbar toolbar = findViewById(R.id.toolbar);
            toolbar.setVisibility(View.GONE);
            ImageView bottomNavToolbar = findViewById(R.id.mf_bottom_navbar_toolbar);
            bottomNavToolbar.setVisibility(View.GONE);
            showBottomNavigation(selectedTabIndex);
        } else {
            // The setting defaults to false, so when it is absent a non-root screen gets the plain
            // toolbar.
            Boolean isBottomNavBarEnabled = Analytics.getBoolean("isBottomNavBarEnabled", false);
            if (isBottomNavBarEnabled) {
                MFToolbar toolbar = findViewById(R.id.toolbar);
                toolbar.setVisibility(View.GONE);
                ImageView bottomNavToolbar = findViewById(R.id.mf_bottom_navbar_toolbar);
                bottomNavToolbar.setVisibility(View.VISIBLE);
                // Tapping the back image runs the inherited back handling through the static
                // helper.
                bottomNavToolbar.setOnClickListener(v -> callSuperBackPressed(ScreenActivity.this));
                showBottomNavigation(selectedTabIndex);
            } else {
                MFToolbar toolbar = findViewById(R.id.toolbar);
                toolbar.setVisibility(View.VISIBLE);
                ImageView bottomNavToolbar = findViewById(R.id.mf_bottom_navbar_toolbar);
                bottomNavToolbar.setVisibility(View.GONE);
                // The bar is looked up here as well so it can be hidden whenever the layout
                // contains it.
                bottomNavBar = findViewById(R.id.bottom_nav_bar);
                if (bottomNavBar != null) {
                    bottomNavBar.setVisibility(View.GONE);
                }
                refreshToolbar();
            }
        }
    }

    public final void showBottomNavigation(int selectedTabIndex) {
        // Each call looks the bar up again and rebuilds its tabs with the given index; a layout
        // without the bar is left unchanged.
        bottomNavBar = findViewById(R.id.bottom_nav_bar);

        if (bottomNavBar != null) {
            bottomNavBar.setVisibility(View.VISIBLE);
            bottomNavBar.buildTabs(selectedTabIndex);
            bottomNavBar.initWithActivity(this);
            bottomNavBar.setOnTabSelectedListener(new IndexedCallback(24, this));
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A NullPointerException, whether from an empty container or thrown inside the fragment's
        // own handler, is caught, so the result is then dropped.
        try {
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            fragment.onActivityResult(requestCode, resultCode, data);
        } catch (NullPointerException e) {
        }
    }

    /**
     * Gives callSuperBackPressed a way to reach the base class's onBackPressed, since a static
     * method cannot call super directly.
     */
    private void superOnBackPressed() {
        super.onBackPressed();
    }
}
