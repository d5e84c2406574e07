/*
 * Routes an AdapterView item click to one of several screens. The branch is chosen by the kind
 * passed to the constructor, and target is cast to the type that branch expects. Filter branches
 * toggle flags on list entries, keep a show-all entry consistent with the others, then refresh the
 * adapter and post a message. Picker branches dismiss their dialog and start or store the chosen
 * item on the host activity. Spinner and popup branches forward the click and dismiss. The default
 * branch switches the selected club and relaunches an entry screen.
 */
package app.actions;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import app.adapter.ModeArrayAdapter;
import app.booking.adapters.BookableItemsDialogFragment;
import app.booking2.BookableItemsDialog;
import app.club.AppSettings;
import app.club.Club;
import app.sso.ClubSearchAdapter;

import com.albelix.clubsearch.ClubSearchActivity;
import com.albelix.courses.ActivityCourseDetails;
import com.albelix.courses.CourseItem;
import com.albelix.courses.CourseListFragment;
import com.albelix.gsActivity.SingleDaySlotPickerActivity;
import com.albelix.gsActivity.SlotPickerActivity;
import com.albelix.gsActivity.entity.BookableItem;
import com.albelix.gsActivity.entity.NamedEntity;
import com.albelix.gsClass.GSActivityScheduleDetails;
import com.albelix.home.MainActivity;
import com.albelix.legend.LegendActivityListActivity;
import com.albelix.legend.LegendActivityScheduleDetails;
import com.albelix.legend.modal.LegendActivitySection;
import com.albelix.legend.modal.LegendFacility;
import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.R;
import com.albelix.splash.SplashActivity;
import com.albelix.utils.AnalyticsEvent;
import com.albelix.utils.AnalyticsEventRecorder;
import com.albelix.utils.AppInstallationUpdater;
import com.albelix.utils.AppUtils;

import java.util.ArrayList;
import java.util.Iterator;

import share.ShareData;
import popup.DropDownPopup;
import popup.LongPressHost;
import app.parcel.ParcelUtils;
import spinner.SpinnerView;

// Dispatches list item clicks to the handler selected by kind.
public final class ItemClickDispatcher implements AdapterView.OnItemClickListener {

    /**
     * Selects the switch branch in onItemClick. Values 0 to 7 have their own case, and every other
     * value falls to the club-search branch.
     */
    public final int kind;
    /**
     * Host object that the chosen branch casts to its own type. If kind and target do not match,
     * the first click fails with ClassCastException.
     */
    public final Object target;

