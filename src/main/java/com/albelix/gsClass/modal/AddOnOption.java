package com.albelix.gsClass.modal;

import org.json.JSONObject;

/**
 * An extra that can be booked with a schedule item: its id, name, unit cost, the most that may be
 * taken, and how many the member has selected (tempSelectedCount holds a choice not yet
 * confirmed).
 */
public class AddOnOption {
    private String id;
    private String name;
    private Float cost;
    private Integer max;
    private Integer selectedCount = 0;
    private Integer tempSelectedCount = 0;

    public AddOnOption() {
    }

    public AddOnOption(JSONObject json) {
        id = json.optString("id", null);
        name = json.optString("name", null);
        if (json.has("cost") && !json.isNull("cost")) {
            cost = (float) json.optDouble("cost", 0);
        }
        if (json.has("max") && !json.isNull("max")) {
            max = json.optInt("max");
        }
        selectedCount = json.optInt("selectedCount", 0);
        tempSelectedCount = selectedCount;
    }

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public Float getCost() { return cost; }
    public void setCost(Float cost) { this.cost = cost; }
    public Integer getMax() { return max; }
    public void setMax(Integer max) { this.max = max; }
    public Integer getSelectedCount() { return selectedCount; }
    public void setSelectedCount(Integer selectedCount) { this.selectedCount = selectedCount; }
    public Integer getTempSelectedCount() { return tempSelectedCount; }
    public void setTempSelectedCount(Integer tempSelectedCount) { this.tempSelectedCount = tempSelectedCount; }
}
