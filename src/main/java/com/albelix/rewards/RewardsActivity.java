/*
 * The main rewards screen. It has a themed header with two label/value rows, two tab bars each
 * holding Rewards and Tiers, two history buttons, and a grid whose column count follows the view
 * mode. loadRewards sends a LoyaltyRequest with the user's ids and the module's program id,
 * replying through a TaggedDispatcher. setViewMode switches between GRID_VIEW and LIST_VIEW and
 * reloads; updateLayoutManager rebuilds the layout manager with 2 or 1 columns and passes the mode
 * id to the adapter. onActivityResult acts only on result 151 from child screens: key 1 opens
 * incentives, while keys 2 and 3 switch the mode and select the matching tabs.
 */
package com.albelix.rewards;

import app.account.UserAccount;
import app.callbacks.CallbackDispatcher;
import app.charset.TaggedDispatcher;
import app.rewards.LoyaltyRequest;
import app.parcel.ParcelUtils;
import app.schedule2.ActionHandler;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.L_2;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabLayout;
import com.albelix.eventTypeList.BaseEventTypeActivity;
import com.albelix.gsClass.modal.ThemeStyle;
import com.albelix.module.RewardsModule;
import com.albelix.myfitapplib.App;
import com.albelix.utils.AnalyticsEvent2;
import com.albelix.utils.AppUtils;
import com.albelix.utils.FlashMessage;
import com.albelix.views.GridRecyclerView;

import java.util.ArrayList;

public class RewardsActivity extends BaseEventTypeActivity {

    public GridRecyclerView grid;
    /**
     * Grid mode is the default and matches the adapter's initial viewMode 0.
     */
    public RewardViewMode viewMode = RewardViewMode.GRID_VIEW;
    public RewardsAdapter rewardsAdapter;
    public TabLayout primaryTabs;
    public TabLayout secondaryTabs;

    public TextView leftTopLabel;
    public TextView rightTopValue;

    public TextView leftBottomLabel;
    public TextView rightBottomValue;

    public Button primaryButton;
    public Button secondaryButton;


    public ImageView headerImage;
    public LinearLayout headerLayout;

    public SwipeRefreshLayout swipeRefresh;
    public FlashMessage flashMessage;
    public FlashMessage emptyFlashMessage;

    public static final int DEFAULT_INDEX = 0;

    public int pendingTabIndex = DEFAULT_INDEX;


    public RewardsActivity(){
        super(1);
    }

    /**
     * The module is sent wrapped under "Module_PARCEL_KEY"; IncentivesActivity casts getModule()
     * to RewardsModule to read the program id.
     */
    public final void openIncentives(){
        Intent successIntent = new Intent(RewardsActivity.this, IncentivesActivity.class);
        successIntent.putExtra("Module_PARCEL_KEY", ParcelUtils.wrap(RewardsModule.class, getModule()));
        startActivity(successIntent);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        navigator = AnalyticsEvent2.MODULE_OPEN;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rewards);

        setTitle(getModule().name);
        AppUtils.setupToolbar(this, Boolean.TRUE);

        grid = (GridRecyclerView) findViewById(R.id.grid);
        primaryTabs = (TabLayout) findViewById(R.id.primary_tab_control);
        secondaryTabs = (TabLayout) findViewById(R.id.secondary_tab_control);
        leftTopLabel = (TextView) findViewById(R.id.txt_rewards_header_top_left);
        rightTopValue = (TextView) findViewById(R.id.txt_rewards_header_top_right);
        leftBottomLabel = (TextView) findViewById(R.id.txt_rewards_header_bottom_left);
        rightBottomValue = (TextView) findViewById(R.id.txt_rewards_header_bottom_right);
        headerImage = (ImageView) findViewById(R.id.h_img_reward_header_open);
        headerLayout = (LinearLayout) findViewById(R.id.header_bar);

        primaryButton = (Button) findViewById(R.id.button_rewards_tier_history);
        secondaryButton = (Button) findViewById(R.id.button_rewards_points_history);

        // Drawable alpha runs from 0 to 255, so 100 leaves the tinted background about 39% opaque.
        secondaryButton.getBackground().setColorFilter(ThemeStyle.getMfStyle().getThemeContrastColor(), PorterDuff.Mode.SRC_ATOP);
        secondaryButton.getBackground().setAlpha(100);

        // This must follow the lookups above, because applyTheme colors the header, tabs, buttons
        // and labels through these fields.
        applyTheme();

