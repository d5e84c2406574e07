/*
 * Shows one class session or one activity in detail and lets the member book, pay, cancel, share
 * it or add it to the calendar, fetching fresh data from the server when needed. onCreate reads
 * the item, global info and detail type from the intent, wires the buttons to indexed click
 * listeners and calls refreshView. refreshView either fetches the missing item by detailId or
 * fills every section from scheduleItem. Requests are handed callback objects bound to this
 * activity, and replies from the login, slot picker, payment, calendar, share and top-up screens
 * come back through onActivityResult. Shared state includes scheduleItem, detailId, pendingAction
 * and the static linked-member id on GSActivityScheduleList.
 */
package com.albelix.gsClass;

import com.albelix.myfitapplib.R;

import activityrequest.ActivityInfoRequest;
import app.api.request.PriceRequest;
import app.adapter.MixedItemAdapter;
import app.api3.ApiError;
import app.api3.BaseRequest;
import app.booking2.BookableItemsDialog;
import app.booking2.BookingResultCallback;
import app.booking2.FlashMessageCallback;
import app.booking2.ListResultCallback;
import app.booking2.ScheduleBookingBase;
import app.booking2.ScheduleBookingHandler;
import app.booking2.ScheduleDetailsClickListener;
import app.booking2.ScheduleDetailsDialogClickListener;
import app.booking2.ScheduleDetailsRunnable;
import app.booking2.ScheduleItemResultCallback;
import app.booking2.ScheduleToggleListener;
import app.booking2.SearchTextWatcher;
import app.booking2.SelectionCallback;
import app.booking3.BookingListRequest;
import app.booking3.SessionListRequest;
import app.splash.ApiRequest;
import app.parcel.ParcelUtils;
import booking.BookingStatus;
import gsconfig.GSConfig;
import payment.PaymentStatus;
import app.club.AppSettings;
import state.AppState;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.CalendarContract;
import android.support.v4.media.session.p_2;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.TypefaceSpan;
import android.text.util.Linkify;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.albelix.gsActivity.GSLoginActivity;
import com.albelix.gsActivity.SingleDaySlotPickerActivity;
import com.albelix.gsActivity.SlotPickerActivity;
import com.albelix.gsActivity.entity.BookableItem;
import com.albelix.gsActivity.entity.GSSlot;
import com.albelix.gsActivity.entity.Site;
import com.albelix.gsActivity.entity.Site2;
import com.albelix.gsClass.modal.AddOnOption;
import com.albelix.gsClass.modal.FamilyMember;
import com.albelix.gsClass.modal.GSScheduleItem;
import com.albelix.gsClass.modal.PriceInfo;
import com.albelix.gsClass.modal.ThemeStyle;
import com.albelix.module.Module;
import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.Preferences;
import com.albelix.myfitapplib.gs.GSActivityPayment;
import com.albelix.myfitapplib.model.gs.GSGlobalInfo;
import com.albelix.splash.DeepLinkInfo;
import com.albelix.utils.AnalyticsEventRecorder;
import com.albelix.utils.AnalyticsEvent;
import com.albelix.utils.ApiResultCode;
import com.albelix.utils.AppUtils;
import com.albelix.utils.FlashMessage;
import com.albelix.utils.MultiHelper;
import com.albelix.utils.NumericRangeFilter;
import com.albelix.views.SpacingItemDecoration;

import io.realm.j_2;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Several unqualified calls here, such as hasSession, findSession, selectLinkedMember,
 * showProgress, getModule and linkedMembers, are not declared in this class and so come from the
 * superclass chain. SelectionCallback is implemented by onSelectionChanged.
 */
public class GSActivityScheduleDetails extends ScheduleBookingBase implements SelectionCallback {


    /**
     * Builds an ApiRequest for the given event type that carries the error text, the return URL,
     * booking and session details when scheduleItem is set, and module scope and id when a module
     * exists. The request is then sent. The activity is passed in explicitly because the method is
     * static.
     */
    public static void sendBookingAnalyticsWithError(GSActivityScheduleDetails context, ApiResultCode eventType, String err, String rURL) {

        final ApiRequest request = new ApiRequest(eventType);

        Module mod = context.getModule();

        request.putString("err", err);

        if (context.scheduleItem != null) {
            // putInt takes the value first and the key second, while putString and putLong take
            // the key first. Keep that order when adding fields.
            request.putInt(context.scheduleItem.getMyBookingId(), "bookingId");
            request.putString("price", context.scheduleItem.getCurrencyToDisplay());
            request.putString("sessionId", context.scheduleItem.getId());

        }
        request.putString("rURL", rURL);
        // The module guard keeps the scope and module id out of the payload when getModule returns
        // null, so the request is still sent without them.
        if (mod != null){
            request.putString("scopeId", context.getModule().getParam1());
            request.putLong("mod", context.getModule().getId());
        }

        request.execute();

    }

    /**
     * Sends the same payload as sendBookingAnalyticsWithError but with no "err" field. The return
     * URL is added first, and the item and module fields are added only when present.
     */
    public static void sendBookingAnalytics(GSActivityScheduleDetails context, ApiResultCode eventType, String rURL) {

        final ApiRequest request = new ApiRequest(eventType);

        Module mod = context.getModule();

        request.putString("rURL", rURL);

        if (context.scheduleItem != null) {
            request.putInt(context.scheduleItem.getMyBookingId(), "bookingId");
            request.putString("price", context.scheduleItem.getCurrencyToDisplay());
            request.putString("sessionId", context.scheduleItem.getId());

        }
        if (mod != null){
            request.putString("scopeId", context.getModule().getParam1());
            request.putLong("mod", context.getModule().getId());
        }

        request.execute();

    }

    /**
     * Only Share and AddToCalendar are assigned in this class. Each is set just before
     * createDeepLink, so the deep-link reply arrives with the intended follow-up already recorded.
     */
    public enum PendingAction {
        Book,
        Pay,
        Cancel,
        UpdatePrice,
        AddToCalendar,
        Share,
        LicenceCheck, None
    }
    /**
     * GS_MY_BOOKINGS changes whose name labels the price rows in updatePriceList and hides the
     * linked-member button in updateLinkedMemberButton.
     */
    public enum ListSource {
        GS_CLASS_LIST,
        GS_MY_BOOKINGS
    }
    public PendingAction pendingAction = PendingAction.None;
    /**
     * onCreate fills this from the "from" intent extra and falls back to GS_CLASS_LIST when the
     * extra is missing.
     */
    public ListSource listSource;
    // 332: class detail, 333: activity detail
    public int detailType = 332;
    /**
     * When true, onDestroy clears the static GSActivityScheduleList.linkedMemberId, so the
     * linked-member choice does not outlive this screen.
     */
    public boolean singleActivity=false;
    public static final int DEFAULT_ZERO = 0;
    /**
     * This is a boxed Boolean that getTotalPriceText unboxes. didClickOnAddMoreItem copies it from
     * the item each time the add-on sheet opens.
     */
    public Boolean includeMe = Boolean.TRUE;
    /**
     * Replaced with a new Dialog every time the add-on sheet is opened.
     */
    public Dialog addOnDialog;
    /**
     * Points at the total label inside the current add-on sheet. It is assigned only after that
     * sheet is shown.
     */
    public TextView totalPriceView;
    /**
     * The formatted day on which the activity last paused. onResume compares it with today's
     * string to detect a change of day.
     */
    public String backgroundDate = null;
    /**
     * The two-digit day-month-year pattern has no time part, so two formatted strings are equal
     * exactly when they fall on the same calendar day in the default time zone.
     */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yy");
    /**
     * Seconds since the epoch at the last pause. A value of 0 means no pause is recorded, and
     * onResume then skips its staleness checks.
     */
    public Long backgroundTime = 0l;

    /**
     * A null value means the item has not been loaded yet. refreshView then hides the content and
     * fetches the item using detailId.
     */
    public GSScheduleItem scheduleItem;
    public GSGlobalInfo globalInfo;
    /**
     * The id used to fetch the item while scheduleItem is null. It comes from the
     * "detail_view_article_id" extra, or from the item just before onSelectionChanged clears it.
     */
    public String detailId;
    /**
     * Backs the add-on sheet. Entry 0 is a placeholder with id "-1" that stands for the member at
     * the slot price, and the item's add-on options follow it. getTotalPriceText skips the
     * placeholder.
     */
    public final ArrayList selectedOptions = new ArrayList<>();
    public FlashMessage flashMessage;



    public ExtendedFloatingActionButton floatingActionButton;
    /**
     * Each callback is created once per activity and bound to it. The int argument tells apart two
     * instances of the same callback class, for example ListResultCallback 1 is the one
     * fetchActivityInfo passes.
     */
    public final ListResultCallback primaryClickHandler = new ListResultCallback(this, 0);

    public final BookingResultCallback bookingResultHandler = new BookingResultCallback(this, 0);
    /**
     * createDeepLink hands its reply to this callback.
     */
    public final ScheduleItemResultCallback deepLinkCallback = new ScheduleItemResultCallback(this, 0);

    /**
     * Receives the fetchSlotPrice reply. showFlashMessage also installs a new instance of this
     * class as the retry-button listener.
     */
    public final FlashMessageCallback priceCallback = new FlashMessageCallback(this);

    /**
     * fetchGlobalInfo sends its session-list reply here.
     */
    public final ScheduleBookingHandler globalInfoCallback = new ScheduleBookingHandler(this);
    public final ListResultCallback activityInfoCallback = new ListResultCallback(this, 1);
    public final BookingResultCallback secondaryClickHandler = new BookingResultCallback(this, 1);
    /**
     * Receives the booking-list reply from fetchBookingList.
     */
    public final ScheduleItemResultCallback bookingListCallback = new ScheduleItemResultCallback(this, 1);


