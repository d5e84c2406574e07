package app.locationfinder;

import android.view.View;
import android.widget.AdapterView;

import com.albelix.locationFinder.TabActivity;

/**
 * The location finder's range spinner (kind 0): stores the picked range on the tab screen and lets
 * each location tab that shows another range search again.
 */
public final class SelectionListener implements AdapterView.OnItemSelectedListener {
    public final int kind;
    public final TabActivity activity;

    public SelectionListener(int kind, TabActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        activity.selectedIndex = position;
        for (Object item : activity.items) {
            if (item instanceof LocationFinderFragment) {
                LocationFinderFragment fragment = (LocationFinderFragment) item;
                if (fragment.selectedRange != position) {
                    fragment.selectedRange = position;
                    fragment.onLocationUpdated();
                }
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
