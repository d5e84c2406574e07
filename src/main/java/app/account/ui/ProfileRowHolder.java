/*
 * Caches the name, subtitle, email and avatar views of a row, using the same view ids as
 * AccountRowHolder.
 */
package app.account.ui;

import com.albelix.myfitapplib.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.recycler.ViewHolderBase;

public final class ProfileRowHolder extends ViewHolderBase {
    public final ImageView avatarView;
    public final TextView emailView;
    public final TextView nameView;
    public final TextView subtitleView;

    public ProfileRowHolder(View view) {
        super(view);
        // findViewById returns null when the layout lacks the id, and the field then stays null.
        this.nameView = (TextView) view.findViewById(R.id.title_view_3);
        this.subtitleView = (TextView) view.findViewById(R.id.row_secondary_text);
        this.emailView = (TextView) view.findViewById(R.id.row_email_text);
        this.avatarView = (ImageView) view.findViewById(R.id.row_avatar_image);
    }
}
