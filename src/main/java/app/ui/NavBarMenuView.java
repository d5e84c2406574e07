package app.ui;

import android.content.Context;

import androidx.appcompat.view.menu.MenuBuilder;

import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.navigation.NavigationBarPresenter;

/** Holds the state the copied library branch of ClickDispatcher (kind 10) works on; the served library keeps its own. */
public class NavBarMenuView extends BottomNavigationMenuView {
    /** The menu this view shows and the presenter that drives it. */
    public MenuBuilder menu;
    public NavigationBarPresenter presenter;

    public NavBarMenuView(Context context) {
        super(context);
    }

    @Override
    public void initialize(MenuBuilder menu) {
        super.initialize(menu);
        this.menu = menu;
    }

    @Override
    public void setPresenter(NavigationBarPresenter presenter) {
        super.setPresenter(presenter);
        this.presenter = presenter;
    }
}
