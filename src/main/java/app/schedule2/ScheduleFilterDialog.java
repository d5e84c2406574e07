/*
 * Bottom-sheet dialog that lets the user pick schedule filter options and previews how many
 * schedules match. None of the lists, the context or dateFormat is initialised here, so the caller
 * must assign them before the view is created. Selections feed applyFilters, which rebuilds
 * activeFilters, computes filteredItems and matchCount, and then refreshes the apply button
 * through updateApplyButton. The FilterClickListener instances read these fields back to apply,
 * close or reset, and onPause and onResume close the sheet once the formatted date string has
 * changed.
 */
package app.schedule2;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.MultiItemAdapter;
import app.booking2.BottomSheetShowListener;
import app.callbacks.MappingFunction;
import app.callbacks.OfferFilterPredicate;
import app.callbacks.PoolSupplier;
import app.dispatch2.TileFilter;
import app.ui.BaseDialogFragment;

import com.albelix.mfClass.model.FilterCriteria;
import com.albelix.mfClass.model.FilterOption;
import com.albelix.mfClass.model.FilterType;
import com.albelix.mfClass.model.MFSectionItem;
import com.albelix.mfClass.model.MFScheduleItem;
import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.stream.Collectors;

public final class ScheduleFilterDialog extends BaseDialogFragment {

    /**
     * Criteria that applyFilters builds from the selected options of copiedItems, cleared and
     * rebuilt on each call.
     */
    public ArrayList activeFilters;
    public Button applyButton;

    /**
     * Sections the adapter list is copied from; applyFilters reads selections from these, not from
     * the adapter list.
     */
    public ArrayList copiedItems;
    public Context context;

    public MultiItemAdapter filterAdapter;
    public ArrayList filteredItems;
    /**
     * Recomputed by applyFilters from the adapter's sections; it decides the apply button's label
     * and visibility and whether reset acts.
     */
    public boolean hasSessions;
    public ImageView closeButton;
    public FilterListener listener;
    public String lastDate;
    /**
     * Size of filteredItems after the last applyFilters call; a value of zero disables the apply
     * button.
     */
    public int matchCount;
    /**
     * When true, reset works even with nothing selected and sends its empty result straight to the
     * fragment, apply with nothing selected sends an empty list, and the apply button stays
     * visible.
     */
    public boolean allowEmpty;
    public TextView resetLabel;
    public SimpleDateFormat dateFormat;

    public ArrayList scheduleItems;

    /** The tag the dialog is shown under. */
    public final String TAG = "ScheduleFilterDialog";

    /** Closes the sheet; its dismiss listener then removes the fragment. */
    public final void dismissDialog() {
        // Before the dialog exists, this call does nothing.
        if (shownDialog != null) {
            shownDialog.dismiss();
        }
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setOnShowListener(new BottomSheetShowListener(4));
        return dialog;
    }

    public final void updateApplyButton() {
        ArrayList schedules = scheduleItems;
        boolean allow = allowEmpty;
        // Scans the adapter's sections and stops at the first selected option, so later sections
        // are not visited.
        Iterator outerIterator = filterAdapter.items.iterator();
        boolean hasSelected = false;
        loop:
        while (outerIterator.hasNext()) {
            Iterator optionIterator = ((MFSectionItem)outerIterator.next()).items.iterator();
            while (optionIterator.hasNext()) {
                if (((FilterOption)optionIterator.next()).getSelected()) {
                    hasSelected = true;
                    break loop;
                }
            }
        }
        // Only ever raised here; a previous selection state is not cleared
        if (hasSelected) {
            hasSessions = true;
        }
        // With matchCount 0 the button is disabled whatever allowEmpty says, and a positive count
        // always enables it.
        if (matchCount > 0 || (allow && matchCount != 0)) {
            applyButton.setClickable(true);
            applyButton.setEnabled(true);
            if (hasSessions) {
                int totalCount = schedules.size();
                int count = matchCount;
                // A count that is not positive falls back to the total number of schedules.
                if (count <= 0) {
                    count = totalCount;
                }
                // A matchCount above 1 picks the first template and anything else picks the
                // second, so 3 matches format the first template with 3.
                String template = App.getContext().getString(matchCount > 1 ? com.albelix.myfitapplib.R.string.schedule_filter_dialog_template : com.albelix.myfitapplib.R.string.schedule_filter_dialog_template_2);
                applyButton.setText(String.format(template, count));
            } else {
                applyButton.setText(String.format(App.getContext().getString(com.albelix.myfitapplib.R.string.schedule_filter_dialog_text), schedules.size()));
            }
        } else {
            applyButton.setClickable(false);
            applyButton.setEnabled(false);
            applyButton.setText(App.getContext().getString(com.albelix.myfitapplib.R.string.schedule_filter_dialog_text_2));
        }
        // The button is hidden only when nothing is selected and allowEmpty is false.
        applyButton.setVisibility(!hasSessions && !allow ? View.GONE : View.VISIBLE);
    }

