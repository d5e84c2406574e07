/*
 * Runs the home screen: after the activity is created, and again on each resume, it posts a
 * DeferredRefresh one second later, and that work ends in refreshHome. refreshHome may first fetch
 * configuration, keeps the tiles already shown when offline, may call loginToModule, sends a
 * HomeScreenRequest whose result goes to refreshListener, and may then ask the user for
 * notification consent. The options menu has a conversations item with an unread badge. afterStart
 * subscribes to the unread count stream, and that subscription stays in disposables until
 * afterDestroy clears it. loginToModule reads module and authToken to decide whether to load a
 * module, sign in with the account's provider, or send the account request.
 */
package app.dispatch2;

import app.analytics.Analytics;
import app.legend.request.LoginRequest;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import app.account.UserAccount;
import app.account.request.AccountRequest;
import app.actions.DialogClickHandler;
import app.api.base.CallbackAdapter;
import app.api.base.ServerlessRequest;
import app.booking3.TokenRequest;
import app.booking4.AuthRequest;
import app.club.AppSettings;
import app.club.Club;
import app.disposables.DisposableSet;
import app.dispatch4.ActivityHolder;
import app.schedule.ClickActionListener;
import app.splash.ApiRequest;
import app.sso.ModuleLoadTask;

import com.albelix.module.BLModule;
import com.albelix.module.GSActivityModule;
import com.albelix.module.LegendModule;
import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.Preferences;
import com.albelix.personalComm.ConversationsListActivity;
import com.albelix.utils.AppUtils;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.MessagingManager;
import com.albelix.utils.UnreadCountMapper;
import com.nex3z.notificationbadge.NotificationBadge;

import java.util.ArrayList;
import java.util.Calendar;

public  class HomeFragment extends HomeScreenFragment  {

    public static final int REQUEST_CODE_HOME = 0;

    /**
     * Holds the unread-count subscription made in afterStart. It is cleared in afterDestroy so
     * that the stream stops calling into a destroyed fragment.
     */
    public final DisposableSet disposables = new DisposableSet();


    /**
     * Set only in createOptionsMenu and null until the menu exists, which is why updateBadgeCount
     * returns early on null.
     */
    public NotificationBadge notificationBadge;
    /**
     * Null until a module is loaded. While it is null, loginToModule only starts ModuleLoadTask.
     * After that it is cast to the module type that matches the provider.
     */
    public com.albelix.module.Module module;
    /**
     * Empty means no provider token is held yet. loginToModule tries a provider sign-in only while
     * this is empty, and it always sends this value as the token header of the account request.
     */
    public String authToken = "";

    /**
     * Receives the configuration request that refreshHome sends when the stored configuration is
     * stale.
     */
    public final HomeRequestListener moduleLoginCallback = new HomeRequestListener(this, 1);

    /**
     * Receives the success or failure of each HomeScreenRequest built in refreshHome.
     */
    public final HomeLoadCallback refreshListener = new HomeLoadCallback(this);

