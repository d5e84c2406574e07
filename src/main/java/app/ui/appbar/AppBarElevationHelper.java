package app.ui.appbar;

import android.animation.ObjectAnimator;
import android.animation.StateListAnimator;

import com.google.android.material.appbar.AppBarLayout;
import com.albelix.myfitapplib.R;

/**
 * The purpose of this class is to provide elevation to the {@code StateListAnimator} of the
 * {@link AppBarLayout}.
 */
public abstract class AppBarElevationHelper {

    public static final int[] STATE_LIST_ANIMATOR_ATTR =
            new int[]{android.R.attr.stateListAnimator};

    /** Applies stateListAnimator to the layout with a specific elevation and a duration which is
     * fetched from the integer resources.*/
    public static void applyElevationStateList(final AppBarLayout layout, final float elevation) {
        // Every state uses the same duration, except the fallback, which jumps at once.
        final int duration = layout.getResources().getInteger(R.integer.app_bar_elevation_anim_duration);
        final StateListAnimator animator = new StateListAnimator();
        // StateListAnimator runs the first set that matches, so order matters. A negative
        // attribute requires that state to be absent. An enabled, liftable bar that is not lifted
        // drops to 0, any other enabled bar rises to the elevation, and a disabled one resets with
        // no animation.
        final int[] DRAWABLE_STATE_SET = {android.R.attr.state_enabled, R.attr.state_liftable,
                -R.attr.state_lifted};
        animator.addState(DRAWABLE_STATE_SET, ObjectAnimator.ofFloat(layout, "elevation", 0)
                .setDuration(duration));
        animator.addState(new int[]{android.R.attr.state_enabled},
                ObjectAnimator.ofFloat(layout, "elevation", elevation).setDuration(duration));
        animator.addState(new int[0], ObjectAnimator.ofFloat(layout, "elevation", 0).setDuration(0));
        layout.setStateListAnimator(animator);
    }

}