    public ItemClickDispatcher(int kind, Object owner) {
        this.kind = kind;
        this.target = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int whichItem, long id) {
        switch (kind) {
            case 0:
                ActivityListFragment fragment = (ActivityListFragment) target;
                NamedEntity iItem = (NamedEntity) fragment.activeFilter.items.get(whichItem);
                Log.d("onItemClick", "1");
                // Clicking an enabled entry turns it off. Clicking a disabled entry turns it on
                // and, unless it is row 0, also turns off the show-all entry.
                if (iItem.enabled) {
                    Log.d("onItemClick", "2");
                    iItem.enabled = false;
                } else {
                    Log.d("onItemClick", "3");
                    if (whichItem != 0) {
                        NamedEntity def = fragment.activeFilter.getShowAllItem();
                        def.enabled = false;
                    }
                    iItem.enabled = true;
                }

                // check if ANY
                NamedEntity first = fragment.activeFilter.getShowAllItem();
                // With show-all on, every grouping option is cleared. Otherwise, if this click
                // turned an entry off and no grouping option is still enabled, show-all is
                // switched back on. Example: A and B are on and show-all is off; clicking A leaves
                // B on and nothing else changes, and clicking B next finds none left and
                // re-enables show-all.
                if (first.enabled) {
                    // disable all others
                    Iterator<NamedEntity> it = fragment.groupingOptions.iterator();
                    while (it.hasNext()) {
                        NamedEntity item = it.next();
                        item.enabled = false;
                    }
                } else if (!iItem.enabled) {
                    // check if any other remaining
                    boolean oneOtherRemains = false;
                    Iterator<NamedEntity> it = fragment.groupingOptions.iterator();
                    while (it.hasNext()) {
                        NamedEntity item = it.next();
                        if (item.enabled) {
                            oneOtherRemains = true;
                            break;
                        }
                    }
                    if (!oneOtherRemains) {
                        NamedEntity def = fragment.activeFilter.getShowAllItem();
                        def.enabled = true;
                    }
                }
                // The adapter is refreshed first so the rows match the new flags, then an empty
                // message with what 0 is posted to reloadTask.
                fragment.activeFilter.notifyDataSetChanged();
                fragment.reloadTask.sendEmptyMessage(0);
                break;
            case 1:
                BookableItem bookableItem;
                BookableItemsDialog bookableItemsDialog = (BookableItemsDialog) target;
                // The dialog is dismissed before the next screen starts. Its activity is cast to
                // GSActivityScheduleDetails, so this branch needs the dialog to be hosted there.
                bookableItemsDialog.dismiss();
                GSActivityScheduleDetails gSActivityScheduleDetails = (GSActivityScheduleDetails) bookableItemsDialog.getActivity();
                ModeArrayAdapter modeArrayAdapter = bookableItemsDialog.adapter;
                bookableItem = null;
                try {
                    // The clicked row is read by position from the adapter's backing list. A
                    // failed cast or lookup is swallowed and leaves bookableItem null.
                    bookableItem = (BookableItem) ((ArrayList) modeArrayAdapter.target).get(whichItem);
                } catch (Exception exception) {
                }
                gSActivityScheduleDetails.getClass();
                // An enabled item opens the single-day slot picker and a disabled one opens the
                // general slot picker, both with the same module, source info and schedule item.
                if (bookableItem.enabled) {
                    SingleDaySlotPickerActivity.start(gSActivityScheduleDetails, gSActivityScheduleDetails.getModule(), gSActivityScheduleDetails.getSourceInfo(), gSActivityScheduleDetails.scheduleItem, bookableItem);
                    break;
                } else {
                    SlotPickerActivity.startSlotPicker(gSActivityScheduleDetails, gSActivityScheduleDetails.getModule(), gSActivityScheduleDetails.getSourceInfo(), gSActivityScheduleDetails.scheduleItem, bookableItem);
                    break;
                }
            case 2:
                LegendActivityListActivity legendActivityListActivity = (LegendActivityListActivity) target;
                // Uses the same toggle rules as branch 0, applied to canShow, with getShowAllSite
                // as the show-all entry and filterOptions as the set checked for survivors.
                LegendActivitySection legendActivitySection = (LegendActivitySection) legendActivityListActivity.filter.items.get(whichItem);
                if (legendActivitySection.canShow) {
                    legendActivitySection.canShow = false;
                } else {
                    if (whichItem != 0) {
                        legendActivityListActivity.filter.getShowAllSite().canShow = false;
                    }
                    legendActivitySection.canShow = true;
                }

                // check if ANY
                LegendActivitySection anyPlaceholder = legendActivityListActivity.filter.getShowAllSite();
                if (anyPlaceholder.canShow) {
                    // disable all others
                    Iterator<LegendActivitySection> it = legendActivityListActivity.filterOptions.iterator();
                    while (it.hasNext()) {
                        LegendActivitySection option = it.next();
                        option.canShow = false;
                    }
                } else if (!legendActivitySection.canShow) {
                    // check if any other remaining
                    boolean oneOtherRemains = false;
                    Iterator<LegendActivitySection> it = legendActivityListActivity.filterOptions.iterator();
                    while (it.hasNext()) {
                        LegendActivitySection option = it.next();
                        if (option.canShow) {
                            oneOtherRemains = true;
                            break;
                        }
                    }
                    if (!oneOtherRemains) {
                        LegendActivitySection tst = legendActivityListActivity.filter.getShowAllSite();
                        tst.canShow = true;
                    }
                }
                legendActivityListActivity.filter.notifyDataSetChanged();
                // The message goes to the static activeListener, not to a handler held by this
                // activity instance.
                LegendActivityListActivity.activeListener.sendEmptyMessage(0);
                break;
            case 3:
                LegendFacility facility;
                BookableItemsDialogFragment bookableItemsDialogFragment = (BookableItemsDialogFragment) target;
                bookableItemsDialogFragment.dismissDialog(false, false);
                LegendActivityScheduleDetails legendActivityScheduleDetails = (LegendActivityScheduleDetails) bookableItemsDialogFragment.getActivity();
                ModeArrayAdapter modeArrayAdapter2 = bookableItemsDialogFragment.adapter;
                facility = null;
                try {
                    facility = (LegendFacility) ((ArrayList) modeArrayAdapter2.target).get(whichItem);
                } catch (Exception exception2) {
                }
                ((TextView) legendActivityScheduleDetails.findViewById(R.id.absence_start_date)).setText(facility.getName());
                // An identifier equal to "0", ignoring case, clears the selected facility with
                // null. Any other identifier stores the facility itself. The facility's name is
                // already written into the absence_start_date view either way.
                if (!facility.getIdentifier().equalsIgnoreCase("0")) {
                    legendActivityScheduleDetails.item.setSelectedFacility(facility);
                    break;
                } else {
                    legendActivityScheduleDetails.item.setSelectedFacility(null);
                    break;
                }
            case 4: {
                SpinnerView spinner = (SpinnerView) target;
                LongPressHost popup = spinner.host;
                Object selectedItem;
                // A negative position means no row was passed in. The selection then comes from
                // the drop-down list while the popup is showing, and is null when it is not.
                if (whichItem < 0) {
                    if (!popup.popupWindow.isShowing()) {
                        selectedItem = null;
                    } else {
                        selectedItem = popup.dropDownList.getSelectedItem();
                    }
                } else {
                    selectedItem = spinner.getAdapter().getItem(whichItem);
                }
                // The spinner's selection is updated before its listener runs, so the listener
                // sees the new value.
                SpinnerView.updateSelection(spinner, selectedItem);

                AdapterView.OnItemClickListener itemClickListener = spinner.getOnItemClickListener();
                if (itemClickListener != null) {
                    // When the view is missing or the position is negative, view, position and id
                    // are rebuilt from the drop-down list. With the popup hidden they become null,
                    // -1 and Long.MIN_VALUE. The listener always receives the drop-down list as
                    // its parent.
                    if (view == null || whichItem < 0) {
                        if (!popup.popupWindow.isShowing()) {
                            view = null;
                        } else {
                            view = popup.dropDownList.getSelectedView();
                        }
                        if (!popup.popupWindow.isShowing()) {
                            whichItem = -1;
                        } else {
                            whichItem = popup.dropDownList.getSelectedItemPosition();
                        }
                        if (!popup.popupWindow.isShowing()) {
                            id = Long.MIN_VALUE;
                        } else {
                            id = popup.dropDownList.getSelectedItemId();
                        }
                    }
                    itemClickListener.onItemClick(popup.dropDownList, view, whichItem, id);
                }
                // The popup is dismissed last, after the selection and the listener have read from
                // its list.
                popup.dismiss();
                break;
            }
            case 5: {
                CourseListFragment courseListFragment = (CourseListFragment) target;
                CourseItem item = (CourseItem) courseListFragment.adapter.getItem(whichItem);
                Activity activity = courseListFragment.getActivity();
                ShareData share = courseListFragment.share;
                int flag = ActivityCourseDetails.UNSET_FLAG;
                Intent intent = new Intent(activity, ActivityCourseDetails.class);
                // The course is wrapped with ParcelUtils under CourseItem_PARCEL_KEY, and the
                // share data goes under "share".
                intent.putExtra("CourseItem_PARCEL_KEY", ParcelUtils.wrap(CourseItem.class, item));
                intent.putExtra("share", share);
                activity.startActivity(intent);
                break;
            }
            case 6: {
                DropDownPopup dropDownPopup = (DropDownPopup) target;
                AdapterView adapterView = dropDownPopup.listView;
                // The list's selection moves to the clicked row first. The click is then replayed
                // through performItemClick, with the adapter's id for that row, only when the list
                // has a click listener.
                adapterView.setSelection(whichItem);

                if (adapterView.getOnItemClickListener() != null) {
                    View inflatedView = view;
                    adapterView.performItemClick(inflatedView, whichItem, dropDownPopup.adapter.getItemId(whichItem));
                }
                dropDownPopup.dismiss();
                break;
            }
            case 7: {
                SearchViewState searchView = (SearchViewState) target;
                searchView.n(whichItem);
                break;
            }
            default: {
                ClubSearchActivity clubSearchActivity = (ClubSearchActivity) target;
                ClubSearchAdapter clubSearchAdapter = clubSearchActivity.adapter;
                clubSearchAdapter.getClass();
                Club club = null;
                try {
                    // The club is read by position; a NullPointerException here leaves club null.
                    club = (Club) clubSearchAdapter.items.get(whichItem);
                } catch (NullPointerException e) {
                }
                try {
                    AppSettings.getAccountId();
                    // The account is switched first, and only then is the last-user-sync entry
                    // removed, so no value stored under that key carries over to the new club.
                    Club.switchAccount(club);
                    AppSettings appSettings = AppSettings.getInstance();
                    SharedPreferences.Editor editor = appSettings.getEditor();
                    editor.remove(appSettings.lastUserSyncKey);
                    editor.apply();
                    // If a config sync is needed, the splash screen starts. Otherwise the
                    // installation is flagged and updated, and the main screen opens directly.
                    if (AppUtils.needsConfigSync()) {
                        clubSearchActivity.startActivity(new Intent(clubSearchActivity, SplashActivity.class));
                    } else {
                        AppSettings.setNeedToUpdateAppInstallation(true);
                        AppInstallationUpdater.updateAppInstallation();
                        clubSearchActivity.startActivity(new Intent(clubSearchActivity, MainActivity.class));
                    }
                    try {
                        // finishAffinity closes this activity and those below it in the task. If
                        // it throws, only this activity is finished.
                        clubSearchActivity.finishAffinity();
                    } catch (Exception e) {
                        clubSearchActivity.finish();
                    }
                    App.instance.clearPendingItems();
                    // The club-selected event carries source info, a null sourceId, the club's
                    // name and id, and the fixed origin ClubSearchList. It is recorded and flushed
                    // at once.
                    AnalyticsEventRecorder analyticsEventRecorder = new AnalyticsEventRecorder();
                    analyticsEventRecorder.putHeadParam(AnalyticsEvent.CLUB_SELECTED.getValue(), "eventType");
                    analyticsEventRecorder.addSourceParams(clubSearchActivity.getSourceInfo());
                    analyticsEventRecorder.putHeadParam(null, "sourceId");
                    analyticsEventRecorder.putDetailParam(club.realmGet$name(), "clubName");
                    analyticsEventRecorder.putDetailParam(club.getId(), "clubId");
                    analyticsEventRecorder.putDetailParam("ClubSearchList", "clubSelectedFrom");
                    analyticsEventRecorder.recordEvent();
                    analyticsEventRecorder.flushEvents();
                } catch (Exception e) {
                    int flag = ClubSearchActivity.UNSET_FLAG;
                    Log.e("com.albelix.clubsearch.ClubSearchActivity", "Unable to add club to club list on persistent storage!", e);
                }
                break;
            }
        }
    }
}
