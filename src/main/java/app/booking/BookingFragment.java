/*
 * Adds booking logic to the module fragment. It sends the partner profile request for the module's
 * provider, refreshing an expired JWT at most once first. It also builds analytics events tagged
 * with the provider, source type and member IDs, and loads the family members the user may book
 * for from JSON stored on the account. The chosen member is shared through
 * GSActivityScheduleList.linkedMemberId, which loadLinkedMembers may set and findSelectedMember
 * reads.
 */
package app.booking;

import app.booking3.ApiRequest;
import app.booking3.TokenRequest;

import app.parcel.ParcelUtils;

import android.os.Bundle;

import androidx.annotation.Nullable;

import app.dispatch4.ActionDispatcher;

import com.albelix.gsClass.GSActivityScheduleList;
import com.albelix.gsClass.modal.FamilyMember;
import com.albelix.module.Module;
import com.albelix.utils.AnalyticsEventRecorder;
import com.albelix.utils.AppUtils;
import com.albelix.utils.DateParser;
import com.albelix.utils.EventSourceType;

import java.util.ArrayList;
import java.util.Date;

import app.api.base.ServerlessRequest;

import api.PartnerProfileRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.account.UserAccount;
import app.club.AppSettings;
import app.media.ResultDispatcher;
import app.actions.ItemComparator;

