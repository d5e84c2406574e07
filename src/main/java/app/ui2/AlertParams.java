/*
 * Holds the settings gathered for building an alert dialog: icon, title, message, button texts and
 * listeners, item lists with single- or multi-choice state, and custom views. The constructor
 * keeps the themed context, obtains its layout inflater and makes the dialog cancelable by
 * default. checkedItem starts at -1, below any valid list index.
 */
package app.ui2;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;

import listeners.MultiChoiceListener;
import menu.MenuListAdapter;

public final class AlertParams {
    public final ContextThemeWrapper context;
    public final LayoutInflater inflater;
    public Drawable icon;
    public CharSequence title;
    public CharSequence message;
    public CharSequence positiveButtonText;
    public DialogInterface.OnClickListener positiveButtonListener;
    public CharSequence negativeButtonText;
    public DialogInterface.OnClickListener negativeButtonListener;
    public boolean isSingleChoice;
    public CharSequence[] items;
    public DialogInterface.OnClickListener itemClickListener;
    public boolean isMultiChoice;
    public Object cursor;
    public MultiChoiceListener multiChoiceListener;
    /**
     * One flag per list item, indexed by position and kept up to date by
     * MultiChoiceItemClickListener.
     */
    public boolean[] checkedItems;
    public MenuListAdapter listAdapter;
    public int checkedItem = -1;
    public View customView;
    public View customPanelView;
    public boolean cancelable;

    public AlertParams(ContextThemeWrapper contextThemeWrapper) {
        this.context = contextThemeWrapper;
        this.cancelable = true;
        // layout_inflater is the standard layout inflater service name, so the cast to
        // LayoutInflater holds.
        this.inflater = (LayoutInflater) contextThemeWrapper.getSystemService("layout_inflater");
    }
}
