package typeface;

import android.graphics.Typeface;

/** Loads a typeface for a view: pending is the request still waited for, loaded whether it arrived. */
public class FontLoader {
    public Typeface pending;
    public boolean loaded;

    public boolean isPending(Typeface typeface) {
        return pending != null && pending.equals(typeface);
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }
}
