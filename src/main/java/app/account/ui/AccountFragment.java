/*
 * Builds the account screen: a RecyclerView lists the signed-in identity, linked accounts and a
 * locally stored trial trainer, and the fragment drives sign-in and account deletion. viewCreated
 * wires up the list and the buttons, then calls login(), performLogin() and configurationData() in
 * that order. login() signs in with the session account's provider, loading its module first when
 * needed, and ends with an account request. rebuildItems() turns trainerData and membership into
 * rows and sets which buttons show. The items list is a single instance shared with the adapter,
 * so rebuilding it in place changes the adapter's data.
 */
package app.account.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.albelix.accounts.AccountsActivity;
import com.albelix.accounts.DeleteAccountConfirmationActivity;
import com.albelix.module.BLModule;
import com.albelix.module.GSActivityModule;
import com.albelix.module.LegendModule;
import com.albelix.module.Module;
import com.albelix.myfitapplib.R;
import com.albelix.trainer.model.Trainer;
import com.albelix.utils.AppBaseFragment;
import com.albelix.utils.FlashMessage;
import com.albelix.utils.SessionCallback;

import java.util.ArrayList;

import app.account.AccountDeletionConfig;
import app.account.UserAccount;
import app.account.request.AccountRequest;
import app.api.base.ServerlessRequest;
import app.booking.adapters.MixedItemAdapter;
import app.booking3.ApiRequest;
import app.booking3.TokenRequest;
import app.booking4.AuthRequest;
import app.club.AppSettings;
import app.core.ComputeEngine;
import app.dialogs.DialogButtonListener;
import app.legend.request.LoginRequest;
import spatial.RequestHandler;
import app.sso.ModuleLoadTask;

public class AccountFragment extends AppBaseFragment {
    /**
     * A raw list of SessionState rows. The adapter holds this same instance, so clear() and add()
     * here change the adapter's data directly.
     */
    public final ArrayList items = new ArrayList<>();
    public UserProfile trainerData;
    /**
     * Deletion settings. When this is non-null and enableAccountDeletion is set, rebuildItems
     * shrinks the login button's margin and shows the settings icon.
     */
    public AccountDeletionConfig membership = null;
    public RecyclerView recyclerView;
    public MixedItemAdapter adapter;
    public Button loginButton;
    public Button registerButton;
    public boolean busy = false;
    public FlashMessage flashMessage;
    /**
     * The parent passed to createView. handleActivityResult uses it to show its loading view.
     */
    public ViewGroup container = null;
    /**
     * The provider token, sent as the token header. login() only tries a provider sign-in while
     * this is empty, and the ES provider sets it to the literal "token".
     */
    public String token = "";
    /**
     * The session account's module. While it is null, login() loads the module instead of signing
     * in.
     */
    public Module module;


    public AccountFragment() {
        trainerData = null;
    }


