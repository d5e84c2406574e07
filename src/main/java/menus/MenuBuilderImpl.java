package menus;

import android.content.Context;

import androidx.appcompat.view.menu.MenuBuilder;

/** The compat menu an action mode fills; its clients see it through a MenuWrapper. */
public class MenuBuilderImpl extends MenuBuilder {
    public MenuBuilderImpl(Context context) {
        super(context);
    }
}
