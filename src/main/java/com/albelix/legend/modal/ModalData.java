package com.albelix.legend.modal;

import java.util.Date;

/**
 * One day of the slot picker. index counts the days from today; dayName, dayOfMonth and
 * monthName label it in the day strip, where hasIcon and highlighted mark days with bookings.
 * Its slot pages and loading state come from DaySlots; totalCount is the number of slots the
 * server reported, failed and response follow the day's request.
 */
public class ModalData extends DaySlots {
    public int index;
    public Date date;
    public String dayName;
    public String dayOfMonth;
    public String monthName;
    public boolean hasIcon;
    public boolean highlighted;
    public boolean failed;
    public Object response;
    public Integer totalCount;
}
