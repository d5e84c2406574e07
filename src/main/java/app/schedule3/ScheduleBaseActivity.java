/*
 * Base for the schedule screens. It shares the lookup of the stored provider account, a throttled
 * re-login, the building of analytics recorders and a one-time user-id sync on create. retrySync,
 * createAnalyticsRecorder and onCreate each skip their account-dependent step when getProviderUser
 * returns null. retrySync keeps attemptCount and lastAttemptTime between calls to cap repeated
 * logins. Subclasses get results through the empty hooks onBookingResult and onPostBooking, and
 * reload simply calls onPostBooking.
 */
package app.schedule3;

import com.albelix.myfitapplib.R;
import android.os.Bundle;

import com.albelix.blClass.model.BLScheduleItem;
import com.albelix.module.BLModule;
import com.albelix.utils.AnalyticsEventRecorder;
import com.albelix.utils.AppUtils;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.DateParser;

import app.account.UserAccount;
import app.analytics.Analytics;
import app.api.callback.MethodChannelHandler;
import app.api3.ApiError;
import app.booking4.AuthRequest;
import app.splash.ApiRequest;
import app.ui2.ActionDelegate;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ScheduleBaseActivity extends BaseActivity {
    /**
     * Attempts since the last throttle reset, and the wall-clock millis of the latest attempt.
     * retrySync reads and updates both.
     */
    public int attemptCount = 0;
    public long lastAttemptTime = 0;

    /**
     * Empty by default. retrySync passes it the error it builds when it gives up.
     */
    public void onBookingResult(ApiError error) {
    }

    /**
     * Null when there is no module or the module has no provider id. Otherwise it is the stored
     * account for that id, which may itself be null.
     */
    public final UserAccount getProviderUser() {
        if (getModule() == null || getModule().getProviderIdAsString() == null) {
            return null;
        }
        return UserAccount.getForProvider(getModule().getProviderIdAsString());
    }

    public final boolean hasProviderUser() {
        return getProviderUser() != null;
    }

    /**
     * The window is measured from the latest attempt, not the first. With attempts at 0 s, 10 s
     * and 20 s the count is 3. A call at 50 s, 30 s after the last attempt, resets the count,
     * clears the identity and the stored account, and reports the error. A call at 90 s passes
     * instead and raises the count to 4.
     */
    public final void retrySync() {
        // Too many attempts in a short time: drop the stored login and report the failure.
        if (this.attemptCount >= 3 && new Date().getTime() - this.lastAttemptTime < 60 * 1000) {
            this.attemptCount = 0;
            AppUtils.sendIdentityRequest(getModule().getProviderIdAsString(), null);
            UserAccount.clearForProvider(getModule().getProviderIdAsString());
            ApiError error = new ApiError();
            error.setError(getString(R.string.schedule_base_activity_error));
            error.setDescription(getString(R.string.schedule_base_activity_description));
            onBookingResult(error);
            return;
        }
        // The attempt is counted before the account check, so calls made while no provider user
        // exists still fill the throttle.
        this.attemptCount++;
        this.lastAttemptTime = new Date().getTime();
        UserAccount currentUser = getProviderUser();

        if( getProviderUser() != null){

            // The request uses the stored account's email, its phone in the password field, the
            // module's identity provider id and its API key header. The reply goes to a
            // MethodChannelHandler holding this screen and the account.
            AuthRequest authRequest = new AuthRequest(((BLModule) getModule()).getBaseUrl(), new MethodChannelHandler(23, this, currentUser), 0);
            authRequest.mode = 1;
            authRequest.email = currentUser.getEmail();
            authRequest.password = currentUser.getPhone();
            authRequest.userId = getModule().getIdentityProviderId();
            authRequest.addHeader("apikey", ((BLModule) getModule()).getApiKey());

            authRequest.execute();
        }
    }

    /**
     * Copies the schedule item's slot, club, capacity, waiting-list and booking fields into the
     * recorder's detail params under fixed keys. An empty booking id is stored as null. The item's
     * site, slot, booking status and booking id must be non-null, since each is dereferenced.
     */
    public static void fillAnalyticsParams(BLScheduleItem item, AnalyticsEventRecorder recorder) {
        recorder.putDetailParam(item.getTimeSlotId(), "TimeslotID");
        recorder.putDetailParam(item.getActivityId(), "ActivityID");
        recorder.putDetailParam(item.getTitle(), "ActivityName");
        recorder.putDetailParam(item.getSite().getId(), "ClubID");
        recorder.putDetailParam(item.getSite().getName(), "ClubName");

        recorder.putDetailParam(DateParser.formatUtc(item.getSlot().getStartTime()), "StartTimeUTC");
        recorder.putDetailParam(item.getSlotsTotal(), "Capacity");
        recorder.putDetailParam(item.getSlotsBooked(), "NumberOfBookings");
        recorder.putDetailParam(item.getWaitListPos(), "NumberOnWaitingList");
        recorder.putDetailParam(item.getWaitListCount(), "NumberOfReservations");
        recorder.putDetailParam(item.isWaitingListEnabled(), "WaitingListEnabled");
        recorder.putDetailParam(item.getBookingStatus().toString(), "UserBookingStatus");
        if (item.getMyBookingId().length() > 0) {
            recorder.putDetailParam(item.getMyBookingId(), "UserBookingId");
        } else {
            recorder.putDetailParam(null, "UserBookingId");
        }
        recorder.putDetailParam(item.getSlot().getPrice(), "Price");
    }

    /** The screens' recorder replaces the base one, so the base's recorder getters return it. */
    @Override
    public AnalyticsEventRecorder createAnalyticsEvent() {
        return createAnalyticsRecorder();
    }

    /**
     * Head params get the provider id when a module exists, then the screen's source params, then
     * the external identity id when a provider user exists. The filter detail is first set to an
     * empty object and then overwritten by the module's filters. If those do not parse, the
     * JSONException is caught and the empty object stays.
     */
    public final AnalyticsEventRecorder createAnalyticsRecorder() {
        AnalyticsEventRecorder analyticsEventRecorder = new AnalyticsEventRecorder();
        analyticsEventRecorder.module = (BLModule) getModule();
        if (getModule() != null) {
            analyticsEventRecorder.putHeadParam(((BLModule) getModule()).getProviderIdAsString(),"externalIdentityProvider");
        }
        analyticsEventRecorder.addSourceParams(getSource());
        UserAccount currentUser = getProviderUser();
        if (currentUser != null) {
            analyticsEventRecorder.putHeadParam(currentUser.getUserId(),"externalIdentityId");
        }
        analyticsEventRecorder.putDetailParam(new JSONObject(), "filter");
        BLModule module = (BLModule) getModule();
        if (module != null) {
            try {
                analyticsEventRecorder.putDetailParam(new JSONObject(module.getFilters()), "filter");
            } catch (JSONException e) {
            }
        }
        return analyticsEventRecorder;
    }

    public void onPostBooking() {
    }

    /** Loads the screen's schedule again, as after a booking (for example once the token is renewed). */
    public void reload() {
        onPostBooking();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Syncs only when a provider user exists and the SyncBLUserIdStatus flag is false.
        // SyncUserIdRunnable sets a preference of that same name to true after sending its own
        // sync.
        if (hasProviderUser() && !Analytics.getBoolean("SyncBLUserIdStatus", false)) {
            ApiRequest request = new ApiRequest(new ActionDelegate(12, this), 4, (byte) 0);
            UserAccount currentUser = getProviderUser();
            if (currentUser != null) {
                request.putString("externalId", currentUser.getUserId());
            }
            if (getModule() != null) {
                request.putParam(getModule().getIdentityProviderId(), "providerId");
            }
            request.putString("username", currentUser.getEmail());
            request.putValue(getSource().getSourceType(), "sourceType");
            request.execute();
        }
    }
}
