package app.drawer;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

/**
 * Told how a navigation drawer moves: its slide offset, when it has opened or closed, and its
 * drag state. It can be added to a DrawerLayout as its listener.
 */
public interface DrawerCallback extends DrawerLayout.DrawerListener {

    void onSlide(float offset);

    void onOpen(View drawerView);

    void onClose(View drawerView);

    void onStateChange(int state);

    @Override
    default void onDrawerSlide(View drawerView, float slideOffset) {
        onSlide(slideOffset);
    }

    @Override
    default void onDrawerOpened(View drawerView) {
        onOpen(drawerView);
    }

    @Override
    default void onDrawerClosed(View drawerView) {
        onClose(drawerView);
    }

    @Override
    default void onDrawerStateChanged(int newState) {
        onStateChange(newState);
    }
}
