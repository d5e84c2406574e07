package app.account.ui;

import android.view.View;

/**
 * The action of the account options sheet (kind 0): the account screen logs the trainer out.
 */
public final class AccountActionHandler implements View.OnClickListener {
    public final AccountFragment fragment;
    public final int kind;

    public AccountActionHandler(AccountFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 0) {
            fragment.onAccountAction(2);
        }
    }
}
