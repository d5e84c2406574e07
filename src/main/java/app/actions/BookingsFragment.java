/*
 * Shows the signed-in member's bookings in a swipe-to-refresh list, loaded from the booking list
 * endpoint of the configured API. Views are wired in onCreateView and then onViewCreated, and
 * loadBookings sends a request whose reply goes to responseListener. updateEmptyState replaces the
 * list with a flash message when the adapter is empty. A process-wide refresh flag in RefreshFlags
 * is cleared on every load and checked when the tab becomes visible or the details screen returns,
 * so bookings reload only after the flag has been set again. A login started from here returns
 * with request code 111 and reloads on success.
 */
package app.actions;

import app.account.UserAccount;
import app.api.base.CallbackAdapter;
import app.api.request.BookingListRequest;
import app.booking.BaseFragment;
import app.club.AppSettings;
import app.dispatch.CallbackDispatcher;
import app.dispatch4.ActionDispatcher;
import app.parcel.ParcelUtils;
import app.refresh.RefreshFlags;
import app.schedule.ScheduleListAdapter;
import app.splash.ApiRequest;
import app.ui.ClickDispatcher;
import app.ui.SheetActionRunnable;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.albelix.gsActivity.GSLoginActivity;
import com.albelix.gsClass.modal.ThemeStyle;
import com.albelix.module.GSActivityModule;
import com.albelix.module.Module;
import com.albelix.myfitapplib.R;
import com.albelix.myfitapplib.model.gs.GSGlobalInfo;
import com.albelix.utils.AnalyticsEventRecorder;
import com.albelix.utils.ApiResultCode;
import com.albelix.utils.FlashMessage;

import java.util.ArrayList;

