package com.google.android.material.behavior;

/**
 * Reads a SwipeDismissBehavior's swipe direction, which the library keeps package-private and
 * offers no getter for (set through setSwipeDirection).
 */
public final class SwipeDismissAccess {

    private SwipeDismissAccess() {
    }

    public static int swipeDirection(SwipeDismissBehavior<?> behavior) {
        return behavior.swipeDirection;
    }
}
