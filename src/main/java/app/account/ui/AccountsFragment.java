/*
 * Lists the user's linked accounts, an optional master identity and a locally stored trainer
 * account, and drives login and account deletion from that list. viewCreated wires the list,
 * adapter and buttons, then calls attemptLogin, which either loads the provider module, runs a
 * provider-specific login, or requests the user's accounts with UserLoadCallback; alongside it,
 * the deletion config is requested through ModuleLoadCallback mode 0. buildItems turns userInfo
 * and the stored trainer into ListItem rows and sets the buttons and delete menu entry. Deletion
 * runs from the menu through LoginButtonListener mode 0 to openDeleteConfirmation, and
 * handleActivityResult sends the delete request once the confirmation screen returns.
 */
package app.account.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.account.AccountDeletionConfig;
import app.account.UserAccount;
import app.account.request.AccountRequest;
import app.analytics.Analytics;
import app.api.base.ServerlessRequest;
import app.booking.adapters.MixedItemAdapter;
import app.booking3.ApiRequest;
import app.booking3.TokenRequest;
import app.booking4.AuthRequest;
import app.club.AppSettings;
import app.dialogs.DialogButtonListener;
import app.legend.request.LoginRequest;
import spatial.RequestHandler;

import app.sso.ModuleLoadTask;
import app.ui.AlertDialogBuilder;
import app.ui2.AlertParams;

import com.albelix.accounts.DeleteAccountConfirmationActivity;
import com.albelix.home.MainActivity;
import com.albelix.module.BLModule;
import com.albelix.module.GSActivityModule;
import com.albelix.module.LegendModule;
import com.albelix.trainer.model.Trainer;
import com.albelix.utils.AppBaseFragment;
import com.albelix.utils.DispatchingCallback;
import com.albelix.utils.FlashMessage;

import java.util.ArrayList;
import java.util.Iterator;

public class AccountsFragment extends AppBaseFragment {
    public MixedItemAdapter adapter;
    /**
     * Set in createView and passed to showProgress when a login or delete request starts.
     */
    public ViewGroup container = null;
    /**
     * Kept from createOptionsMenu and null until then, which is why buildItems checks it before
     * touching the delete entry.
     */
    public Menu menu;
    /**
     * Loaded provider module; attemptLogin loads it before any provider-specific login and casts
     * it to the provider's module type.
     */
    public com.albelix.module.Module module;
    /**
     * Set by LoginButtonListener mode 1 so that repeated taps on the primary button send only one
     * identity request.
     */
    public boolean loginStarted = false;
    public FlashMessage flashMessage;
    public RecyclerView recyclerView;
    public Button primaryButton;
    public Button secondaryButton;
    /**
     * Parsed profile; buildItems dereferences it without a check, so it must be set before
     * buildItems runs.
     */
    public UserProfile userInfo = null;
    /**
     * Deletion settings; the delete menu entry is made visible only when this is set and
     * enableAccountDeletion is true, and LoginButtonListener mode 0 reads its messages.
     */
    public AccountDeletionConfig unifiedLoginInfo = null;
    /**
     * The same list instance the adapter holds from viewCreated, so buildItems clears and refills
     * it in place.
     */
    public final ArrayList listItems = new ArrayList();
    /**
     * While empty, attemptLogin tries a provider-specific login first; once set, it goes straight
     * to the account request and is sent there as the token header.
     */
    public String loginToken = "";

    /** Forgets the loaded profile and unified login info, so they are loaded again. */
    public final void clearPending() {
        userInfo = null;
        unifiedLoginInfo = null;
    }

