// Stands in for com.nex3z:notification-badge (NotificationBadge), which no served repository
// holds: a small badge view that shows a count as text and can be cleared.
package com.nex3z.notificationbadge;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public class NotificationBadge extends TextView {

    public NotificationBadge(Context context) {
        super(context);
        setVisibility(View.GONE);
    }

    public NotificationBadge(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(View.GONE);
    }

    /** Shows the text as the badge's value; animate is accepted for the callers' sake. */
    public void setText(String text, boolean animate) {
        setText(text);
        setVisibility(text == null || text.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /** Clears the badge and hides it. */
    public void c(boolean animate) {
        setText("");
        setVisibility(View.GONE);
    }
}
