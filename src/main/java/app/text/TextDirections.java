package app.text;

import app.ui.SharedHolder;

/** The text direction heuristics: fallback has no algorithm and reads every text as left to right. */
public final class TextDirections {
    public static final SharedHolder fallback = new SharedHolder((Object) null, false);

    private TextDirections() {
    }
}
