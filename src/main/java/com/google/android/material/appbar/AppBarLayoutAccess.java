package com.google.android.material.appbar;

/**
 * Reaches a package-private step of the app bar widgets for the app's callback classes, which
 * live outside the library's package.
 */
public final class AppBarLayoutAccess {
    private AppBarLayoutAccess() {
    }

    /** Sets how opaque the collapsing toolbar's scrims are (0 to 255) and redraws them. */
    public static void setScrimAlpha(CollapsingToolbarLayout layout, int alpha) {
        layout.setScrimAlpha(alpha);
    }

    private static final AppBarLayout.ScrollingViewBehavior SCROLLING_VIEW_BEHAVIOR = new AppBarLayout.ScrollingViewBehavior();

    /** The first app bar among a view's dependencies, or null if there is none. */
    public static AppBarLayout findFirstDependency(java.util.List<android.view.View> views) {
        return SCROLLING_VIEW_BEHAVIOR.findFirstDependency(views);
    }

    /** How far the app bar's children that enter first scroll in before the scrolling view moves. */
    public static int getDownNestedPreScrollRange(AppBarLayout appBar) {
        return appBar.getDownNestedPreScrollRange();
    }

    /** The app bar's offset as a scrolling sibling sees it, or 0 for a behavior that is not the app bar's. */
    public static int getTopBottomOffsetForScrollingSibling(Object behavior) {
        if (behavior instanceof AppBarLayout.BaseBehavior) {
            return ((AppBarLayout.BaseBehavior) behavior).getTopBottomOffsetForScrollingSibling();
        }
        return 0;
    }
}
