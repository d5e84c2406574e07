/*
 * Shows one reward received in the intent: its name, an image loaded with Glide, the description
 * and eligibility text, plus a close button, a hidden redeem button, pull-to-refresh and an
 * options menu. The reward is unwrapped from "Rewards_PARCEL_KEY". When it is missing, a flash
 * message shows an error, the image is hidden and the menu's redeem item is hidden. redeemReward,
 * which reload also calls, sends a mode 0 RewardRequest with the user, program, account and reward
 * ids and answers through a CallbackAdapter. rewardDetailModel and redeemDialog are shared with
 * RewardDetailClickListener and RedeemDialog.
 */
package com.albelix.rewards;

import app.account.UserAccount;
import app.callbacks.CallbackAdapter;
import app.callbacks.GenericCallbackHandler;
import app.rewards.RewardRequest;
import app.parcel.ParcelUtils;

import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.L_2;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.albelix.eventTypeList.BaseEventTypeActivity;
import com.albelix.gsClass.modal.ThemeStyle;
import com.albelix.module.RewardsModule;
import com.albelix.rewards.model.Reward;
import com.albelix.rewards.model.RewardDetailModel;
import com.albelix.utils.AnalyticsEvent2;
import com.albelix.utils.FlashMessage;

public class RewardDetailActivity extends BaseEventTypeActivity {

    /**
     * Null when the intent has no reward; onCreate, the menu and redeemReward all branch on this.
     */
    public Reward reward = null;
    /**
     * Starts null. RewardDetailClickListener reads getRedeemable() from it and RedeemDialog reads
     * the name for its success text.
     */
    public RewardDetailModel rewardDetailModel = null;
    public ImageView rewardImage;
    public TextView rewardDetailText;
    public TextView eligibilityText;
    public SwipeRefreshLayout swipeRefresh;
    public FlashMessage flashMessage;
    /**
     * Fallback id for the source meta when no reward was passed.
     */
    public String articleId;
    /**
     * The lifecycle forwards in onPause, onResume and onDestroy reach it only when it is set;
     * while it is null, the NullPointerException is caught.
     */
    public WebView webView = null;
    public Button redeemButton;
    public RedeemDialog redeemDialog;
    public ImageButton closeButton;

    public RewardDetailActivity(){
        super(1);
    }

    public static final int DEFAULT_INDEX = 0;


    @Override
    public final void onCreate(Bundle savedInstanceState) {

        // Here super.onCreate and the layout come before navigator is set, unlike on the list
        // screens.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_reward_detail);

        navigator = AnalyticsEvent2.NEWS_ARTICLE_VIEW;

        // The cast gives null when unwrap returns null, and the rest of onCreate checks for that.
        reward = (Reward) ParcelUtils.unwrap(getIntent().getParcelableExtra("Rewards_PARCEL_KEY"));

        try {
            // A missing extra gives null here, not an exception.
            articleId = getIntent().getStringExtra("detail_view_article_id");
        } catch (NullPointerException ex) {
        }
        // The reward id is used when there is a reward, otherwise articleId. String.valueOf turns
        // a null value into the text "null" instead of throwing.
        this.getSourceInfo().setMeta1(String.valueOf(reward == null ? articleId : reward.getId()));

        // The status bar gets the same theme color as the header bar below it.
        getWindow().setStatusBarColor(ThemeStyle.getMfStyle().getThemeColor());



        LinearLayout headerBar = (LinearLayout) findViewById(R.id.header_bar);
        headerBar.setBackgroundColor(ThemeStyle.getMfStyle().getThemeColor());

        TextView title = (TextView) findViewById(R.id.txt_reward_details_header);
        if (reward != null) {
            title.setText(reward.getName());
        }
        title.setTextColor(ThemeStyle.getMfStyle().getThemeContrastColor());

        redeemButton = (Button) findViewById(R.id.button_reward_redeem);
        rewardImage = (ImageView) findViewById(R.id.image_reward_detail_image);
        rewardDetailText = (TextView) findViewById(R.id.txt_reward_details_detail);
        eligibilityText = (TextView) findViewById(R.id.txt_reward_details_eligibility);
        closeButton = findViewById(R.id.button_reward_close);
        // SRC_ATOP tints only the icon's drawn pixels, so the close icon keeps its shape in the
        // contrast color.
        closeButton.setColorFilter(ThemeStyle.getMfStyle().getThemeContrastColor(), PorterDuff.Mode.SRC_ATOP);
        // Mode 0 closes the screen and mode 1 starts the redeem flow; see
        // RewardDetailClickListener.
        closeButton.setOnClickListener(new RewardDetailClickListener(this,0));
        // The redeem button starts hidden but already has its listener.
        redeemButton.setVisibility(View.GONE);
        redeemButton.setOnClickListener(new RewardDetailClickListener(this,1));

        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swiperefresh);
        setupSwipeRefresh(swipeRefresh);
        swipeRefresh.setOnRefreshListener(new GenericCallbackHandler(28, this));

