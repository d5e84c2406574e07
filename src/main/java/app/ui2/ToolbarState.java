package app.ui2;

import android.content.Context;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuHostHelper;
import androidx.core.view.MenuProvider;

import java.util.concurrent.CopyOnWriteArrayList;

import widget.MenuItemClickListener;

/** Holds the state the copied library branch of ActionDelegate works on; the served library keeps its own. */
public class ToolbarState extends Toolbar {
    /** The toolbar's menu providers, and its own listener, asked after them. */
    public MenuHostState mMenuHostHelper;
    public MenuItemClickListener mOnMenuItemClickListener;

    public ToolbarState(Context context) {
        super(context);
    }

    /** The menu providers, in the order they were added. */
    public static class MenuHostState extends MenuHostHelper {
        public CopyOnWriteArrayList<MenuProvider> mMenuProviders = new CopyOnWriteArrayList<>();

        public MenuHostState(Runnable onInvalidateMenuCallback) {
            super(onInvalidateMenuCallback);
        }
    }
}
