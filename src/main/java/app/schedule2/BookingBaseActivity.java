/*
 * Base for booking screens. It keeps a program id and a cart count, fetches the cart in onCreate,
 * and shows the count as a badge on a menu item whose click goes to ClickDispatcher tag 22.
 * buildEventRecorder, which also backs createAnalyticsEvent, fills each analytics recorder's head
 * with the module's identity provider, the source type and the login username. fillItemParams then
 * adds either one schedule item's details or the module filters. handleError sends grant-URL
 * responses to the onBookingError hook, which does nothing unless a subclass overrides it.
 */
package app.schedule2;

import com.albelix.myfitapplib.R;
import app.account.UserAccount;
import app.account.ApiUser;
import app.account.LoginProvider;
import app.api2.ApiResponse;
import app.api2.DataRequest;
import app.api3.ApiError;
import app.callbacks.MultiCallback;
import app.club.AppSettings;
import app.ui.ClickDispatcher;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.albelix.mfClass.MFCartListActivity;
import com.albelix.mfClass.model.MFScheduleItem;
import com.albelix.module.MFBookingModule;
import com.albelix.utils.AnalyticsEventRecorder;
import com.albelix.utils.AppUtils;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.DateParser;
import com.albelix.utils.GrantResponse;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BookingBaseActivity extends BaseActivity {

    public static final int DEFAULT_MODE;

    static {
        DEFAULT_MODE = 0;
    }

    /**
     * Sent as the "programId" extra by openCart; it stays null unless a subclass assigns it.
     */
    public String programId;
    /**
     * Drives the badge text: only values above 0 are shown.
     */
    public int cartCount;
    /**
     * Reused across fillItemParams calls, so keys from an earlier item remain unless a later item
     * overwrites them; for example, an item without an end time keeps the previous EndTimeUTC.
     */
    public final HashMap filterParams = new HashMap();

    public BookingBaseActivity() {
        cartCount = 0;
    }

    /**
     * With an item, its fields go into filterParams and the whole map is added as "itemDetail".
     * Without one, the module filters are added as "filter". clearFilter is unboxed, so it must
     * not be null.
     */
    public final void fillItemParams(MFScheduleItem item, AnalyticsEventRecorder recorder, Boolean clearFilter) {
        if (item != null) {
            String eventId = item.eventId;
            HashMap params = filterParams;
            if (eventId != null) {
                params.put("eventId", eventId);
            }
            if (item.getStartTime() != null) {
                params.put("StartTimeUTC", DateParser.toUtcString(item.getStartTime()));
            }
            if (item.getEndTime() != null) {
                params.put("EndTimeUTC", DateParser.toUtcString(item.getEndTime()));
            }
            if (item.getDuration() != null) {
                params.put("duration", item.getDuration());
            }
            // id and itemName are put even when null, unlike the optional fields above.
            params.put("id", item.getId());
            params.put("itemName", item.getTitle());
            // The provider object is added even when both providerId and providerType are missing,
            // in which case it is empty.
            JSONObject provider = new JSONObject();
            Integer providerId = item.providerId;
            if (providerId != null) {
                try {
                    // The provider id is also written to the event head, next to the value
                    // buildEventRecorder put there.
                    recorder.putHeadParam(providerId, "externalIdentityProvider");
                    provider.put("providerId", item.providerId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            String providerType = item.providerType;
            if (providerType != null) {
                try {
                    provider.put("providerType", providerType);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            params.put("provider", provider);
            if (item.getSite() != null) {
                JSONObject location = new JSONObject();
                // If a JSON put fails, the partly filled location object is still added below.
                try {
                    location.put("id", item.getSite().getLocId());
                    location.put("name", item.getSite().getName());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                params.put("location", location);
            }
            if (item.getType() != null) {
                JSONObject type = new JSONObject();
                try {
                    type.put("id", item.getType().getId());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                params.put("type", type);
            }
            recorder.putDetailParam(params, "itemDetail");
        } else {
            MFBookingModule module = (MFBookingModule) getModule();
            if (module != null) {
                try {
                    // A JSONException here means no "filter" detail is added at all.
                    recorder.putDetailParam(new JSONObject(module.getFilters()), "filter");
                } catch (JSONException ignored) {
                }
            }
        }
        // Applies in both branches, so an item event also gets a null "filter" and the "source"
        // marker.
        if (clearFilter) {
            recorder.putDetailParam(null, "filter");
            recorder.putDetailParam("eventTypeModule", "source");
        }
    }

    public void openCart() {
        Intent intent = new Intent(this, MFCartListActivity.class);
        intent.putExtra("programId", programId);
        // The cart screen's result comes back with request code 27.
        startActivityForResult(intent, 27);
    }

    /**
     * The order count starts at 0. userId stays null when there are no cached settings.
     */
    public final void fetchCart() {
        String userId = null;
        UserAccount account = AppSettings.getInstance().getCachedSettings();
        if (account != null) {
            userId = account.getUserId();
        }
        // The cart response goes to MultiCallback with tag 10 on this activity.
        MultiCallback callback = new MultiCallback(10, this);
        DataRequest request = new DataRequest(callback);
        request.orderCount = 0;
        request.userId3 = userId;
        request.execute();
    }

    /**
     * response.grantAction must be non-null. A grant URL takes precedence. Otherwise only code 1013 is
     * handled, and other errors are left alone here.
     */
    public final void handleError(ApiResponse response, ApiError error) {
        GrantResponse grantResponse = response.grantAction;
        if (grantResponse.url != null) {
            onBookingError(grantResponse);
            return;
        }
        if (error.getCode() == 1013) {
            AppUtils.handleSessionEvent(this, error);
        }
    }

    /**
     * Empty hook that subclasses override to act on a grant URL from handleError.
     */
    public void onBookingError(GrantResponse response) {
    }

    /**
     * Called from both menu callbacks so the badge updates whenever the menu is prepared again;
     * for example, cartCount 3 shows "3", and 0 shows empty text.
     */
    public final void updateCartBadge(Menu menu) {
        MenuItem item = menu.findItem(R.id.item);
        if (item != null) {
            // Assumes the item's action view contains count_view_2; if it does not, setText throws
            // NullPointerException.
            TextView countView = (TextView) item.getActionView().findViewById(R.id.count_view_2);
            if (cartCount > 0) {
                countView.setText("" + cartCount);
            } else {
                countView.setText("");
            }
            ((FrameLayout) item.getActionView().findViewById(R.id.booking_base_activity_view)).setOnClickListener(new ClickDispatcher(22, this));
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if ((MFBookingModule) getModule() != null) {
            ((MFBookingModule) getModule()).getIsShowBasket().getClass();
        }
        // The cart is fetched on every creation, including recreation after a configuration
        // change.
        fetchCart();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        updateCartBadge(menu);
        // Returning true keeps the menu displayed.
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        updateCartBadge(menu);
        return true;
    }

    /** The screens' recorder replaces the base one, so the base's recorder getters return it. */
    @Override
    public AnalyticsEventRecorder createAnalyticsEvent() {
        return buildEventRecorder();
    }

    public final AnalyticsEventRecorder buildEventRecorder() {
        AnalyticsEventRecorder recorder = new AnalyticsEventRecorder();
        if ((MFBookingModule) getModule() != null) {
            recorder.module = (MFBookingModule) getModule();
            recorder.putHeadParam(((MFBookingModule) getModule()).getIdentityProviderId(), "externalIdentityProvider");
        }
        // getSourceInfo() and its source type must be non-null, or unboxing throws here.
        recorder.putHeadParam(new Integer(getSourceInfo().getSourceType().intValue()), "sourceTypeId");
        // externalIdentityId is added only when a user logged in through the BL provider exists.
        ApiUser user = ApiUser.findByProvider(LoginProvider.BL);
        if (user != null) {
            recorder.putHeadParam(user.getUsername(), "externalIdentityId");
        }
        return recorder;
    }
}
