package app.sessions;

import android.view.View;

/** The BL session row of the schedule adapter's other view type: the same row as {@link SessionHolder}. */
public final class SessionHolderAlt extends SessionHolder {
    public SessionHolderAlt(View itemView) {
        super(itemView);
    }
}
