package com.albelix.schedule;

import app.schedule.ScheduleHelper;

/** Follows the swipe state of the row at position for the list's swipe helper. */
public final class SwipeListener {
    public final ScheduleHelper helper;
    public int position;

    public SwipeListener(ScheduleHelper helper, int position) {
        this.helper = helper;
        this.position = position;
    }
}
