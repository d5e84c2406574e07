package com.albelix.gsClass.modal;

import java.util.ArrayList;
import java.util.Date;

/**
 * One day of the GS schedule list: the day's date and its parts for the day strip (weekday name,
 * day number, month), the header label and title lines, and the schedule items of that day.
 */
public class DayGroup {
    public Date date;
    public String dayName;
    public String dayNumber;
    public String month;
    public String label;
    public String title;
    public String subtitle;
    public ArrayList<GSScheduleItem> items;
}
