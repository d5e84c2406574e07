/*
 * Draws and measures its text with the typeface FontFactory returns for the argument 2. The
 * typeface is resolved once in the constructor, from either a Context or a FragmentHostActivity.
 */
package fonts;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;
import android.util.SparseArray;

import androidx.fragment.app.FragmentHostActivity;

import typefaces.FontFactory;

/**
 * A span that marks its text portion as a specific local font.
 */
public final class TypefaceSpan2 extends MetricAffectingSpan {
    public final Typeface typeface;

    public TypefaceSpan2(android.content.Context context) {
        super();
        typeface = FontFactory.getTypeface(context, 2);
    }

    public TypefaceSpan2(FragmentHostActivity activity) {
        super();
        typeface = FontFactory.getTypeface(activity, 2);
    }

    @Override
    public final void updateDrawState(TextPaint textPaint) {
        updateMeasureState(textPaint);
    }
    @Override
    public final void updateMeasureState(TextPaint textPaint) {
        SparseArray cache = FontFactory.typefaceCache;
        // anti-aliased, subpixel text
        textPaint.setFlags(textPaint.getFlags() | 0x81);
        textPaint.setTypeface(typeface);
    }
}
