package com.albelix.mfClass.model;

/**
 * One day of the schedule's day strip: its date and the texts the strip shows for it (the strip
 * reads them as an MfDayItem: the weekday and day of month as its lines, the month as its header).
 */
public class ScheduleDay extends MfDayItem {
    public String dayName;
    public String dayOfMonth;
    public String monthName;
}
