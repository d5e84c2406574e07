package com.albelix.views;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Menu;

import androidx.appcompat.widget.Toolbar;

/**
 * The app's toolbar: a Toolbar whose title, navigation, overflow and menu icons take one item
 * colour, so they stay readable on the themed background.
 */
public class MFToolbar extends Toolbar {
    private int itemColor;
    private boolean hasItemColor;

    public MFToolbar(Context context) {
        super(context);
    }

    public MFToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MFToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Tints the title, subtitle and every icon the toolbar shows now with the given colour. */
    public void setItemColor(int color) {
        itemColor = color;
        hasItemColor = true;
        setTitleTextColor(color);
        setSubtitleTextColor(color);
        tint(getNavigationIcon());
        tint(getOverflowIcon());
        Menu menu = getMenu();
        for (int i = 0; i < menu.size(); i++) {
            tint(menu.getItem(i).getIcon());
        }
    }

    @Override
    public void setNavigationIcon(Drawable icon) {
        super.setNavigationIcon(icon);
        if (hasItemColor) {
            tint(getNavigationIcon());
        }
    }

    private void tint(Drawable drawable) {
        if (drawable != null) {
            drawable.mutate().setColorFilter(itemColor, PorterDuff.Mode.SRC_ATOP);
        }
    }
}
