package compat;

import androidx.appcompat.app.ActionBar;

import actionbar.ActionBarBase;

/** The action bar the theme gives the activity's window. */
public class DecorActionBar extends ActionBarBase {
    public DecorActionBar(ActionBar decorBar) {
        super(decorBar);
    }
}
