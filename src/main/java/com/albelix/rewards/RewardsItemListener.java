/*
 * Reacts to item selection by switching the rewards activity to the view mode equal to the
 * selected position. It then selects the tab at that same index in the other tab row, so the two
 * rows stay in step. The other callbacks take no action.
 */
package com.albelix.rewards;

/**
 * Listener that switches the rewards view mode when an item is selected.
 */
public final class RewardsItemListener implements selection.ItemActionListener {

    public final RewardsActivity activity;

    public final int mode;

    public RewardsItemListener(RewardsActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    private void onItemMoved(selection.ItemAction action) {

    }

    private void onItemChanged(selection.ItemAction action) {

    }

    private void onItemRemoved(selection.ItemAction action) {

    }

    private void onItemAdded(selection.ItemAction action) {

    }

    @Override
    public final void onItemCreated(selection.ItemAction action) {
        switch (mode) {
            case 0:
                break;
            default:
                break;

        }
    }


    @Override
    public final void onItemSelected(selection.ItemAction action) {
        // Mode 0 mirrors into secondaryTabs and any other mode into primaryTabs; the target row
        // needs a tab at action.position, because the result of getTabAt is used without a check.
        switch (mode) {
            case 0: {
                int mode = action.position;
                activity.setViewMode(mode);
                activity.secondaryTabs.getTabAt(action.position).select();
                break;
            }
            default: {
                int mode = action.position;
                activity.setViewMode(mode);
                activity.primaryTabs.getTabAt(action.position).select();
                break;
            }
        }
    }


    @Override
    public final void onItemUpdated(selection.ItemAction action) {
        switch (mode) {
            case 0:
                break;
            default:
                break;

        }
    }
}
