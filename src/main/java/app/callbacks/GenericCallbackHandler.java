/*
 * Acts as one adapter for many callback interfaces. Each method casts payload to the type its role
 * needs, then either posts a task to that object's UI thread or acts on the object directly. The
 * int kind is fixed at construction and picks the branch in methods that switch on it; the default
 * branch takes every kind not listed. Four constructors set kind themselves (20, 25, 8 and 6),
 * while the two-argument one accepts any kind with any payload. A method whose role does not match
 * the payload's type fails with a ClassCastException, so callers must pair each kind with the
 * matching payload and interface.
 */
package app.callbacks;

import com.albelix.myfitapplib.R;
import android.content.ClipData;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;
import android.view.ContentInfo;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import accessibility.LegacyNodeProvider;
import accessibility.ModernNodeProvider;
import accessibility.NodeInfo;
import result.ActivityResultData;
import activityresult.ResultCallback;
import app.account.UserAccount;
import app.analytics.Analytics;
import app.api.base.ServerlessCallback;
import app.api.base.ServerlessRequest;
import app.api3.ApiError;
import app.api3.BaseRequest;
import app.api3.Callback;
import barcode.BarcodeType;
import app.tasks.DispatchRunnable;
import app.legend.request.LegendRequest;
import app.locationfinder.ClubsFetchFailedTask;
import app.locationfinder.ClubsFetchedTask;
import app.locationfinder.LocationFinderFragment;
import app.schedule2.ScheduleFilterFragment;
import app.schedule2.BookingsListListener;
import app.api2.PaymentRequest;
import castclient.CastClient;
import castclient.CastService;
import castdata.CastRequestData;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.albelix.courses.CourseListRequest;
import com.albelix.courses.CoursesListActivity;
import com.albelix.eventTypeList.ApiResultTask;
import com.albelix.eventTypeList.EventTypesRequest;
import com.albelix.eventTypeList.EventTypeListActivity;
import com.albelix.legend.BookingsFailureTask;
import com.albelix.legend.BookingsSuccessTask;
import com.albelix.legend.MyBookingsListViewActivity;
import com.albelix.legend.modal.StrikeStatus;
import com.albelix.membership.MFMembershipActivity;
import com.albelix.mfClass.MFActivityScheduleDetail;
import com.albelix.mfClass.MFBookingsListViewActivity;
import com.albelix.mfClass.MFCartListActivity;
import com.albelix.personalComm.ConversationItem;
import com.albelix.personalComm.ConversationListFragment;
import com.albelix.rewards.RewardDetailActivity;
import com.albelix.splash.DeepLinkInfo;
import com.albelix.utils.AnalyticsEvent;
import com.albelix.utils.AnalyticsEventRecorder;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.BridgeCallback;
import com.albelix.utils.FlashMessage;
import com.albelix.utils.FlashMessageListener;
import com.albelix.utils.GrantResponse;
import com.albelix.utils.AppUtils;
import com.albelix.views.PrettyDialog;
import com.albelix.views.PrettyDialogCallback;
import gmsapi.ListenerNotifier;
import gmsapi.RemoteCall;
import gmsparcel.ParcelCompat;
import io.realm.Realm;
import locationapi.LocationListenerTarget;
import refresh.RefreshListener;
import tasks.TaskCompleteListener;
import tasks.TaskCompletion;
import app.tasks2.Task;
import viewcompat.ContentInfoAccess;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

