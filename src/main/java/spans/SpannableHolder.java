package spans;

import android.text.Spannable;

/**
 * Holds the state the copied library branch of app.schedule2.ActionHandler.applySpan (an emoji
 * processor's add-span callback) works on; the served library keeps its own: the text the spans
 * are set on.
 */
public class SpannableHolder {
    public final Spannable spannable;

    public SpannableHolder(Spannable spannable) {
        this.spannable = spannable;
    }

    public void setSpan(Object span, int start, int end, int flags) {
        spannable.setSpan(span, start, end, flags);
    }
}
