/*
 * Shared base for screens that browse and book scheduled classes and activity slots. It resolves
 * the signed-in user from the module's provider id, and it keeps the basket badge and login menu
 * item in step with that user and with a fetched cart count. It builds the analytics recorders
 * that the booking, share and calendar events start from. Share and calendar actions go through
 * requestDeepLink, errors appear as ApiError dialogs, and onCreate sends users stored in an older
 * credential form back through login.
 */
package com.albelix.legend;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.CalendarContract;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.api3.ApiError;
import app.api3.BaseRequest;
import app.account.UserAccount;
import app.club.AppSettings;
import app.dispatch.CallbackDispatcher;
import app.dispatch4.ActionDispatcher;
import app.dispatch4.ActivityHolder;
import app.legend.request.GroupMembersRequest;
import app.legend.request.ItemCountRequest;
import app.legend.request.LegendRequest;
import app.media.ResultDispatcher;
import app.callbacks.DispatchRunnable;
import app.callbacks.BookingDialogListener;
import app.splash.ApiRequest;
import app.ui.AlertDialogBuilder;
import app.ui.ClickDispatcher;
import app.ui2.AlertParams;

import com.albelix.legend.modal.BookingStatus;
import com.albelix.legend.modal.LegendScheduleItem;
import com.albelix.module.LegendModule;
import com.albelix.module.Module;
import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.R;
import com.albelix.splash.DeepLinkInfo;
import com.albelix.utils.AnalyticsEvent;
import com.albelix.utils.AnalyticsEventRecorder;
import com.albelix.utils.AppUtils;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.DateParser;
import com.albelix.utils.MultiHelper;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import shared.Analytics;

public abstract class LegendBaseActivity extends BaseActivity {
   /**
    * The count shown on the basket badge; a value of zero or less shows an empty badge.
    */
   public int basketCount = 0;
   public boolean basketLoading = false;
   /**
    * Read from the module in onCreate. While it is false, refreshCartCount does nothing and the
    * basket menu item stays hidden.
    */
   public boolean showBasket = false;
   /**
    * The schedule item that the share, calendar, deep link and analytics helpers act on. It must
    * be set before requestDeepLink or the dialog listeners run.
    */
   public LegendScheduleItem item;
   public LegendScheduleItem pendingItem;

   /**
    * Opens the calendar's insert screen prefilled from item: start time, title, time zone,
    * description, end time and location. A NullPointerException while filling it is printed. If it
    * happens after the intent exists, the partly filled intent is still launched; if it happens
    * first, nothing opens.
    */
   public static void addToCalendar(LegendBaseActivity activity, DeepLinkInfo info) {
      Intent intent = null;
      try {
         intent = new Intent("android.intent.action.INSERT").setData(CalendarContract.Events.CONTENT_URI)
               .putExtra("beginTime", activity.item.getStartTime().getTime()).putExtra("title", activity.item.title)
               .putExtra("customAppPackage", activity.getPackageName()).putExtra("availability", 0);
         // A missing site or time zone only drops this one extra.
         try {
            intent.putExtra("eventTimezone", activity.item.getSite().getTimeZone());
         } catch (NullPointerException e) {
         }
         // The description is built from the item description and the deep link URL, whichever are
         // present, joined by newlines. With neither, the extra is left out.
         ArrayList<String> lines = new ArrayList<>();
         if (activity.item.getDescription() != null) {
            lines.add(activity.item.getDescription());
         }
         if (info != null && info.getDeepLinkUrl() != null) {
            lines.add(info.getDeepLinkUrl());
         }
         if (lines.size() > 0) {
            intent.putExtra("description", TextUtils.join("\n", lines));
         }
         // A duration takes precedence over an explicit end time. With neither, no end time is
         // passed.
         if (activity.item.getDuration() != null) {
            // duration is given in minutes
            int durationMillis = activity.item.getDuration().intValue() * 60000;
            // Example: a 45-minute item adds 45 × 60000 = 2,700,000 ms to the start time.
            intent.putExtra("endTime", activity.item.getStartTime().getTime() + durationMillis);
         } else if (activity.item.getEndTime() != null) {
            intent.putExtra("endTime", activity.item.getEndTime().getTime());
         }
         intent.putExtra("eventLocation", activity.item.getSite().getName());
      } catch (NullPointerException e) {
         e.printStackTrace();
      }
      if (intent != null) {
         try {
            activity.startActivityForResult(intent, 26);
         } catch (ActivityNotFoundException e) {
            // When no app can handle the insert, the user sees an error message and a
            // calendar-error event is recorded and flushed.
            MultiHelper.showMessage(activity, activity.getString(R.string.bl_activity_schedule_details_error_dialog));
            AnalyticsEventRecorder analyticsEventRecorder = activity.createRecorder();
            analyticsEventRecorder.putHeadParam(AnalyticsEvent.LEGEND_CALENDER_ERROR.getValue(), "eventType");
            LegendScheduleItem scheduleItem = activity.item;
            if (scheduleItem != null && scheduleItem.getId() != null) {
               analyticsEventRecorder.putHeadParam(activity.item.getId(), "sourceId");
               trackItemDetails(activity.item, null, analyticsEventRecorder);
            } else {
               analyticsEventRecorder.putHeadParam(null, "sourceId");
            }
            analyticsEventRecorder.recordEvent();
            analyticsEventRecorder.flushEvents();
         }
      }
   }