    public HomeFragment() {}

    
    @Override
    public final void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        useOptionsMenu();
    }

    @Override
    public final void viewCreated(View view, Bundle savedInstanceState) {
        super.viewCreated(view, savedInstanceState);

        Club club = AppSettings.getInstance().getCurrentClub();
        // A missing current club throws NullPointerException here. It is caught, so the title just
        // stays unchanged and the screen does not crash.
        try {
            setActivityTitle(club.realmGet$name());
        } catch (NullPointerException e) {
            e.printStackTrace();
        }


        // Pull-to-refresh is routed through a HomeLoadCallback that is bound to this fragment.
        refreshLayout.setOnRefreshListener(new HomeLoadCallback(this));
    }

    @Override
    public final void afterResume() {
        super.afterResume();

        // The no-argument Handler posts to the looper of the calling thread, so the refresh runs
        // on that thread one second after resume.
        Handler handler = new Handler();
        handler.postDelayed(new DeferredRefresh(this, 0), 1000);
    }

    @Override
    public final void afterDestroy() {
        super.afterDestroy();

        // Cancelling here stops unread-count updates from reaching updateBadgeCount after the
        // fragment is gone.
        disposables.clear();
    }

    @Override
    public final void createOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first keeps items from being duplicated when the menu is inflated again.
        menu.clear();
        inflater.inflate(com.albelix.myfitapplib.R.menu.menu_home, menu);

        MenuItem item = menu.findItem(com.albelix.myfitapplib.R.id.action_conversations);
        // The conversations item uses a custom action view. Clicks on it therefore go to the
        // listener set here, not through handleOptionsItemSelected, and the badge is found inside
        // that view.
        View root = item.getActionView();
        notificationBadge = root.findViewById(com.albelix.myfitapplib.R.id.notification_badge);
        root.setContentDescription("conversation");
        root.setOnClickListener(new ClickActionListener(2, this, item));

        //Initializing notification count badge.
        updateBadgeCount(MessagingManager.getInstance().unreadCount);

        try {
            // The item is shown only when personal communication is enabled. Any failure is logged
            // and leaves the menu as it was.
            menu.findItem(com.albelix.myfitapplib.R.id.action_conversations) .setVisible(AppSettings.getInstance().isPersonalCommEnabled());
        } catch (Exception e) {
            Log.e("N5.r","onPrepareOptionsMenu error");
        }
    }


    @Override
    public final void prepareOptionsMenu(Menu menu) {

        try {
            // Applies the same visibility rule on every menu preparation, so a change in the
            // setting shows up without inflating the menu again.
            menu.findItem(com.albelix.myfitapplib.R.id.action_conversations) .setVisible(AppSettings.getInstance().isPersonalCommEnabled());
        } catch (Exception e) {
            Log.e("N5.r", "onPrepareOptionsMenu error");
        }

    }

    @Override
    public final boolean handleOptionsItemSelected(MenuItem item) {
        // Only the conversations item is handled here. Returning false lets other handlers process
        // any other item.
        if (item.getItemId() == com.albelix.myfitapplib.R.id.action_conversations) {
            Intent i = new Intent(getFragmentActivity(), ConversationsListActivity.class);
            getFragmentActivity().startActivity(i);

            return true;
        }
        return false;
    }

    @Override
    public final void afterActivityCreated() {
        super.afterActivityCreated();

        ((BaseActivity) getFragmentActivity()).showProgress();

        // Posted one second later, after progress has been shown on the host activity. The host
        // must be a BaseActivity, or the cast fails.
        Handler handler = new Handler();
        handler.postDelayed(new DeferredRefresh(this, 1), 1000);
    }

    @Override
    public final void afterStart() {
        super.afterStart();

        // Asks for a fresh count, shows the cached value at once, and then subscribes so that
        // later changes, mapped by UnreadCountMapper, reach HomeResponseHandler.
        MessagingManager.getInstance().refreshUnreadCount();
        updateBadgeCount(MessagingManager.getInstance().unreadCount);
        this.disposables.add(
                MessagingManager.getInstance().unreadCountSubject.map(new UnreadCountMapper(6)).subscribe(new HomeResponseHandler(this)));


    }


    /**
     * Formats the count for the badge. For example, 5 shows "5", 99 shows "99", and 150 shows
     * "99+". A count of zero or less takes a separate branch that sets no text. Nothing happens
     * before the menu has created the badge.
     */
    public final void updateBadgeCount(int count) {
        if (notificationBadge == null) return;

        if (count <= 0) {
            notificationBadge.c(true);
            return;
        }

        String value;

        if (count > 99) {
            value = "99+";
        } else {
            value = String.valueOf(count);
        }

        notificationBadge.setText(value, true);
    }


    public final void showNotificationSettingsDialog(){
        // Get current timestamp
        AppSettings appSettings = AppSettings.getInstance();
        Calendar calendar = Calendar.getInstance();
        long timestampNow = calendar.getTimeInMillis();
        // Stores the current time in epoch milliseconds under the same key that refreshHome writes
        // before its consent prompt.
        appSettings.getEditor().putLong("SHARED_PREFERENCE_NOTIFICATION_SHOWN_TIMESTAMP",timestampNow);
        appSettings.getEditor().commit();

        AlertDialog.Builder builder = new AlertDialog.Builder(getFragmentActivity())
                .setTitle("Configure Settings")
                .setMessage(string(com.albelix.myfitapplib.R.string.notification_settings_message))
                .setPositiveButton("OK", new NotificationConsentListener(this, 1));

        // The negative button is handled by DialogClickHandler with no fragment reference, so it
        // does not call back into this fragment.
        builder.setNegativeButton("Remind me later", new DialogClickHandler(3));
        // The dialog cannot be dismissed by back or by tapping outside, so the user has to pick
        // one of the two buttons.
        builder.setCancelable(false);
        builder.show();

    }

    /** Reloads the home screen, as refreshHome does. */
    public static void refresh(HomeFragment fragment) {
        refreshHome(fragment);
    }

    /**
     * Decides how to refresh. If the configuration is stale and a network is up, it only requests
     * the configuration. If the device is offline and tiles already exist, it shows a message and
     * ends the refresh. Otherwise it sends the home-screen request and then handles notification
     * consent.
     */
    public static void refreshHome(HomeFragment fragment){


        if (AppSettings.getInstance().isConfigStale() && AppUtils.hasActiveNetwork()) {
            // Returns right after the configuration request, so no home-screen request goes out in
            // this pass.
            new ApiRequest(fragment.moduleLoginCallback, 18, (byte) 0).execute();

            return;
        } else if (!AppUtils.hasActiveNetwork()) {
            // Without a connection, already loaded tiles are kept and only a message is shown
            if (fragment.tiles != null) {

                // The snackbar needs an attached fragment and a non-null root view. Without them
                // the message is skipped, but the refresh is still ended.
                if (fragment.isFragmentAdded()) {
                    String message = fragment.string(com.albelix.myfitapplib.R.string.no_connection_message);
                    if (fragment.fragmentView != null) {
                        com.google.android.material.snackbar.Snackbar.make(fragment.fragmentView, message, 0).show();
                    }
                }

                fragment.finishRefresh();
                return;
            } else {
                // Offline with no tiles yet, the request still goes out, with refreshPending
                // cleared, so useCache below becomes false.
                fragment.refreshPending = false;
            }
        }


        AppSettings appSettings = AppSettings.getInstance();
        // Both values are in seconds, and a missing key reads as 0. For example, a last sync at
        // 1000 and a current time of 1700 give 700, which is more than 600, so a module login is
        // tried. A sync that has never happened always passes this check.
        long timeNow = System.currentTimeMillis() / 1000L;
        SharedPreferences sharedPreferences = appSettings.getPreferences();
        long lastUserSyncTime = sharedPreferences.getLong(appSettings.lastUserSyncKey, 0L);
        if (timeNow - lastUserSyncTime > 10 * 60) {
            if(Analytics.getBoolean("isBottomNavBarEnabled", false)) {
                fragment.loginToModule();
            }
        }


        // Tile size comes from the measured placeholder, which reads 0 if that view has not been
        // measured yet.
        fragment.tileWidth = fragment.placeholderView.getMeasuredWidth();
        fragment.minHeight = fragment.placeholderView.getMeasuredHeight();

        HomeScreenRequest request = new HomeScreenRequest(fragment.refreshListener);
        request.tiles = new ArrayList<>();
        // The endpoint is the configured API base plus the default club id, so it follows the
        // default club and not the club shown in the title.
        request.url = Preferences.getApiUrl(App.instance) + "/proxy/mob/homeScreen/" + AppSettings.getInstance().getDefaultClubId();
        // The measured width and height are attached to the request under the keys w and h.
        request.putInt2(fragment.tileWidth, "w");
        request.putInt2(fragment.minHeight, "h");

        // useCache follows refreshPending, so an offline load with no tiles, which cleared the
        // flag above, does not ask for cached data.
        request.useCache = fragment.refreshPending;

        request.execute();

        //Requesting user for notification consent
        if(AppSettings.getInstance().shouldShowNotification()) {

            // If the user has already reviewed the consent prompt, only the settings dialog can
            // appear. Otherwise the consent prompt itself is built below.
            boolean notificationConsentReviewedByUser = Analytics.getBoolean("SHARED_PREFERENCE_NOTIFICATION_USER_CONSENT_GIVEN", false);

            if(notificationConsentReviewedByUser == true) {

                // The settings dialog appears only when all three hold: the app setting asks for
                // it, the user gave consent earlier, and notifications are currently off at the
                // system level.
                if(AppSettings.getInstance().shouldShowNotification() && (Analytics.getBoolean("SHARED_PREFERENCE_NOTIFICATION_USER_CONSENT",false)==true) && (AppUtils.areNotificationsEnabled() == false)){
                    fragment.showNotificationSettingsDialog();
                }

            } else {

                final String neutralText = App.getContext().getString(com.albelix.myfitapplib.R.string.notification_prompt_later);
                String message;
                String positiveText;
                String negativeText;

                // The standard texts are used only when notifications are on and the app was not
                // opened by install. For example, notifications on with the install flag set gives
                // the texts for the disabled case.
                if (AppUtils.areNotificationsEnabled() == true && Analytics.getBoolean("SHARED_PREFERENCE_APP_OPENED_BY_INSTALL", false)==false) {
                    message = App.getContext().getString(com.albelix.myfitapplib.R.string.notification_prompt_message);
                    positiveText = App.getContext().getString(com.albelix.myfitapplib.R.string.notification_prompt_accept);
                    negativeText = App.getContext().getString(com.albelix.myfitapplib.R.string.notification_prompt_decline);
                } else {
                    message = App.getContext().getString(com.albelix.myfitapplib.R.string.notification_prompt_message_disabled);
                    positiveText = App.getContext().getString(com.albelix.myfitapplib.R.string.notification_prompt_accept_disabled);
                    negativeText = App.getContext().getString(com.albelix.myfitapplib.R.string.notification_prompt_decline_disabled);
                }

                // Get current timestamp
                AppSettings settings = AppSettings.getInstance();
                Calendar calendar = Calendar.getInstance();
                long timestampNow = calendar.getTimeInMillis();
                // The shown time is recorded before the visibility check, so it is saved even when
                // the dialog ends up not being shown.
                settings.getEditor().putLong("SHARED_PREFERENCE_NOTIFICATION_SHOWN_TIMESTAMP",timestampNow);
                settings.getEditor().commit();



                // The dialog is built only when an activity is attached and the fragment is
                // visible, because AlertDialog.Builder needs that activity as its context.
                if (fragment.getFragmentActivity()!=null && fragment.isFragmentVisible()) {
                    final AlertDialog alertDialog = new AlertDialog.Builder(fragment.getFragmentActivity())
                            .setTitle(App.getContext().getString(com.albelix.myfitapplib.R.string.notification_prompt_title))
                            .setMessage(message)
                            .setPositiveButton(positiveText, new NotificationConsentListener(fragment, 0))
                            .setNeutralButton(neutralText, new DialogClickHandler(fragment, 2))
                            .setNegativeButton(negativeText, new DialogClickHandler(fragment, 1))
                            .setCancelable(false)
                            .create();

                    // The buttons are looked up after show(), because AlertDialog creates them
                    // only once the dialog has been shown.
                    alertDialog.show();
                    try {
                        // Each button block stacks the button row vertically and aligns the button
                        // to the right. Each block has its own try, so a missing button or a
                        // parent that is not a LinearLayout skips only that block.
                        Button btnPositive = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) btnPositive.getLayoutParams();
                        layoutParams.gravity = Gravity.RIGHT;

                        LinearLayout parent = (LinearLayout) btnPositive.getParent();
                        parent.setOrientation(LinearLayout.VERTICAL);
                        btnPositive.setLayoutParams(layoutParams);
                    } catch (Exception e){}
                    try {
                        Button btnNegative = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) btnNegative.getLayoutParams();


                        LinearLayout parent = (LinearLayout) btnNegative.getParent();
                        parent.setOrientation(LinearLayout.VERTICAL);
                        layoutParams.gravity = Gravity.RIGHT;
                        btnNegative.setLayoutParams(layoutParams);
                    } catch (Exception e){}
                    try {
                        Button btnNeutral = alertDialog.getButton(AlertDialog.BUTTON_NEUTRAL);
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) btnNeutral.getLayoutParams();
                        layoutParams.gravity = Gravity.RIGHT;

                        LinearLayout parent = (LinearLayout) btnNeutral.getParent();
                        parent.setOrientation(LinearLayout.VERTICAL);
                        btnNeutral.setLayoutParams(layoutParams);
                    } catch (Exception e){}

                }

            }
        }



    }



    /**
     * Works in a fixed order. It needs cached account settings and an attached activity. It loads
     * the module first if there is none and stops there. While authToken is empty, it signs in
     * with the account's provider and stops. Only after that does it send the account request.
     */
    public final void loginToModule(){

        UserAccount currentAccount = AppSettings.getInstance().getCachedSettings();

        if (currentAccount == null || getFragmentActivity() == null) {
            return;
        }

        UserAccount account = UserAccount.findBySession();
        if(account != null && module == null) {
            String clubId = account.getLocalId();
            // Only the module load is started on this call. The provider sign-in and the account
            // request are not sent until loginToModule is called again with module set.
            new ModuleLoadTask(clubId, new ActivityHolder(20, this)).execute();
            return;
        }

        // A provider sign-in needs a provider type and an empty token. Provider names are matched
        // case-sensitively. An unknown type falls through to the account request with the current
        // token.
        if (account != null && account.getProviderType() != null && authToken.isEmpty()) {

            if(account.getProviderType().equals("legend")) {
                LegendModule module = (LegendModule)this.module;
                LoginRequest request = new LoginRequest(AppSettings.getInstance().getLegendOAuthTokenUrl(), new HomeResponseHandler(this));
                request.putString2("username", account.getEmail());
                request.putString2("password", account.getPhone());
                request.providerId = account.getLocalId();
                request.execute();
                return;

            } else if(account.getProviderType().equals("gs")) {
                GSActivityModule gsModule = (GSActivityModule) module;
                TokenRequest tokenRequest = new TokenRequest(new CallbackAdapter(20, this));
                tokenRequest.userKey = account.getLocalId();
                tokenRequest.execute();
                return;

            } else if (account.getProviderType().equals("bl")) {
                BLModule blModule = (BLModule) module;
                // The base URL, identity provider id and API key all come from the loaded module,
                // so the module must be the matching type, or the cast above fails.
                AuthRequest authRequest = new AuthRequest(blModule.getBaseUrl(),new HomeRequestListener(this, 0), 0);
                authRequest.method = 1;
                authRequest.email = account.getEmail();
                authRequest.password = account.getPhone();
                authRequest.userId = blModule.getIdentityProviderId();
                authRequest.addHeader("apikey", blModule.getApiKey());
                authRequest.execute();
                return;

            } else if(account.getProviderType().equals("ES")) {
                // This provider gets a fixed token without any request, so the next call goes
                // straight to the account request.
                authToken = "token";
                return;
            }

        }

        // Without a provider token the header value is empty. The providertype header is added
        // only when a session account exists.
        ServerlessRequest request = new AccountRequest(2, currentAccount.getUserId(), new HomeResponseHandler(this));
        request.putHeader("token", authToken);
        if (account != null) {
            request.putHeader("providertype", account.getProviderName());
        }

        request.execute();

    }

}