import com.albelix.gsClass.modal.FamilyMember;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BookingsFragment extends BaseFragment {
    /**
     * Bound to bookingList in onCreateView and read by the row click listener and
     * updateEmptyState; null until the view is created.
     */
    public ScheduleListAdapter bookingAdapter;
    public ListView bookingList;
    public ExtendedFloatingActionButton addButton;
    public FlashMessage flashMessage;
    public GSGlobalInfo globalInfo;
    /**
     * Boxed, so a null here unboxes into a NullPointerException that loadBookings catches, and the
     * request is then never sent.
     */
    public Boolean includeLinkedMembers = false;
    public final CallbackAdapter responseListener = new CallbackAdapter(3, this);
    public SwipeRefreshLayout refreshLayout;
    public TabLayout tabLayout;

    /**
     * The ApiRequest always carries the error text and return URL; the scope and module id are
     * added only when the fragment has an activity module.
     */
    public static void redirectWithError(BookingsFragment bookingsFragment, ApiResultCode apiResultCode, String str, String str2) {
        ApiRequest apiRequest = new ApiRequest(apiResultCode);
        GSActivityModule activityModule = bookingsFragment.getActivityModule();
        apiRequest.putString("err", str);
        apiRequest.putString("rURL", str2);
        if (activityModule != null) {
            apiRequest.putString("scopeId", bookingsFragment.getActivityModule().getParam1());
            apiRequest.putValue("mod", bookingsFragment.getActivityModule().getId());
        }
        apiRequest.execute();
    }

    /**
     * Same as redirectWithError without the err key: only the return URL, plus scope and module id
     * when a module is present.
     */
    public static void redirectToUrl(BookingsFragment bookingsFragment, ApiResultCode apiResultCode, String str) {
        ApiRequest apiRequest = new ApiRequest(apiResultCode);
        GSActivityModule activityModule = bookingsFragment.getActivityModule();
        apiRequest.putString("rURL", str);
        if (activityModule != null) {
            apiRequest.putString("scopeId", bookingsFragment.getActivityModule().getParam1());
            apiRequest.putValue("mod", bookingsFragment.getActivityModule().getId());
        }
        apiRequest.execute();
    }

    @Override
    public final void applyUserVisibleHint(boolean z) {
        super.applyUserVisibleHint(z);
        // Reloads only when the fragment becomes visible and the refresh flag is set. The
        // NullPointerException catch covers a hint that arrives before onCreateView has assigned
        // refreshLayout.
        if (z) {
            try {
                if (RefreshFlags.instance.needsRefresh) {
                    this.refreshLayout.setRefreshing(true);
                    loadBookings();
                }
            } catch (NullPointerException unused) {
            }
        }
    }

    @Override
    public final Module getModule() {
        // Narrows the base module to the activity module type; the cast throws ClassCastException
        // if the base holds another kind of module.
        return (GSActivityModule) super.getModule();
    }

    /** The analytics of a bookings request: the module, the signed-in member and the request's url and duration. */
    public final AnalyticsEventRecorder buildRequestParams(app.api3.BaseRequest request) {
        AnalyticsEventRecorder recorder = new AnalyticsEventRecorder();
        Module module = getModule();
        recorder.module = module;
        recorder.putHeadParam(module.getProviderIdAsString(), "externalIdentityProvider");
        UserAccount user = UserAccount.findByProviderId(module.getProviderIdAsString());
        // The provider id goes into the head params even when no account matches; the identity id
        // is added only for an account that is found.
        if (user != null) {
            recorder.putHeadParam(user.getUserId(), "externalIdentityId");
        }
        // A null request yields a recorder with only module and identity data.
        if (request != null) {
            recorder.putApiRequestParam(request.url, "url");
            recorder.putApiRequestParam(request.duration, "duration");
        }
        return recorder;
    }

    public final void updateEmptyState() {
        // An empty adapter shows the flash message, and the adapter mode picks the subtitle. Mode
        // 0, set in onCreateView, gets the simple-bookings text and any other mode gets the other
        // text; a non-empty adapter hides the message.
        if (this.bookingAdapter.getCount() == 0) {
            try {
                if (this.bookingAdapter.mode == 0) {
                    this.flashMessage.setTitleText(string(com.albelix.myfitapplib.R.string.empty_bookings_message));
                    this.flashMessage.setSubTitleText(string(com.albelix.myfitapplib.R.string.empty_simple_bookings_message));
                    this.flashMessage.hideButton();
                } else {
                    this.flashMessage.setTitleText(string(com.albelix.myfitapplib.R.string.empty_bookings_message));
                    this.flashMessage.setSubTitleText(string(com.albelix.myfitapplib.R.string.empty_booking_message));
                    this.flashMessage.hideButton();
                }
                this.flashMessage.show();
                return;
            } catch (NullPointerException unused) {
                return;
            }
        }
        this.flashMessage.hide(false);
    }

    public final GSActivityModule getActivityModule() {
        // Same cast as getModule, typed for callers that need GSActivityModule methods.
        return (GSActivityModule) super.getModule();
    }

    public final void loadBookings() {
        // Cleared first, even when the load then stops for a missing account or an exception.
        // applyUserVisibleHint and onActivityResult therefore won't reload again until the flag is
        // set once more.
        RefreshFlags.instance.needsRefresh = false;
        // Any NullPointerException in the body, for example with no activity module, ends the load
        // silently and leaves the spinner as it was.
        try {
            // With no stored account for this module's provider, the retry message is shown and
            // the spinner stopped instead of sending a request.
            if (UserAccount.findByProviderId(getActivityModule().getProviderIdAsString()) == null) {
                showRetryMessage();
                this.refreshLayout.setRefreshing(false);
                return;
            }
            // The reply is delivered to responseListener, not back to this method.
            BookingListRequest bookingListRequest = new BookingListRequest(this.responseListener, 2);
            bookingListRequest.url = AppSettings.getInstance().getGsApi() + "/api/booking/list";
            bookingListRequest.authMode = 1;
            // Past bookings and global info are always requested; linked members only when
            // includeLinkedMembers is true.
            bookingListRequest.addFlag(1, "includePast");
            bookingListRequest.addFlag(1, "globalInfo");
            // userKey ties the request to the same provider account checked above.
            bookingListRequest.userKey = getActivityModule().getProviderIdAsString();
            if (this.includeLinkedMembers.booleanValue()) {
                bookingListRequest.addFlag(1, "includeLinkedMembers");
            }
            bookingListRequest.send();
        } catch (NullPointerException unused) {
        }
    }

    /**
     * Opens the login screen with request code 111. onActivityResult reloads on result code 4 and
     * shows the retry message for any other result.
     */
    public final void openLogin() {
        Intent intent = new Intent(getFragmentActivity(), GSLoginActivity.class);
        intent.putExtra("Module_PARCEL_KEY", ParcelUtils.wrapAs(Module.class, getModule()));
        intent.putExtra("ModelHomeScreen_PARCEL_KEY", 0);
        startForResult(111, intent);
    }

    @Override
    public final void afterActivityCreated() {
        // Only records that the super call was made; no view work happens here.
        this.superCalled = true;
    }

    /**
     * The members the account of this module may book for, read from the profile JSON kept in the
     * account's city field: the account holder first, then the bookable members, then those with
     * blocked bookings. Empty without an account or profile, when booking for others is off, or on
     * malformed JSON.
     */
    public final ArrayList<FamilyMember> getLinkedMembers() {
        ArrayList<FamilyMember> members = new ArrayList<>();
        UserAccount user = UserAccount.findByProviderId(getModule().getProviderIdAsString());
        if (user == null || user.getCity() == null || user.getCity().isEmpty()) {
            return members;
        }
        try {
            JSONObject profile = new JSONObject(user.getCity());
            // A missing or non-boolean canBookForOthersInd throws JSONException and yields an
            // empty list, the same as false.
            if (!profile.getBoolean("canBookForOthersInd")) {
                return members;
            }
            ArrayList<FamilyMember> bookable = new ArrayList<>();
            ArrayList<FamilyMember> blocked = new ArrayList<>();
            // A missing linkedMembers array also throws and empties the result.
            JSONArray linked = profile.getJSONArray("linkedMembers");
            // Each member goes into exactly one group by its blockLinkedBookings flag. The groups
            // are sorted separately with their own comparators, so blocked members always follow
            // bookable ones.
            for (int i = 0; i < linked.length(); i++) {
                FamilyMember member = new FamilyMember(linked.getJSONObject(i));
                (member.blockLinkedBookings ? blocked : bookable).add(member);
            }
            bookable.sort(new ItemComparator(4));
            blocked.sort(new ItemComparator(3));
            members.addAll(bookable);
            members.addAll(blocked);
            // The account holder, built from the profile object itself, is prepended only when at
            // least one linked member exists. A profile with an empty linkedMembers array
            // therefore yields an empty list, not just the holder.
            if (members.size() > 0) {
                members.add(0, new FamilyMember(profile));
            }
        } catch (JSONException e) {
            // A parse error discards partial results: a fresh empty list is returned instead of
            // the partly filled one.
            return new ArrayList<>();
        }
        return members;
    }

    public final void updateAddButtonVisibility() {
        // Shows the button only when the theme style supports linked-member booking and at least
        // one linked member exists. getLinkedMembers never returns null, and each call here parses
        // the profile JSON again.
        if (!ThemeStyle.getGsStyle().supportsLinkedMemberBooking() || getLinkedMembers() == null || getLinkedMembers().size() <= 0) {
            this.addButton.setVisibility(View.GONE);
        } else {
            this.addButton.setVisibility(View.VISIBLE);
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        // Code 14 is the details screen opened from a booking row: bookings reload only if the
        // refresh flag is set when it returns.
        if (i == 14) {
            if (RefreshFlags.instance.needsRefresh) {
                this.refreshLayout.setRefreshing(true);
                loadBookings();
            }
        } else if (i == 111) {
            // After login, result code 4 hides the error, reloads, and rechecks the add button,
            // because getLinkedMembers depends on the stored account; any other result shows the
            // retry message.
            if (i2 == 4) {
                this.flashMessage.hide(false);
                this.refreshLayout.setRefreshing(true);
                loadBookings();
                updateAddButtonVisibility();
                return;
            }
            showRetryMessage();
        }
    }

    /**
     * Fills the flash message with the loading error and a retry button that dispatches to
     * CallbackDispatcher(3, this). Any exception, such as flashMessage not yet assigned, is
     * swallowed and nothing is shown.
     */
    public final void showRetryMessage() {
        try {
            this.flashMessage.setTitleText(string(com.albelix.myfitapplib.R.string.bookings_loading_error));
            this.flashMessage.setButtonText(string(com.albelix.myfitapplib.R.string.retry_button_label));
            this.flashMessage.setOnButtonClickListener(new CallbackDispatcher(3, this));
            this.flashMessage.hideButtonIcon();
            this.flashMessage.show();
        } catch (Exception unused) {
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        setupMenu(menu);
        setToolbarTitle(string(com.albelix.myfitapplib.R.string.add_booking_button_title));
    }

    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(com.albelix.myfitapplib.R.layout.fragment_bookings, viewGroup, false);
        useOptionsMenu();
        ListView listView = (ListView) inflate.findViewById(com.albelix.myfitapplib.R.id.bookings_listview);
        this.bookingList = listView;
        listView.setOnItemClickListener(new BookingItemClickListener(this));
        ScheduleListAdapter scheduleListAdapter = new ScheduleListAdapter();
        // The adapter starts empty in mode 0, which updateEmptyState maps to the simple-bookings
        // empty text.
        scheduleListAdapter.members = new ArrayList<>();
        scheduleListAdapter.mode = 0;
        scheduleListAdapter.context = getFragmentActivity();
        this.bookingAdapter = scheduleListAdapter;
        this.bookingList.setAdapter(scheduleListAdapter);
        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) inflate.findViewById(com.albelix.myfitapplib.R.id.refresh_layout);
        this.refreshLayout = swipeRefreshLayout;
        setupSwipeRefresh(swipeRefreshLayout);
        this.refreshLayout.setOnRefreshListener(new ActionDispatcher(3, this));
        this.bookingList.setOnScrollListener(new ScrollListenerDispatcher(1, this));
        TabLayout tabLayout = (TabLayout) inflate.findViewById(com.albelix.myfitapplib.R.id.tab_layout);
        this.tabLayout = tabLayout;
        // Tabs use the theme color as background and its contrast color for both normal and
        // selected text, so only the indicator marks the selected tab.
        tabLayout.setBackgroundColor(ThemeStyle.getMfStyle().getThemeColor());
        this.tabLayout.setTabTextColors(ThemeStyle.getMfStyle().getThemeContrastColor(), ThemeStyle.getMfStyle().getThemeContrastColor());
        this.tabLayout.setSelectedTabIndicatorColor(ThemeStyle.getMfStyle().getThemeContrastColor());
        return inflate;
    }

    @Override // androidx.fragment.app.Fragment
    public final void onViewCreated(View view, Bundle bundle) {
        // Runs after onCreateView, so tabLayout and refreshLayout are already set. flashMessage
        // and addButton are assigned only here, so methods that touch them earlier find them null.
        this.tabLayout.addOnTabSelectedListener(new TabListenerDispatcher(1, this));
        this.flashMessage = (FlashMessage) view.findViewById(com.albelix.myfitapplib.R.id.messageContainer);
        // Posted to the view's message queue, so it runs after onViewCreated returns rather than
        // inside it.
        this.refreshLayout.post(new SheetActionRunnable(3, this));
        ExtendedFloatingActionButton extendedFloatingActionButton = (ExtendedFloatingActionButton) view.findViewById(com.albelix.myfitapplib.R.id.business_button);
        this.addButton = extendedFloatingActionButton;
        extendedFloatingActionButton.setText(com.albelix.myfitapplib.R.string.add_booking_button_title);
        this.addButton.setTextColor(ThemeStyle.getMfStyle().getThemeContrastColor());
        // A state list with a single empty state set applies one color to every state of the
        // button.
        this.addButton.setBackgroundTintList(new ColorStateList(new int[][]{new int[0]}, new int[]{ThemeStyle.getMfStyle().getThemeColor()}));
        this.addButton.setIconTint(new ColorStateList(new int[][]{new int[0]}, new int[]{ThemeStyle.getMfStyle().getThemeContrastColor()}));
        this.addButton.setOnClickListener(new ClickDispatcher(3, this));
        updateAddButtonVisibility();
    }
}