    @Override
    public final View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.container = container;
        View v = inflater.inflate(com.albelix.myfitapplib.R.layout.fragment_account, container, false);
        return v;
    }



    @Override
    public final void viewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {


        this.flashMessage = view.findViewById(com.albelix.myfitapplib.R.id.a_fragment_account_flash_message);
        this.recyclerView = view.findViewById(com.albelix.myfitapplib.R.id.a_fragment_account_recycler_view);

        Context context=getFragmentActivity();

        LinearLayoutManager manager = new LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false);
        manager.setOrientation(RecyclerView.VERTICAL);

        this.recyclerView.setLayoutManager(manager);

        this.adapter = new MixedItemAdapter(7);
        // The adapter gets a back reference to this fragment and shares the items list itself, not
        // a copy.
        this.adapter.host = this;
        this.adapter.items = this.items;
        this.recyclerView.setAdapter(this.adapter);

        loginButton = view.findViewById(com.albelix.myfitapplib.R.id.a_fragment_dashboard_login_button);
        registerButton = view.findViewById(com.albelix.myfitapplib.R.id.a_fragment_dashboard_register_button);
        // ClickHandler tells the two buttons apart by code: 1 for login and 2 for register.
        loginButton.setOnClickListener(new ClickHandler(this, 1));
        registerButton.setOnClickListener(new ClickHandler(this, 2));

        // login() and performLogin() each start their own request; configurationData() only wires
        // up the settings icon.
        login();
        performLogin();
        configurationData();
    }

    private void configurationData(){

        // The host must be an AccountsActivity or this cast throws. The null check covers a
        // fragment that has no activity.
        com.albelix.accounts.AccountsActivity activity = (com.albelix.accounts.AccountsActivity)getFragmentActivity();
        if(activity!=null){
            ImageView img = activity.findViewById(com.albelix.myfitapplib.R.id.imgAccountSettings);
            img.setOnClickListener(new app.inappmessage.ClickHandler(10, this));
        }
    }

    /**
     * Signs the session account in with its provider, then asks for the account. With no cached
     * settings it does nothing and shows no progress. The legend, gs and bl branches return after
     * starting their own request. The final AccountRequest is reached only when there is no
     * session account, the provider type is null, the token is already set, or the provider is ES
     * or unmatched.
     */
    public final void login(){

        UserAccount trainer = AppSettings.getInstance().getCachedSettings();
        if(trainer == null){
            return;
        }

        // Progress is shown on the AccountsActivity before any branch, including the early returns
        // below.
        UserAccount acc = UserAccount.findBySession();

        ((com.albelix.accounts.AccountsActivity) getFragmentActivity()).showProgress();

        // The module check comes first because each provider branch casts module to its own class.
        // The module must be loaded and must match the provider, or a ClassCastException is
        // thrown.
        if(acc != null && module == null){
            String moduleIdenityId = acc.getLocalId();
            ModuleLoadTask loadTask = new ModuleLoadTask(moduleIdenityId, new TaskCallback(this, 1));
            loadTask.execute();
            return;
        }
        else if(acc != null && acc.getProviderType() != null && this.token.isEmpty()){
            // Provider names are compared case-sensitively: "legend", "gs" and "bl" in lower case,
            // "ES" in upper case. Any other value falls through to the account request.
            if (acc.getProviderType().equals("legend")) {
                LegendModule legendModule = (LegendModule) module;
                // Posts the account's email and phone as username and password to the legend OAuth
                // token URL; AccountsLoginCallback gets the result.
                LoginRequest req = new LoginRequest(AppSettings.getInstance().getLegendOAuthTokenUrl(), new AccountsLoginCallback(this));

                req.addParam("username", acc.getEmail());
                req.addParam("password", acc.getPhone());
                req.providerId = acc.getLocalId();

                req.execute();
                return;
            }
            else if (acc.getProviderType().equals("gs")) {
                GSActivityModule gsActivityModule = (GSActivityModule) module;
                ApiRequest apiRequest = new TokenRequest(new AccountsDeepLinkCallback(this));
                apiRequest.userKey = acc.getLocalId();
                apiRequest.execute();
                return;
            } else if (acc.getProviderType().equals("bl")) {
                BLModule blModule = (BLModule) module;
                // The bl sign-in goes to the module's base URL with its API key header and
                // identity provider id, and SessionCallback code 8 gets the result.
                AuthRequest request = new AuthRequest(blModule.getBaseUrl(), new SessionCallback(8, this), 0);
                request.mode = 1;
                request.email = acc.getEmail();
                request.password = acc.getPhone();
                request.userId = blModule.getIdentityProviderId();
                request.addHeader("apikey", blModule.getApiKey());
                request.execute();
                return;
            }
            else if (acc.getProviderType().equals("ES")) {
                // ES sends no request: a fixed token is set and control falls through to the
                // account request below.
                token = "token";
            }
        }
        // The request is for the cached settings' user id. The provider header comes from the
        // session account when there is one.
        String accountId = trainer.getUserId();
        ServerlessRequest req = new AccountRequest(2,accountId, new LoginResultCallback(this));
        // An empty token is still sent when no provider sign-in set one.
        req.putHeader("token", token);
        if(acc != null)
            req.putHeader("providertype", acc.getProviderName());

        req.execute();

    }

    /**
     * Runs apart from login(). It requests data for AppSettings.getAccountId() and reports to
     * TaskCallback code 0, while the module load in login() uses code 1.
     */
    public void performLogin(){
        String accountId = AppSettings.getAccountId();
        app.splash.ApiRequest req = new app.splash.ApiRequest(new TaskCallback(this, 0), accountId);
        req.execute();
    }




    /** The logout is through: the progress shown while it ran goes away. */
    public final void onUserLogout() {
        hideProgress();
    }

    /**
     * Action 2 removes the stored trainer, rebuilds the rows without its trial entry, hides
     * progress and confirms the logout in a dialog. Every other action starts the "master.login"
     * flow through RequestHandler.
     */
    public final void onAccountAction(int action) {
        if (action == 2) {
            Trainer.remove();
            // trainerData must already be set, because rebuildItems reads it without a null check.
            rebuildItems();
            this.onUserLogout();
            B3.AlertDialogBuilder builder = new B3.AlertDialogBuilder(this.getFragmentActivity());
            String message = string(com.albelix.myfitapplib.R.string.live_session_logout_success_message);
            j.AlertParams params = (j.AlertParams) builder.dialogTexts;
            params.message = message;
            params.title = string(com.albelix.myfitapplib.R.string.live_session_logout_success_title);
            builder.addPositiveButton(com.albelix.myfitapplib.R.string.question_ok, new DialogButtonListener(4));
            builder.build().show();

        } else {
            RequestHandler.getInstance().start(this.getFragmentActivity(), "master.login", null, null, new AccountsLoginCallback(this));
        }
    }

    /** Forgets the loaded profile and deletion config, so the list is built again once both reload. */
    public final void clearPending() {
        trainerData = null;
        membership = null;
    }

    /**
     * Rebuilds the rows from trainerData, which must be non-null; each row's kind is the value in
     * retryCount. At most one leading case applies: a master identity row (6), else an empty row
     * (2) when the master identity preference is on, else a login/register header (5) plus row 3
     * when there are no accounts. Each account then adds a row of kind 1, and a stored trainer
     * adds a row of kind 4. Example: no identity, flag off, no accounts, stored trainer gives rows
     * 5, 3, 4.
     */
    public final void rebuildItems() {
        this.items.clear();


        if(trainerData.masterIdentity != null){
            SessionState ss =  new SessionState();
            ss.retryCount =  6;
            ss.profile = trainerData;
            this.items.add(ss);
        }else if(app.analytics.Analytics.getBoolean("SHARED_PREFERENCE_APP_ENABLED_MASTER_IDENNTITY", false)){
            SessionState ss =  new SessionState();
            ss.retryCount =  2;
            this.items.add(ss);
        }else if(this.trainerData.accounts.size() == 0){
            SessionState header =  new SessionState();
            header.retryCount =  5;
            header.label = string(com.albelix.myfitapplib.R.string.login_register);
            this.items.add(header);
            SessionState ss =  new SessionState();
            ss.retryCount =  3;
            this.items.add(ss);
        }

        // Account rows are added after the leading rows, even when a master identity row was
        // added.
        for (AccountEntry acc : this.trainerData.accounts){
            SessionState ss = new SessionState();
            ss.settings = acc;
            ss.retryCount = 1;
            this.items.add(ss);
        }

        UserAccount accountTrainer = Trainer.getTrainerFromLocalStore();
        if(accountTrainer != null){
            // The stored trainer is shown as an account entry: the trial header text, then the
            // display name, then the account id.
            AccountEntry trainerAccount = new AccountEntry();
            trainerAccount.header = getFragmentActivity().getString(com.albelix.myfitapplib.R.string.AppPlatform_Free_User_Trial);
            trainerAccount.primary = accountTrainer.getDisplayName();
            trainerAccount.secondary = accountTrainer.getAccountId();
            SessionState ss = new SessionState();
            ss.settings = trainerAccount;
            ss.retryCount = 4;
            this.items.add(ss);
        }

        this.adapter.items = this.items;
        this.adapter.g();
        // The settings icon is hidden here and shown again below only when deletion is enabled.
        setLoadingIndicatorVisible(false);

        // With an identity or any account, only the login button shows. Otherwise the register
        // button shows only when unified login is on, and neither shows when it is off.
        if(trainerData.masterIdentity != null || trainerData.accounts.size() > 0) {
            loginButton.setVisibility(View.VISIBLE);
            registerButton.setVisibility(View.GONE);

            int bottomMargin = 16;

            // Use a smaller bottom margin while the account deletion option is shown.
            if(membership!=null && membership.enableAccountDeletion){
                bottomMargin = 4;
                setLoadingIndicatorVisible(true);
            }

            ViewGroup.MarginLayoutParams loginButtonLayoutParams = (ViewGroup.MarginLayoutParams) loginButton.getLayoutParams();
            // applyDimension turns dp into pixels. For example, 16dp at density 2.0 gives 32px,
            // and the int cast drops any fraction.
            loginButtonLayoutParams.bottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, bottomMargin, resources().getDisplayMetrics());

        } else if (app.analytics.Analytics.getBoolean("SHARED_PREFERENCE_APP_ENABLED_UNIFIED_LOGIN", false)) {
            loginButton.setVisibility(View.GONE);
            registerButton.setVisibility(View.VISIBLE);
        }else {
            loginButton.setVisibility(View.GONE);
            registerButton.setVisibility(View.GONE);
        }

    }

    /**
     * Request code 1080 ties this launch to the check in handleActivityResult. The three strings
     * reach the confirmation screen as extras.
     */
    public final void openDeleteConfirmation(String confirm_message,String confirm_Ack_message,String button_title){
        Intent intent = new Intent(getFragmentActivity(), DeleteAccountConfirmationActivity.class);
        intent.putExtra("confirm_message", confirm_message);
        intent.putExtra("confirm_Ack_message", confirm_Ack_message);
        intent.putExtra("delete_button_title", button_title);
        this.launchActivityForResult(1080, intent);
    }

    /**
     * Shows or hides the activity's imgAccountSettings icon. GONE also removes it from the layout,
     * and a null Boolean would fail on unboxing.
     */
    public final void setLoadingIndicatorVisible(Boolean isVisible)
    {
        com.albelix.accounts.AccountsActivity activity = (com.albelix.accounts.AccountsActivity)getFragmentActivity();

        if(activity!=null){
            ImageView imgAccountSetting = activity.findViewById(com.albelix.myfitapplib.R.id.imgAccountSettings);

            if(imgAccountSetting!=null){
                imgAccountSetting.setVisibility(isVisible ? View.VISIBLE : View.GONE);
            }
        }
    }

    @Override
    public final void handleActivityResult(int requestCode, int resultCode, Intent data) {
        super.handleActivityResult(requestCode, resultCode, data);
        // Only a confirmed result goes on: request code 1080, RESULT_OK and a true "confirmed"
        // extra, where a missing extra counts as false. data must be present when the result is
        // OK.
        if(requestCode == 1080 && resultCode == Activity.RESULT_OK){
            boolean isConfirm = data.getBooleanExtra("confirmed",false);
            if(isConfirm)
            {
                // The cached settings must exist here; their user id and local id name the account
                // for the request.
                UserAccount localTrainer = AppSettings.getInstance().getCachedSettings();
                String accountId = localTrainer.getUserId();
                String localId = localTrainer.getLocalId();
                final boolean isMaster = false;
                showLoading(container);
                // ComputeEngine is the request's callback, built with the same ids, code 25 and
                // isMaster set to false.
                ComputeEngine ce = new ComputeEngine(this, localId, accountId, 25, isMaster);

                ServerlessRequest req = new AccountRequest(accountId,localId, ce);
                req.execute();
            }
        }
    }

}
