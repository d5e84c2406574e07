/*
 * Holds the active and past lists ScheduleListAdapter shows, plus global info.
 */
package app.schedule;

import com.albelix.myfitapplib.model.gs.GSGlobalInfo;

import java.util.ArrayList;

public final class ScheduleData {
    public ArrayList activeItems;
    public ArrayList pastItems;
    public GSGlobalInfo globalInfo;
}