        rewardsAdapter = new RewardsAdapter();
        rewardsAdapter.rewards = new ArrayList<>();
        rewardsAdapter.transactions = new ArrayList<>();
        // 0 is GRID_VIEW's id, matching the viewMode field.
        rewardsAdapter.viewMode = 0;
        rewardsAdapter.activity = this;
        rewardsAdapter.rewards = null;
        grid.setAdapter(rewardsAdapter);
        grid.setHasFixedSize(true);

        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swiperefresh);
        setupSwipeRefresh(swipeRefresh);
        swipeRefresh.setOnRefreshListener(new CallbackDispatcher(28,this));

        flashMessage = (FlashMessage) findViewById(R.id.flashmessage);
        // Both fields point to the same R.id.flashmessage view.
        emptyFlashMessage = (FlashMessage) findViewById(R.id.flashmessage);

        swipeRefresh.post(new L_2(11, this));

        TabLayout.Tab tabRewards = primaryTabs.newTab();
        tabRewards.setText(App.getContext().getString(R.string.tabs_rewards));
        // Passing true makes the first tab the selected one.
        primaryTabs.addTab(tabRewards,true);

        TabLayout.Tab tabTiers = primaryTabs.newTab();
        tabTiers.setText(App.getContext().getString(R.string.tabs_tiers));
        // A tab was just added, so getTabCount() is 1 and the condition is false: this tab is
        // added unselected.
        primaryTabs.addTab(tabTiers,primaryTabs.getTabCount() == 0);

        TabLayout.Tab tabRewardsSec = secondaryTabs.newTab();
        tabRewardsSec.setText(App.getContext().getString(R.string.tabs_rewards));
        secondaryTabs.addTab(tabRewardsSec,true);

        TabLayout.Tab tabTiersSec = secondaryTabs.newTab();
        tabTiersSec.setText(App.getContext().getString(R.string.tabs_tiers));
        secondaryTabs.addTab(tabTiersSec,secondaryTabs.getTabCount() == 0);

        // The listeners are added after the initial selection, so that selection doesn't reach
        // them.
        primaryTabs.addOnTabSelectedListener(new RewardsItemListener(this, 0));
        secondaryTabs.addOnTabSelectedListener(new RewardsItemListener(this, 1));

        // Mode 0 is the tier history button and mode 1 the points history button, as passed to
        // RewardsClickListener.
        primaryButton.setOnClickListener(new RewardsClickListener(this, 0));
        secondaryButton.setOnClickListener(new RewardsClickListener(this, 1));

        LinearLayout l =  findViewById(R.id.rewards_overlay_small);
        NestedScrollView scrollView = findViewById(R.id.rewards_scrollView);
        // The small overlay starts hidden and is handed to the scroll listener along with the
        // activity.
        l.setVisibility(View.GONE);

        // The scroll listener is set only when the layout contains rewards_scrollView.
        if (scrollView != null) {
            scrollView.setOnScrollChangeListener(new ActionHandler(14, this, l));
        }

    }

    @Override
    public final void applyTheme() {
        super.applyTheme();
        headerLayout.setBackgroundColor(ThemeStyle.getMfStyle().getThemeColor());

        secondaryTabs.setSelectedTabIndicatorColor(ThemeStyle.getMfStyle().getThemeColor());
        primaryTabs.setSelectedTabIndicatorColor(ThemeStyle.getMfStyle().getThemeColor());

        primaryButton.setTextColor(getResources().getColor(R.color.white));
        secondaryButton.setTextColor(ThemeStyle.getMfStyle().getThemeContrastColor());

        leftTopLabel.setTextColor(getResources().getColor(R.color.white));
        leftBottomLabel.setTextColor(getResources().getColor(R.color.white));

        rightTopValue.setTextColor(ThemeStyle.getMfStyle().getThemeContrastColor());
        rightBottomValue.setTextColor(ThemeStyle.getMfStyle().getThemeContrastColor());

        rightTopValue.setTextColor(ThemeStyle.getMfStyle().getThemeContrastColor());
        rightBottomValue.setTextColor(ThemeStyle.getMfStyle().getThemeContrastColor());
    }

    public final void loadRewards(){


        UserAccount user = UserAccount.findMfUser();
        // Without a signed-in user, nothing is sent and the spinner stays off.
        if(user != null) {

            swipeRefresh.setRefreshing(true);

            String userId = user.getUserId();
            String programId = ((RewardsModule)getModule()).getProgramId();
            String accountId = user.getCreatedAt();
            // Mode 0 request; the reply is routed through TaggedDispatcher 17 bound to this
            // activity.
            LoyaltyRequest request = new LoyaltyRequest(new TaggedDispatcher(17,this), 0);
            request.userId = userId;
            request.programId = programId;
            request.accountId = accountId;
            request.execute();
        }


    }
    /**
     * Example: mode 1 selects LIST_VIEW. A value other than 0 or 1 leaves viewMode unchanged but
     * still reloads.
     */
    public final void setViewMode(int mode){
        switch (mode){
            case 0:
                viewMode = RewardViewMode.GRID_VIEW;
                break;
            case 1:
                viewMode = RewardViewMode.LIST_VIEW;
                break;
        }
        loadRewards();
    }
    public final void updateLayoutManager(final boolean animate) {
        // GRID_VIEW gives 2 columns; LIST_VIEW gives 1.
        int gvCount = (viewMode == RewardViewMode.GRID_VIEW? 2:1);
        final RewardsActivity self = this;

        try {
            GridLayoutManager gm = new GridLayoutManager(self, gvCount);
            grid.setLayoutManager(gm);
            // The adapter gets the enum's id (0 or 1), not the enum itself.
            rewardsAdapter.viewMode = viewMode.id;
            rewardsAdapter.g();
            if(animate)
                grid.scheduleLayoutAnimation();
        }
        catch (Exception ignored) {

        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode,resultCode,data);
        // Only result 151 is handled, and both places that set it here attach an Intent, so data
        // is read without a null check.
        if(resultCode == 151){

            // A missing key reads as 0, which falls to the default branch and does nothing.
            int requestType = data.getIntExtra("REWARD_PARCEL_RESULT_KEY", 0);
            switch (requestType){
                case 1:
                    openIncentives();
                    break;
                case 2:
                    setViewMode(0);
                    // Both tab bars hold two tabs, so indexes 0 and 1 exist.
                    primaryTabs.getTabAt(0).select();
                    secondaryTabs.getTabAt(0).select();
                    break;
                case 3:
                    setViewMode(1);
                    primaryTabs.getTabAt(1).select();
                    secondaryTabs.getTabAt(1).select();
                    break;
                default:
                    break;
            }

        }
    }

    

}
