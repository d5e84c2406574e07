package app.ui2;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * What a drawer toggle needs from the screen's action bar: a context themed like the bar, the
 * theme's up indicator, and a way to set the description of the bar's home button.
 */
public interface ToolbarDelegate {
    Context getActionBarThemedContext();

    Drawable getThemeUpIndicator();

    void setActionBarDescription(int contentDescRes);
}
