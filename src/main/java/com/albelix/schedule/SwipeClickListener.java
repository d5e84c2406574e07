package com.albelix.schedule;

import app.schedule.ScheduleHelper;

/** Follows taps on the swipe row at position for the list's swipe helper. */
public final class SwipeClickListener {
    public final ScheduleHelper helper;
    public int position;

    public SwipeClickListener(ScheduleHelper helper, int position) {
        this.helper = helper;
        this.position = position;
    }
}
