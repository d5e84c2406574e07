/*
 * Handles clicks on the accounts screen. Mode 0 opens the delete confirmation with a chosen
 * message, mode 1 starts the identity request at most once, and any other mode starts the unified
 * login flow.
 */
package app.account.ui;

import android.view.View;

import com.albelix.utils.AppUtils;

import java.util.Map;

import app.account.AccountDeletionConfig;
import app.club.AppSettings;
import spatial.RequestHandler;

public final class LoginButtonListener implements View.OnClickListener {
    public final AccountsFragment fragment;
    public final int mode;

    public LoginButtonListener(AccountsFragment accountsFragment, int mode) {
        this.mode = mode;
        this.fragment = accountsFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0: {
                AccountsFragment accountsFragment = this.fragment;
                AccountDeletionConfig accountDeletionConfig = accountsFragment.unifiedLoginInfo;
                // unifiedLoginInfo must be set here, because it is read before any null check; a
                // default message takes precedence over the per-language map.
                String defaultMessage = accountDeletionConfig.defaultDeleteConfirmationMessage;
                if (defaultMessage != null) {
                    accountsFragment.openDeleteConfirmation(defaultMessage, accountDeletionConfig.acknowledgementMessage, accountDeletionConfig.deleteButtonTitle);
                } else {
                    String language = AppSettings.getInstance().getSelectedLanguage();
                    AccountDeletionConfig config = accountsFragment.unifiedLoginInfo;
                    if (config != null) {
                        Map messages = config.deleteConfirmationMessage;
                        // Without an English entry, nothing opens; for example, with the selected
                        // language de and a map holding only en, the en message is shown.
                        if (messages != null && messages.get("en") != null) {
                            // Falls back to English when there is no message for the selected language
                            Map localized = accountsFragment.unifiedLoginInfo.deleteConfirmationMessage;
                            String message = (String) localized.get(language);
                            String str = message == null ? (String) localized.get("en") : message;
                            AccountDeletionConfig accountDeletionConfig2 = accountsFragment.unifiedLoginInfo;
                            accountsFragment.openDeleteConfirmation(str, accountDeletionConfig2.acknowledgementMessage, accountDeletionConfig2.deleteButtonTitle);
                        }
                    }
                }
                return;
            }
            case 1: {
                AccountsFragment accountsFragment2 = this.fragment;
                // loginStarted keeps a second tap from sending another identity request.
                if (!accountsFragment2.loginStarted) {
                    accountsFragment2.loginStarted = true;
                    accountsFragment2.showProgress(accountsFragment2.container);
                    AppUtils.sendIdentityRequest(null, new UserLoadCallback(accountsFragment2));
                }
                return;
            }
            default:
                // Mode 2 and any other value reach this branch, and UnifiedLoginCallback follows
                // the flow.
                RequestHandler.getInstance().start(this.fragment.getFragmentActivity(), "unified.login", null, null, new UnifiedLoginCallback(this.fragment));
                return;
        }
    }
}
