package com.albelix.legend.modal;

import java.util.Date;

/** One day of a schedule day strip: its date, header label and title lines. */
public class DayItem {
    public Date date;
    public String label;
    public String title;
    public String subtitle;
}
