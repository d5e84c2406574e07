package app.context;

import android.content.Context;

import androidx.appcompat.view.ContextThemeWrapper;

/** A context that applies one theme on top of its base; themeResId tells which. */
public class ThemeContext extends ContextThemeWrapper {
    public final int themeResId;

    public ThemeContext(Context base, int themeResId) {
        super(base, themeResId);
        this.themeResId = themeResId;
    }
}
