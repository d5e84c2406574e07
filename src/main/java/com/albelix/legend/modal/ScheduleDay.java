package com.albelix.legend.modal;

import java.util.ArrayList;
import java.util.Date;

/**
 * One day header of the schedule list, with the items that start on that day.
 */
public class ScheduleDay {

    public Date date;
    public String weekday;
    public String dayOfMonth;
    public String month;
    public ArrayList scheduleItems;
}
