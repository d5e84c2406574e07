package app.ui;

import android.content.Context;

import androidx.appcompat.view.menu.MenuBuilder;

import com.google.android.material.internal.NavigationMenuPresenter;

/** Holds the state the copied library branch of ClickDispatcher (kind 8) works on; the served library keeps its own. */
public class NavMenuPresenter extends NavigationMenuPresenter {
    /** The menu this presenter shows. */
    public MenuBuilder menu;

    @Override
    public void initForMenu(Context context, MenuBuilder menu) {
        super.initForMenu(context, menu);
        this.menu = menu;
    }
}
