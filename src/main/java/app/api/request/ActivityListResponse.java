package app.api.request;

import com.albelix.gsActivity.entity.NamedEntity;
import com.albelix.gsClass.modal.GSScheduleItem;
import com.albelix.myfitapplib.model.gs.GSGlobalInfo;

import java.util.ArrayList;

/** The activity list of a schedule: the grouping options, every item and the global settings. */
public class ActivityListResponse {
    /** The groupings the list can be shown by (sites, types). */
    public ArrayList<NamedEntity> groupingOptions;
    /** The entries the list can be filtered by. */
    public ArrayList<NamedEntity> entries;
    public ArrayList<GSScheduleItem> allItems;
    public GSGlobalInfo globalInfo;
}