   /**
    * Adds a schedule item's details to a recorder's detail section. If a request is given, its
    * duration and URL are also added. item must be non-null. The booking count is derived as
    * capacity minus remaining: a capacity of 20 with 5 places left records 15 bookings.
    */
   public static void trackItemDetails(LegendScheduleItem item, BaseRequest request, AnalyticsEventRecorder recorder) {
      // Any type other than ACTIVITY, including CLASS, is labelled Class.
      if (item.getBookableItemType() == LegendActivityScheduleDetails.DetailType.ACTIVITY) {
         recorder.putDetailParam("Activity", "Object");
      } else {
         recorder.putDetailParam("Class", "Object");
      }
      recorder.putDetailParam(item.getId(), "ActivityID");
      recorder.putDetailParam(item.getTitle(), "ActivityName");
      if (item.getSite() != null) {
         recorder.putDetailParam(item.getSite().getId(), "ClubID");
         recorder.putDetailParam(item.getSite().getName(), "ClubName");
      } else {
         recorder.putDetailParam(null, "ClubID");
         recorder.putDetailParam(null, "ClubName");
      }
      if (item.getStartTime() != null) {
         recorder.putDetailParam(DateParser.formatUtc(item.getStartTime()), "StartTimeUTC");
      }
      recorder.putDetailParam(item.getMaximumAttendeeCapacity(), "Capacity");
      recorder.putDetailParam(item.getMaximumAttendeeCapacity() - item.getRemainingAttendeeCapacity(), "NumberOfBookings");
      recorder.putDetailParam(item.waitListPos, "NumberOnWaitingList");
      recorder.putDetailParam(item.maximumWaitingListCapacity, "NumberOfReservations");
      recorder.putDetailParam(item.showAddToWaitingList, "WaitingListEnabled");
      // A status outside the five listed ones is recorded as Unknown.
      recorder.putDetailParam(item.getBookingStatus() == BookingStatus.BOOKED ? "Booked"
            : item.getBookingStatus() == BookingStatus.RESERVED ? "Reserved"
            : item.getBookingStatus() == BookingStatus.ON_WAITING ? "WaitingList"
            : item.getBookingStatus() == BookingStatus.UNBOOKED ? "None"
            : item.getBookingStatus() == BookingStatus.CANCELLED ? "Cancelled" : "Unknown",
            "UserBookingStatus");
      if (item.getReservationId() != null) {
         recorder.putDetailParam(item.getReservationId(), "bookingId");
      } else {
         recorder.putDetailParam(null, "bookingId");
      }
      // The success flag and status 200 are constants, not values read from the request. Callers
      // without a request pass null and skip all four fields.
      if (request != null) {
         recorder.putApiRequestParam(request.duration, "duration");
         recorder.putApiRequestParam(request.url, "url");
         recorder.putApiRequestParam(Boolean.TRUE, "success");
         recorder.putApiRequestParam(200, "httpStatus");
      }
      recorder.putDetailParam(item.getPrice(), "Price");
   }

   /** A request failed without the screen showing it (code 1007: the login is no longer valid), so the login opens. */
   public void onRequestFailed() {
      startLogin();
   }

   /**
    * Opens the login screen for this module and source with false. The migration login in onCreate
    * passes true instead.
    */
   public final void startLogin() {
      LegendLoginActivity.start(this, (LegendModule)this.getModule(), this.getSourceInfo(), false);
   }