    /**
     * Picks the event type from two things: the detail type and whether a request was passed. With
     * 333 it is GS_SINGLE_ACTIVITY_SUCCESS when there is a request and GS_ACTIVITY_DETAIL_SUCCESS
     * when there is none; otherwise the class pair is used the same way. onCreate passes null. The
     * event is recorded and then flushed right away.
     */
    public final void sendDetailAnalytics( BaseRequest request) {

        // The possibly null request is passed straight to the inherited buildRequestParams.
        AnalyticsEventRecorder eventRecorder = buildRequestParams(request);

        if (detailType == 333){
            if (request!=null) {

                eventRecorder.putHeadParam( AnalyticsEvent.GS_SINGLE_ACTIVITY_SUCCESS.getValue(), "eventType");

            } else {

                eventRecorder.putHeadParam( AnalyticsEvent.GS_ACTIVITY_DETAIL_SUCCESS.getValue(), "eventType");

            }
        } else {
            if (request!=null) {

                eventRecorder.putHeadParam( AnalyticsEvent.GS_SINGLE_CLASS_SUCCESS.getValue(), "eventType");

            } else {

                eventRecorder.putHeadParam( AnalyticsEvent.GS_CLASS_DETAIL_SUCCESS.getValue(), "eventType");

            }
        }



        // The source id is the loaded item's id, with extra item properties added. Before the item
        // loads, the pending detailId is used instead.
        if (scheduleItem != null && scheduleItem.getId() != null) {

            eventRecorder.putHeadParam( scheduleItem.getId(), "sourceId");
            // also add some props
            putItemDetail(scheduleItem, eventRecorder);
        } else {
            eventRecorder.putHeadParam( detailId, "sourceId");
        }
        eventRecorder.recordEvent();
        eventRecorder.flushEvents();

    }

    /**
     * Starts the login screen with the module and a Site whose id is set to the site name when the
     * item has one. The result comes back under request code 111, where a successful sign-in
     * refreshes the booking state.
     */
    public final void openLogin(){
        Module module = getModule();

        // When the item has no site name, site.id is left as the new Site2 instance holds it.
        Site site = new Site2();

        if (scheduleItem!= null &&scheduleItem.getSite() != null && scheduleItem.getSite().name != null){
            site.id = scheduleItem.getSite().name;
        }
        Intent intent = new Intent(this,GSLoginActivity.class);
        intent.putExtra("Module_PARCEL_KEY", ParcelUtils.wrap(Module.class, module));
        intent.putExtra("SITE_PARCEL_KEY", site);
        startActivityForResult(intent,111);
    }

    /**
     * Reloads whatever this screen depends on. An activity with a chosen slot needs its price, an
     * activity without a slot needs its info, and a class reloads its session list with global
     * info. A NullPointerException raised while building any of these requests ends the call
     * without further action.
     */
    public final void refreshBookingState() {
        try{

            if (detailType == 333){

                if (scheduleItem != null && scheduleItem.getSlot() != null){

                    fetchSlotPrice();

                } else {

                    fetchActivityInfo();

                }

            } else {

                fetchGlobalInfo();

            }

        }  catch (NullPointerException e){

                //ignore for now.

        }
    }

    /**
     * Asks for the price of the chosen slot. It requires scheduleItem, its slot and the slot's
     * bookable item to be non-null. The reply goes to priceCallback. Progress is shown after the
     * request is sent.
     */
    public final void fetchSlotPrice(){

        PriceRequest request = new PriceRequest(priceCallback);

        request.userKey = null;
        request.addOnOptions = new ArrayList<>();
        request.url = j_2.i(AppSettings.getInstance().getGsApi(), "/api/activity/price");
        request.authMode = 1;
        // The slot start time is in seconds, as addToCalendar shows by multiplying the same value
        // by 1000.
        request.putLong("startTimeUTC", scheduleItem.getSlot().getStartTime());

        // The parent activityId is sent when it is present. A null or empty activityId falls back
        // to the item's own id.
        if ( scheduleItem.activityId != null && !scheduleItem.activityId.isEmpty()) {

            request.putString("activityId", scheduleItem.activityId);

        } else {

            request.putString( "activityId", scheduleItem.getId());

        }

        request.putString("bookableItemId", scheduleItem.getSlot().getBookableItem().bookableId);

        // LinkedMemberId is sent only in linked-member booking mode, so the price is quoted for
        // that member.
        if (GSActivityScheduleList.linkedMemberId != null) {

            request.putString("LinkedMemberId", GSActivityScheduleList.linkedMemberId);

        }

        // userKey is cleared near the top and reassigned here, so the provider id is what the
        // request finally carries.
        request.userKey = getModule().getProviderIdAsString();
        request.execute();
        showProgress();

    }

    /**
     * Does nothing until an item exists. For class details under a style that supports
     * single-class info, the item is reloaded through fetchGlobalInfo. Otherwise the member's
     * upcoming bookings are fetched for the item's booking reference, including linked members'
     * bookings when in linked mode. onActivityResult calls this after a payment result.
     */
    public final void fetchBookingList(){

        if (null == scheduleItem) {
            return;
        }
        showProgress();
        // Progress is shown before either branch, so both the session reload and the booking-list
        // request run with the indicator visible.
        if (ThemeStyle.getGsStyle().supportsSingleClassInfo() && detailType == 332){

            fetchGlobalInfo();

        }else {

            BookingListRequest request = new BookingListRequest(bookingListCallback);
            request.url = j_2.i(AppSettings.getInstance().getGsApi(), "/api/booking/list");
            request.authMode = 1;

            request.putInt(0,"includePast"); //exclude past.

            if (GSActivityScheduleList.linkedMemberId != null) {

                //only when in linked member booking mode
                request.putInt(1,"includeLinkedMembers");
            }

            request.userKey = getModule().getProviderIdAsString();
            request.bookingRef = scheduleItem.getBookingRef();
            request.execute();

        }

    }

