package app.account.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.recycler.ViewHolderBase;

/**
 * Looks up its four views once, at construction, so later binding does no further findViewById
 * calls.
 */
public final class AccountRowHolder extends ViewHolderBase {
    public final ImageView avatarView;
    public final TextView emailView;
    public final TextView nameView;
    public final TextView subtitleView;

    public AccountRowHolder(View view) {
        super(view);
        this.nameView = (TextView) view.findViewById(2131363198);
        this.subtitleView = (TextView) view.findViewById(2131363129);
        this.emailView = (TextView) view.findViewById(2131362466);
        this.avatarView = (ImageView) view.findViewById(2131362448);
    }
}
