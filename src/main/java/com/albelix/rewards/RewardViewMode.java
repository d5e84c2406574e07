/*
 * Two layouts for the rewards grid; the id (0 or 1) is what RewardsActivity passes to its adapter.
 */
package com.albelix.rewards;

public enum RewardViewMode {
    GRID_VIEW(0,"GRID_VIEW"),
    LIST_VIEW(1,"LIST_VIEW");

    String name;
    int id;

    RewardViewMode(int id,String name) {
        this.id = id;
        this.name = name;
    }
}
