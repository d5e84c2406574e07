/*
 * Row holder for a ScheduleListAdapter that keeps a nested RecyclerView and the stripContainer
 * layout from the row view. It only stores references: the adapter passed in becomes host, and
 * config stays null until it is assigned elsewhere.
 */
package app.bradalor.adapters;

import app.bradalor.model.StripConfig;
import app.adapter.ScheduleListAdapter;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.albelix.R;

import app.widget.ViewHolderBase;

public final class RecyclerHolder extends ViewHolderBase {
    /**
     * Null until assigned from outside; the constructor does not set it.
     */
    public StripConfig config;
    /** The outer list's item count when the caption was last laid out; -1 before that. */
    public int lastCount = -1;
    public final LinearLayout container;
    public final ScheduleListAdapter host;
    public final RecyclerView recyclerView;

    public RecyclerHolder(ScheduleListAdapter scheduleListAdapter, View view) {
        super(view);
        this.host = scheduleListAdapter;
        this.recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        this.container = (LinearLayout) view.findViewById(R.id.stripContainer);
    }
}