   /**
    * Pending items are cleared only when there are some and group bookings are off. With group
    * bookings on and a user signed in, the group member list is requested instead. With bookings
    * off and nothing pending, nothing happens.
    */
   public final void syncContactGroups() {
      if (!App.instance.pendingItems.isEmpty() && !((LegendModule)this.getModule()).isContactGroupBookingsEnabled()) {
         App.instance.clearPendingItems();
      } else if (this.isLoggedIn() && ((LegendModule)this.getModule()).isContactGroupBookingsEnabled()) {
         LegendRequest request = new GroupMembersRequest(AppSettings.getInstance().getLegendApi(), new CallbackDispatcher(24, this));
         request.providerId = this.getModule().getProviderIdAsString();
         request.execute();
      }
   }

   /**
    * Looks up the stored account by the module's provider id. Null means nobody is signed in for
    * this module, which isLoggedIn and updateBasketMenu rely on.
    */
   public final UserAccount getCurrentUser() {
      UserAccount account = UserAccount.findByProviderId(this.getModule().getProviderIdAsString());
      if (account == null) {
         account = null;
      }

      return account;
   }

   public final boolean isLoggedIn() {
      return this.getCurrentUser() != null;
   }

   public final void openCartList(Boolean isFromMyBookings) {
      Intent intent = new Intent(this, LegendCartListActivity.class);
      intent.putExtra("isFromMyBookings", isFromMyBookings);
      this.putModuleExtras(intent);
      this.startActivityForResult(intent, 32);
   }

   /**
    * Refreshes the basket count, then sends the signed-in user's id and email, the identity
    * provider and the source type to the backend. The account comes from getCurrentUser, not from
    * the argument, and must be non-null.
    */
   public void syncUserProfile(UserAccount currentUser) {
      this.refreshCartCount();
      ApiRequest request = new ApiRequest(new ActionDispatcher(26, this), 4, (byte) 0);

      UserAccount account = this.getCurrentUser();
      request.putString2("externalId", account.getUserId());
      request.putInt2(this.getModule().getIdentityProviderId(), "providerId");
      request.putObject(this.getSourceInfo().getSourceType(), "sourceType");
      request.putString2("username", account.getEmail());
      request.execute();
   }

    /**
     * Shows loading and asks the given endpoint for a deep link to item. It sends each of the
     * instance, slot, location and activity ids that are present, plus the module id. The tag is
     * stored on the request; the shown callers use share and add_to_calendar.
     */
    public final void requestDeepLink(String tag, final String endPoint) {
       showLoading();
       final Module module = (LegendModule) getModule();
       final ApiRequest request = new ApiRequest(endPoint, new ResultDispatcher(28, this));
       if (item.getId() != null ) {
          request.putString2("instanceId", item.getId().toString());
       }
       if (item.getSlot() != null ) {
          request.putString2("slotId", item.getSlot().getId());
       }
       if (item.getSite() != null ) {
          request.putString2("locationId", item.getSite().getId());
       }
       if (item.getActivity() != null ) {
          request.putString2("activityId", item.getActivity().getIdentifier());
       }
       request.putString2("moduleId", module.getId().toString());
       request.tag = tag;
       request.execute();
    }


    /**
     * When item has an id, sourceId and the item details are added; otherwise sourceId is null.
     * sharedChannel is always null.
     */
    public final void logShareSuccess() {
      AnalyticsEventRecorder analyticsEventRecorder = this.createRecorder();
      AnalyticsEvent event = AnalyticsEvent.LEGEND_SHARE_SUCCESS;
      String key = "eventType";
      analyticsEventRecorder.putHeadParam(event.getValue(), key);
      LegendScheduleItem scheduleItem = this.item;
      if (scheduleItem != null && scheduleItem.getId() != null) {
         analyticsEventRecorder.putHeadParam(this.item.getId(), "sourceId");
         trackItemDetails(this.item, null, analyticsEventRecorder);
      } else {
         analyticsEventRecorder.putHeadParam(null, "sourceId");
      }

      analyticsEventRecorder.putHeadParam(true, "confirmed");
      analyticsEventRecorder.putHeadParam(null, "sharedChannel");
      analyticsEventRecorder.recordEvent();
      analyticsEventRecorder.flushEvents();
   }

    /**
     * Built the same way as logShareSuccess, but it records the calendar event and has no
     * sharedChannel field.
     */
    public final void logCalendarSuccess() {
      AnalyticsEventRecorder analyticsEventRecorder = this.createRecorder();
      AnalyticsEvent event = AnalyticsEvent.LEGEND_CALENDER_SUCCESS;
      String key = "eventType";
      analyticsEventRecorder.putHeadParam(event.getValue(), key);
      LegendScheduleItem scheduleItem = this.item;
      if (scheduleItem != null && scheduleItem.getId() != null) {
         analyticsEventRecorder.putHeadParam(this.item.getId(), "sourceId");
         trackItemDetails(this.item, null, analyticsEventRecorder);
      } else {
         analyticsEventRecorder.putHeadParam(null, "sourceId");
      }

      analyticsEventRecorder.putHeadParam(true, "confirmed");
      analyticsEventRecorder.recordEvent();
      analyticsEventRecorder.flushEvents();
   }