    /**
     * Starts the next login step for the cached user, picking the path from the session account,
     * the loaded module and loginToken.
     */
    public final void attemptLogin() {
        UserAccount cachedSettings = AppSettings.getInstance().getCachedSettings();
        // Without cached settings there is no user id for the account request, so it returns
        // before the loading indicator is shown.
        if (cachedSettings == null) {
            return;
        }
        UserAccount findBySession = UserAccount.findBySession();
        ((MainActivity) getFragmentActivity()).showLoading();
        // A session account whose module is not loaded yet loads it first through
        // ModuleLoadCallback mode 1 and stops here.
        if (findBySession != null && this.module == null) {
            new ModuleLoadTask(findBySession.getLocalId(), new ModuleLoadCallback(this, 1)).execute();
            return;
        }
        // Provider specific logins; anything else falls through to the account request
        if (findBySession != null && findBySession.getProviderType() != null && this.loginToken.isEmpty()) {
            // Reaching these branches with a session account means the check above already found
            // module set, so the casts below see a loaded module.
            if (findBySession.getProviderType().equals("legend")) {
                LegendModule legendModule = (LegendModule) this.module;
                // Legend accounts log in against the configured OAuth token URL, and LoginCallback
                // receives the result.
                LoginRequest loginRequest = new LoginRequest(AppSettings.getInstance().getLegendOAuthTokenUrl(), new LoginCallback(this));
                loginRequest.addParam("username", findBySession.getEmail());
                loginRequest.addParam("password", findBySession.getPhone());
                loginRequest.providerId = findBySession.getLocalId();
                loginRequest.execute();
                return;
            }
            if (findBySession.getProviderType().equals("gs")) {
                GSActivityModule gsModule = (GSActivityModule) this.module;
                // GS accounts request a token keyed by the session account's local id, and
                // UnifiedLoginCallback receives it.
                ApiRequest tokenRequest = new TokenRequest(new UnifiedLoginCallback(this));
                tokenRequest.userKey = findBySession.getLocalId();
                tokenRequest.execute();
                return;
            }
            if (findBySession.getProviderType().equals("bl")) {
                BLModule blModule = (BLModule) this.module;
                // BL accounts authenticate against the module's base URL, sending its API key and
                // identity provider id.
                AuthRequest authRequest = new AuthRequest(blModule.getBaseUrl(), new DispatchingCallback(7, this), 0);
                authRequest.mode = 1;
                authRequest.email = findBySession.getEmail();
                authRequest.password = findBySession.getPhone();
                authRequest.userId = blModule.getIdentityProviderId();
                authRequest.addHeader("apikey", blModule.getApiKey());
                authRequest.execute();
                return;
            }
            if (findBySession.getProviderType().equals("ES")) {
                this.loginToken = "token";
                return;
            }
        }
        // Default path, also reached once loginToken is set or the provider type matches none
        // above: requests the accounts with the token header, which may be empty, and adds the
        // provider name when a session account exists.
        ServerlessRequest accountRequest = new AccountRequest(2, cachedSettings.getUserId(), new UserLoadCallback(this));
        accountRequest.putHeader("token", this.loginToken);
        if (findBySession != null) {
            accountRequest.putHeader("providertype", findBySession.getProviderName());
        }
        accountRequest.execute();
    }

