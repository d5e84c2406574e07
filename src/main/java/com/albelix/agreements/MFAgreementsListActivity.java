/*
 * Shows the user's agreements in a pull-to-refresh list on a themed screen with a bottom tab bar,
 * and starts loading them as soon as the screen is created. onCreate builds the layout and wires
 * an AgreementsAdapter that points back at this activity and takes the module's cancellation
 * setting. It then hooks swipe, touch and tab listeners, colors the tabs from the theme and calls
 * loadAgreements(true). loadAgreements clears the shown state when asked and sends one
 * AgreementsRequest at a time, guarded by isLoading.
 */
package com.albelix.agreements;

import app.actions.TabListenerDispatcher;
import app.api.callback.PlatformHandler;
import app.callbacks.TouchDispatcher;

import agreementsui.AgreementsAdapter;

import requests.AgreementsRequest;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabLayout;
import com.albelix.R;
import com.albelix.gsClass.modal.ThemeStyle;
import com.albelix.module.AgreementsModule;
import com.albelix.utils.AnalyticsEvent2;
import com.albelix.utils.AppUtils;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.FlashMessage;
import com.albelix.utils.MultiCallbackHandler;

import java.util.ArrayList;

public class MFAgreementsListActivity extends BaseActivity
{

    public RecyclerView agreementsRecyclerView;

    public AgreementsAdapter adapter;
    public SwipeRefreshLayout swipeRefreshLayout;

    public static final int INITIAL_MODE = 0;
    public int requestCount = 0;
    public boolean isLoading = false;
    /**
     * Both lists are final and only cleared in place, so anything holding these references sees
     * the current contents.
     */
    final public ArrayList<MFAgreement> agreements = new ArrayList<>();
    final public ArrayList<MFAgreement> selectedAgreements = new ArrayList<>();
    public TabLayout tabLayout;
    public FlashMessage flashMessage;


    @Override
    public final AgreementsModule getModule() {
        return (AgreementsModule) super.getModule();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        navigator = AnalyticsEvent2.MODULE_OPEN;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mf_agreement_list);
        setTitle(getModule().getName());
        AppUtils.setupToolbar(this, true);
        initLayout();
        View v2 = findViewById(R.id.bottom_booking_navigation);
        // Shown here; the same view is used as tabLayout further down.
        v2.setVisibility(View.VISIBLE);
        agreementsRecyclerView = (RecyclerView) findViewById(R.id.agreementsRecyclerView);
        agreementsRecyclerView.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        agreementsRecyclerView.setLayoutManager(llm);
        boolean allowAgreementCancellation = getModule().getAllowAgreementCancellation();
        // The adapter starts with an empty item list and the module's cancellation setting.
        AgreementsAdapter agreementsAdapter = new AgreementsAdapter();
        agreementsAdapter.items = new ArrayList<>();
        agreementsAdapter.allowCancellation = allowAgreementCancellation;
        agreementsAdapter.listener = this;
        this.adapter = agreementsAdapter;
        // Both listener and activity point back to this activity.
        agreementsAdapter.activity = this;
        agreementsRecyclerView.setAdapter(adapter);
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(new MultiCallbackHandler(14,this));
        setupSwipeRefresh(swipeRefreshLayout);
        flashMessage = findViewById(R.id.flash);
        tabLayout = findViewById(R.id.bottom_booking_navigation);
        // Text, selected text and indicator all use the theme's contrast color against the theme
        // background.
        tabLayout.setBackgroundColor(ThemeStyle.getMfStyle().getThemeColor());
        tabLayout.setTabTextColors(ThemeStyle.getMfStyle().getThemeContrastColor(), ThemeStyle.getMfStyle().getThemeContrastColor());
        tabLayout.setSelectedTabIndicatorColor(ThemeStyle.getMfStyle().getThemeContrastColor());
        try {
            // Each child of the TabLayout's first child gets the same touch listener. If that
            // strip is null, the NullPointerException is swallowed and the tabs go without one.
            LinearLayout tabStrip = ((LinearLayout)tabLayout.getChildAt(0));
            for(int i = 0; i < tabStrip.getChildCount(); i++) {
                tabStrip.getChildAt(i).setOnTouchListener(new TouchDispatcher(5,this));
            }
        }catch (NullPointerException e) {

        }
        tabLayout.addOnTabSelectedListener(new TabListenerDispatcher(9, this));

        // The reset clears both lists and hides the message before the first request goes out.
        loadAgreements(true);
        flashMessage = findViewById(R.id.flash);
    }

    /**
     * Back to an empty list before a fresh load: both lists are cleared, the list is redrawn and
     * the message goes. The first load runs before the views are looked up, so they may be null.
     */
    public final void resetState() {
        agreements.clear();
        selectedAgreements.clear();
        if (adapter != null) {
            adapter.notifyDataChanged();
        }
        if (flashMessage != null) {
            flashMessage.hide(false);
        }
    }

    public final void loadAgreements(boolean reset)
    {
        // A call while isLoading is true does nothing, so overlapping loads are dropped rather
        // than queued.
        if (!isLoading ){
            try {
                if (reset)
                    resetState();
                // The request is built with an empty parameter list. isLoading is set just before
                // execute, so a failure while building leaves it false.
                AgreementsRequest request = new AgreementsRequest(new PlatformHandler(14, this), 0);
                request.parameters = new ArrayList<>();
                isLoading = true;
                request.execute();
            }catch (NullPointerException e) {

            }
        }
    }



}
