package com.albelix.legend.modal;

import java.util.ArrayList;

/**
 * One day header of the schedule list, with the items that start on that day (the day strip
 * reads it as a DayItem: the weekday and day of month as its lines, the month as its header).
 */
public class ScheduleDay extends DayItem {

    public String weekday;
    public String dayOfMonth;
    public String month;
    public ArrayList scheduleItems;
}
