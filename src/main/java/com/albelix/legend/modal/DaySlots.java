package com.albelix.legend.modal;

import java.util.HashMap;

/**
 * The loading state of one day of the slot picker: its loaded slot pages by page key, and
 * whether its request is running, has finished and brought any data.
 */
public class DaySlots {
    public HashMap pages = new HashMap();
    public boolean loading;
    public boolean loaded;
    public boolean hasData;
}