public class BookingFragment extends BaseModuleFragment {
    public EventSourceType sourceType;
    /**
     * Cache filled by loadLinkedMembers, ordered with self first, then members who can be booked
     * for, then blocked members.
     */
    public ArrayList<FamilyMember> members = new ArrayList<>();
    public boolean syncing = false;
    /**
     * Stays 0 or 1 across authenticate calls, and is reset to 0 once a token passes the expiry
     * check.
     */
    public int retryCount = 0;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires arguments, since getArguments() is dereferenced directly.
        sourceType = (EventSourceType) ParcelUtils.unwrap(getArguments().getParcelable(EventSourceType.PARCEL_KEY));
        String source_id = getArguments().getString("source_id_PARCEL_KEY");
    }
    /**
     * Does nothing when no account is stored for the module's provider. The stored e-mail and
     * phone go in as username and password, and the token is added only when it is present and
     * still valid.
     */
    public final void authenticate() {
naturalApi:
        {
            UserAccount authUser = UserAccount.findByProviderId(getModule().getProviderIdAsString());
            if (authUser == null) { authUser = null;}

            if (authUser == null) {
                break naturalApi;
            }

            String pid = getModule().getProviderIdAsString();
            int clubId = AppSettings.getInstance().getDefaultClubId();
            final ActionDispatcher profileCallback = new ActionDispatcher(7, this);
            ServerlessRequest profileRequest = new PartnerProfileRequest(clubId, pid, profileCallback);
            profileRequest.putBodyParam(authUser.getEmail(), "username");
            profileRequest.putBodyParam(authUser.getPhone(), "password");

            if (authUser.getTokenValue() != null) {
                // If decoding or parsing the token throws, the stack trace is printed and the
                // request still goes out below without a token.
                try {
                    String fullToken = AppUtils.decodeJwtPayload(authUser.getTokenValue());
                    JSONObject auth_token = new JSONObject(fullToken);

                    // The exp claim is in seconds, and subtracting 60 treats a token as expired
                    // one minute early. For example, exp 1000 becomes 940, so at now = 950 the
                    // token counts as expired.
                    long expire = auth_token.getLong("exp") - 60;
                    // Milliseconds are divided by 1000 so now is in the same unit as exp.
                    long now = new Date().getTime() / 1000;
                    if (expire <= now) {
                        // At most one refresh is attempted. The first expiry raises retryCount to
                        // 1, and a second one before a valid token goes to onTokenExpired.
                        if (retryCount == 1) {
                            onTokenExpired();
                        } else {
                            retryCount += 1;
                            ResultDispatcher dispatcher = new ResultDispatcher(7, this);
                            ApiRequest tokenRequest = new TokenRequest(dispatcher);
                            tokenRequest.userKey = getModule().getProviderIdAsString();
                            tokenRequest.execute();
                            // Returns before the profile request, so no profile call goes out
                            // while the token request runs.
                            return;
                        }
                        // Only reached after onTokenExpired, and this skips the profile request.
                        break naturalApi;
                    }
                    retryCount = 0;
                    profileRequest.putBodyParam(authUser.getTokenValue(), "token");

                } catch (Exception e) {e.printStackTrace();}
            }

            profileRequest.putBodyParam(getModule().getProviderIdAsString(), "providerId");
            profileRequest.putBodyParam(String.valueOf(AppSettings.getInstance().getDefaultClubId()), "clubId");
            profileRequest.putBodyParam(true, "synProfile");
            profileRequest.execute();
        }
    }

    /**
     * Clears every resolved flag first, so at most one member ends up marked. With no linked ID it
     * picks the member flagged self, and otherwise the first whose id matches ignoring case. It
     * returns null for an empty list or no match.
     */
    public final FamilyMember findSelectedMember() {
        final String linkedId = GSActivityScheduleList.linkedMemberId;
        if (members == null || members.size() == 0) { return null; }
        for (FamilyMember mbr : members) { mbr.resolved = false; }
        if (linkedId == null) {
            for (FamilyMember mbr : members) {
                if (mbr.self) {
                    mbr.resolved = true;
                    return mbr;
                }
            }
        } else {
            for (FamilyMember mbr : members) {
                if (mbr.id.equalsIgnoreCase(linkedId)) {
                    mbr.resolved = true;
                    return mbr;
                }
            }
        }
        return null;
    }

    public final AnalyticsEventRecorder buildEventParams() {
        AnalyticsEventRecorder recorder = new AnalyticsEventRecorder();
        recorder.module = getModule();
        recorder.putHeadParam(getModule().getProviderIdAsString(), "externalIdentityProvider");
        // The NATURAL default is stored in the field, so later events reuse it.
        if (sourceType == null) {
            sourceType = EventSourceType.NATURAL;
        }
        recorder.putHeadParam(sourceType.getValue(), "sourceTypeId");

        UserAccount authUser = UserAccount.findByProviderId(getModule().getProviderIdAsString());
        if (authUser == null) {
            authUser = null;
        }
        if (authUser != null) {
            // The account's user ID is reported under both identity keys.
            recorder.putHeadParam(authUser.getUserId(), "externalIdentityId");
            recorder.putHeadParam(authUser.getUserId(), "memberId");
        }

        Module module = getModule();
        if (module != null) {
            recorder.module = module;
        }
        return recorder;
    }

    public final AnalyticsEventRecorder buildRequestParams(app.api3.BaseRequest request) {
        // A request that is not an ApiRequest throws ClassCastException. A null request passes the
        // cast and yields only the event params.
        return buildApiCallParams((ApiRequest) request);
    }

    public final AnalyticsEventRecorder buildApiCallParams(ApiRequest request) {
        AnalyticsEventRecorder recorder = buildEventParams();
        if (request != null) {
            recorder.putApiRequestParam(request.url, "url");
            recorder.putApiRequestParam(request.duration, "duration");
            recorder.putHeadParam(request.authType, "authType");
            if (request.tokenExpiry != null) {
                // tokenExpiry is in seconds and Date takes milliseconds; for example, 1200 becomes
                // 1,200,000.
                Date tokenExpiry = new Date(request.tokenExpiry * 1000);
                recorder.putHeadParam(DateParser.format(tokenExpiry), "tokenExpiry");
            }
            // Method 1 reports the body under "body", and any other value reports it under
            // "params". The other key is always put as null, so both keys are present.
            if (request.method == 1) {
                recorder.putApiRequestParam(request.body, "body");
                recorder.putApiRequestParam(null, "params");
            } else {
                recorder.putApiRequestParam(null, "body");
                recorder.putApiRequestParam(request.body, "params");
            }
            recorder.putApiRequestParam(request.apiVersion, "apiVer");
        }
        return recorder;
    }


    /**
     * Returns the cached list when it is non-empty. Otherwise it parses the profile JSON held in
     * authUser.getCity(). It returns an empty list when there is no account or profile, when
     * canBookForOthersInd is false or missing, or when parsing fails.
     */
    public final ArrayList<FamilyMember> loadLinkedMembers() {
        if (members != null && members.size() > 0) {
            return members;
        }
        UserAccount authUser = UserAccount.findByProviderId(getModule().getProviderIdAsString());
        if (authUser == null) {
            authUser = null;
        }
        if (authUser == null || authUser.getCity() == null || authUser.getCity().isEmpty()) {
            return new ArrayList<>();
        } else {
            members.clear();
        }

        ArrayList<FamilyMember> sequent = new ArrayList<>();
        ArrayList<FamilyMember> suspended = new ArrayList<>();
        String defaultLinkedIDToBookFor = null;
        boolean defaultMemberFound = false;

        try {
            JSONObject fullProfileObj = new JSONObject(authUser.getCity());
            // A missing key makes getBoolean throw JSONException, which ends in the empty list at
            // the bottom.
            if (fullProfileObj.getBoolean("canBookForOthersInd")) {

                // The profile's default member is applied only when no linked member is already
                // chosen. A missing key is ignored.
                try {
                    int defaultLinkedId = fullProfileObj.getInt("defaultLinkedIDToBookFor");
                    if (GSActivityScheduleList.linkedMemberId == null) {
                        defaultLinkedIDToBookFor = String.valueOf(defaultLinkedId);
                    }
                } catch (JSONException ignored) {}

                JSONArray obj = fullProfileObj.getJSONArray("linkedMembers");
                for (int i = 0; i < obj.length(); i++) {
                    JSONObject member = obj.getJSONObject(i);
                    FamilyMember lnk_member = new FamilyMember(member);
                    // Blocked members are kept for display but go to their own group, which is
                    // placed after the others.
                    if (lnk_member.blockLinkedBookings) {
                        suspended.add(lnk_member);
                        continue;
                    }
                    if (defaultLinkedIDToBookFor != null && defaultLinkedIDToBookFor.equalsIgnoreCase(lnk_member.id)) {
                        defaultMemberFound = true;
                        lnk_member.resolved = true;
                    }
                    sequent.add(lnk_member);
                }

                // Each group is sorted with its own comparator mode, then the unblocked group is
                // appended before the blocked one.
                suspended.sort(new ItemComparator(3));
                sequent.sort(new ItemComparator(4));
                members.addAll(sequent);
                members.addAll(suspended);
                // The account holder is built from the whole profile and put at index 0 only when
                // there is at least one linked member. It is unmarked if a default linked member
                // was marked. For example, blocked A and unblocked B give [self, B, A].
                if (members.size() > 0) {
                    FamilyMember self = new FamilyMember(fullProfileObj);
                    if (defaultMemberFound) {self.resolved = false;}
                    members.add(0, self);
                }

                // set default booking member ID.
                if (defaultLinkedIDToBookFor != null) {
                    // The shared linkedMemberId is set only when the default ID matches a member
                    // who is not blocked.
                    for (FamilyMember mbr : members) {
                        if (mbr.id.equalsIgnoreCase(defaultLinkedIDToBookFor) && !mbr.blockLinkedBookings) {
                            GSActivityScheduleList.linkedMemberId = defaultLinkedIDToBookFor;
                            break;
                        }
                    }
                }
                return members;

            } else {
                return new ArrayList<>();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * Does nothing here, and authenticate calls it when the token is still expired after one
     * refresh.
     */
    public void onTokenExpired() {}
}
