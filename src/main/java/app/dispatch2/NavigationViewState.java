package app.dispatch2;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.navigation.NavigationView;

/**
 * Holds the state the copied library branch of NavigationDrawerListener works on (the drawer's
 * back orchestrator G, whether the corner size follows the drawer C, the corner size B); the
 * served library keeps its own.
 */
public class NavigationViewState extends NavigationView {
    public android.support.v4.media.session.p_2 G;
    public boolean C;
    public int B;

    public NavigationViewState(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Fits the corner shape to the given size; the served library reshapes its own background. */
    public void g(int width, int height) {
    }
}
