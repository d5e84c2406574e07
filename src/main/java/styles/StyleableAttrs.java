package styles;

import com.albelix.myfitapplib.R;

/** The attribute sets the app reads from styles. */
public final class StyleableAttrs {
    /** A calendar day's style: insets (left, right, top, bottom), colours and shape. */
    public static final int[] calendarItem = R.styleable.MaterialCalendarItem;

    private StyleableAttrs() {
    }
}