        flashMessage = (FlashMessage) findViewById(R.id.flashmessage);

        swipeRefresh.post(new L_2(10, this));

        rewardImage.setVisibility(View.VISIBLE);
        if (reward != null) {
            Uri imageUrl = Uri.parse(this.reward.getImageUrl());
            // Glide refuses loads for a destroyed activity, so the image is requested only while
            // the activity is alive.
            if (!isFinishing() && !isDestroyed())
                Glide.with(this).load(imageUrl).into(rewardImage);
        }

        if(reward==null){
            String errorTitle = getString(R.string.flashmessage_loading_reward_info_error);
            flashMessage = (FlashMessage) findViewById(R.id.flashmessage);
            flashMessage.setTitleText(errorTitle);
            flashMessage.show();
            // With no reward, the image area is removed, so only the error message remains.
            rewardImage.setVisibility(View.GONE);
        }else{
            rewardDetailText.setText(reward.getDescription());
            eligibilityText.setText(reward.eligibilty());
        }


    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_reward_detail, menu);
        // Together with onPrepareOptionsMenu, the redeem item is visible exactly when a reward is
        // present, each time the menu is rebuilt (for example after refreshDetails).
        if(reward==null){
            menu.findItem(R.id.menu_reward_redeem).setVisible(false);
        }
        return super.onCreateOptionsMenu(menu);
    }
    @Override
    public final void onDestroy() {
        try {
            // Destroyed before super.onDestroy while the activity is still intact.
            webView.destroy();
        } catch (NullPointerException ex) {
        }
        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.menu_reward_redeem){

            // Consumes the redeem item's tap so it isn't passed on to the base class.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onPause() {
        super.onPause();
        try {
            webView.onPause();
        } catch (NullPointerException ex){

        }
    }

    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {
        if(reward!=null){
            menu.findItem(R.id.menu_reward_redeem).setVisible(true);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public final void onResume() {
        super.onResume();
        try {
            webView.onResume();
        } catch (NullPointerException ex){

        }
    }


    /** Loads the reward's details again (the details request, mode 0). */
    public static void reload(RewardDetailActivity activity) {
        redeemReward(activity);
    }

    /** Shows the reward's state again: rebuilds the options menu, whose items follow it. */
    public final void refreshDetails() {
        invalidateOptionsMenu();
    }

    public static void redeemReward(RewardDetailActivity activity){
        UserAccount user = UserAccount.findMfUser();
        // Both a user and a reward are required; otherwise nothing is sent and the spinner is left
        // as it is.
        if(user != null && activity.reward != null) {

            activity.swipeRefresh.setRefreshing(true);

            String accountId = user.getCreatedAt();
            String identityId = user.getUserId();
            String programId = ((RewardsModule) activity.getModule()).getProgramId();
            String rewardId = activity.reward.getId();
            // Mode 0 request answered through CallbackAdapter 27. The POST redemption from
            // SlideButton uses mode 1 instead.
            RewardRequest request = new RewardRequest(new CallbackAdapter(27, activity), 0);
            request.userId = identityId;
            request.programId = programId;
            request.accountId = accountId;
            request.rewardId = rewardId;
            request.execute();
        }

    }
}
