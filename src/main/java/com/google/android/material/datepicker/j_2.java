package com.google.android.material.datepicker;

import android.view.View;

/**
 * The calendar of the date picker under the short names the app's files use: holds the state the
 * copied library branches of ClickDispatcher (kind 25) and AccessibilityWrapper (kind 6) work on,
 * and hands the switch of views on to the served calendar, which keeps its own.
 */
public class j_2 {
    /** Which of the two views the calendar shows. */
    public enum a_2 { DAY, YEAR }

    public final MaterialCalendar<?> calendar;
    /** The selector now shown, and the frame of the day view. */
    public a_2 o0 = a_2.DAY;
    public View v0;

    public j_2(MaterialCalendar<?> calendar) {
        this.calendar = calendar;
    }

    /** Shows the day or the year view. */
    public void F0(a_2 selector) {
        o0 = selector;
        calendar.setSelector(selector == a_2.YEAR ? MaterialCalendar.CalendarSelector.YEAR : MaterialCalendar.CalendarSelector.DAY);
    }

    /** The string of this resource id. */
    public final String L(int resId) {
        return calendar.getString(resId);
    }
}
