/*
 * Routes clicks for many unrelated screens through one listener class, choosing the handler from
 * an integer kind given at construction. Each case casts target to the type that kind expects;
 * some cases also cast v itself, and cases 5, 16 and 24 read the clicked row's position from v's
 * tag. Handlers mostly mutate state owned by target (flags, adapter lists, dialogs) and then ask
 * it to reload, notify or navigate. Kinds without a case post a delayed runnable instead of acting
 * at once.
 */
package app.ui;

import com.albelix.myfitapplib.R;
import app.actions.ActivityListFragment;
import app.actions.BookingsFragment;
import app.actions.FavouritesFragment;
import app.booking.adapters.AttendeeListAdapter;
import app.booking.adapters.BookableItemsDialogFragment;
import app.booking2.BookableItemsDialog;
import app.booking2.LinkedMemberDialog;
import app.callbacks.AttendeeListCallback;
import app.callbacks.AttendeeListDialog;
import app.callbacks.AttendeeSelectionListener;
import app.callbacks.BookingDetailsDialog;
import app.callbacks.CallbackDispatcher;
import app.callbacks.MappingFunction;
import app.callbacks.MultiCallback;
import app.callbacks.OffersListener;
import app.locationfinder.LocationMapFragment;
import app.login.LoginBaseActivity;
import app.parcel.ParcelUtils;
import app.popup.Presenter;
import app.dispatch4.ActionDispatcher;
import app.schedule.ScheduleAdapter;
import app.schedule2.BookingBaseActivity;
import app.schedule2.ScheduleFilterFragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewParent;
import android.widget.AdapterView;

import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.fragment.app.L_2;
import androidx.fragment.app.FragmentHostActivity;

import com.google.android.material.internal.NavigationMenuItemView;
import com.google.android.material.navigation.NavigationBarItemView;
import com.albelix.courses.CoursesListActivity;
import com.albelix.eventTypeList.EventTypeDetailActivity;
import com.albelix.gsActivity.SlidingTabLayout;
import com.albelix.gsClass.modal.GSScheduleItem;
import com.albelix.gsClass.modal.WebLinkItem;
import com.albelix.home.NFCReader;
import com.albelix.legend.LegendActivityScheduleDetails;
import com.albelix.legend.LegendAttendeeSelectionActivity;
import com.albelix.legend.LegendBaseActivity;
import com.albelix.legend.LegendFavouritesListActivity;
import com.albelix.legend.MyBookingsListViewActivity;
import com.albelix.legend.modal.LegendOffer;
import com.albelix.legend.modal.LegendTicket;
import com.albelix.locationFinder.LocationDetailView;
import com.albelix.mfClass.MFActivityScheduleFavouriteList;
import com.albelix.mfClass.MFActivityScheduleList;
import com.albelix.module.WebModule;
import com.albelix.myfitapplib.ActivityWebView;
import com.albelix.myfitapplib.App;
import com.albelix.personalComm.ImagePreviewActivity;
import com.albelix.swipe.SwipeLayout;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.ClubRecord;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmQuery;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Objects;

public final class ClickDispatcher implements View.OnClickListener {
    /**
     * Chooses the handler. Values 0 to 28 have cases; any other value takes the delayed default
     * branch.
     */
    public final int kind;
    public final Object target;