    /**
     * Puts the error's description and title in a dialog. Code 1007 gets a positive button wired
     * to BookingDialogListener with 1, plus a dismissing negative button. Any other code gets one
     * dismissing button. Failures, including BadTokenException when the window is gone, are only
     * printed.
     */
    public final void showErrorDialog(final ApiError error) {
       try {
           AlertDialogBuilder builder = new AlertDialogBuilder(this);
           AlertParams params = (AlertParams) builder.params;
           params.message = error.getDescription();
           params.title = error.getError();
           if (error.getCode() == 1007) {
               builder.setPositiveButton(R.string.schedule_item_activity_button_text, new BookingDialogListener(this, 1));
               builder.setNegativeButton(R.string.bl_activity_schedule_details_negative_button, null);
           } else {
               builder.setPositiveButton(R.string.api_result_task_neutral_button, null);
           }

           builder.create().show();
       } catch (WindowManager.BadTokenException ex) {
           ex.printStackTrace();
       } catch (Exception ex) {
           ex.printStackTrace();
       }

    }

      /**
       * The neutral button shares, the negative button adds to the calendar and the positive
       * button goes to BookingDialogListener with 0.
       */
      public void showActionDialog(int title, int description) {
          AlertDialog dialog = new AlertDialog.Builder(this).setTitle(getString(title)).setMessage(getString(description))
                  .setNeutralButton(R.string.api_result_task_positive_button, new ShareClickListener(this))
                  .setPositiveButton(R.string.legend_base_activity_text, new BookingDialogListener(this, 0))
                  .setNegativeButton(R.string.legend_base_activity_text_2, new CalendarClickListener(this)).create();
          dialog.show();

          // stack the dialog buttons vertically, aligned to the right
          try {
              // -1, -2 and -3 are AlertDialog's positive, negative and neutral buttons, fetched
              // after show() so that they exist. Each block catches its own failure, so a button
              // with a different parent or layout params leaves the others unchanged.
              View button = dialog.getButton(-1);
              LinearLayout parent = (LinearLayout) button.getParent();
              LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) button.getLayoutParams();
              layoutParams.gravity = 5;
              parent.setOrientation(LinearLayout.VERTICAL);
              button.setLayoutParams(layoutParams);
          } catch (Exception e) {
          }

