package I;

import java.util.ArrayList;

/**
 * The inbox style of a notification: a title (bigContentTitle), lines (newest first) and a summary
 * line (summaryText, shown when summaryTextSet is set).
 */
public final class InboxStyle {
    public final int kind;
    public CharSequence bigContentTitle;
    public CharSequence summaryText;
    public boolean summaryTextSet;
    public Object lines = new ArrayList<CharSequence>();

    public InboxStyle(int kind) {
        this.kind = kind;
    }
}
