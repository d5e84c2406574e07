package app.ui2;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * A drawer toggle's delegate built on an activity's own action bar: the bar's themed context, the
 * theme's up indicator and the home button's description. It is a ToolbarDelegate under these
 * names.
 */
public interface ActionBarToggleDelegate extends ToolbarDelegate {
    Context getActivityContext();

    Drawable getHomeUpIndicator();

    @Override
    default Context getActionBarThemedContext() {
        return getActivityContext();
    }

    @Override
    default Drawable getThemeUpIndicator() {
        return getHomeUpIndicator();
    }
}
