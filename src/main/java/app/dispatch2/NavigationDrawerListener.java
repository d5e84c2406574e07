/*
 * Handles drawer callbacks in two modes chosen by type. With type 0, object is a MainActivity, and
 * only a state change to 2 reaches it, by refreshing its navigation menu. With any other type,
 * object is a NavigationViewState, and open and close act only when the callback's view is that
 * same instance. Slide events are ignored.
 */
package app.dispatch2;

import android.view.KeyEvent;
import android.view.View;

import app.drawer.DrawerCallback;
import app.navigation.BackDelegate;
import app.scheduling.IndicatorRunnable;

import com.google.android.material.navigation.NavigationView;
import com.albelix.home.MainActivity;

import java.util.Objects;

public final class NavigationDrawerListener implements DrawerCallback {

    public final int type;
    public final KeyEvent.Callback object;

    public NavigationDrawerListener(KeyEvent.Callback object, int type) {
        this.type = type;
        this.object = object;
    }

    private void onViewEntered(View v) {

    }

    private void onViewExited(View v) {

    }

    private void onScrollChanged(float f) {

    }

    private void onOffsetChanged(float f) {

    }

    private void onStateChanged(int state) {

    }

    @Override
    public final void onSlide(float offset) {
    }

    @Override
    public final void onOpen(View var1) {
        switch (type) {
            case 0: {
            }
           break;
        default: {
               // With a non-zero type, object must be a NavigationViewState, or this cast throws
               // ClassCastException.
               NavigationViewState nav = (NavigationViewState) object;
                if (var1 == nav) {
                    android.support.v4.media.session.p_2 orchestrator = nav.G;
                    // Fails at once if G is null, rather than later inside the posted runnable.
                    Objects.requireNonNull(orchestrator);
                    // Posting to the view's queue runs the IndicatorRunnable after the current
                    // open callback returns.
                    var1.post(new IndicatorRunnable(6, orchestrator));
                }
            }
            break;
        }
    }

    @Override
    public final void onClose(View var1) {
        switch (type) {
            case 0: {
                break;
            }
        default:
                NavigationViewState nav = (NavigationViewState) object;
                if (var1 == nav) {
                    android.support.v4.media.session.p_2 orchestrator = nav.G;
                    // release is called with tertiaryRef only when primaryRef holds a
                    // BackDelegate, so a missing delegate skips this step.
                    BackDelegate delegate = ((BackDelegate) orchestrator.primaryRef);
                    if (delegate != null) {
                        delegate.release((View) orchestrator.tertiaryRef);
                    }
                    // The reset runs only when C is set and B is non-zero, and g then gets the
                    // view's current width and height.
                    if (nav.C && nav.B != 0) {
                        nav.B = 0;
                        nav.g(nav.getWidth(), nav.getHeight());
                    }
                }
        }

    }

    @Override
    public final void onStateChange(int i) {
        switch (type) {
            case 0: {
                // Only state value 2 triggers the menu refresh. Every other state is ignored.
                if (i == 2) {
                    ((MainActivity) object).refreshNavigationMenu();
                }
                break;
            }
            default:
                break;
        }
    }
}
