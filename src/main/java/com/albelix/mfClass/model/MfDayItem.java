package com.albelix.mfClass.model;

import java.util.Date;

/** One day of the MF schedule day strip: its date, header label and title lines. */
public class MfDayItem {
    public Date date;
    public String label;
    public String title;
    public String subtitle;
}