    public ClickDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                CommentsPanel panel = (CommentsPanel) target;
                // Cancels on an outside touch only when the window theme allows it.
                if (panel.cancelable && panel.isShowing()) {
                    // The theme attribute is read only once and cached through
                    // canceledOnTouchOutsideSet. It defaults to true when the theme does not
                    // define it.
                    if (!panel.canceledOnTouchOutsideSet) {
                        TypedArray array = panel.getContext()
                                .obtainStyledAttributes(new int[]{android.R.attr.windowCloseOnTouchOutside});
                        panel.canceledOnTouchOutside = array.getBoolean(0, true);
                        array.recycle();
                        panel.canceledOnTouchOutsideSet = true;
                    }
                    if (panel.canceledOnTouchOutside) {
                        panel.cancel();
                    }
                }
                break;
            }
            case 1: {
                ActivityListFragment activityListFragment = (ActivityListFragment) target;
                try {
                    BaseActivity hostActivity = (BaseActivity) activityListFragment.getHostActivity();
                    // Any exception while loading members or showing the dialog is swallowed, so
                    // the click then has no visible effect.
                    ArrayList selectedIds = activityListFragment.loadLinkedMembers();
                    activityListFragment.getActivityModule();
                    LinkedMemberDialog linkedMemberDialog = new LinkedMemberDialog(selectedIds);
                    linkedMemberDialog.sourceFragment = activityListFragment;
                    linkedMemberDialog.show(activityListFragment.getFragmentManager(), LinkedMemberDialog.DIALOG_TAG);
                } catch (Exception ignored) {}
                break;
            }
            case 2: {
                Context context = v.getContext();
                Intent intent = new Intent(context, ActivityWebView.class);
                WebLinkItem item = (WebLinkItem) target;
                // A URL containing "#openexternal" goes to an external ACTION_VIEW handler. Any
                // other URL is wrapped in a WebModule under "Module_PARCEL_KEY" and opened in
                // ActivityWebView, so the intent built above is used only in that branch.
                if (item.url.contains("#openexternal")) {
                    v.getContext().startActivity(new Intent("android.intent.action.VIEW", Uri.parse(item.url)));
                } else {
                    WebModule webModule = new WebModule();
                    webModule.setName(item.name);
                    webModule.setWebViewUrl(item.url);
                    intent.putExtra("Module_PARCEL_KEY", ParcelUtils.wrap(WebModule.class, webModule));
                    v.getContext().startActivity(intent);
                }
                break;
            }
            case 3: {
                BookingsFragment bookingsFragment = (BookingsFragment) target;
                // The flag flips first, and the label and the adapter's member list then follow the
                // new value. A null member list shows no member badges.
                bookingsFragment.includeLinkedMembers = !bookingsFragment.includeLinkedMembers;
                if (bookingsFragment.includeLinkedMembers) {
                    bookingsFragment.addButton.setText(R.string.bookings_filter_on_label);
                    bookingsFragment.bookingAdapter.members = bookingsFragment.getLinkedMembers();
                } else {
                    bookingsFragment.addButton.setText(R.string.bookings_filter_off_label);
                    bookingsFragment.bookingAdapter.members = null;
                }
                // The refresh indicator is shown before loadBookings, so it is visible while the
                // reload runs.
                bookingsFragment.refreshLayout.setRefreshing(true);
                bookingsFragment.loadBookings();
                break;
            }
            case 4: {
                SlidingTabLayout tabLayout = (SlidingTabLayout) target;
                // The tab index is found by identity among the strip's children. A click on a view
                // outside the strip changes nothing.
                for (int i = 0; i < tabLayout.tabStrip.getChildCount(); i++) {
                    if (v == tabLayout.tabStrip.getChildAt(i)) {
                        tabLayout.viewPager.setCurrentItem(i);
                        break;
                    }
                }
                break;
            }
            case 5: {
                // The row position comes from v's tag, which must be an Integer.
                int position = (Integer) v.getTag();
                ScheduleAdapter adapter = (ScheduleAdapter) target;
                GSScheduleItem item2 = null;
                try {
                    // A failed lookup leaves item2 null, and that null is still passed to the next
                    // call.
                    item2 = (GSScheduleItem) adapter.items.get(position);
                } catch (Exception ignored) {}
                try {
                    androidx.fragment.app.FragmentActivity host = adapter.fragmentManager;
                    new android.support.v4.media.session.p_2(host).y(item2);
                    // Removal happens first and the notifications follow. Removing row 2 from 6
                    // items notifies a range starting at 2 with length 5, which is the list size
                    // after removal. Out-of-range and null errors are swallowed from here on.
                    adapter.items.remove(position);
                    adapter.notifyItemRemovedAt(position);
                    adapter.notifyItemRangeRemoved(position, adapter.items.size());
                    adapter.observers.notifyChanged();
                    // When set, the adapter payload is an ActionDispatcher whose target is the
                    // favourites screen, which refreshes its empty state.
                    ActionDispatcher relay = (ActionDispatcher) adapter.payload;
                    if (relay != null) {
                        ((FavouritesFragment) relay.target).updateEmptyState();
                    }
                } catch (IndexOutOfBoundsException | NullPointerException ignored) {}
                // Logged whether or not the removal succeeded.
                Log.d("setOnClickListener", Integer.toString(position));
                break;
            }
            case 6: {
                SwipeLayout swipeLayout = (SwipeLayout) target;
                SwipeLayout.DragEdge dragEdge = SwipeLayout.DEFAULT_EDGE;
                // Only a closed swipe layout turns the click into an item click on its AdapterView
                // parent. While it is open, the click is ignored.
                if (swipeLayout.getOpenStatus() == SwipeLayout.OpenStatus.Close) {
                    ViewParent parent = swipeLayout.getParent();
                    if (parent instanceof AdapterView) {
                        AdapterView adapterView = (AdapterView) parent;
                        int positionForView = adapterView.getPositionForView(swipeLayout);
                        if (positionForView != -1) {
                            // getPositionForView gives -1 when the view is not found. The child
                            // index is the adapter position minus the first visible position, so
                            // position 12 with first visible 10 uses child 2.
                            adapterView.performItemClick(adapterView.getChildAt(positionForView - adapterView.getFirstVisiblePosition()), positionForView, adapterView.getAdapter().getItemId(positionForView));
                        }
                    }
                }
                break;
            }
            case 7:
                ((BookableItemsDialog) target).dismiss();
                break;
            case 8: {
                NavigationMenuItemView itemView = (NavigationMenuItemView) v;
                NavMenuPresenter presenter = (NavMenuPresenter) target;
                // Adapter updates are suspended around performItemAction and resumed afterwards
                // whatever the outcome.
                presenter.setUpdateSuspended(true);
                MenuItemImpl itemData = itemView.getItemData();
                boolean performed = presenter.menu.performItemAction(itemData, presenter, 0);
                boolean updateNeeded = true;
                // The checked item is updated only when the item is checkable and the menu
                // performed the action. Only then is the menu view rebuilt, after updates have
                // resumed.
                if (itemData != null && itemData.isCheckable() && performed) {
                    presenter.setCheckedItem(itemData);
                } else {
                    updateNeeded = false;
                }
                presenter.setUpdateSuspended(false);
                if (updateNeeded) {
                    presenter.updateMenuView(false);
                }
                break;
            }
            case 9:
                ((NFCReader) target).finish();
                break;
            case 10: {
                MenuItemImpl itemData = ((NavigationBarItemView) v).getItemData();
                NavBarMenuView menuView = (NavBarMenuView) target;
                // When performItemAction reports false, the item is marked checked directly.
                if (!menuView.menu.performItemAction(itemData, menuView.presenter, 0)) {
                    itemData.setChecked(true);
                }
                break;
            }
            case 11: {
                AttendeeListAdapter attendeeAdapter = ((AttendeeListDialog) target).adapter;
                // With no explicit limit, the adapter's count is used as the guest quantity.
                if (attendeeAdapter.limit == null) {
                    attendeeAdapter.limit = attendeeAdapter.count;
                }
                // In offer mode every ticket takes the offer's space. Only guest tickets of the
                // offer's ticket type take the guest quantity, with total = count × unit price (3
                // guests at 5 gives 15). A count of 0 clears the ticket type.
                if (attendeeAdapter.hasTicketType) {
                    Iterator<LegendTicket> it = attendeeAdapter.items.iterator();
                    while (it.hasNext()) {
                        LegendTicket userTicket = it.next();
                        userTicket.setSpace(attendeeAdapter.offer.getSpace());
                        if (userTicket.isGuest && Objects.equals(userTicket.getTicketTypeId(), attendeeAdapter.offer.getTicketTypeId()) && attendeeAdapter.limit != null) {
                            userTicket.setGuestNumber(attendeeAdapter.limit);
                            userTicket.setPrice(attendeeAdapter.limit.intValue() * userTicket.getPrice());
                            if (attendeeAdapter.limit.intValue() == 0) {
                                userTicket.setTicketTypeId(null);
                            }
                        }
                    }
                } else if (attendeeAdapter.isApprovalMode || attendeeAdapter.isOpenMode) {
                    Iterator<LegendTicket> it2 = attendeeAdapter.items.iterator();
                    while (it2.hasNext()) {
                        LegendTicket userTicket2 = it2.next();
                        userTicket2.setSpace(1);
                        if (userTicket2.isGuest && attendeeAdapter.limit != null) {
                            userTicket2.setGuestNumber(attendeeAdapter.limit);
                            userTicket2.setPrice(attendeeAdapter.limit.intValue() * userTicket2.getPrice());
                            userTicket2.setSelected(attendeeAdapter.limit.intValue() != 0);
                        }
                    }
                }
                LegendOffer legendOffer = attendeeAdapter.offer;
                // Null when there is no offer. Together with isMemberMode, it chooses between the
                // three rebuild branches below.
                Integer ticketTypeId = legendOffer == null ? null : legendOffer.getTicketTypeId();
                AttendeeListDialog dialog = attendeeAdapter.listener;
                ArrayList<LegendTicket> userTickets = attendeeAdapter.items;
                ArrayList<LegendOffer> arrayList = dialog.attendees;
                // The dialog is dismissed before the attendee list is rebuilt. That list is
                // modified in place and then handed to the listener.
                dialog.dismissFragment();
                if (ticketTypeId != null) {
                    // Replace this ticket type's rows with the updated tickets, keeping them after the header.
                    for (int i2 = arrayList.size() - 1; i2 >= 0; i2--) {
                        LegendOffer legendOffer2 = arrayList.get(i2);
                        if (Objects.equals(legendOffer2.getTicketTypeId(), ticketTypeId) && !legendOffer2.isHeader) {
                            // Walking from the end lets remove(i2) run without shifting indices
                            // not yet visited. Header rows of the type are kept.
                            arrayList.remove(i2);
                        }
                    }
                    // Tickets are ordered by the key MappingFunction(1) produces, and that order
                    // decides their insertion order below.
                    Collections.sort(userTickets, Comparator.comparing(new MappingFunction(1)));
                    ArrayList arrayList2 = new ArrayList();
                    for (int i3 = 0; i3 < arrayList.size(); i3++) {
                        arrayList2.add(arrayList.get(i3).getTicketTypeId());
                    }
                    // After the removals, the first row with this type id is its header, so
                    // insertion starts just after it. If no row has the id, indexOf gives -1 and
                    // insertion starts at 0.
                    int indexOf = arrayList2.indexOf(ticketTypeId) + 1;
                    // Each ticket of another type decrements indexOf so matching tickets stay
                    // contiguous. With the header at 3 (indexOf 4) and tickets [other, a, b], the
                    // other ticket drops indexOf to 3, a goes to 1+3=4 and b to 2+3=5.
                    for (int i4 = 0; i4 < userTickets.size(); i4++) {
                        if (userTickets.get(i4).getTicketTypeId() != null && Objects.equals(userTickets.get(i4).getTicketTypeId(), ticketTypeId)) {
                            arrayList.add(i4 + indexOf, new LegendOffer(userTickets.get(i4)));
                        } else {
                            indexOf--;
                        }
                    }
                    AttendeeListCallback offersListener = dialog.listener;
                    // The updated list is passed with FALSE, unlike the plain-selection branch
                    // below, which passes TRUE.
                    if (offersListener != null) {
                        ((LegendAttendeeSelectionActivity) offersListener).onOffersLoaded(arrayList, Boolean.FALSE);
                    }
                } else if (dialog.isMemberMode) {
                    Collections.sort(userTickets, Comparator.comparing(new MappingFunction(1)));
                    for (int i5 = 0; i5 < userTickets.size(); i5++) {
                        if (userTickets.get(i5).getSelected()) {
                            LegendOffer legendOffer3 = new LegendOffer(userTickets.get(i5));
                            if (userTickets.get(i5).isGuest) {
                                legendOffer3.setUpdateMemberPrice(Boolean.FALSE);
                            }
                            // Selected member tickets are appended. A selected guest ticket is
                            // appended only with a nonzero guest number and always has its
                            // member-price flag set to FALSE.
                            if (!userTickets.get(i5).isGuest || userTickets.get(i5).getGuestNumber().intValue() != 0) {
                                arrayList.add(legendOffer3);
                            }
                        }
                    }
                    AttendeeListCallback detailsListener = dialog.listener;
                    if (detailsListener != null) {
                        ((LegendActivityScheduleDetails) detailsListener).openAttendeeSelection(arrayList);
                    }
                } else {
                    Collections.sort(userTickets, Comparator.comparing(new MappingFunction(1)));
                    for (int i6 = 0; i6 < userTickets.size(); i6++) {
                        if (userTickets.get(i6).getSelected()) {
                            LegendOffer legendOffer4 = new LegendOffer(userTickets.get(i6));
                            if (userTickets.get(i6).isGuest) {
                                legendOffer4.setUpdateMemberPrice(Boolean.FALSE);
                                // Guest price is the first guest offer's price times the guest
                                // number, so 12 × 3 gives 36. A member ticket whose flag was never
                                // set defaults to TRUE.
                                legendOffer4.setPrice(((LegendOffer) dialog.scheduleItem.getOffersForGuest().get(0)).getPrice() * userTickets.get(i6).getGuestNumber().intValue());
                            } else if (legendOffer4.getUpdateMemberPrice() == null) {
                                legendOffer4.setUpdateMemberPrice(Boolean.TRUE);
                            }
                            arrayList.add(legendOffer4);
                        }
                    }
                    AttendeeListCallback offersListener2 = dialog.listener;
                    if (offersListener2 != null) {
                        ((LegendAttendeeSelectionActivity) offersListener2).onOffersLoaded(arrayList, Boolean.TRUE);
                    }
                }
                break;
            }
            case 12:
                ((LegendBaseActivity) target).openCartList(Boolean.FALSE);
                break;
            case 13:
                ((BookingDetailsDialog) target).dismiss();
                break;
            case 14: {
                MyBookingsListViewActivity bookingsActivity = (MyBookingsListViewActivity) target;
                // XOR with true flips the flag, and the list is redrawn under the new value.
                bookingsActivity.showAll ^= true;
                bookingsActivity.showBookingsList();
                break;
            }
            case 15:
                ((BookableItemsDialogFragment) target).dismissDialog(false, false);
                break;
            case 16: {
                // The position comes from v's tag. The tagged record is deleted from the default
                // Realm and then dropped from the adapter list.
                int position2 = (Integer) v.getTag();
                ScheduleAdapter adapter2 = (ScheduleAdapter) target;
                Realm realm = null;
                try {
                    App app = App.instance;
                    realm = Realm.getDefaultInstance();
                    // The same Realm instance is stored on the adapter, and the transaction calls
                    // below go through that field.
                    adapter2.selection2 = realm;
                    RealmQuery query = realm.where(ClubRecord.class);
                    query.d("id", ((ClubRecord) adapter2.items.get(position2)).realmGet$id());
                    query.c(1, "type");
                    RealmObject record = (ClubRecord) query.f();
                    ((Realm) adapter2.selection2).beginTransaction();
                    record.deleteFromRealm();
                    ((Realm) adapter2.selection2).k();
                    ((Realm) adapter2.selection2).close();
                    // Cleared after close so the catch block does not touch an instance that is
                    // already closed.
                    realm = null;
                    adapter2.items.remove(position2);
                    adapter2.notifyItemRemovedAt(position2);
                    adapter2.notifyItemRangeRemoved(position2, adapter2.items.size());
                    adapter2.observers.notifyChanged();
                    CallbackDispatcher dispatcher = (CallbackDispatcher) adapter2.payload;
                    if (dispatcher != null) {
                        LegendFavouritesListActivity favouritesActivity = (LegendFavouritesListActivity) dispatcher.target;
                        favouritesActivity.showEmptyMessage();
                    }
                } catch (IndexOutOfBoundsException | NullPointerException ignored) {
                    if (realm != null && !realm.isClosed()) {
                        if (realm.isInTransaction()) {
                            realm.cancelTransaction();
                        }
                        realm.close();
                    }
                }
                Log.d("setOnClickListener", Integer.toString(position2));
                break;
            }
            case 17:
                ((Dialog) target).dismiss();
                break;
            case 18: {
                LocationMapFragment mapFragment = (LocationMapFragment) target;
                // Does nothing until a location has been selected on the map.
                if (mapFragment.selectedLocation != null) {
                    LocationDetailView.launch(mapFragment.getHostActivity(), mapFragment.selectedLocation);
                }
                break;
            }
            case 19: {
                Presenter presenter = (Presenter) target;
                // With no pending action, the click is ignored and the presenter stays visible.
                ActionHolder action = presenter.action;
                if (action != null) {
                    // Only the action button re-runs the activity's retryAction through
                    // AlertDialogRunnable with the action's kind. Any click, including the action
                    // button, hides the presenter while an action is pending.
                    if (v.getId() == R.id.presenter_action_button) {
                        BaseActivity activity = (BaseActivity) action.target;
                        int actionKind = action.kind;
                        MultiCallback callback = activity.retryAction;
                        new com.albelix.utils.AlertDialogRunnable(callback, actionKind).run();
                    }
                    presenter.hide();
                }
                break;
            }
            case 20:
                LoginBaseActivity.handleSubmit((LoginBaseActivity) target);
                break;
            case 21:
                ((MFActivityScheduleList) target).searchRequested = true;
                break;
            case 22:
                ((BookingBaseActivity) target).openCart();
                break;
            case 23: {
                ScheduleFilterFragment filterFragment = (ScheduleFilterFragment) target;
                // Clicks are ignored while loading. With no sections loaded, filterPending is set
                // to TRUE and that same value is passed to loadSchedules. Otherwise the filter
                // list opens.
                if (!filterFragment.swipeRefresh.isRefreshing()) {
                    if (filterFragment.allItems.isEmpty()) {
                        filterFragment.loadSchedules(filterFragment.filterPending = Boolean.TRUE);
                    } else {
                        filterFragment.showFilterList();
                    }
                }
                break;
            }
            case 24: {
                int position3 = (Integer) v.getTag();
                ScheduleAdapter adapter3 = (ScheduleAdapter) target;
                Realm realm = null;
                try {
                    App app = App.instance;
                    realm = Realm.getDefaultInstance();
                    adapter3.selection2 = realm;
                    RealmQuery query = realm.where(ClubRecord.class);
                    query.d("id", ((ClubRecord) adapter3.items.get(position3)).realmGet$id());
                    // Same flow as case 16, except for the value 2 passed with "type" and a
                    // different screen refreshing its empty state.
                    query.c(2, "type");
                    RealmObject record = (ClubRecord) query.f();
                    ((Realm) adapter3.selection2).beginTransaction();
                    record.deleteFromRealm();
                    ((Realm) adapter3.selection2).k();
                    ((Realm) adapter3.selection2).close();
                    realm = null;
                    adapter3.items.remove(position3);
                    adapter3.notifyItemRemovedAt(position3);
                    adapter3.notifyItemRangeRemoved(position3, adapter3.items.size());
                    adapter3.observers.notifyChanged();
                    CallbackDispatcher dispatcher = (CallbackDispatcher) adapter3.payload;
                    if (dispatcher != null) {
                        MFActivityScheduleFavouriteList favouriteList = (MFActivityScheduleFavouriteList) dispatcher.target;
                        favouriteList.updateEmptyState();
                    }
                } catch (IndexOutOfBoundsException | NullPointerException ignored) {
                    if (realm != null && !realm.isClosed()) {
                        if (realm.isInTransaction()) {
                            realm.cancelTransaction();
                        }
                        realm.close();
                    }
                }
                Log.d("setOnClickListener", Integer.toString(position3));
                break;
            }
            case 25: {
                com.google.android.material.datepicker.j_2 calendar = (com.google.android.material.datepicker.j_2) target;
                com.google.android.material.datepicker.j_2.a_2 selector = calendar.o0;
                com.google.android.material.datepicker.j_2.a_2 year = com.google.android.material.datepicker.j_2.a_2.YEAR;
                // Toggles between the year and day views.
                if (selector == year) {
                    calendar.F0(com.google.android.material.datepicker.j_2.a_2.DAY);
                } else if (selector == com.google.android.material.datepicker.j_2.a_2.DAY) {
                    calendar.F0(year);
                }
                break;
            }
            case 26: {
                CoursesListActivity coursesActivity = (CoursesListActivity) target;
                // The list is cleared before reloading with the current filter, so old entries do
                // not mix with new results.
                coursesActivity.clearCourses();
                coursesActivity.loadCourses(coursesActivity.currentFilter);
                break;
            }
            case 27: {
                Context context = v.getContext();
                Intent intent = new Intent(context, MFActivityScheduleList.class);
                intent.putExtra("isFromEventTypeDetail", true);
                EventTypeDetailActivity detailActivity = (EventTypeDetailActivity) target;
                String timezone = detailActivity.module.timezone;
                // The timezone extra is added only when the module has one. The favourite flag and
                // event type URL are always added.
                if (timezone != null) {
                    intent.putExtra("timezone", timezone);
                }
                intent.putExtra("isShowFavourite", detailActivity.event.getShowFavourite());
                intent.putExtra("eventTypeUrl", detailActivity.event.getEventTypeUrl());
                detailActivity.startActivity(intent);
                break;
            }
            case 28:
                ((ImagePreviewActivity) target).finish();
                break;
            default:
                // new Handler() binds to the calling thread's looper, so the posted runnable runs
                // on that thread 500 ms later.
                new Handler().postDelayed(new L_2(14, this), 500L);
                break;
        }
    }
}