    /**
     * Rebuilds listItems from userInfo and the stored trainer, hands them to the adapter, and
     * updates the delete entry, the buttons and the primary button's margin.
     */
    public final void buildItems() {
        ArrayList arrayList = this.listItems;
        arrayList.clear();
        UserProfile profile = this.userInfo;
        // The leading rows depend on state: a master identity row (type 6); otherwise a type 2 row
        // when the master identity preference is on; otherwise, with no accounts, a title message
        // (type 5) followed by a type 3 row.
        if (profile.masterIdentity != null) {
            ListItem listItem = new ListItem();
            listItem.type = 6;
            listItem.account = profile;
            arrayList.add(listItem);
        } else if (Analytics.getBoolean("SHARED_PREFERENCE_APP_ENABLED_MASTER_IDENNTITY", false)) {
            ListItem listItem2 = new ListItem();
            listItem2.type = 2;
            arrayList.add(listItem2);
        } else if (this.userInfo.accounts.size() == 0) {
            ListItem listItem3 = new ListItem();
            listItem3.type = 5;
            listItem3.message = string(com.albelix.myfitapplib.R.string.accounts_title);
            arrayList.add(listItem3);
            ListItem listItem4 = new ListItem();
            listItem4.type = 3;
            arrayList.add(listItem4);
        }
        // Each linked account becomes a type 1 row, in the order the response listed them.
        Iterator it = this.userInfo.accounts.iterator();
        while (it.hasNext()) {
            AccountEntry accountEntry = (AccountEntry) it.next();
            ListItem listItem5 = new ListItem();
            listItem5.type = 1;
            listItem5.entry = accountEntry;
            arrayList.add(listItem5);
        }
        // A trainer in local storage adds a final type 4 row, whose status chip AccountChipHolder
        // shows.
        UserAccount trainerFromLocalStore = Trainer.getTrainerFromLocalStore();
        // The bottom margin is 4 dp when the delete entry is available and 16 dp otherwise.
        int bottomMarginDp = 4;
        if (trainerFromLocalStore != null) {
            AccountEntry accountEntry2 = new AccountEntry();
            accountEntry2.header = getFragmentActivity().getString(com.albelix.myfitapplib.R.string.trainer_account_header);
            accountEntry2.primary = trainerFromLocalStore.getDisplayName();
            accountEntry2.secondary = trainerFromLocalStore.getAccountId();
            ListItem listItem6 = new ListItem();
            listItem6.type = 4;
            listItem6.entry = accountEntry2;
            arrayList.add(listItem6);
        }
        MixedItemAdapter mixedItemAdapter = this.adapter;
        ArrayList arrayList2 = this.listItems;
        // An IndexOutOfBoundsException from the adapter update is dropped, so the menu and button
        // updates below still run.
        try {
            mixedItemAdapter.items = arrayList2;
            mixedItemAdapter.g();
        } catch (IndexOutOfBoundsException ignored) {
        }
        Menu menu2 = this.menu;
        // The entry is hidden first, so it reappears only when the account branch below enables
        // it.
        if (!(menu2 == null || menu2.findItem(com.albelix.myfitapplib.R.id.action_delete_account) == null)) {
            this.menu.findItem(com.albelix.myfitapplib.R.id.action_delete_account).setVisible(false);
        }
        // With a master identity or any account, the primary button shows; the return skips the
        // no-account button handling below.
        if (this.userInfo.masterIdentity != null || this.userInfo.accounts.size() > 0) {
            this.primaryButton.setVisibility(View.VISIBLE);
            this.secondaryButton.setVisibility(View.GONE);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) this.primaryButton.getLayoutParams();
            // The delete menu entry is only offered when account deletion is enabled
            AccountDeletionConfig accountDeletionConfig = this.unifiedLoginInfo;
            if (accountDeletionConfig != null && accountDeletionConfig.enableAccountDeletion) {
                Menu menu3 = this.menu;
                if (!(menu3 == null || menu3.findItem(com.albelix.myfitapplib.R.id.action_delete_account) == null)) {
                    menu3.findItem(com.albelix.myfitapplib.R.id.action_delete_account).setVisible(true);
                }
            } else {
                bottomMarginDp = 16;
            }
            // For example, 16 dp at density 2.0 gives 32 px.
            layoutParams.bottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) bottomMarginDp, resources().getDisplayMetrics());
            return;
        }
        // With neither identity nor accounts, the secondary button (unified login) shows only when
        // that preference is on; otherwise neither button shows.
        if (Analytics.getBoolean("SHARED_PREFERENCE_APP_ENABLED_UNIFIED_LOGIN", false)) {
            this.primaryButton.setVisibility(View.GONE);
            this.secondaryButton.setVisibility(View.VISIBLE);
        } else {
            this.primaryButton.setVisibility(View.GONE);
            this.secondaryButton.setVisibility(View.GONE);
        }
    }

    /**
     * State 2 drops the stored trainer, rebuilds the rows without it and confirms with a dialog;
     * any other state starts the master login flow with LoginCallback.
     */
    public final void handleLoginState(int state) {
        if (state == 2) {
            Trainer.remove();
            buildItems();
            hideProgress();
            AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(getFragmentActivity());
            String message = string(com.albelix.myfitapplib.R.string.trainer_logout_success_message);
            AlertParams alertParams = (AlertParams) alertDialogBuilder.params;
            alertParams.message = message;
            alertParams.title = string(com.albelix.myfitapplib.R.string.trainer_logout_success_title);
            alertDialogBuilder.setPositiveButton(com.albelix.myfitapplib.R.string.accounts_dialog_ok, new DialogButtonListener(2));
            alertDialogBuilder.create().show();
            return;
        }
        RequestHandler.getInstance().start(getFragmentActivity(), "master.login", null, null, new LoginCallback(this));
    }

    /**
     * Opens the confirmation screen with request code 1080, which handleActivityResult matches;
     * the three strings become its message, acknowledgement text and button title.
     */
    public final void openDeleteConfirmation(String str, String str2, String str3) {
        Intent intent = new Intent(getFragmentActivity(), DeleteAccountConfirmationActivity.class);
        intent.putExtra("confirm_message", str);
        intent.putExtra("confirm_Ack_message", str2);
        intent.putExtra("delete_button_title", str3);
        launchForResult(1080, intent);
    }

    @Override
    public final void handleActivityResult(int requestCode, int resultCode, Intent intent) {
        super.handleActivityResult(requestCode, resultCode, intent);
        // Deletes only when the screen returned RESULT_OK with confirmed set to true, as
        // DeleteAccountClickListener mode 0 does.
        if (requestCode == 1080 && resultCode == Activity.RESULT_OK && intent.getBooleanExtra("confirmed", false)) {
            UserAccount cachedSettings = AppSettings.getInstance().getCachedSettings();
            String userId = cachedSettings.getUserId();
            String localId = cachedSettings.getLocalId();
            showProgress(this.container);
            // Sends the delete request for the cached user id and local id after showing progress
            // over the container.
            new AccountRequest(userId, localId, new android.support.v4.media.session.p_2(this, localId, userId, 25, false)).execute();
        }
    }

    @Override
    public final void afterCreate(Bundle bundle) {
        super.afterCreate(bundle);
        enableOptionsMenu();
    }

    @Override
    public final void createOptionsMenu(Menu menu2, MenuInflater menuInflater) {
        // Clearing first keeps repeated menu creation from duplicating items.
        menu2.clear();
        menuInflater.inflate(com.albelix.myfitapplib.R.menu.menu_accounts, menu2);
        setToolbarTitle(string(com.albelix.myfitapplib.R.string.accounts_title));
        // Stored so that buildItems can show or hide the delete entry.
        this.menu = menu2;
    }

    @Override
    public final View createView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        enableOptionsMenu();
        // Kept for later showProgress calls.
        this.container = viewGroup;
        return layoutInflater.inflate(com.albelix.myfitapplib.R.layout.fragment_accounts, viewGroup, false);
    }

    @Override
    public final boolean handleOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == com.albelix.myfitapplib.R.id.action_delete_account) {
            // The delete entry opens an options dialog whose listener, LoginButtonListener mode 0,
            // picks the confirmation message.
            OptionsDialogFragment dateFormatter = new OptionsDialogFragment(new LoginButtonListener(this, 0));
            dateFormatter.showInManager(getManager(), dateFormatter.showTag);
        }
        return false;
    }

    @Override
    public final void viewCreated(View view, Bundle bundle) {
        this.flashMessage = (FlashMessage) view.findViewById(com.albelix.myfitapplib.R.id.flash_message_2);
        this.recyclerView = (RecyclerView) view.findViewById(com.albelix.myfitapplib.R.id.recycler_view_3);
        getFragmentActivity();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getFragmentActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        this.recyclerView.setLayoutManager(linearLayoutManager);
        getFragmentActivity();
        // buildItems dereferences the adapter and both buttons, so all three are set here before
        // attemptLogin starts any request.
        MixedItemAdapter mixedItemAdapter = new MixedItemAdapter(6);
        new ArrayList();
        mixedItemAdapter.host = this;
        mixedItemAdapter.items = this.listItems;
        this.adapter = mixedItemAdapter;
        this.recyclerView.setAdapter(mixedItemAdapter);
        this.primaryButton = (Button) view.findViewById(com.albelix.myfitapplib.R.id.accounts_primary_button);
        this.secondaryButton = (Button) view.findViewById(com.albelix.myfitapplib.R.id.bl_activity_schedule_details_view_2);
        // The primary button sends the identity request (mode 1) and the secondary button starts
        // the unified login (mode 2).
        this.primaryButton.setOnClickListener(new LoginButtonListener(this, 1));
        this.secondaryButton.setOnClickListener(new LoginButtonListener(this, 2));
        attemptLogin();
        // Requests the deletion config for the current account alongside the login;
        // ModuleLoadCallback mode 0 receives it.
        new app.splash.ApiRequest(new ModuleLoadCallback(this, 0), AppSettings.getAccountId()).execute();
    }
}