// One class serving many callback roles; "kind" selects which role an instance plays.
public class GenericCallbackHandler implements FlashMessageListener, RefreshListener, Callback, ContentInfoAccess,
    RemoteCall, ServerlessCallback, PrettyDialogCallback, BridgeCallback, ResultCallback, TaskCompleteListener,
    ListenerNotifier, io.realm.RealmTransaction {
  /**
   * Read by every switch in this class and by toString, where only kind 6 changes the output.
   */
  public final int kind;
  /**
   * The object the current role works on, such as an activity, fragment, request, dialog, Realm
   * item or ContentInfo, depending on kind.
   */
  public final Object payload;

  public GenericCallbackHandler(int kind, Object payload) {
    this.kind = kind;
    this.payload = payload;
  }

  /**
   * Handles a finished api3 request. Kinds 2, 7 and the default hand the result to a task run on
   * the UI thread, while kind 4 finishes a token refresh in place.
   */
  @Override
  public void onSuccess(BaseRequest request, Object result) {
    switch (this.kind) {
      case 2: {
        ArrayList list = (ArrayList) result;
        ((MyBookingsListViewActivity) payload).runOnUiThread(new BookingsSuccessTask(this, list, request));
        return;
      }
      case 4: {
        UserAccount refreshed = (UserAccount) result;
        AnalyticsEventRecorder events = new AnalyticsEventRecorder();
        Analytics.putEventHeader(AnalyticsEvent.LEGEND_REFRESH_TOKEN_SUCCESS, events, "eventType", "sourceId", null);
        events.putApiRequestParam(request.url, "url");
        events.putApiRequestParam(request.endTime, "duration");
        events.putApiRequestParam(request.url, "url");
        Analytics.putDetailAndStatus(events, "success", Boolean.TRUE, 200, "httpStatus");
        // Kind 4: payload is the request that needed a new token. The stored user, if any, gets
        // the refreshed token and is saved before retry() is called, and retry runs even when
        // loadUser returns null.
        LegendRequest legendRequest = (LegendRequest) payload;
        UserAccount stored = legendRequest.loadUser();
        if (stored != null) {
          UserAccount account = (UserAccount) Realm.x().s(stored);
          account.setToken(refreshed.getToken());
          account.save();
        }
        legendRequest.retry();
        return;
      }
      case 7: {
        Fragment fragment = (LocationFinderFragment) payload;
        // If getActivity() returns null, nothing is posted and the result is dropped.
        if (fragment.getActivity() != null) {
          fragment.getActivity().runOnUiThread(new ClubsFetchedTask(this, result, request));
        }
        return;
      }
      // Any other kind expects a CourseListRequest result and a CoursesListActivity payload.
      default: {
        CourseListRequest courses = (CourseListRequest) result;
        ((CoursesListActivity) payload).runOnUiThread(new DispatchRunnable(3, this, courses));
        return;
      }
    }
  }

  public NodeInfo createNodeInfo(int virtualViewId) { return null; }

  /**
   * Sends payload to the cast service as one binder call. The parcel holds the interface token,
   * then an int 1 followed by the data, or just 0 when payload is null. Flag 1 on transact is
   * IBinder.FLAG_ONEWAY, so no reply parcel is passed. The task is completed with null only after
   * transact returns.
   */
  @Override
  public void accept(Object client, Object completion) {
    try {
      com.google.android.gms.common.internal.ServiceClient castClient = (CastClient) client;
      TaskCompletion taskCompletion = (TaskCompletion) completion;
      com.google.android.gms.internal.cast.a_2 service = (CastService) castClient.getService();
      Parcelable requestData = (CastRequestData) payload;
      Parcel parcel = Parcel.obtain();
      parcel.writeInterfaceToken(service.n);
      int marker = ParcelCompat.marker;
      if (requestData == null) {
        parcel.writeInt(0);
      } else {
        parcel.writeInt(1);
        requestData.writeToParcel(parcel, 0);
      }
      try {
        service.m.transact(1, parcel, null, 1);
      } finally {
        // Recycled in finally so the parcel goes back to the pool even when transact throws.
        parcel.recycle();
      }
      taskCompletion.setResult(null);
    } catch (Throwable thrown) {
      // Any throwable, including a checked RemoteException from transact, propagates unchanged to
      // the caller.
      throw sneakyThrow(thrown);
    }
  }

  public NodeInfo findFocusedNode(int focus) { return null; }

  /**
   * getFlags, getClip, getSource and getContentInfo serve kind 6 and read straight from the
   * wrapped ContentInfo.
   */
  @Override
  public int getFlags() {
    return ((ContentInfo) payload).getFlags();
  }

  /**
   * A tap on a flash message retries the failed load. In every kind, payload is a UiCallbackTask
   * whose target owns the screen.
   */
  @Override
  public void onFlashMessageClick(FlashMessage message) {
    switch (this.kind) {
      case 0: {
        // Kind 0: shows the pull-to-refresh spinner, hides the message and reloads the payment
        // screen.
        PaymentResultHandler owner = (PaymentResultHandler) ((UiCallbackTask) payload).target;
        owner.activity.refreshLayout.setRefreshing(true);
        owner.activity.flashMessage.hide(true);
        owner.activity.reload();
        return;
      }
      case 11: {
        CallbackDispatcher owner = (CallbackDispatcher) ((UiCallbackTask) payload).target;
        // Exceptions from hide or loadMembership are swallowed, and the hide after the try runs
        // either way.
        try {
          ((MFMembershipActivity) owner.target).flashMessage.hide(true);
          ((MFMembershipActivity) owner.target).loadMembership();
        } catch (Exception ignored) {
        }
        ((MFMembershipActivity) owner.target).flashMessage.hide(true);
        return;
      }
      case 16: {
        BookingsListListener owner = (BookingsListListener) ((UiCallbackTask) payload).target;
        // Kind 16 passes false to hide, unlike the other kinds, and swallows any exception from
        // the reload.
        try {
          owner.activity.flashMessage.hide(false);
          owner.activity.loadBookings(false);
        } catch (Exception ignored) {
        }
        return;
      }
      default: {
        // Default: reloads schedules, then reattaches the progress wheel when the fragment already
        // has a view.
        CallbackDispatcher owner = (CallbackDispatcher) ((UiCallbackTask) payload).target;
        ((ScheduleFilterFragment) owner.target).flashMessage.hide(true);
        ((ScheduleFilterFragment) owner.target).loadSchedules(Boolean.TRUE);
        ScheduleFilterFragment fragment = (ScheduleFilterFragment) owner.target;
        View view = fragment.createdView;
        // The progress wheel is attached only while T is set.
        if (view != null) {
          fragment.attachProgressWheel((ViewGroup) view);
        }
        return;
      }
    }
  }

  @Override
  public ClipData getClip() {
    return ((ContentInfo) payload).getClip();
  }

  /**
   * Delivers an IntentSender result to the fragment that started it. Records are taken oldest
   * first, so results are matched in launch order. A record is consumed even when its fragment is
   * no longer active. The fragment receives its own request code together with the result code and
   * data.
   */
  @Override
  public void onResult(Object value) {
    ActivityResultData result = (ActivityResultData) value;
    androidx.fragment.app.FragmentManagerWrapper manager = (androidx.fragment.app.FragmentManagerWrapper) payload;
    androidx.fragment.app.LaunchedFragmentRecord launched = (androidx.fragment.app.LaunchedFragmentRecord) manager.launchedFragments.pollFirst();
    if (launched == null) {
      Log.w("FragmentManager", "No IntentSenders were started for " + this);
      return;
    }
    String who = launched.who;
    int requestCode = launched.requestCode;
    Fragment fragment = manager.activeFragments.findActiveFragment(who);
    if (fragment == null) {
      Log.w("FragmentManager", "Intent Sender result delivered for unknown Fragment " + who);
      return;
    }
    fragment.onActivityResult(requestCode, result.resultCode, result.data);
  }

  public boolean performAction(int virtualViewId, int action, Bundle arguments) { return false; }

  @Override
  public int getSource() {
    return ((ContentInfo) payload).getSource();
  }

  @Override
  public void notifyListener(Object listener) {
    LocationListenerTarget target = (LocationListenerTarget) listener;
    ((com.google.android.gms.internal.location.LocationListenerEvent) payload).result.getClass();
  }

  /**
   * Posts the error to the UI thread: kind 13 as UiCallbackTask code 16, kind 24 as an
   * ApiResultTask, and any other kind as DispatchRunnable 26 on a BaseActivity payload.
   */
  @Override
  public void onError(ServerlessRequest request, ApiError error) {
    switch (this.kind) {
      case 13:
        ((MFActivityScheduleDetail) payload).runOnUiThread(new UiCallbackTask(this, request, error, 16));
        return;
      case 24:
        ((EventTypeListActivity) payload).runOnUiThread(new ApiResultTask(this, error, request, 0));
        return;
      default:
        ((BaseActivity) payload).runOnUiThread(new DispatchRunnable(26, this, error));
        return;
    }
  }

  @Override
  public void onStatus(String link) {
    // The link is opened in the cart activity as a deep link flagged as a licence check.
    DeepLinkInfo info = new DeepLinkInfo(link);
    info.isLicenceCheck = true;
    ((MFCartListActivity) payload).openDeepLink(info, null);
  }

  @Override
  public void onPayload(String key, String value) {
  }

  @Override
  public void onDialogAction() {
    ((PrettyDialog) payload).dismiss();
  }

  @Override
  public ContentInfo getContentInfo() {
    return (ContentInfo) payload;
  }

  /**
   * Reads unreadCount and stores it plus one, so 3 becomes 4, then hands the item to realm.u.
   */
  @Override
  public void write(Realm realm) {
    ConversationItem item = (ConversationItem) payload;
    item.realmSet$unreadCount(item.realmGet$unreadCount().intValue() + 1);
    realm.u(item);
  }

  /**
   * true shows the cart's progress indicator and false hides it.
   */
  @Override
  public void onGranted(boolean loading) {
    BaseActivity activity = (MFCartListActivity) payload;
    if (loading) {
      activity.showProgress();
      return;
    }
    activity.hideProgress();
  }

  /**
   * Translates a finished task into a status on the pending call.
   */
  @Override
  public void onComplete(Task task) {
    com.google.android.gms.internal.location.PendingApiCall result = (com.google.android.gms.internal.location.PendingApiCall) payload;
    // Order matters. Success is checked first, then cancellation, then an ApiException's own
    // status, with Status.RESULT_INTERNAL_ERROR as the fallback.
    if (task.isSuccessful()) {
      result.setResult(Status.RESULT_SUCCESS);
      return;
    }
    if (task.canceled) {
      result.setFailure(Status.RESULT_CANCELED);
      return;
    }
    Exception exception = task.getException();
    if (exception instanceof ApiException) {
      result.setFailure(((ApiException) exception).getStatus());
      return;
    }
    // Also reached when getException returns null, since instanceof is false for null.
    result.setFailure(Status.RESULT_INTERNAL_ERROR);
  }

  /**
   * Pull-to-refresh handler for four kinds of screen.
   */
  @Override
  public void onRefresh() {
    switch (this.kind) {
      case 1: {
        SlotPickerFragment fragment = (SlotPickerFragment) payload;
        // Reloads the slots for the day this fragment shows, identified by its booking model's
        // index.
        fragment.loadSchedules(fragment.bookingModel.index);
        return;
      }
      case 15:
        ((MFBookingsListViewActivity) payload).loadBookings(false);
        return;
      case 26: {
        ConversationListFragment fragment = (ConversationListFragment) payload;
        fragment.conversations.clear();
        fragment.refreshConversations();
        return;
      }
      default:
        RewardDetailActivity.reload((RewardDetailActivity) payload);
        return;
    }
  }

  /**
   * Closing leaves the cart screen on an empty state built from the cart error title and message
   * strings.
   */
  @Override
  public void onClose() {
    MFCartListActivity activity = (MFCartListActivity) payload;
    activity.showEmptyState(activity.getString(R.string.cart_error_title), activity.getString(R.string.cart_error_message), Boolean.TRUE);
  }

  /**
   * Serverless counterpart of onSuccess. Kinds 13 and 24 post UiCallbackTask codes 15 and 29. For
   * other kinds, the list's active entry is selected on the calling thread before a task is posted
   * to the UI thread.
   */
  @Override
  public void onSuccess(ServerlessRequest request, Object result) {
    switch (this.kind) {
      case 13: {
        PaymentRequest detail = (PaymentRequest) result;
        ((MFActivityScheduleDetail) payload).runOnUiThread(new UiCallbackTask(this, detail, request, 15));
        return;
      }
      case 24: {
        EventTypesRequest eventTypes = (EventTypesRequest) result;
        ((EventTypeListActivity) payload).runOnUiThread(new UiCallbackTask(this, eventTypes, request, 29));
        return;
      }
      default:
        AppUtils.selectActiveEntry((ArrayList) result, true);
        ((BaseActivity) payload).runOnUiThread(new androidx.fragment.app.L_2(13, this));
        return;
    }
  }

  @Override
  public String toString() {
    // For kind 6 the output is ContentInfoCompat{, then the payload's own toString, then }; other
    // kinds use Object.toString.
    if (this.kind != 6) return super.toString();
    return "ContentInfoCompat{" + payload + "}";
  }

  /**
   * Failure mirror of onSuccess: kinds 2 and 7 and the default post a failure task to the UI
   * thread.
   */
  @Override
  public void onFailure2(BaseRequest request, ApiError error) {
    switch (this.kind) {
      case 2:
        ((MyBookingsListViewActivity) payload).runOnUiThread(new BookingsFailureTask(this, error, request));
        return;
      case 4: {
        // Kind 4: a failed token refresh is recorded as an analytics event. Its code, description
        // and title are then copied onto the original request's error and reported through that
        // request's own callback, so the caller sees one failure and no retry happens.
        AnalyticsEventRecorder events = new AnalyticsEventRecorder();
        events.addErrorParams(error);
        Analytics.putEventHeader(AnalyticsEvent.LEGEND_REFRESH_TOKEN_FAILURE, events, "eventType", "sourceId", null);
        events.putApiRequestParam(request.endTime, "duration");
        Analytics.putRequestParam(events, "url", request.url);
        BaseRequest legendRequest = (LegendRequest) payload;
        legendRequest.getError().setCode(error.getCode());
        legendRequest.getError().setDescription(error.getDescription());
        legendRequest.getError().setTitle(error.getTitle());
        legendRequest.callback.onFailure2(legendRequest, legendRequest.getError());
        return;
      }
      case 7: {
        Fragment fragment = (LocationFinderFragment) payload;
        if (fragment.getActivity() != null) {
          fragment.getActivity().runOnUiThread(new ClubsFetchFailedTask(this, error, request));
        }
        return;
      }
      default:
        ((CoursesListActivity) payload).runOnUiThread(new DispatchRunnable(4, this, error));
        return;
    }
  }

  @Override
  public void onMessage(String text) {
  }

  @Override
  public void onResult(GrantResponse response) {
    // Sets result code 29 with an empty intent, finishes checkout, then reloads the cart.
    Intent intent = new Intent();
    MFCartListActivity activity = (MFCartListActivity) payload;
    activity.setResult(29, intent);
    activity.finishCheckout();
    activity.loadCart(Boolean.TRUE);
  }

  public GenericCallbackHandler(com.bumptech.glide.NamedEntryRegistry options) {
    this.kind = 20;
    // Copied into a new map and wrapped as unmodifiable. Later changes to options.entries do not reach
    // payload, and payload cannot be changed.
    this.payload = Collections.unmodifiableMap(new HashMap<>(options.entries));
  }

  /**
   * Kind 25: payload becomes a StrikeStatus built from the strikes object. It stays null when that
   * key is absent or not an object, because getJSONObject then throws and the exception is caught.
   */
  public GenericCallbackHandler(JSONObject json) {
    this.kind = 25;
    BarcodeType barcodeType = BarcodeType.BARCODE128;
    try {
      json.getString("salutation");
    } catch (JSONException ignored) {
    }
    try {
      json.getString("fName");
    } catch (JSONException ignored) {
    }
    try {
      json.getString("lName");
    } catch (JSONException ignored) {
    }
    try {
      json.getString("email");
    } catch (JSONException ignored) {
    }
    try {
      json.getString("contactNumber");
    } catch (JSONException ignored) {
    }
    try {
      json.getString("mobile");
    } catch (JSONException ignored) {
    }
    Object strikes = null;
    try {
      JSONObject strikesJson = json.getJSONObject("strikes");
      if (strikesJson != null) {
        strikes = new StrikeStatus(strikesJson);
      }
    } catch (JSONException ignored) {
    }
    this.payload = strikes;
  }

  /**
   * Kind 8: API 26 and above gets ModernNodeProvider and older releases get LegacyNodeProvider;
   * both receive this instance.
   */
  public GenericCallbackHandler() {
    this.kind = 8;
    if (Build.VERSION.SDK_INT >= 26) {
      this.payload = new ModernNodeProvider(this);
    } else {
      this.payload = new LegacyNodeProvider(this);
    }
  }

  /**
   * Kind 6: a null ContentInfo throws NullPointerException here rather than later in a getter.
   */
  public GenericCallbackHandler(ContentInfo payload) {
    this.kind = 6;
    this.payload = (ContentInfo)java.util.Objects.<ContentInfo>requireNonNull(payload);
  }

  // Rethrows a checked exception (such as a RemoteException) without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

}
