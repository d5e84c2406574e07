/*
 * Base activity for schedule-booking screens, sharing session lookup, analytics parameters, login
 * and credential sync, and the family-member list. Every session lookup is keyed by the module's
 * provider id string, and most other methods begin from that lookup. The linked-member selection
 * is the static GSActivityScheduleList.linkedMemberId, which ClickDispatcher also writes; null
 * stands for the user themself. loadLinkedMembers builds and caches linkedMembers from JSON held
 * on the session account, and selectLinkedMember marks the entry that matches the current
 * selection.
 */
package app.booking2;

import com.albelix.gsClass.GSActivityScheduleList;
import com.albelix.gsClass.modal.FamilyMember;
import com.albelix.gsClass.modal.GSScheduleItem;
import com.albelix.utils.AnalyticsEventRecorder;
import com.albelix.utils.AppUtils;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.DateFormatter;
import com.albelix.utils.EventSourceType;
import com.albelix.module.Module;

import app.account.UserAccount;
import app.actions.ItemComparator;
import app.dispatch.CallbackDispatcher;
import app.api.base.ServerlessRequest;
import app.api.request.LoginRequest;
import booking.BookingStatus;
import app.booking3.ApiRequest;
import app.booking3.TokenRequest;
import app.callback.TokenCallbackDispatcher;
import app.club.AppSettings;
import app.dispatch4.ActionDispatcher;
import api.PartnerProfileRequest;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class ScheduleBookingBase extends BaseActivity {
    public UserAccount session = null;
    /**
     * expired is set only through markExpired, after a second expired-token attempt in
     * syncCredentials.
     */
    public boolean syncPending = false, expired = false;
    /**
     * Counts token refreshes started by syncCredentials; reset to 0 once a valid token is seen and
     * capped at one refresh before expiry.
     */
    public int tokenRetries = 0;
    /**
     * Cache for loadLinkedMembers; while it is non-empty, that method returns it without
     * re-parsing.
     */
    public ArrayList<FamilyMember> linkedMembers = new ArrayList<>();

    /**
     * Returns null when the item has no site or no minute offset; otherwise, for example, an
     * offset of 60 gives {"minuteOffset": "60"}.
     */
    public static HashMap<String, String> timeZoneOffset(GSScheduleItem item){
        if(item.getSite()==null || item.getSite().minuteOffset==null) return null;
        HashMap<String, String> tzp = new HashMap<>();
        tzp.put("minuteOffset", String.valueOf(item.getSite().minuteOffset));
        return tzp;
    }

    /**
     * Collects the item's fields into one map and stores it under the itemDetail key of the
     * recorder.
     */
    public final void putItemDetail(GSScheduleItem item, AnalyticsEventRecorder parameters) {
        HashMap<String, Object> fields = new HashMap<>();
        fields.put("itemId", item.getId());
        fields.put("itemName", item.getTitle());
        // Both site keys are always present and are null when the item has no site.
        if(item.getSite()!=null){
            fields.put("siteId", item.getSite().id);
            fields.put("siteName", item.getSite().name);
        }else{
            fields.put("siteId", null);
            fields.put("siteName", null);
        }
        if(item.memberId!=null){
            fields.put("memberId", item.memberId);
        }
        // The current linked-member selection goes into every item detail, so it reflects who is
        // being booked for at the time of the call.
        if(GSActivityScheduleList.linkedMemberId!=null){
            fields.put("linkedMemberId", GSActivityScheduleList.linkedMemberId);
        }
        if(timeZoneOffset(item)!=null){
            fields.put("timeZone", timeZoneOffset(item));
        }
        if(item.getSite() != null && item.getSite().minuteOffset != null){
            HashMap<String, String> tzp = new HashMap<>();
            tzp.put("minuteOffset", String.valueOf(item.getSite().minuteOffset));
            fields.put("timeZone", tzp);
        }
        if(item.getSlot()!=null && item.getSlot().getStartTime()!=null){
            // Start time is in seconds; multiplying by 1000L in long arithmetic gives
            // milliseconds, for example 90 seconds becomes 90000.
            Date itemDate = new Date(item.getSlot().getStartTime() * 1000L);
            fields.put("StartTimeUTC", DateFormatter.formatUtc(itemDate));
        }
        fields.put("Capacity", item.slotsTotal);
        // -1 marks an unknown availability, and then NumberOfBookings is left out; for example, 20
        // total and 5 available gives 15.
        if(item.slotsAvailable!=-1) {
            fields.put("NumberOfBookings", item.slotsTotal - item.slotsAvailable);
        }
        fields.put("NumberOnWaitingList", item.waitListPos);
        fields.put("NumberOfReservations", item.waitListCount);
        // Any status not matched below keeps the Unknown label.
        String bookingStatus = "Unknown";
        if(item.getBookingStatus() == BookingStatus.UNBOOKED){
            bookingStatus = "Unbooked";
        }else if(item.getBookingStatus() == BookingStatus.BOOKED_WAITLIST){
            bookingStatus = "BookedWaitingList";
        }else if(item.getBookingStatus() == BookingStatus.BOOKED_UNPAID){
            bookingStatus = "BookedUnpaid";
        }else if(item.getBookingStatus() == BookingStatus.UNKNOWN){
            bookingStatus = "Unknown";
        }else if(item.getBookingStatus() == BookingStatus.BOOKED_PAID){
            bookingStatus = "BookedPaid";
        }else if(item.getBookingStatus() == BookingStatus.BOOKED_PAID_USAGE){
            bookingStatus = "BookedPaidUsage";
        }else if(item.getBookingStatus() == BookingStatus.BOOKED_PAID_NON_USAGE){
            bookingStatus = "BookedPaidNonUsage";
        }
        fields.put("UserBookingStatus", bookingStatus);
        // bookingId is always present, and is null when the item has no reservation.
        if(item.getReservationId()!=null) {
            fields.put("bookingId", item.getReservationId());
        }else{
            fields.put("bookingId", null);
        }
        if(item.getSlot() != null) {
            fields.put("price", item.getSlot().getPrice());
        }
        fields.put("activityGroupID", item.getActivityGroupID());
        parameters.putDetailParam(fields, "itemDetail");
    }

    /**
     * Returns the account registered for this module's provider id, or null when there is none.
     */
    public final UserAccount findSession() {
        UserAccount session = UserAccount.findByProviderId(getModule().getProviderIdAsString());
        if (session != null) {
            return session;
        } else {
            return null;
        }
    }

    /**
     * Each call repeats the lookup; nothing is cached between calls.
     */
    public final boolean hasSession() {
        return findSession() != null;
    }

    public final AnalyticsEventRecorder buildRequestParams(app.api3.BaseRequest request) {
        // Any request that is not an ApiRequest makes this cast throw.
        return getRequestRecorder((ApiRequest) request);
    }

    public final AnalyticsEventRecorder getRequestRecorder(ApiRequest request) {
        AnalyticsEventRecorder parameters = getEventRecorder();
        // A null request yields just the identity header parameters from getEventRecorder.
        if (request != null) {
            parameters.putApiRequestParam(request.url, "url");
            parameters.putApiRequestParam(request.duration, "duration");
            parameters.putHeadParam(request.authType, "authType");
            if (request.tokenExpiry != null) {
                // tokenExpiry is in seconds and is converted to milliseconds before being
                // formatted as UTC.
                parameters.putHeadParam(DateFormatter.formatUtc(new Date(request.tokenExpiry * 1000L)), "tokenExpiry");
            }
            // Method 1 sends request.body under "body"; other methods send it under "params". The
            // unused key is set to null so both keys are always present.
            if (request.method == 1) {
                parameters.putApiRequestParam(request.body, "body");
                parameters.putApiRequestParam(null, "params");
            } else {
                parameters.putApiRequestParam(null, "body");
                parameters.putApiRequestParam(request.body, "params");
            }
            parameters.putApiRequestParam(request.apiVersion, "apiVer");
        }
        return parameters;
    }

    @Override
    public final AnalyticsEventRecorder getEventRecorder() {
        // Each call builds a new recorder, so callers never share parameter state.
        AnalyticsEventRecorder tp = new AnalyticsEventRecorder();
        tp.module = getModule();
        tp.putHeadParam(getModule().getProviderIdAsString(), "externalIdentityProvider");
        tp.addSourceParams(getSourceInfo());
        UserAccount u = findSession();
        // Without a session the identity keys are omitted; with one, the user id fills both
        // externalIdentityId and memberId.
        if (u != null) {
            tp.putHeadParam(u.getUserId(), "externalIdentityId");
            tp.putHeadParam(u.getUserId(), "memberId");
        }
        Module module = getModule();
        if (module != null)
            tp.module = module;
        return tp;
    }

    public final void sendEventLog(UserAccount u, Integer providerId, EventSourceType sourceType) {
        // An explicit providerId wins; otherwise the module's identity provider id is used when a
        // module exists.
        if (providerId == null && getModule() != null) {
            providerId = getModule().getIdentityProviderId();
        }
        app.splash.ApiRequest request = new app.splash.ApiRequest(null, 7, (byte) 0);
        if (u != null) {
            request.addField("externalId", u.getUserId());
        }
        // Only a positive provider id is sent; null, zero and negative values are left out.
        if (providerId != null && providerId > 0) {
            request.putInteger(providerId, "providerId");
        }
        if (hasSession()) {
            request.addField("username", findSession().getEmail());
        }
        // A null source type is logged as MIGRATION.
        if (sourceType != null) {
            request.putParam(sourceType.getValue(), "sourceType");
        } else {
            request.putParam(EventSourceType.MIGRATION.getValue(), "sourceType");
        }
        request.execute();
    }

    public final void requestLogin() {
        // Without a session nothing is executed, and the dispatcher is never called back.
        LoginRequest request = new LoginRequest(new ActionDispatcher(11, this), 0);
        if (hasSession()) {
            UserAccount u = findSession();
            request.putString2("user", u.getEmail());
            request.putString2("pw", u.getPhone());
            request.userKey = getModule().getProviderIdAsString();
            request.execute();
        }
    }

    /**
     * Sends the session's credentials with a profile sync request, adding the session token only
     * while it is still valid. With no session it returns at once and sends nothing.
     */
    public final void syncCredentials() {
        UserAccount u = findSession();
        if (u == null) return;
        String externalIdentityId = getModule().getProviderIdAsString();
        int clubId = AppSettings.getInstance().getDefaultClubId();
        app.api.base.CallbackAdapter callback = new app.api.base.CallbackAdapter(11, this);
        ServerlessRequest request = new PartnerProfileRequest(clubId, externalIdentityId, callback);
        request.putBodyParam(u.getEmail(), "username");
        request.putBodyParam(u.getPhone(), "password");
        if (u.getTokenValue() != null) {
            try {
                // The token's payload is parsed as JSON and its exp claim is read in epoch
                // seconds.
                String encodedPayload = AppUtils.decodeJwtPayload(u.getTokenValue());
                JSONObject payload = new JSONObject(encodedPayload);
                long exp = payload.getLong("exp");
                Date now = new Date();
                // A 60-second margin treats a nearly expired token as expired; with exp 1000 and
                // now 950, expTime is 940, so a refresh starts.
                long expTime = (exp - 60);
                long nowTime = (now.getTime() / 1000);
                // A token expiring within a minute is refreshed once; a second attempt marks the session expired.
                if (expTime > nowTime) {
                    tokenRetries = 0;
                    request.putBodyParam(u.getTokenValue(), "token");
                } else if (tokenRetries == 1) {
                    markExpired();
                    return;
                } else {
                    // The first expired result starts a token request and returns, so this sync
                    // request is dropped and any retry has to come from a later call.
                    tokenRetries++;
                    TokenCallbackDispatcher tokenRequestCB = new TokenCallbackDispatcher(10, this);
                    ApiRequest tokenRequest = new TokenRequest(tokenRequestCB);
                    tokenRequest.userKey = getModule().getProviderIdAsString();
                    tokenRequest.execute();
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        request.putBodyParam(getModule().getProviderIdAsString(), "providerId");
        // The club id is sent as a string here, while the request itself was built with the int
        // value.
        request.putBodyParam(String.valueOf(AppSettings.getInstance().getDefaultClubId()), "clubId");
        request.putBodyParam(true, "synProfile");
        request.execute();
    }

    public void markExpired() {
        expired = true;
    }


    /**
     * Clears every resolved flag and then marks at most one member, the one matching the current
     * selection. A null selection picks the self entry; otherwise ids are compared ignoring case.
     * An empty or null list returns null without touching any flags, and an id with no match
     * returns null with none marked.
     */
    public final FamilyMember selectLinkedMember() {
        String linkedMemberId = GSActivityScheduleList.linkedMemberId;
        if (linkedMembers == null || linkedMembers.size() == 0) {
            return null;
        }
        for(FamilyMember member : linkedMembers){
            member.resolved = false;
        }
        if (linkedMemberId == null) {
            for (int i = 0; i < linkedMembers.size(); i++) {
                FamilyMember member = linkedMembers.get(i);
                if (member.self) {
                    member.resolved = true;
                    return member;
                }
            }
        } else {
            for (int i = 0; i < linkedMembers.size(); i++) {
                FamilyMember member = linkedMembers.get(i);
                if (member.id.equalsIgnoreCase(linkedMemberId)) {
                    member.resolved = true;
                    return member;
                }
            }
        }
        return null;
    }

    public final ArrayList<FamilyMember> loadLinkedMembers() {
        // A non-empty cache is returned as is, so changes to the account after the first load are
        // not picked up until the list is emptied.
        if (linkedMembers != null && !linkedMembers.isEmpty() && linkedMembers.size() > 0) {
            return linkedMembers;
        }
        UserAccount session = findSession();
        // Family data is read as JSON from the account's getCity() value; with no session or an
        // empty value, an empty new list is returned and the cache is left unchanged.
        if (session == null || session.getCity() == null || session.getCity().isEmpty()) {
            return new ArrayList<>();
        }
        // From here on the cache is cleared, so the early exits below leave linkedMembers empty.
        linkedMembers.clear();
        ArrayList<FamilyMember> linkedMembersLinked = new ArrayList<FamilyMember>();
        ArrayList<FamilyMember> nonlLinkedMembers = new ArrayList<FamilyMember>();
        try {
            JSONObject familyInfo = new JSONObject(session.getCity());
            // When booking for others is not allowed, an empty list is returned.
            if (!familyInfo.getBoolean("canBookForOthersInd")) {
                return new ArrayList<>();
            }
            String linkedFamilyBookingId = null;
            boolean resolvedLinkedMember = false;
            try {
                // The default member id is optional; a missing or non-integer value is ignored,
                // and it applies only when nothing is selected yet.
                int aLinkedBookingId = familyInfo.getInt("defaultLinkedIDToBookFor");
                if (GSActivityScheduleList.linkedMemberId == null) {
                    linkedFamilyBookingId = String.valueOf(aLinkedBookingId);
                }
            } catch (JSONException ignored) {
            }
            JSONArray linkedMembersArray = familyInfo.getJSONArray("linkedMembers");
            for (int i = 0; i < linkedMembersArray.length(); i++) {
                JSONObject m = linkedMembersArray.getJSONObject(i);
                FamilyMember fm = new FamilyMember(m);
                // Members flagged blockLinkedBookings are sorted separately and placed after every
                // other member.
                if (fm.blockLinkedBookings) {
                    linkedMembersLinked.add(fm);
                } else {
                    // Only a member that is not blocked can be preselected as the default.
                    if(linkedFamilyBookingId!=null && linkedFamilyBookingId.equalsIgnoreCase(fm.id)){
                        resolvedLinkedMember = true;
                        fm.resolved = true;
                    }
                    nonlLinkedMembers.add(fm);
                }
            }
            linkedMembersLinked.sort(new ItemComparator(9));
            nonlLinkedMembers.sort(new ItemComparator(10));
            linkedMembers.addAll(nonlLinkedMembers);
            linkedMembers.addAll(linkedMembersLinked);
            // The self entry, built from the top-level family object, goes first, and only when at
            // least one linked member exists.
            if (linkedMembers.size() > 0) {
                FamilyMember self = new FamilyMember(familyInfo);
                // When a default member was preselected, self is left unresolved so that only one
                // entry is marked.
                if(resolvedLinkedMember){
                    self.resolved = false;
                }
                linkedMembers.add(0, self);
            }
            // The default becomes the shared selection only if its id is in the list and
            // showLinkedBookings is off.
            if(linkedFamilyBookingId!=null && !GSActivityScheduleList.showLinkedBookings){
                for (FamilyMember member: linkedMembers) {
                    if (member.id.equalsIgnoreCase(linkedFamilyBookingId)) {
                        GSActivityScheduleList.linkedMemberId = linkedFamilyBookingId;
                        break;
                    }
                }
            }
            return linkedMembers;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

}
