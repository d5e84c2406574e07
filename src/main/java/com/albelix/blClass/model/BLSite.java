package com.albelix.blClass.model;

import java.util.TimeZone;

/**
 * The club a BL schedule item takes place at: its id, name and time zone, and whether it is
 * expanded or selected in a site list.
 */
public class BLSite {
    public String id;
    public String name;
    public TimeZone timeZone;
    public boolean isExpand;
    public boolean isSelected;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public TimeZone getTimeZone() { return timeZone; }
    public void setTimeZone(TimeZone timeZone) { this.timeZone = timeZone; }
}