          try {
              View button = dialog.getButton(-2);
              LinearLayout parent = (LinearLayout) button.getParent();
              LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) button.getLayoutParams();
              parent.setOrientation(LinearLayout.VERTICAL);
              layoutParams.gravity = 5;
              button.setLayoutParams(layoutParams);
          } catch (Exception e) {
          }

          try {
              View button = dialog.getButton(-3);
              LinearLayout parent = (LinearLayout) button.getParent();
              LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) button.getLayoutParams();
              layoutParams.gravity = 5;
              parent.setOrientation(LinearLayout.VERTICAL);
              button.setLayoutParams(layoutParams);
          } catch (Exception e) {
          }
      }

   @Override
   public void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      // Only result code 5 acts. Invalidating the menu makes onPrepareOptionsMenu recompute the
      // basket and login items, and request 112 also syncs the user profile.
      if (resultCode == 5) {
         this.invalidateOptionsMenu();
         if (requestCode == 112) {
            this.syncUserProfile(this.getCurrentUser());
         }
      }

   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // With no module, showBasket stays false.
      if (((LegendModule)this.getModule()) != null) {
         this.showBasket = ((LegendModule)this.getModule()).getShowBasket();
      }

      (new Handler()).postDelayed(new DispatchRunnable(0, this), 1000L);
      // migrate old credentials
      String providerId = this.getModule().getProviderIdAsString();

      // A stored account with no phone number, while the LegendOldLoginUserMigrationStatus flag is
      // unset, is sent through an identity request and deleted locally. Login is then opened with
      // true.
      if (providerId != null) {
         UserAccount account = UserAccount.findByProviderId(providerId);

         if (account != null && account.getPhone() == null && !Analytics.getBoolean("LegendOldLoginUserMigrationStatus", false)) {
            AppUtils.sendIdentityRequest(providerId, null);
            UserAccount.deleteByProviderId(providerId);
            LegendLoginActivity.start(this, (LegendModule)this.getModule(), this.getSourceInfo(), true);
         }
      }

   }

   @Override
   public boolean onCreateOptionsMenu(Menu menu) {
      super.onCreateOptionsMenu(menu);
      this.updateBasketMenu(menu);
      return true;
   }

   /**
    * Menu creation and every menu preparation both run updateBasketMenu, so invalidateOptionsMenu
    * is enough to refresh the badge and the login item.
    */
   @Override
   public boolean onPrepareOptionsMenu(Menu menu) {
      super.onPrepareOptionsMenu(menu);
      this.updateBasketMenu(menu);
      return true;
   }

    /**
     * The count arrives later through the ActivityHolder callback, not as a return value, so
     * basketCount is only updated once that response comes back.
     */
    public final void refreshCartCount() {
       if (!this.showBasket) {
           return;
       }
       String baseUrl = AppSettings.getInstance().getLegendApi();
       ActivityHolder callback = new ActivityHolder(26, this);
      ItemCountRequest itemCountRequest = new ItemCountRequest(null, callback);
      itemCountRequest.itemCount = 0;
       itemCountRequest.url = io.realm.j_2.i(baseUrl, "/orders/active/orderitems/count");
      itemCountRequest.method = 0;
       itemCountRequest.providerId = this.getModule().getProviderIdAsString();
       itemCountRequest.execute();
   }

    /**
     * When signed in, the login item is hidden, the basket shows only if showBasket is true, and
     * the badge shows basketCount when it is above zero (3 shows "3", 0 shows blank). When signed
     * out, the login item shows and the basket is hidden. Either item may be absent from the menu.
     */
    public final void updateBasketMenu(final Menu menu) {
       UserAccount currentUser = this.getCurrentUser();
       MenuItem basketlogin = menu.findItem(R.id.legend_basket_item);
       MenuItem loginItem = menu.findItem(R.id.bl_activity_schedule_details_view_2);
       if (currentUser != null) {
           if (loginItem != null) {
               loginItem.setVisible(false);
           }
           if (basketlogin != null) {
               if (this.showBasket) {
                   basketlogin.setVisible(true);
               } else {
                   basketlogin.setVisible(false);
               }
               // The basket's action view must contain both cart_count_text and basket_action, or
               // the casts and calls below fail.
               View view = basketlogin.getActionView();
               TextView countText = (TextView) view.findViewById(R.id.cart_count_text);
               if (this.basketCount > 0) {
                   StringBuilder sb = new StringBuilder();
                   sb.append(this.basketCount);
                   countText.setText(sb.toString());
               } else {
                   countText.setText("");
               }
               FrameLayout basketAction = (FrameLayout) view.findViewById(R.id.basket_action);
               basketAction.setOnClickListener(new ClickDispatcher(12, this));
           }
       } else {
           if (loginItem != null) {
               loginItem.setVisible(true);
           }
           if (basketlogin != null) {
               basketlogin.setVisible(false);
           }
       }
   }

    @Override
    public final AnalyticsEventRecorder createRecorder() {
        AnalyticsEventRecorder recorder = new AnalyticsEventRecorder();
        recorder.module = this.getModule();
        recorder.putHeadParam(this.getModule().getProviderIdAsString(), "externalIdentityProvider");
        recorder.addSourceParams(this.getSourceInfo());
        UserAccount account = this.getCurrentUser();
        if (account != null) {
            recorder.putHeadParam(account.getUserId(), "externalIdentityId");
        }

        // The empty object is put first so that the filter key is present even when the module's
        // filters are missing or not valid JSON.
        recorder.putDetailParam(new JSONObject(), "filter");
        LegendModule module = (LegendModule)this.getModule();
        if (module != null && module.getFilters() != null) {
            try {
                recorder.putDetailParam(new JSONObject(module.getFilters()), "filter");
            } catch (JSONException ex) {
            }
        }

        return recorder;
    }

    /**
     * Given a request, authType is sent as null and tokenExpiry is converted to a UTC date. For
     * example, an expiry of 3600 becomes 3,600,000 ms after the epoch.
     */
    public AnalyticsEventRecorder createAuthEvent(LegendRequest request) {
      AnalyticsEventRecorder recorder = this.createRecorder();

      if (request != null) {
         recorder.putHeadParam(null, "authType");
         if (request.tokenExpiry != null) {
            // token expiry is in seconds
            recorder.putHeadParam(DateParser.formatUtc(new Date(request.tokenExpiry.longValue() * 1000L)), "tokenExpiry");
         }
      }

      return recorder;
   }
}
