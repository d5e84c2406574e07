package app.api.base;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import app.navigation.MenuPresenter;

import com.google.android.material.navigation.NavigationView;

/**
 * Holds the state the copied library branch of CallbackAdapter.onApplyInsets works on: the last
 * insets (m), the menu presenter (t) and the inset foreground (e); the served library keeps its
 * own.
 */
public class NavigationInsetsView extends NavigationView {
    public Rect m;
    public MenuPresenter t;
    public Drawable e;

    public NavigationInsetsView(Context context) {
        super(context);
    }
}
