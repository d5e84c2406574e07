package app.dispatch4;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.navigation.NavigationView;

/**
 * Holds the state the copied library branch of ActionDispatcher.onMenuItemSelected works on: the
 * navigation view's item listener (u); the served library keeps its own.
 */
public class NavigationListenerView extends NavigationView {
    public NavigationView.OnNavigationItemSelectedListener u;

    public NavigationListenerView(Context context) {
        super(context);
    }

    public NavigationListenerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setNavigationItemSelectedListener(NavigationView.OnNavigationItemSelectedListener listener) {
        super.setNavigationItemSelectedListener(listener);
        this.u = listener;
    }
}
