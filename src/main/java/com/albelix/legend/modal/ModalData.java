package com.albelix.legend.modal;

import java.util.Date;
import java.util.HashMap;

/**
 * One day of the slot picker. index counts the days from today; dayName, dayOfMonth and
 * monthName label it in the day strip, where hasIcon and highlighted mark days with bookings.
 * slots holds the day's loaded slot pages by page key and totalCount the number the server
 * reported; loading, loaded, failed and response follow the day's request.
 */
public class ModalData {
    public int index;
    public Date date;
    public String dayName;
    public String dayOfMonth;
    public String monthName;
    public boolean hasIcon;
    public boolean highlighted;
    public boolean loading;
    public boolean loaded;
    public boolean failed;
    public Object response;
    public HashMap slots = new HashMap();
    public Integer totalCount;
}
