package menus;

import android.content.Context;

import androidx.appcompat.view.menu.MenuWrapperICS;

/** The framework Menu view of a compat menu. */
public class MenuWrapper extends MenuWrapperICS {
    public MenuWrapper(Context context, MenuBuilderImpl menu) {
        super(context, menu);
    }
}
