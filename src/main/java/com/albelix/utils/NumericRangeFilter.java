/*
 * Accepts an edit only if the existing text followed by the new input parses as an int within
 * 0..limit, or within limit..0 when limit isn't positive; anything unparsable is rejected.
 */
package com.albelix.utils;

import android.text.InputFilter;
import android.text.Spanned;

public final class NumericRangeFilter implements InputFilter {

    public int limit = 0;
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        try {
            int input = Integer.parseInt(dest.toString() + source.toString());
            if (limit > 0 ? input >= 0 && input <= limit : input >= limit && input <= 0)
                return null;
        } catch (NumberFormatException nfe) {
        }
        return "";
    }
}
