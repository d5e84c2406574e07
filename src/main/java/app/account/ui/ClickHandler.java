/*
 * Handles clicks for several account-screen controls, with the kind fixed at construction choosing
 * the action. Kind 0 opens the delete-account confirmation from the fragment's membership config.
 * Kind 1 starts an identity request whose result goes to LoginResultCallback. Any other kind
 * starts a "unified.login" request through RequestHandler, with an AccountsDeepLinkCallback as its
 * listener.
 */
package app.account.ui;

import android.view.View;
import android.view.ViewGroup;

import app.account.AccountDeletionConfig;
import app.club.AppSettings;
import spatial.RequestHandler;
import com.albelix.utils.AppUtils;

import java.util.Map;

public final class ClickHandler implements View.OnClickListener {
    public final int kind;
    public final AccountFragment host;

    public ClickHandler(AccountFragment host, int bindKind) {
        kind = bindKind;
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                final AccountFragment host = this.host;
                AccountDeletionConfig config = host.membership;
                // A non-null defaultDeleteConfirmationMessage wins outright; the localized map
                // below is consulted only when that message is absent or the config itself is
                // null.
                String defaultConfirmMsg = config != null ? config.defaultDeleteConfirmationMessage : null;
                if (defaultConfirmMsg != null) {
                    host.openDeleteConfirmation(defaultConfirmMsg,
                            config.acknowledgementMessage,
                            config.deleteButtonTitle);
                    return;
                }

                String langPreference =
                        AppSettings.getInstance().getSelectedLanguage();
                config = host.membership;
                // The map is used only if it has an "en" entry, which serves as the fallback: with
                // language "de" and no "de" key, the English text is shown. With no default
                // message and no "en" entry, the click does nothing.
                if (config != null &&
                        config.deleteConfirmationMessage != null &&
                        config.deleteConfirmationMessage.get("en") != null) {
                    Map<String, String> messages = config.deleteConfirmationMessage;
                    defaultConfirmMsg = messages.get(langPreference);
                    if (defaultConfirmMsg == null) {
                        defaultConfirmMsg = messages.get("en");
                    }

                    config = host.membership;
                    host.openDeleteConfirmation(defaultConfirmMsg,
                            config.acknowledgementMessage,
                            config.deleteButtonTitle);
                }
                break;
            }

            case 1: {
                final AccountFragment host = this.host;
                // The busy flag is set before the request, so further taps are ignored while it
                // stays true; nothing in this class clears it again.
                if (!host.busy) {
                    host.busy = true;
                    final ViewGroup container = host.container;
                    host.showLoading(container);
                    AppUtils.sendIdentityRequest(null, new LoginResultCallback(host));
                    return;
                }
                break;
            }

            default: {
                RequestHandler.getInstance().start(host.getFragmentActivity(),
                        "unified.login", null, null,
                        new AccountsDeepLinkCallback(host));
                break;
            }
        }
    }
}
