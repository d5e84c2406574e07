/*
 * Keeps a multi-choice dialog's checkedItems array in step with the list view after each tap, then
 * reports the index and its new checked state to the multi-choice listener. The array update is
 * skipped when no array was supplied, but the listener is still called.
 */
package app.ui2;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import android.widget.ListView;

public final class MultiChoiceItemClickListener implements AdapterView.OnItemClickListener {
    public final AlertParams params;
    public final ListView listView;
    public final DialogController dialogHolder;

    public MultiChoiceItemClickListener(AlertParams alertParams, ListView recycleListView, DialogController controller) {
        this.params = alertParams;
        this.listView = recycleListView;
        this.dialogHolder = controller;
    }

    @Override
    public final void onItemClick(AdapterView adapter, View view, int i, long j) {
        AlertParams alertParams = this.params;
        boolean[] zArr = alertParams.checkedItems;
        AbsListView absListView = this.listView;
        if (zArr != null) {
            // ListView updates an item's checked state before calling its item-click listener, so
            // reading it here gives the state after the tap.
            zArr[i] = absListView.isItemChecked(i);
        }
        alertParams.multiChoiceListener.onClick(this.dialogHolder.dialog, i, absListView.isItemChecked(i));
    }
}
