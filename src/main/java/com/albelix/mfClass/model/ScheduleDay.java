package com.albelix.mfClass.model;

import java.util.Date;

/**
 * One day of the schedule's day strip: its date and the texts the strip shows for it.
 */
public class ScheduleDay {
    public Date date;
    public String dayName;
    public String dayOfMonth;
    public String monthName;
}
