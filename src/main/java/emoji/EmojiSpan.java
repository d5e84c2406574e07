package emoji;

import android.graphics.Paint;
import android.text.style.ReplacementSpan;

/** The span an emoji is drawn with; it is as wide as the text it replaces. */
public abstract class EmojiSpan extends ReplacementSpan {
    public final ClickListenerHolder metadata;

    protected EmojiSpan(ClickListenerHolder metadata) {
        this.metadata = metadata;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        if (fm != null) {
            paint.getFontMetricsInt(fm);
        }
        return Math.round(paint.measureText(text, start, end));
    }
}
