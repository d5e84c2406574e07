package app.drawer;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

/**
 * A drawer layout's listener that gets only the slide offset of the drawer as it moves.
 */
public interface DrawerStateListener extends DrawerLayout.DrawerListener {

    void onDrawerSlide(float offset);

    @Override
    default void onDrawerSlide(View drawerView, float slideOffset) {
        onDrawerSlide(slideOffset);
    }
}
