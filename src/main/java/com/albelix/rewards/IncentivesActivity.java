/*
 * Shows the incentives of the rewards module as a single-column list, with a themed header and
 * pull-to-refresh. onCreate builds the grid around a MixedItemAdapter, hooks the refresh listener
 * and posts a task on the refresh layout. loadIncentives turns on the spinner and sends an
 * IncentivesRequest with the module's program id and an account id taken from the current user.
 * The reply goes back through a TaggedDispatcher bound to the activity.
 */
package com.albelix.rewards;

import app.account.UserAccount;
import app.booking.adapters.MixedItemAdapter;
import app.callbacks.CallbackDispatcher;
import app.charset.TaggedDispatcher;
import incentives.IncentivesRequest;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.L_2;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.albelix.eventTypeList.BaseEventTypeActivity;
import com.albelix.gsClass.modal.ThemeStyle;
import com.albelix.module.RewardsModule;
import com.albelix.utils.AnalyticsEvent2;
import com.albelix.utils.AppUtils;
import com.albelix.utils.FlashMessage;
import com.albelix.views.GridRecyclerView;

import java.util.ArrayList;

public class IncentivesActivity extends BaseEventTypeActivity {

    public GridRecyclerView grid;
    public MixedItemAdapter adapter;

    public SwipeRefreshLayout swipeRefresh;
    public FlashMessage flashMessage;


    public IncentivesActivity(){
        super(1);
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so any read of navigator inside the base onCreate
        // already sees MODULE_OPEN.
        navigator = AnalyticsEvent2.MODULE_OPEN;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_incentives);

        setTitle(getModule().name);
        AppUtils.setupToolbar(this, Boolean.TRUE);

        // Must come after setContentView, because applyTheme looks up header_bar and the header
        // text view in this layout.
        applyTheme();

        grid = (GridRecyclerView) findViewById(R.id.grid);
        adapter = new MixedItemAdapter(5);
        new ArrayList<>();
        adapter.host = this;
        // The adapter gets this activity as host and no items before it is attached to the grid.
        adapter.items = null;
        grid.setAdapter(adapter);
        grid.setHasFixedSize(true);

        // Any exception while setting up the layout is swallowed by the empty catch, so the screen
        // still opens, but the steps after the failing one do not run.
        try {

            // One column makes the GridLayoutManager lay items out like a vertical list.
            int gvCount = 1;

            GridLayoutManager gm = new GridLayoutManager(this, gvCount);
            grid.setLayoutManager(gm);
            adapter.g();
            grid.scheduleLayoutAnimation();
        }
        catch (Exception e) {

        }

        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swiperefresh);
        setupSwipeRefresh(swipeRefresh);
        swipeRefresh.setOnRefreshListener(new CallbackDispatcher(26, this));

        flashMessage = (FlashMessage) findViewById(R.id.flashmessage);
        // View.post runs the task on the UI thread after onCreate returns and the refresh layout
        // is attached.
        swipeRefresh.post(new L_2(9, this));

    }

    @Override
    public final void applyTheme() {
        super.applyTheme();

        LinearLayout headerBar = (LinearLayout) findViewById(R.id.header_bar);
        headerBar.setBackgroundColor(ThemeStyle.getMfStyle().getThemeColor());

        TextView message = (TextView) findViewById(R.id.txt_reward_details_header);
        message.setText("You can get coins in a lot \n more ways");
        message.setTextColor(ThemeStyle.getMfStyle().getThemeContrastColor());

    }

    public static void loadIncentives(IncentivesActivity activity){
        // Requests the incentives of the current user's rewards program.

        UserAccount user = UserAccount.findMfUser();
        if(user != null) {
            // Without a signed-in user, nothing is sent and the spinner stays off.
            activity.swipeRefresh.setRefreshing(true);
            String programId = ((RewardsModule) activity.getModule()).getProgramId();
            // As in the other rewards requests here, the account id is the user's getCreatedAt
            // value.
            String accountId = user.getCreatedAt();
            IncentivesRequest request = new IncentivesRequest(new TaggedDispatcher(15, activity), 1);
            request.programId = programId;
            request.accountId = accountId;
            // The request fields are filled in before execute, which sends the request.
            request.execute();
        }

    }

}