    /**
     * Rebuilds the price rows under the checkout area. Sections are hidden while data is missing.
     * Otherwise the current points input is stored on the item, the price is reset, and one row is
     * inflated per PriceInfo. refreshView calls this only when hasPrice is true.
     */
    public final void updatePriceList() {

        final ViewGroup priceSection = (ViewGroup) findViewById(R.id.section_price);
        final View priceListHeading = findViewById(R.id.heading_price_list);

        final ViewGroup priceAddOnSection = (ViewGroup) findViewById(R.id.add_on_section);

        // && binds tighter than ||, so the sections hide when there is no item, or when the user
        // is signed out and the item has no add-ons. Signed out with one add-on still shows the
        // prices.
        if (null == scheduleItem
            || !this.hasSession() && 0 == scheduleItem.getAddonOptions().size()
        ) {
            // no data yet
            priceSection.setVisibility(View.GONE);
            priceListHeading.setVisibility(View.GONE);
            return;
        }
        // An activity without a chosen slot has nothing to price, so the add-on section is hidden
        // as well.
        if (detailType == 333 && scheduleItem.getSlot() == null) {
            priceSection.setVisibility(View.GONE);
            priceListHeading.setVisibility(View.GONE);
            priceAddOnSection.setVisibility(View.GONE);
            return;

        } else if (detailType == 333 && scheduleItem.getSlot().getPrice() == null) {
            priceSection.setVisibility(View.GONE);
            priceListHeading.setVisibility(View.GONE);


        } else {
            priceListHeading.setVisibility(View.VISIBLE);
            priceSection.setVisibility(View.VISIBLE);

            // Add-ons are offered only while the item can still be booked.
            if (scheduleItem.getAddonOptions().size() > 0 && scheduleItem.isShowBook()) {
                priceAddOnSection.setVisibility(View.VISIBLE);
            } else {
                priceAddOnSection.setVisibility(View.GONE);
            }


            // The points field is read as an int and stored on the item before resetPrice and
            // getPriceInfoList run, so the rows are built with the typed points.
            float loyaltyAmount = (float) getLoyaltyPointsInput();
            scheduleItem.setSelectedLoyalty((int) loyaltyAmount);

            scheduleItem.resetPrice();

            LinearLayout priceList = (LinearLayout) findViewById(R.id.price_list_container);
            // Rows are cleared first because refreshView can call this many times. Without the
            // clear, each call would append another full set of rows.
            priceList.removeAllViews();
            priceList.setVisibility(View.VISIBLE);
            // Decides whose name goes on the price rows. Linked mode with a selected member uses
            // that member's display name with the first name included, unless the screen came from
            // my bookings. With a session, a my-bookings item owned by a known linked member uses
            // that member's name; every other signed-in case uses the session's full name. With
            // neither, the name stays null.
            String slotLinkedMemberId = null;
            boolean includeFirstName = false;
            if (GSActivityScheduleList.linkedMemberId != null && selectLinkedMember() != null && listSource != ListSource.GS_MY_BOOKINGS){
                slotLinkedMemberId = selectLinkedMember().getDisplayName();
                includeFirstName = true;
            } else if (findSession()!=null) {
                if (listSource == ListSource.GS_MY_BOOKINGS){

                    if (scheduleItem.memberId != null) {

                        FamilyMember mem = null;
                        // Member ids are matched case-insensitively against the inherited
                        // linkedMembers list.
                        for (FamilyMember e:linkedMembers) {
                            if (e.id.equalsIgnoreCase(scheduleItem.memberId)) {
                                mem = e;
                                break;
                            }
                        }

                        if (mem != null) {

                                slotLinkedMemberId = scheduleItem.memberId;


                            FamilyMember found = null;
                            for (FamilyMember e:linkedMembers) {
                                if (e.id.equalsIgnoreCase(slotLinkedMemberId)) {
                                    found = e;
                                    break;
                                }
                            }
                            if (found != null) {
                                // The first name is left out when the booking belongs to the
                                // signed-in member (self), and included for anyone else.
                                if (found.self ){

                                    includeFirstName = false;

                                } else {

                                    includeFirstName = true;
                                }
                                slotLinkedMemberId = found.getDisplayName();
                            } else {
                                //safe fall back
                                slotLinkedMemberId = findSession().getFullName();
                            }

                        } else {
                            //safe fall back
                            slotLinkedMemberId = findSession().getFullName();
                        }

                    } else {
                        slotLinkedMemberId = findSession().getFullName();
                    }
                } else {
                    slotLinkedMemberId = findSession().getFullName();
                }
            }

            // getPriceInfoList is called twice with the same arguments: once to test for rows and
            // once to iterate them. An empty list hides the container.
            if (scheduleItem.getPriceInfoList(slotLinkedMemberId,includeFirstName).size() > 0) {
                for (PriceInfo priceInfo : scheduleItem.getPriceInfoList(slotLinkedMemberId,includeFirstName)) {
                    final ViewGroup section = (ViewGroup) View.inflate(this, R.layout.gs_schedule_info_price_item, null);
                    final TextView priceLabel = ((TextView) section.findViewById(R.id.priceNameLabel));
                    priceLabel.setText(priceInfo.label);
                    final TextView priceValue = ((TextView) section.findViewById(R.id.priceAmountLabel));
                    // Amounts are formatted with the slot's currency, so this path relies on the
                    // slot being set.
                    priceValue.setText(AppUtils.formatCurrency(scheduleItem.getSlot().getCurrency(), priceInfo.amount));
                    priceList.addView(section);

                    // The total row gets a divider and bold text so it stands apart from the line
                    // items.
                    if (priceInfo.isTotal) {
                        //totalPrice found
                        (section.findViewById(R.id.price_divider)).setVisibility(View.VISIBLE);
                        priceLabel.setTypeface(null, Typeface.BOLD);
                        priceValue.setTypeface(null, Typeface.BOLD);
                    }

                    // Each row carries its own text size, applied in scale-independent pixels to
                    // both the label and the amount.
                    priceLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, priceInfo.textSize);
                    priceValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, priceInfo.textSize);
                }
            } else {
                priceList.setVisibility(View.GONE);
            }

        }

    }

    /**
     * Acts only on changes pushed from the member picker, and only when a linked member is now
     * selected. The button shows that member's initials and colour. The item is then reloaded for
     * that member by keeping its id in detailId, clearing scheduleItem and calling refreshView,
     * which fetches again because the item is gone.
     */
    @Override
    public final void onSelectionChanged(boolean fromPush) {

        if (fromPush){
            if (selectLinkedMember() != null) {
                FamilyMember selectedMember = selectLinkedMember();
                String initials = AppUtils.initialsOf(selectedMember.getDisplayName());
                floatingActionButton.setText(initials);
                floatingActionButton.setBackgroundColor(AppUtils.getMemberColor(selectedMember.id));
                //reset with new member

                if (detailType == 333) {

                    // Activities are refetched by their parent activityId and classes by the
                    // session id, which matches the ids fetchActivityInfo and fetchGlobalInfo
                    // send.
                    detailId = scheduleItem.activityId;
                } else {

                    detailId = scheduleItem.getId();
                }


                // The item must be cleared after detailId is captured. refreshView reads detailId
                // only when scheduleItem is null, and reading the ids after clearing would throw.
                scheduleItem = null;

                refreshView();

                //update dash
                AppState.refreshFlags.needsRefresh = true;
            }
        }
    }





    /**
     * Fills the whole screen from scheduleItem. With no item it hides the content, starts a fetch
     * when detailId is known and returns, and the callbacks bring the data back later. An activity
     * with no bookable items is refetched the same way. Otherwise each section is shown or hidden
     * from the item, the session, globalInfo, the module flags and the style preferences, and the
     * main action button is tagged for didClickOnMainActionButton.
     */
    public final void refreshView() {

        final boolean hasPrice;

        final NestedScrollView nestedScrollView = (NestedScrollView) findViewById(R.id.main_content);

        if (scheduleItem == null) {

            //hide ui while waiting updates.
            nestedScrollView.setVisibility(View.INVISIBLE);

            // With neither an item nor an id there is nothing to fetch, so the screen stays
            // hidden.
            if (detailId!= null) {

                if(detailType == 333) {
                    fetchActivityInfo();
                } else {
                    this.fetchGlobalInfo();
                }


                return;
            }
            return;

        } else {


            // hasPrice is false only when the module hides zero prices, the slot price is exactly
            // 0, and there are no add-ons. For example, price 0 with hide-if-zero on and no
            // add-ons gives false, which skips checkout and the price list. The same price with
            // one add-on gives true.
            hasPrice = !(getModule() != null && getModule().getHidePriceIfZero() && scheduleItem.getSlot() != null && scheduleItem.getSlot().getPrice() != null && scheduleItem.getSlot().getPrice() == 0 && this.scheduleItem.getAddonOptions().size() == 0);

            // The slot pickers read getBookableItems().get(0), so an activity is shown only once
            // its bookable items have arrived.
            if (detailType == 333 && scheduleItem.getBookableItems().size() == 0) {

                nestedScrollView.setVisibility(View.INVISIBLE);
                fetchActivityInfo();
                return;

            }
            nestedScrollView.setVisibility(View.VISIBLE);
        }



        ImageView imageView = (ImageView) findViewById(R.id.gs_info_detail_img);

        // Only image URLs longer than five characters are loaded. Anything shorter hides the image
        // view.
        if(scheduleItem.imageURL != null && scheduleItem.imageURL.length() > 5)
        {
            imageView.setVisibility(View.VISIBLE);
            String imageUri = scheduleItem.imageURL;  // from Web

            Uri u = Uri.parse(imageUri);

            // Glide refuses to start a load for a destroyed activity, and this method can run from
            // network callbacks after the screen has closed.
            if (!isFinishing() && !isDestroyed()) {
                Glide.with(this)
                        .load(u)
                        .into(imageView);
            }
        }
        else
        {
            imageView.setVisibility(View.GONE);
        }
          TextView scheduleItemTitleLabel = (TextView) findViewById(R.id.gs_info_detail_title);
          scheduleItemTitleLabel.setText(scheduleItem.getTitle());

        final TextView scheduleItemDescriptionLabel = (TextView) findViewById(R.id.gs_info_detail_description);
        if(scheduleItem.getDescription() != null && scheduleItem.getDescription().length() > 0) {

            // The description is parsed as HTML, and LinkMovementMethod makes its links respond to
            // taps.
            Spannable temp=(Spannable) Html.fromHtml(scheduleItem.getDescription(), Html.FROM_HTML_MODE_LEGACY);
            scheduleItemDescriptionLabel.setMovementMethod(LinkMovementMethod.getInstance());
            scheduleItemDescriptionLabel.setLinksClickable(true);
            // Web addresses are auto-linked only when the HTML has no href. Auto-linking rebuilds
            // the link spans, which would replace anchors the HTML already defines.
            if(!scheduleItem.getDescription().contains("href")) {
               scheduleItemDescriptionLabel.setAutoLinkMask(Linkify.WEB_URLS);
            }

            // The typeface span covers the whole description, so parsed HTML text uses the
            // condensed font.
            temp.setSpan ( new TypefaceSpan("roboto_condensed_regular"),0, temp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            scheduleItemDescriptionLabel.setText(temp);
        }
        else
        {
            scheduleItemDescriptionLabel.setVisibility(View.GONE);
        }

        // Resource name and then site name are joined with a comma and a line break. When both are
        // missing, the location row keeps its layout state.
        ArrayList<String> locationArr = new ArrayList<String>();
        if (scheduleItem.resourceName != null) {
            locationArr.add(scheduleItem.resourceName);
        }
        if (scheduleItem.getSite() != null && scheduleItem.getSite().name != null) {
            locationArr.add(scheduleItem.getSite().name);
        }

        if(locationArr.size() > 0)
        {
            String location = TextUtils.join(", \n", locationArr);
            ViewGroup info = (ViewGroup) findViewById(R.id.gs_info_detail_location_group);
            setInfoRow(info, R.drawable.map_marker, location);
        }

        ViewGroup info = (ViewGroup) findViewById(R.id.gs_info_detail_type_group);
        // The type row is shown only for class details whose item has a type.
        if (detailType == 332 && scheduleItem.getType() != null) {

            setInfoRow(info,R.drawable.dumbbells_type, scheduleItem.getType().name);

        } else {
            info.setVisibility(View.GONE);
        }

        String duration = scheduleItem.getDurationToDisplay();
        info = (ViewGroup) findViewById(R.id.gs_info_detail_duration_group);
        if(duration != null)
        {
            setInfoRow(info, R.drawable.clock_info, duration);
            info.setVisibility(View.VISIBLE);

        }
        else
        {
            info.setVisibility(View.GONE);
        }



        ViewGroup priceGroup = (ViewGroup) findViewById(R.id.gs_info_detail_price_group);
        TextView priceDescriptionLabel = (TextView)findViewById(R.id.gs_info_detail_price_description);
        // The summary price row hides when a signed-in member has a slot, because the detailed
        // price list takes over. It also hides when there is no price text or when hasPrice is
        // false.
        if((this.hasSession() && scheduleItem.getSlot() != null) || scheduleItem.getPriceStr() == null || !hasPrice)
        {
            priceDescriptionLabel.setVisibility(View.GONE);
            priceGroup.setVisibility(View.GONE);
        }
        else
        {
            final String priceStr = scheduleItem.getPriceStr();
            setInfoRow(priceGroup, R.drawable.ic_price_attach_money_24, priceStr);
            priceDescriptionLabel.setText(scheduleItem.getPriceDescription());
            priceDescriptionLabel.setVisibility(View.VISIBLE);
        }

        ToggleButton fav = (ToggleButton) findViewById(R.id.fav_button);

        // A class without a reservation id cannot be favourited, so the toggle is dimmed and
        // ignores taps. Otherwise its checked state is recomputed from the item on every refresh.
        if (detailType == 332 && scheduleItem.getReservationId() == null) {
            fav.setAlpha(0.6f);
            fav.setClickable(false);
        } else {
            p_2 helper = new p_2(this);
            fav.setAlpha(1.0f);
            fav.setClickable(true);
            if (helper.J(this.scheduleItem)) {
                fav.setChecked(true);
            } else {
                fav.setChecked(false);
            }
        }


        Button addToCalButton = (Button) findViewById(R.id.button_add_to_cal);
        // Calendar entries need the slot's start time, so the button is active only when a slot
        // exists.
        if (null != scheduleItem && null != scheduleItem.getSlot()) {
            addToCalButton.setAlpha(1.0f);
            addToCalButton.setClickable(true);
        } else {
            addToCalButton.setAlpha(0.5f);
            addToCalButton.setClickable(false);
        }

        final ViewGroup sessionSection = (ViewGroup) findViewById(R.id.section_schedule);
        View sessionHeading = findViewById(R.id.heading_schedule);
        Button pickSlotButton = (Button) findViewById(R.id.pick_slot_btn);
        // Without a slot, the session details and the pick-slot button are hidden together.
        if (null == scheduleItem.getSlot()) {
            sessionSection.setVisibility(View.GONE);
            sessionHeading.setVisibility(View.GONE);
            pickSlotButton.setVisibility(View.GONE);
        } else {
            sessionHeading.setVisibility(View.VISIBLE);
            sessionSection.setVisibility(View.VISIBLE);


            // Picking another slot is offered only for activities that can still be booked.
            if (scheduleItem.isShowBook()) {
                if (detailType == 333) {
                    pickSlotButton.setVisibility(View.VISIBLE);
                } else {
                    pickSlotButton.setVisibility(View.GONE);
                }
            } else {
                pickSlotButton.setVisibility(View.GONE);
            }

            TextView slotDateLabel = (TextView) findViewById(R.id.gs_info_detail_session_time);
            slotDateLabel.setText(scheduleItem.getDateAndTimeToDisplay());

            TextView slotDayLabel = (TextView) findViewById(R.id.gs_info_detail_session_day);
            slotDayLabel.setText(scheduleItem.getDay());
            TextView density = (TextView) findViewById(R.id.gs_info_detail_session_density);

            String availability = null;

            // For activities the line shows the bookable item's name, plus slot availability when
            // the module shows density. A NullPointerException along the way keeps whatever value
            // was assigned before it.
            if (detailType == 333) {
                try {
                     availability = scheduleItem.getSlot().getBookableItem().name;
                    if (getModule().getShowActivityDensity()) {
                        if (this.scheduleItem.getSlot().getAvailabilityInfo() != null) {
                            availability =
                                    scheduleItem.getSlot().getBookableItem().name + "\n" + this.scheduleItem.getSlot().getAvailabilityInfo();

                        }
                    }
                } catch (NullPointerException e){
                }

            } else {
                // Classes take their availability text from the item, with waitlist detail when
                // the module enables it.
                availability = this.scheduleItem.getAvailabilityInfo(getModule().getShowWaitListDetail());

            }

            if (availability != null) {
                density.setText(availability);
                density.setVisibility(View.VISIBLE);

            } else {
                density.setVisibility(View.GONE);
            }

        }

        // Checkout controls and the price list are refreshed only when there is a price to show,
        // so a hidden zero price also leaves the earlier rows untouched.
        if (hasPrice) {

            //checkout section
            final ViewGroup cashSection = (ViewGroup) findViewById(R.id.section_checkout_cash);
            final Button cashCheckoutButton = (Button) findViewById(R.id.checkout_cash_btn);
            final ViewGroup pointSection = (ViewGroup) findViewById(R.id.section_checkout_point);
            final ViewGroup pointLabel = (ViewGroup) findViewById(R.id.section_point_label);
            final SwitchCompat pointToggle = (SwitchCompat) findViewById(R.id.swt_use_points);
            final SwitchCompat cashToggle = (SwitchCompat) findViewById(R.id.swt_use_cash);
            // Every checkout section hides when any of these is missing: the item, its pay option,
            // global info, a session, a slot or a slot price, or when the item can be neither
            // booked nor paid. && binds tighter than || in the book/pay test.
            if (null == scheduleItem || null == scheduleItem.getPayOption() || null == globalInfo || !this.hasSession() || !this.scheduleItem.isShowBook() && !this.scheduleItem.isShowPay() || null == this.scheduleItem.getSlot() || null == this.scheduleItem.getSlot().getPrice()) {
                pointSection.setVisibility(View.GONE);
                pointLabel.setVisibility(View.GONE);
                cashSection.setVisibility(View.GONE);
                cashCheckoutButton.setVisibility(View.GONE);
            } else {

                // The points block is entered when loyalty is enabled and either the price is not
                // positive or there are points to spend. For example, price 10 with 0 spendable
                // skips it, while price 0 with 0 spendable enters it with the toggle disabled.
                if (globalInfo.isLoyaltyEnabled() && (!(scheduleItem.getSlot().getPrice() > (float)0) || this.scheduleItem.getPayOption().getSpendablePoints() > 0)) {


                    // The point section is made visible only when the style preferences turn on
                    // SUPPORT_GS_LOYALTY. Otherwise it keeps its previous visibility.
                    if (ThemeStyle.getGsStyle().getPreferences().getBoolean("SUPPORT_GS_LOYALTY", false)) {


                        pointSection.setVisibility(View.VISIBLE);
                    }

                     pointToggle.setOnCheckedChangeListener(new ScheduleToggleListener(this, 0));


                    try {
                        final TextView totalPointField = (TextView) findViewById(R.id.point_balance_label);
                        totalPointField.setText(String.format(getString(R.string.point_balance_label), NumberFormat.getInstance().format(scheduleItem.getPayOption().getTotalPoints()), scheduleItem.getTotalWorthOfPointsForDisplay()));
                    } catch (NullPointerException e){

                    }


                    // Points can be switched on only for a positive price and a positive spendable
                    // balance.
                    if (null != scheduleItem.getSlot() && (!(scheduleItem.getSlot().getPrice() <= (float)0)) && scheduleItem.getPayOption().getSpendablePoints() > 0) {


                        pointToggle.setEnabled(true);

                    } else {


                        pointToggle.setEnabled(false);

                    }

                } else {

                    pointSection.setVisibility(View.GONE);
                    pointLabel.setVisibility(View.GONE);

                }



                // This runs after the loyalty block, so the item's own flag decides the label's
                // final visibility.
                if (this.scheduleItem.isEnableLoyaltyInInterface()){
                    pointLabel.setVisibility(View.VISIBLE);
                } else {
                    pointLabel.setVisibility(View.GONE);
                }


                // Cashless needs both the global flag and the SUPPORT_GS_CASHLESS style
                // preference. The toggle is enabled only for a positive price and a positive
                // spendable cashless value.
                if (!globalInfo.isCashlessEnabled()) {
                    cashSection.setVisibility(View.GONE);
                    cashCheckoutButton.setVisibility(View.GONE);
                } else {

                    if (ThemeStyle.getGsStyle().getPreferences().getBoolean("SUPPORT_GS_CASHLESS", false)) {
                        cashSection.setVisibility(View.VISIBLE);
                        cashCheckoutButton.setVisibility(View.VISIBLE);
                        cashToggle.setOnCheckedChangeListener(new ScheduleToggleListener(this, 1));

                        try {
                            final TextView totalCashField = (TextView) findViewById(R.id.text_cash_balance);
                            totalCashField.setText(String.format(getString(R.string.cash_balance_label), this.scheduleItem.getTotalCashLessToDisplay()));
                        } catch (NullPointerException e){

                        }

                        if (null != scheduleItem.getSlot() && (!(scheduleItem.getSlot().getPrice() <= (float)0)) && (!(scheduleItem.getPayOption().getSpendableCashlessValue() <= 0))) {

                            cashToggle.setEnabled(true);

                        } else {



                            cashToggle.setEnabled(false);

                        }
                    }

                }
                final EditText pointPayValue = (android.widget.EditText) findViewById(R.id.point_pay_value);

                pointPayValue.addTextChangedListener(new SearchTextWatcher(0, this));

                // The input filter caps the points field at the spendable balance.
                // didClickOnLoyaltyPlus uses the same cap.
                final int maxPoint = this.scheduleItem.getPayOption().getSpendablePoints();
                final NumericRangeFilter filter = new NumericRangeFilter();
                filter.limit = maxPoint;
                pointPayValue.setFilters(new InputFilter[]{filter});


            }

            updatePriceList();

        }


        final ViewGroup statusGroup = (ViewGroup) findViewById(R.id.gs_booking_status_group);

        // The status block needs a known booking status and a display name. Its colour, name and
        // description all come from the item.
        if(scheduleItem.getBookingStatus() != BookingStatus.UNKNOWN && scheduleItem.getBookingStatusDisplayName() != null )
        {
            statusGroup.setVisibility(View.VISIBLE);

            final TextView statusLabel = (TextView) findViewById(R.id.gs_booking_status_view);
            statusLabel.setBackgroundColor(scheduleItem.getBookingStatusBgDetailColor());
            final TextView statusTextView = (TextView) findViewById(R.id.gs_booking_status_label);
            statusTextView.setText(scheduleItem.getBookingStatusDisplayName());

            final TextView statusDescLabel = (TextView) findViewById(R.id.gs_booking_status_desc_label);
            statusDescLabel.setText(scheduleItem.getStatusDesc());
        }
        else
        {
            statusGroup.setVisibility(View.GONE);
        }



        final Button mainActionBtn = (Button) findViewById(R.id.main_action_btn);
        final Button cancelBtn = (Button) findViewById(R.id.cancel_btn);

        // The tag values must match those didClickOnMainActionButton branches on. An activity with
        // no slot always gets the select-activity action.
        if (detailType == 333 && scheduleItem.getSlot() == null) {

            mainActionBtn.setBackgroundResource(R.drawable.main_action_btn_orange_bkg);
            mainActionBtn.setTag(2);
            mainActionBtn.setText(R.string.select_activity);
            mainActionBtn.setVisibility(View.VISIBLE);

        } else {

            // Book takes precedence over pay, and the button hides when neither is offered.
            if (scheduleItem.showBook) {
                mainActionBtn.setBackgroundResource(R.drawable.main_action_btn_orange_bkg);
                mainActionBtn.setText(R.string.book);
                mainActionBtn.setTag(1);
                mainActionBtn.setVisibility(View.VISIBLE);

            } else if (scheduleItem.showPay) {
                mainActionBtn.setBackgroundResource(R.drawable.main_action_btn_green_bkg);
                mainActionBtn.setText(R.string.pay);
                mainActionBtn.setTag(3);
                mainActionBtn.setVisibility(View.VISIBLE);
            } else {
               mainActionBtn.setVisibility(View.GONE);

            }
        }

        // Cancel is shown independently of the main action button.
        if (scheduleItem.showCancel) {
            cancelBtn.setVisibility(View.VISIBLE);
        } else {
            cancelBtn.setVisibility(View.GONE);
        }

    }


    /**
     * Opens a bottom sheet listing who and what to add to the booking. Entry 0 is a placeholder
     * for the member at the slot price, named after the linked member, the signed-in member or a
     * generic title. It is followed by the item's add-ons with their temporary counts reset to the
     * committed counts. The total label and the confirm and dismiss listeners, indexes 0 and 1,
     * are wired after the dialog is shown. A slot must exist.
     */
    public void didClickOnAddMoreItem(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            addOnDialog = new Dialog(this, R.style.Theme_Design_Light_BottomSheetDialog );

        } else {
            addOnDialog = new Dialog(this, R.style.Theme_Design_Light_BottomSheetDialog );

        }

        // The list is cleared first so each opening starts from the item's current add-ons and not
        // from the previous sheet's entries.
        selectedOptions.clear();
        LayoutInflater inflater = getLayoutInflater();
        View dialogLayout = inflater.inflate(R.layout.layout_item_addon_cost, null);


        RecyclerView view1 = dialogLayout.findViewById(R.id.rv_addon_items);

        final Currency currency = scheduleItem.getCurrency();

        final MixedItemAdapter rvAdapter = new MixedItemAdapter(0);
        rvAdapter.items = new ArrayList<>();
        Currency.getInstance(Locale.UK);
        rvAdapter.context = this;
        rvAdapter.currency = currency;
        rvAdapter.host = this;
        view1.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));


        AddOnOption addOnOption = new AddOnOption();
        // The id "-1" marks the placeholder, which getTotalPriceText skips.
        addOnOption.setId("-1");
        if (GSActivityScheduleList.linkedMemberId != null) {
            addOnOption.setName(selectLinkedMember().getDisplayName());
        } else if (findSession()!=null){
            addOnOption.setName(findSession().getFullName());
        } else {
            addOnOption.setName(getString(R.string.vm_title));
        }

        addOnOption.setCost(scheduleItem.getSlot().getPrice());

        selectedOptions.add(addOnOption);
        includeMe = scheduleItem.isIncludedMe;
        // Edits in the sheet start from tempSelectedCount, initialised here from the committed
        // selected count of each add-on.
        for (int i = 0; i < scheduleItem.getAddonOptions().size(); i++) {
            scheduleItem.getAddonOptions().get(i).setTempSelectedCount(scheduleItem.getAddonOptions().get(i).getSelectedCount());
        }
        selectedOptions.addAll(scheduleItem.getAddonOptions());
        view1.addItemDecoration(new SpacingItemDecoration());
        view1.setHasFixedSize(true);


        rvAdapter.items = selectedOptions;
        rvAdapter.g();
        view1.setAdapter(rvAdapter);


        addOnDialog.setCancelable(true);

        addOnDialog.setContentView(dialogLayout);

        addOnDialog.show();

        // The total label exists only in the inflated sheet, so it is looked up after the content
        // view is set.
        totalPriceView = dialogLayout.findViewById(R.id.total_price_view);
        totalPriceView.setText(getTotalPriceText());

        /*- Confirm -*/
        Button confirm_cancelBtn = (Button) dialogLayout.findViewById(R.id.main_action_btn);
        confirm_cancelBtn.setOnClickListener(new ScheduleDetailsClickListener(this, 0));

        RelativeLayout dismissView = (RelativeLayout) dialogLayout.findViewById(R.id.dismiss_view);
        dismissView.setOnClickListener(new ScheduleDetailsClickListener(this, 1));

    }

    /**
     * Adds the slot price when includeMe is true to each add-on's cost times its temporary count,
     * skipping the "-1" placeholder, and formats the sum in the item currency. Example: slot 10,
     * included, one add-on costing 5 with a count of 2 gives 10 + 10 = 20.
     */
    public final String getTotalPriceText() {
        Float totalPrice = 0.0f;

        if (scheduleItem.getSlot() != null && scheduleItem.getSlot().getPrice() != null && includeMe) {
            totalPrice = scheduleItem.getSlot().getPrice();

        }

        if (selectedOptions.size() > 0) {
            for (int i = 0; i < selectedOptions.size(); i++) {
                final AddOnOption addOnOption = (AddOnOption) selectedOptions.get(i);
                if (!addOnOption.getId().equalsIgnoreCase("-1"))
                    totalPrice = totalPrice + (float) addOnOption.getCost() * addOnOption.getTempSelectedCount();
            }
        }

        return AppUtils.formatCurrency(scheduleItem.getCurrency(),totalPrice);
    }

    /**
     * An empty field, non-digits or a number outside the int range make parseInt throw, and the
     * method then returns 0.
     */
    public final int getLoyaltyPointsInput (){
        final EditText pointPayValue = (EditText) findViewById(R.id.point_pay_value);
        int points = 0;
        try {
            points = Integer.parseInt(pointPayValue.getText().toString());
        } catch (NumberFormatException ignored) {

        }
        return points;
    }

    /**
     * Steps down to the previous multiple of 50 and never goes below zero. For example, 130 has
     * remainder 30 and becomes 100, 100 becomes 50, and 20 becomes 0.
     */
    public void didClickOnLoyaltyMinus(View view) {
        final float threshold = 50f;

        float loyaltyPoints = getLoyaltyPointsInput();

        float remainder = loyaltyPoints % (float)threshold;

        if (remainder != (float)0){

            loyaltyPoints = Math.max(loyaltyPoints - remainder, 0);

        } else {

            loyaltyPoints = Math.max(loyaltyPoints - threshold, 0);

        }

        final EditText pointPayValue = (android.widget.EditText) findViewById(R.id.point_pay_value);
        pointPayValue.setText(Integer.toString((int)loyaltyPoints));

    }

    /**
     * Steps up to the next multiple of 50, capped at the spendable points. For example, 130
     * becomes 150, but becomes 140 when only 140 are spendable, and 100 becomes 150.
     */
    public void didClickOnLoyaltyPlus(View view) {
        final float threshold = 50f;

        float loyal = getLoyaltyPointsInput();

        float remainder = loyal % (float)threshold;

        if (remainder != (float)0){

            loyal = Math.min(loyal + (threshold - remainder),this.scheduleItem.getPayOption().getSpendablePoints());

        } else {

            loyal = Math.min(loyal + threshold,this.scheduleItem.getPayOption().getSpendablePoints());

        }

        final EditText pointPayValue = (android.widget.EditText) findViewById(R.id.point_pay_value);
        pointPayValue.setText(Integer.toString((int)loyal));

    }

    public void didClickOnMainActionButton(View view) {

        // Reads the tag set in refreshView: 2 opens the slot picker, 1 asks to confirm the
        // booking and 3 opens payment.
        int tag = (int) (findViewById(R.id.main_action_btn)).getTag();

        if (tag == 2){

            //pick slot
            didClickOnPickAnotherSlot(null);
        } else if (tag == 1) {

            //Book

            String message = getResources().getString(R.string.proceed_bookingMsg);

            // A party-size message is used only when the style enables party booking for this
            // detail type and the item has add-ons. The explicit parentheses make both flags share
            // the add-on condition.
            if (
                    (detailType == 332 && ThemeStyle.getGsStyle().getPreferences().getBoolean("SUPPORT_PARTY_BOOKING_CAPABILITY", false) ||
                            detailType == 333 && ThemeStyle.getGsStyle().getPreferences().getBoolean("SUPPORT_ACTIVITY_PARTY_BOOKING_CAPABILITY", false))
                    &&
                    scheduleItem.getAddonOptions().size() > 0) {
                // adjust the message to the party size
                int num = 0;

                // Counts every selected add-on seat. When none are selected, the message names the
                // linked member by first name when one is available, and otherwise uses the
                // default text.
                for (int i = 0; i < scheduleItem.getAddonOptions().size(); i++) {
                    if (scheduleItem.getAddonOptions().get(i).getSelectedCount() > 0) {
                        num = num + scheduleItem.getAddonOptions().get(i).getSelectedCount();
                    }
                }
                if (num == 0) {

                    FamilyMember lm = selectLinkedMember();

                    if (GSActivityScheduleList.linkedMemberId != null && lm!=null && (lm.firstName!= null && !lm.firstName.isEmpty())) {
                        message = String.format(getString(R.string.proceed_bookingMemberMsg), selectLinkedMember().firstName);
                    } else {
                        message = getResources().getString(R.string.proceed_bookingDefaultMsg);
                    }

                } else {

                    // The member is counted too when included. For example, counts 1 and 2 plus
                    // the member give a party of 4, and exactly 1 selects the single-person
                    // wording.
                    if (scheduleItem.isIncludedMe()) {
                        num = num + 1;
                    }
                    if (num == 1) {

                        message = getString(R.string.proceed_booking_party_me);

                    } else {

                        message = String.format(getString(R.string.proceed_booking_party), num);

                    }

                }

            }

            // Booking starts only from the dialog's OK button. Cancel just closes the dialog.
            new AlertDialog.Builder(this)
                    .setMessage(message)
                    .setPositiveButton(R.string.ok,new BookClickListener((this)))
                    .setNegativeButton(R.string.cancel, null)
                    .show();

        } else if (tag == 3) {
            openPayment();

        }
    }


    /**
     * Chooses a slot picker. A multi-day item with one bookable item opens SlotPickerActivity
     * directly, and one with several opens a BookableItemsDialog to choose first. A single-day
     * item always uses the first bookable item. At least one bookable item is required, which
     * refreshView ensures by refetching while the list is empty.
     */
    public void didClickOnPickAnotherSlot(View view) {

        if (scheduleItem.isAllowMultiDayView()){


            if (scheduleItem.getBookableItems().size() == 1){

                BookableItem b = scheduleItem.getBookableItems().get(0);
                SlotPickerActivity.startSlotPicker(GSActivityScheduleDetails.this, getModule(), getSourceInfo(), scheduleItem, b);

            } else {

                // Any earlier dialog with the "dialog" tag is removed in the same transaction so
                // two pickers never stack. The back-stack entry lets Back close the new one.
                FragmentTransaction ft = this.getFragmentManager().beginTransaction();
                Fragment prev = this.getFragmentManager().findFragmentByTag("dialog");
                if (prev != null) {
                    ft.remove(prev);
                }

                ft.addToBackStack(null);
                List<BookableItem> list = scheduleItem.getBookableItems();


                final BookableItemsDialog newFragment = new BookableItemsDialog(0);
                Bundle args = new Bundle();
                // The bookable items reach the dialog through its arguments bundle, which is
                // restored if the framework recreates the dialog.
                args.putParcelable("BookableItems", ParcelUtils.wrapList(list));
                newFragment.setArguments(args);

                newFragment.show(ft, "dialog");

            }

        } else {

            BookableItem b = scheduleItem.getBookableItems().get(0);

            SingleDaySlotPickerActivity.start(GSActivityScheduleDetails.this, getModule(),getSourceInfo(), scheduleItem, b);

        }

    }


    /**
     * Asks for confirmation first. The actual cancellation runs in dialog listener index 2 when OK
     * is tapped.
     */
    public void didClickOnCancelButton(View view) {
        Resources res = getResources();
        String msg = res.getString(R.string.proceed_cancelMsg);
        new AlertDialog.Builder(this)
                .setMessage(msg)
                .setPositiveButton(R.string.ok, new ScheduleDetailsDialogClickListener(this,2))
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /**
     * The pending action is set before the request so the deep-link reply can tell that it was
     * made for sharing.
     */
    public void didClickOnShareButton(View view) {
        pendingAction = PendingAction.Share;
        createDeepLink();
    }

    /**
     * Builds a calendar insert intent from the slot. Start and end times are in seconds and are
     * converted to milliseconds, with the deep-link URL appended to the description when given.
     * Because intent is assigned first, a NullPointerException later in the block still leaves a
     * partly filled intent, which is launched. A missing slot at the start leaves intent null and
     * nothing opens.
     */
    public final void addToCalendar(DeepLinkInfo deepLinkInfo) {
        Intent intent = null;
        try {
            intent =  new Intent(Intent.ACTION_INSERT)
                    .setData(CalendarContract.Events.CONTENT_URI)
                    .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, scheduleItem.getSlot().getStartTime() * 1000)
                    .putExtra(CalendarContract.Events.TITLE, scheduleItem.title)
                    .putExtra("customAppPackage", this.getPackageName())
                    .putExtra(CalendarContract.Events.AVAILABILITY, CalendarContract.Events.AVAILABILITY_BUSY);

            try {
                // The site time zone gets its own catch, so a missing site does not stop the
                // remaining extras from being set.
                intent.putExtra(CalendarContract.Events.EVENT_TIMEZONE,scheduleItem.getSite().timezone);

            } catch(NullPointerException e ) {
            }

            final ArrayList<String> list = new ArrayList<>();

            if(scheduleItem.getDescription() != null)
            {
                list.add(scheduleItem.getDescription());
            }

            if(deepLinkInfo != null && deepLinkInfo.getDeepLinkUrl() != null)
            {
                list.add(deepLinkInfo.getDeepLinkUrl());
            }

            if(list.size() > 0) {
                final String desc = TextUtils.join("\n", list);
                intent.putExtra(CalendarContract.Events.DESCRIPTION, desc);
            }

            // The duration is in minutes and is added to the start in seconds. For example, start
            // 1000 with a duration of 45 gives an end of (1000 + 2700) × 1000 milliseconds.
            // Without a duration, the slot's own end time is used.
            if (scheduleItem.getDuration() != null) {
                intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, (scheduleItem.getSlot().getStartTime() + scheduleItem.getDuration() * 60) * 1000);

            } else if (scheduleItem.getSlot().getEndTime() !=null) {

                intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, (scheduleItem.getSlot().getEndTime())*1000);

            }
            intent.putExtra(CalendarContract.Events.EVENT_LOCATION , scheduleItem.getSite().name);
        } catch (NullPointerException ex) {
            ex.printStackTrace();
        }

        if (null != intent) {
            try {

                // Request code 26 is handled in onActivityResult, which records the
                // add-to-calendar success event.
                startActivityForResult(intent, 26);


            } catch (ActivityNotFoundException e) {
                MultiHelper.showErrorDialog(this,getString(R.string.calendar_view_failed));
                GSScheduleItem itemForTracking = scheduleItem;
                // track event
                final AnalyticsEventRecorder eventRecorder = createEventRecorder();
                eventRecorder.putHeadParam( AnalyticsEvent.GS_ADD_TO_CALENDAR_FAILURE.getValue(), "eventType");
                if (itemForTracking != null && itemForTracking.getId() != null) {
                    eventRecorder.putHeadParam( itemForTracking.getId(), "sourceId");
                    // also add some props
                    putItemDetail(itemForTracking, eventRecorder);
                } else {
                    eventRecorder.putHeadParam( null, "sourceId");
                }

                eventRecorder.recordEvent();
                eventRecorder.flushEvents();


            }
        }
    }

    /**
     * Opens the top-up screen under request code 116. A result code of 8 makes onActivityResult
     * refresh the booking state.
     */
    public void didClickOnTopUp(View view) {
        final Intent intent = new Intent(this, GSTopUpCreditsActivity.class);
        intent.putExtra("Module_PARCEL_KEY", ParcelUtils.wrap(Module.class, getModule()));

        startActivityForResult(intent, 116);
    }

    /**
     * Reloads when the screen has been in the background for more than 300 seconds, or when the
     * calendar day has changed since the pause. Both cases set result 24 for the caller. For
     * example, pausing at 23:58 and resuming at 00:01 is only 3 minutes, but the day strings
     * differ, so it refreshes.
     */
    @Override
    public final void onResume() {
        super.onResume();
        if (backgroundTime > 0l){
            //resume
                if ((System.currentTimeMillis() / 1000l) - backgroundTime > 5 * 60) {
                    fetchGlobalInfo();
                    setResult(24 , new Intent());
                } else if (null != backgroundDate){
                    final Date now = new Date();
                    final String sessionDate = dateFormat.format(now);
                    if (!sessionDate.equals(backgroundDate)) {
                        Log.d("currentDate",sessionDate);
                        Log.d("backgroundDate",backgroundDate);
                        fetchGlobalInfo();
                        // force update through activity result
                        setResult(24 , new Intent());
                        backgroundTime = 0l;
                    }
                }

        }

    }

    /**
     * Records both the pause day and the pause time in seconds, which onResume compares against.
     */
    @Override
    public final void onPause() {
        super.onPause();
        final Date now = new Date();
        backgroundDate = dateFormat.format(now);
        backgroundTime = System.currentTimeMillis() / 1000l;


    }

    /**
     * The static linked-member id is cleared before super.onDestroy, only for single-activity
     * launches.
     */
    @Override
    public final void onDestroy() {
        if(singleActivity) {
            GSActivityScheduleList.linkedMemberId = null;
        }
        super.onDestroy();
    }


    /**
     * Dispatches on request code: 111 login, 5 slot picker, 25 share, 26 calendar, 116 top-up and
     * 21 payment. The other codes are ignored.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);



        switch (requestCode) {

            // Only a login that produced a session refreshes anything. invalidateOptionsMenu
            // reruns onPrepareOptionsMenu, which hides the login item.
            case 111:
                // login
                if(hasSession()) {

                    invalidateOptionsMenu();

                    refreshBookingState();
                    // rebuild whole list including past section
                    AppState.refreshFlags.needsRefresh = true;

                }
                break;
            // On RESULT_OK the returned slot replaces the item's slot and booking is offered
            // again. A signed-in member then gets a fresh price, and a signed-out user gets a
            // plain redraw. Result 7 reopens login, as its comment notes.
            case 5:
                // slot picker
                switch(resultCode) {
                    case (Activity.RESULT_OK ) :

                        GSSlot updatedSlot = ParcelUtils.unwrap(data.getParcelableExtra("GS_SLOT_PARCEL_KEY"));
                        if (updatedSlot != null && scheduleItem!=null) {

                            scheduleItem.setSlot(updatedSlot);
                            scheduleItem.setSlotData(updatedSlot);
                            scheduleItem.showBook = true;
                            if (this.hasSession()) {
                                fetchSlotPrice();

                            } else {
                                refreshView();
                            }
                        }
                        break;
                    case 7 :
                        // session expired
                        openLogin();
                        break;
                    default:
                        break;
                }
                break;
            // Records a confirmed share with no channel, then sends the after-share event.
            case 25:


                    // track event
                    final GSScheduleItem itemForTracking = scheduleItem;
                    final AnalyticsEventRecorder eventRecorder = createEventRecorder();
                    eventRecorder.putHeadParam( AnalyticsEvent.GS_SHARE_SUCCESS.getValue(), "eventType");
                    if (itemForTracking != null && itemForTracking.getId() != null) {
                        eventRecorder.putHeadParam(itemForTracking.getId(), "sourceId");
                        // also add some props
                        putItemDetail(itemForTracking, eventRecorder);
                    } else {
                        eventRecorder.putHeadParam(null, "sourceId");
                    }

                    eventRecorder.putHeadParam( Boolean.TRUE, "confirmed");
                    eventRecorder.putHeadParam(  null, "sharedChannel");

                    eventRecorder.recordEvent();
                    eventRecorder.flushEvents();

                    sendEvent("AFTER_SUCCESSFULL_SHARE", this);

                break;
            // The calendar success event is recorded whatever resultCode the calendar app returns.
            case 26:

                // track event
                final GSScheduleItem calItem = scheduleItem;

                final AnalyticsEventRecorder eventRecorder2 = createEventRecorder();
                eventRecorder2.putHeadParam( AnalyticsEvent.GS_ADD_TO_CALENDAR_SUCCESS.getValue(), "eventType");
                if (calItem != null && calItem.getId() != null) {
                    eventRecorder2.putHeadParam(calItem.getId(), "sourceId");
                    // also add some props
                    putItemDetail(calItem, eventRecorder2);
                } else {
                    eventRecorder2.putHeadParam( null, "sourceId");
                }

                eventRecorder2.putHeadParam( Boolean.TRUE, "confirmed");


                eventRecorder2.recordEvent();
                eventRecorder2.flushEvents();
                break;

            case 116:
                // top up credits
                if (resultCode == 8) {
                    refreshBookingState();
                }
                break;
            // The returned status string is mapped to a PaymentStatus. Success uses showAlert with
            // dialog listener 1, while failure and abort use a MessageDialogFragment, and missing
            // title or message text falls back to status-specific strings. Bookings are refetched
            // and the parent refresh flag set even when data is null.
            case 21:
                if(data != null) {
                    final String status = data.getStringExtra("status");
                    final PaymentStatus paymentStatus = PaymentStatus.getFromString(status);
                    String title = null;
                    String message = null;
                    try {
                        title = data.getStringExtra("title");
                        message = data.getStringExtra("message");
                    } catch (Exception e){
                        // just ignore
                    }

                    switch (paymentStatus)
                    {
                        case SUCCESS:


                            if(title == null)
                            {
                                title = getString(R.string.payment_success);
                            }
                            if(message == null) {

                                message = getString(R.string.payment_success_msg);

                            }

                            DialogFragment dialogFragment;

                            showAlert(title, message, new ScheduleDetailsDialogClickListener(this,1));
                            break;

                        case FAILED:


                            if(title == null)
                            {
                               title = getString(R.string.payment_failed);
                            }
                            if(message == null) {

                                message = getString(R.string.payment_failed_msg);

                            }

                            dialogFragment = MessageDialogFragment.newInstance(title, message);
                            dialogFragment.show(getFragmentManager(), "pay_fail");
                            break;

                        case ABORTED:


                            if(title == null)
                            {
                                title = getString(R.string.payment_aborted);
                            }
                            if(message == null) {

                                message = getString(R.string.payment_aborted_msg);

                            }

                            dialogFragment = MessageDialogFragment.newInstance(title, message);
                            dialogFragment.show(getFragmentManager(), "pay_aborted");

                            break;

                        default:
                            break;

                    }
                }
                //refresh timeline

                fetchBookingList();
                AppState.refreshFlags.needsRefresh = true;//reset flag that will trigger a refresh in parent activity
                break;
            default:
                break;

        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        Log.d("TAG","onCreateOptionsMenu");
        // Inflates the menu whose item 0 onPrepareOptionsMenu treats as the login entry.
        getMenuInflater().inflate(R.menu.menu_gs_main,menu);
        return true;
    }

    /**
     * The layout must be set before any findViewById. The item, global info, detail type (default
     * 332), single-activity flag and list source are read from the intent, and detailId is read
     * only when no item was passed. Each button gets a listener index, the first render runs, a
     * delayed runnable is posted, and detail analytics are sent only for items that came in the
     * intent.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_gsschedule_item_details);
        AppUtils.setupToolbar(this, Boolean.TRUE);
        n().C("");
        setupNavigation();

        scheduleItem = ParcelUtils.unwrap(getIntent().getParcelableExtra("GSScheduleItem.PARCEL_KEY"));
        globalInfo = ParcelUtils.unwrap(getIntent().getParcelableExtra("GSGlobalInfo.PARCEL_KEY"));

        detailType = getIntent().getIntExtra("GS_DETAIL_TYPE_PARCEL_KEY", 332);
        singleActivity=getIntent().getBooleanExtra("gs_single_activity",false);
        if (scheduleItem == null) {
            detailId = getIntent().getStringExtra("detail_view_article_id");
        }
        listSource = (ListSource) getIntent().getSerializableExtra("from");
        if (null == listSource) {
            listSource = ListSource.GS_CLASS_LIST;
        }

        // The config passed in the intent replaces the app-wide config held by App.instance.
        App.instance.setGsConfig((GSConfig) getIntent().getParcelableExtra("gsConfig"));

        final Button mainActionButton = (Button) findViewById(R.id.main_action_btn);
        mainActionButton.setOnClickListener(new ScheduleDetailsClickListener(this, 3));
        final Button cancelBtn = (Button) findViewById(R.id.cancel_btn);
        cancelBtn.setOnClickListener(new ScheduleDetailsClickListener(this, 4));

        final Button shareButton = (Button) findViewById(R.id.share_btn);

        // Class details shown in an activity module without single-class info cannot be shared, so
        // the share button stays dimmed with no listener. didClickOnAddToCalender tests the same
        // condition.
        if (detailType == 332 && !ThemeStyle.getGsStyle().supportsSingleClassInfo() && getModule().getType() == Module.ModuleType.GS_ACTIVITY) {

                shareButton.setAlpha(0.6f);
                shareButton.setClickable(false);

        } else {

                shareButton.setOnClickListener(new ScheduleDetailsClickListener(this, 5));
                shareButton.setAlpha(1.0f);
                shareButton.setClickable(true);


        }

        final Button addToCalButton = (Button) findViewById(R.id.button_add_to_cal);
        addToCalButton.setOnClickListener(new ScheduleDetailsClickListener(this, 6));

        final Button favButton = (Button) findViewById(R.id.fav_button);
        favButton.setOnClickListener(new ScheduleDetailsClickListener(this, 7));

        final Button pickAnotherSlotBtn = (Button) findViewById(R.id.pick_slot_btn);
        pickAnotherSlotBtn.setOnClickListener(new ScheduleDetailsClickListener(this, 8));

        final ImageButton pointMinusButton = (ImageButton) findViewById(R.id.point_minus_btn);
        pointMinusButton.setOnClickListener(new ScheduleDetailsClickListener(this, 9));
        final ImageButton pointPlusButton = (ImageButton) findViewById(R.id.point_plus_btn);
        pointPlusButton.setOnClickListener(new ScheduleDetailsClickListener(this, 10));

        final Button checkoutCashButton = (Button) findViewById(R.id.checkout_cash_btn);
        checkoutCashButton.setOnClickListener(new ScheduleDetailsClickListener(this, 11));

        final Button addMoreButton = (Button) findViewById(R.id.add_more_btn);
        addMoreButton.setOnClickListener(new ScheduleDetailsClickListener(this, 12));

        //hide point label until the booking state is known
        ((LinearLayout) findViewById(R.id.section_point_label)).setVisibility(View.INVISIBLE);

        floatingActionButton = (ExtendedFloatingActionButton)findViewById(R.id.add_linked_student_btn);
        floatingActionButton.setOnClickListener(new ScheduleDetailsClickListener(this, 2));
        updateLinkedMemberButton();

        refreshView();
        Handler scrollHandler = new Handler();
        // The runnable runs 300 milliseconds after the first render, once the layout has had a
        // chance to be drawn.
        scrollHandler.postDelayed(new ScheduleDetailsRunnable(this, 0), 300);


        final GSScheduleItem itemForTracking = scheduleItem;

        if(itemForTracking != null) {

            // track event

            sendDetailAnalytics(null);

        }
    }

    /**
     * Assumes the first menu item is the login entry and hides it whenever a session exists.
     */
    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {

        MenuItem loginItem = menu.getItem(0);
        if (hasSession()) {
            loginItem.setVisible(false);
        } else {
            loginItem.setVisible(true);
        }

        setupMenu(menu);
        return true;
    }

    /**
     * Home closes the screen and the login item opens login. Every selection is still passed on to
     * super.
     */
    @Override
    public final boolean onOptionsItemSelected (MenuItem item){
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                this.finish();
                break;
            case R.id.login:
                openLogin();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs only when the style supports linked-member booking and global info enables it. Only
     * then is linkedMembers loaded, so the my-bookings naming in updatePriceList relies on this.
     * The button shows when members exist and the screen did not come from my bookings, and it
     * takes the selected member's initials and colour.
     */
    public final void updateLinkedMemberButton(){
        if (ThemeStyle.getGsStyle().supportsLinkedMemberBooking() && null != globalInfo && globalInfo.isLinkedMemberBookingsEnabled()) {
            linkedMembers = loadLinkedMembers();
            if (null != linkedMembers && linkedMembers.size()>0 && listSource != ListSource.GS_MY_BOOKINGS) {
                floatingActionButton.setVisibility(View.VISIBLE);
            } else {
                floatingActionButton.setVisibility(View.GONE);
            }
            if (null != selectLinkedMember()) {
                FamilyMember selectedMember = selectLinkedMember();
                String initials = AppUtils.initialsOf(selectedMember.getDisplayName());
                floatingActionButton.setText(initials);
                floatingActionButton.setBackgroundColor(AppUtils.getMemberColor(selectedMember.id));
            }
        }
    }

    /**
     * Items that cannot be shared, under the same condition onCreate uses, go to the calendar
     * without a link. Others first request a deep link, with pendingAction set beforehand so the
     * reply can tell it was for the calendar.
     */
    public void didClickOnAddToCalender(View view) {

        pendingAction = PendingAction.AddToCalendar;
        if (detailType == 332 && !ThemeStyle.getGsStyle().supportsSingleClassInfo() && getModule().getType() == Module.ModuleType.GS_ACTIVITY) {
            //use as is.
            addToCalendar(null);
        } else {
            //generate deep link and use that as link for calendar
            createDeepLink();
        }

    }

    /**
     * Requests a share link for this module. Activities are identified by activityId with the
     * activity link type, and classes by session id with the class link type. The reply goes to
     * deepLinkCallback. This URL is built from the app's base URL, not from the GS API address the
     * other requests use.
     */
    public final void createDeepLink() {

        showProgress();

        final ApiRequest request = new ApiRequest(deepLinkCallback, 6, '\0');


        request.url = Preferences.getBaseUrl(App.instance).concat("/proxy/Gladstone/createDeepLink/");
        request.putLong("moduleId", getModule().getId());

        if (detailType == 333) {

            request.putInt(DeepLinkInfo.DEEP_LINK_TYPE_ACTIVITY, "typeId");
            request.putString("activityId", scheduleItem.getActivityId());

        } else {

            request.putInt(DeepLinkInfo.DEEP_LINK_TYPE_CLASS, "typeId");
            request.putString("sessionId", scheduleItem.getId());


        }

        request.execute();





    }

    /**
     * The cashless amount and loyalty points are taken from the item only when their switches are
     * on, and otherwise stay 0. Together with the booking reference and identity provider they
     * build the payment URL. The parent list is flagged for refresh before the payment result
     * returns.
     */
    public final void openPayment(){
        float cashlessPoints = 0;
        int loyaltyPoints = 0;
        if (((SwitchCompat) findViewById(R.id.swt_use_cash)).isChecked()) {

            cashlessPoints = scheduleItem.getSelectedCashLess();

        }
        if (((SwitchCompat) findViewById(R.id.swt_use_points)).isChecked()) {

            loyaltyPoints = (int) scheduleItem.getSelectedLoyalty();

        }

        String paymentUrl = AppSettings.buildPaymentUrl(scheduleItem.getBookingRef(), cashlessPoints, loyaltyPoints, null, getModule().getIdentityProviderId());
        GSActivityPayment.launch(GSActivityScheduleDetails.this, paymentUrl, getModule(), scheduleItem, detailType);
        AppState.refreshFlags.needsRefresh = true;
    }

    /**
     * Expects the row to contain label_view and img_view children. Setting a label always makes
     * the row visible.
     */
    public static void setInfoRow(ViewGroup infoView, int resImageId, String label)
    {
        TextView infoLabel = (TextView)infoView.findViewById(R.id.label_view);
        infoLabel.setText(label);
        infoView.setVisibility(View.VISIBLE);
        ImageView infoImage = (ImageView)infoView.findViewById(R.id.img_view);
        infoImage.setImageResource(resImageId);
    }

    /**
     * Fetches activity info by the item's id, or by detailId before the item is loaded, asking for
     * global info too. The reply goes to activityInfoCallback. This request uses auth mode 2,
     * where the price and booking-list requests use 1.
     */
    public final void fetchActivityInfo() {
        final ActivityInfoRequest request = new ActivityInfoRequest(activityInfoCallback);
        request.userKey = null;
        request.url = j_2.i(AppSettings.getInstance().getGsApi(), "/api/activity/info");
        request.authMode = 2;
        if (scheduleItem != null) {
            request.putString("activityId", scheduleItem.getId());
        } else {
            request.putString("activityId", detailId);

        }
        request.putInt(1, "globalInfo");

        request.userKey = getModule().getProviderIdAsString();
        request.execute();
        showProgress();
    }

    /**
     * Without single-class-info support, the module's whole scope is requested. With it, only the
     * one session is requested, and detailId is first refreshed from the loaded item.
     * Linked-member mode adds that member's id, and the reply goes to globalInfoCallback.
     */
    public final void fetchGlobalInfo() {
        final SessionListRequest request = new SessionListRequest(globalInfoCallback);

        if (!ThemeStyle.getGsStyle().supportsSingleClassInfo()) {
            request.putString("scopeIds", getModule().getParam1());
        } else {

            if (scheduleItem!= null) {

                detailId = scheduleItem.getId();
            }

            request.putString("sessionId", detailId);

        }

        request.putString("globalInfo", "1");

        if (GSActivityScheduleList.linkedMemberId != null) {
            request.putString("LinkedMemberId", GSActivityScheduleList.linkedMemberId);
        }

        request.userKey = getModule().getProviderIdAsString();
        request.execute();
        showProgress();
    }

    /**
     * Null title or message leaves the current text in place. Retry mode shows a retry button
     * wired to a new FlashMessageCallback, and otherwise the button is hidden.
     */
    public static void showFlashMessage(GSActivityScheduleDetails context, String title, String msg, boolean isRetry)
    {
        context.flashMessage = (FlashMessage) context.findViewById(R.id.flash_message);
        if(title != null)
        {
            context.flashMessage.setTitleText(title);
        }
        if(msg != null)
        {
            context.flashMessage.setSubTitleText(msg);
        }
        if(isRetry)
        {
            context.flashMessage.setReTryButtonText(context.getString(R.string.m_retry));
            context.flashMessage.setOnButtonClickListener(new FlashMessageCallback(context));
        }
        else
        {
            context.flashMessage.hideButton();
        }
        context.flashMessage.show();
    }

    /**
     * Shows the API error's title and description. Code 1007 offers login through dialog listener
     * 0 together with a "later" button, and other codes get a plain OK. Exceptions, such as
     * BadTokenException when the window is gone, are printed and the dialog is skipped.
     */
    public static void showErrorDialog(GSActivityScheduleDetails context, ApiError error )
    {
        try {

            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage(error.getDescription())
                    .setTitle(error.getError());
            // 1007: session expired
            if (error.getCode() == 1007)
            {
                builder.setPositiveButton(R.string.login, new ScheduleDetailsDialogClickListener(context, 0));
                builder.setNegativeButton(R.string.later,null);
            }
            else
            {
                builder.setPositiveButton(R.string.okay,null);
            }
            AlertDialog dialog = builder.create();
            dialog.show();
        }
        catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }catch (Exception e){
            e.printStackTrace();
        }


    }

    /**
     * The title and message travel in the arguments bundle rather than fields, so they survive
     * recreation. The framework needs the public no-argument constructor to recreate the fragment.
     */
    public static class MessageDialogFragment extends DialogFragment {
        public MessageDialogFragment() {
        }

        public MessageDialogFragment(int unused) {
        }

        public static MessageDialogFragment newInstance(String title, String message)
        {

            MessageDialogFragment frag = new MessageDialogFragment(0);
            Bundle args = new Bundle();
            args.putString("title", title);
            args.putString("message", message);
            frag.setArguments(args);
            return frag;
        }

        /**
         * Builds the alert from the saved arguments, with a single OK button handled by
         * MessageDialogClickListener.
         */
        @Override
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            String title = getArguments().getString("title");
            String message = getArguments().getString("message");

            return new AlertDialog.Builder(getActivity())
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton(R.string.dialog_ok, new MessageDialogClickListener(this))
                    .create();
        }
    }

}
