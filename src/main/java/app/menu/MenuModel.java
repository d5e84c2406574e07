package app.menu;

import android.content.Context;

import androidx.appcompat.view.menu.MenuBuilder;

/** A menu as the action bar builds it; hands on to the appcompat menu. */
public class MenuModel extends MenuBuilder {
    public MenuModel(Context context) {
        super(context);
    }
}
