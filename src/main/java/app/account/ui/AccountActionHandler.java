package app.account.ui;

import android.view.View;

/**
 * The action of the account options sheet (kind 0): the account screen's click of that kind
 * (ClickHandler), which opens the delete-account confirmation.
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
        new ClickHandler(fragment, kind).onClick(view);
    }
}