    public final void applyFilters() {
        ArrayList schedules = scheduleItems;
        ArrayList sections = filterAdapter.items;
        // hasSessions is recomputed from the adapter's sections instead of being kept from earlier
        // calls.
        hasSessions = sections.stream().flatMap(new MappingFunction(7)).anyMatch(new TileFilter(18));
        activeFilters.clear();

        // Each selected option of copiedItems becomes one criterion tagged with its section's
        // type.
        for (int i = 0; i < copiedItems.size(); i++) {
            MFSectionItem section = (MFSectionItem) copiedItems.get(i);
            for (int j = 0; j < section.items.size(); j++) {
                FilterOption filterOption = (FilterOption) section.items.get(j);
                if (filterOption.getSelected()) {
                    activeFilters.add(new FilterCriteria(filterOption, section.type));
                }
            }
        }

        ArrayList eventTypeFiltered = new ArrayList();
        ArrayList trainerFiltered = new ArrayList();
        ArrayList statusFiltered = new ArrayList();
        ArrayList durationFiltered = new ArrayList();

        // Each flag records whether at least one criterion of its type was seen while looping over
        // the schedules.
        Boolean eventTypeApplied = false;
        Boolean trainerApplied = false;
        Boolean statusApplied = false;
        Boolean durationApplied = false;

        for (int i = 0; i < schedules.size(); i++) {
            MFScheduleItem schedule = (MFScheduleItem) schedules.get(i);
            // Within one type, a schedule is added for each criterion it matches, so title
            // criteria Yoga and Pilates collect schedules titled either one.
            for (int j = 0; j < activeFilters.size(); j++) {
                FilterCriteria criteria = (FilterCriteria) activeFilters.get(j);
                FilterType type = criteria.filterType;
                String value = criteria.value;

                if (type.equals(FilterType.EVENTTYPE)) {
                    eventTypeApplied = true;
                    if (schedule.title != null && value.equals(schedule.title)) {
                        eventTypeFiltered.add(schedule);
                    }
                } else if (type.equals(FilterType.TRAINER)) {
                    trainerApplied = true;
                    if (schedule.getLeader() != null && value.equals(schedule.getLeader().getName())) {
                        trainerFiltered.add(schedule);
                    }
                } else if (type.equals(FilterType.STATUS)) {
                    statusApplied = true;
                    String status = schedule.getFilterStatus();
                    if (status != null && value.equals(status)) {
                        statusFiltered.add(schedule);
                    }
                } else if (type.equals(FilterType.DURATION)) {
                    durationApplied = true;
                    Boolean inRange = true;
                    // The range is half-open: with minDuration 30 and maxDuration 60, a duration
                    // of 30 matches and a duration of 60 does not.
                    if (!(criteria.minDuration <= schedule.getDuration() && criteria.maxDuration > schedule.getDuration())) {
                        inRange = false;
                    }
                    if (inRange) {
                        durationFiltered.add(schedule);
                    }
                }
            }
        }

        // A filter type without any active criteria lets every schedule through
        ArrayList byEventType = eventTypeApplied ? eventTypeFiltered : schedules;
        ArrayList byTrainer = trainerApplied ? trainerFiltered : schedules;
        ArrayList byStatus = statusApplied ? statusFiltered : schedules;
        ArrayList byDuration = durationApplied ? durationFiltered : schedules;

        // Starting from byEventType, each schedule must pass one predicate built from each of the
        // other three lists, and the survivors are collected into a new list.
        filteredItems = (ArrayList) byEventType.stream().filter(new OfferFilterPredicate(2, byTrainer)).filter(new OfferFilterPredicate(2, byStatus)).filter(new OfferFilterPredicate(2, byDuration)).collect(Collectors.toCollection(new PoolSupplier(0)));
        matchCount = filteredItems.size();
        // The button is refreshed last so it reflects the new matchCount and hasSessions.
        updateApplyButton();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A host activity that does not implement FilterListener leaves listener unchanged
            // instead of failing the attach.
            listener = (FilterListener)getActivity();
        } catch (Exception ignored) {}
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(com.albelix.myfitapplib.R.layout.mf_fragment_schedule_filter, container, false);

