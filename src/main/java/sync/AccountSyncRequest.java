package sync;

import app.account.request.AccountRequest;
import app.api.base.ServerlessCallback;
import app.club.AppSettings;

/**
 * Syncs the club's account with the server while no app user is signed in: execute sends an
 * account request of the given type for the stored account id, answered to the listener.
 */
public final class AccountSyncRequest {
    public final ServerlessCallback listener;
    public final int type;

    public AccountSyncRequest(ServerlessCallback listener, int type) {
        this.listener = listener;
        this.type = type;
    }

    public void execute() {
        new AccountRequest(type, AppSettings.getAccountId(), listener).execute();
    }
}
