package com.albelix.schedule;

/** Kept as a SwipeLayout's tag: the listeners bound to it, so a rebind only moves their position. */
public final class SwipeTag {
    public SwipeListener swipeListener;
    public SwipeClickListener clickListener;
}