        // Setup RecyclerView
        RecyclerView recyclerView = root.findViewById(com.albelix.myfitapplib.R.id.filterRecyclerView);
        recyclerView.setVisibility(View.VISIBLE);

        // Adapter setup
        MultiItemAdapter adapter = new MultiItemAdapter(3);
        // The adapter starts with an empty list, which is replaced by a copy of copiedItems once
        // the layout manager is set.
        adapter.items = new ArrayList();
        this.filterAdapter = adapter;
        recyclerView.setAdapter(this.filterAdapter);

        // RecyclerView layout manager
        Context context = this.context;
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, 1, false);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, 1, false));

        MultiItemAdapter adapter1 = (filterAdapter);
        // Only the list is copied, so adding or removing sections in the adapter leaves
        // copiedItems as it is.
        adapter1.items = new ArrayList(copiedItems);
        adapter1.host = context;
        adapter1.context = this;
        adapter1.refresh();

        // Find buttons in view
        applyButton = root.findViewById(com.albelix.myfitapplib.R.id.applyButton);
        resetLabel = root.findViewById(com.albelix.myfitapplib.R.id.filterResetLabel);
        closeButton = root.findViewById(com.albelix.myfitapplib.R.id.filterCloseButton);

        // Re-apply filters when options are already selected
        if (hasSessions) {
            // This must follow the button lookups, because applyFilters ends in updateApplyButton,
            // which uses applyButton.
            applyFilters();
        }

        // Click listeners
        FilterClickListener applyListener = new FilterClickListener(this, 0 );
        // The action codes 0, 1 and 2 select apply, close and reset in FilterClickListener.
        applyButton.setOnClickListener(applyListener);

        FilterClickListener closeListener = new FilterClickListener(this, 1 );
        closeButton.setOnClickListener(closeListener);

        FilterClickListener resetListener = new FilterClickListener(this, 2 );
        resetLabel.setOnClickListener(resetListener);

        return root;
    }

    @Override
    public final void onPause() {
        super.onPause();
        Date now = new Date();
        // The formatted date is stored so that onResume can compare it.
        lastDate = dateFormat.format(now);

    }

    @Override
    public final void onResume() {
        super.onResume();
        String now = dateFormat.format(new Date());

        // Close the sheet when the day changed while it was paused
        if (lastDate != null && !lastDate.isEmpty() && !now.equals(lastDate)) {
            dismissDialog();
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        View contentView = (View)getView().getParent();
        // Colour 0 makes the parent view's background fully transparent.
        contentView.setBackgroundColor(0);
        // shownDialog must already exist here; after this, a touch outside the sheet cancels it.
        shownDialog.setCanceledOnTouchOutside(true);
    }
}
