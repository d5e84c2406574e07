package com.albelix.legend.modal;

/**
 * A section of the Legend activity list, such as a site or an activity type: its id and name,
 * whether it has activities, whether its activities are shown (canShow, the filter's choice),
 * and whether it is opened up in the list.
 */
public class LegendActivitySection {
    private String id;
    public String name;
    private Boolean hasActivities = false;
    public boolean canShow = true;
    /** Whether the list shows this section opened up. */
    public boolean isExpanded;
    /** The activities listed under this section. */
    public java.util.ArrayList<LegendScheduleItem> activities = new java.util.ArrayList<>();

    public LegendActivitySection() {
    }

    public LegendActivitySection(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
