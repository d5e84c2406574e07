/*
 * Runs two unrelated jobs through one class, and its Object fields are cast differently in each
 * mode. In mode 0 the constructor seeds running min/max boxes and eight point slots.
 * computeOctants then rewrites those slots as the corners of the box between boundsMin and
 * actionOrBoundsMax. In mode 1, which getInstance provides, start stores an action, request id,
 * context, extra parameters and listener, then calls sendAuthRequest to build and execute an
 * authorization request. handleRequest acts on a GrantResponse. A method meant for the other mode
 * fails on its casts, and the mode-1 methods expect start to have run first.
 */
package spatial;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v4.media.session.p_2;
import android.webkit.CookieManager;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.albelix.utils.ActionType;
import com.albelix.utils.BridgeCallback;
import com.albelix.utils.DispatchingCallback;
import com.albelix.utils.GrantResponse;
import com.albelix.utils.ThreadedCallback;

import app.account.UserAccount;

import app.api.ApiRequest;
import app.api.base.ServerlessRequest;
import app.api.module.TokenRequest;
import app.booking2.DelayedActionRunnable;
import app.club.AppSettings;
import app.disposables.DisposableSet;
import app.schedule2.ActionHandler;

import matrix.Matrix;
import vector.BoundingBox;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Mode 0 holds a bounding box, mode 1 is the auth request singleton; both share the fields below.
public final class RequestHandler {
    /**
     * Created lazily by getInstance, and always a mode 1 handler.
     */
    public static RequestHandler instance;
    /**
     * Counts sendAuthRequest calls since the last start. Once it reaches 4, further calls send
     * nothing.
     */
    public int attempts;
    /**
     * Chooses the constructor branch and the toString text. Only 1 skips the box setup.
     */
    public final int mode;
    /**
     * Mode 0: a BoundingBox that toString prints as min. Mode 1: the request id String, sent as
     * the context "id".
     */
    public Object requestIdOrMin;
    /**
     * Mode 0: a BoundingBox that toString prints as max. Mode 1: the Android Context that
     * handleRequest passes on for GET_LOCATION.
     */
    public Object contextOrMax;
    /**
     * Mode 0: a BoundingBox. Mode 1: a JSONObject whose entries are copied into the request
     * context, skipped when null.
     */
    public Object extraParamsOrVector;
    /**
     * Mode 1: the DisposableSet that start clears. getInstance must have set it, or the
     * cast-and-clear in start fails.
     */
    public Object sessionManagerOrVector;
    /**
     * Mode 0: eight point boxes that computeOctants overwrites. Mode 1: the BridgeCallback that
     * receives the onGranted, onMessage and onStatus notifications.
     */
    public Object listenerOrPoints;
    /**
     * Mode 0: eight separate BoundingBox instances. Mode 1: read as an optional String token that
     * is sent only when non-null.
     */
    public Serializable tokenOrTransformedPoints;
    /**
     * Mode 0 only: the running per-axis minimum.
     */
    public Object boundsMin;
    /**
     * Mode 0: the running per-axis maximum. Mode 1: the action String, where "gate.open" adds a
     * scan type and family details to the request.
     */
    public Object actionOrBoundsMax;
    /** The grant a screen set up before handing it to handleRequest (mode 1). */
    public GrantResponse grant;

    /**
     * Mode 1 returns with every shared field left null, and getInstance and start fill them in
     * later. Every other mode value builds the box state.
     */
    public RequestHandler(int mode) {
        this.mode = mode;
        switch (mode) {
            case 1:
                return;
            default: {
                BoundingBox[] corners = new BoundingBox[8];
                new Matrix();
                new AtomicInteger(-256);
                requestIdOrMin = new BoundingBox();
                contextOrMax = new BoundingBox();
                extraParamsOrVector = new BoundingBox();
                sessionManagerOrVector = new BoundingBox();
                listenerOrPoints = new BoundingBox[8];
                tokenOrTransformedPoints = new BoundingBox[8];
                // The min starts at the largest double and the max at its negative, so the first
                // corner compared replaces every component. If no corner is compared, both stay at
                // these extremes.
                boundsMin = new BoundingBox(Double.MAX_VALUE, Double.MAX_VALUE, Double.MAX_VALUE);
                actionOrBoundsMax = new BoundingBox(-Double.MAX_VALUE, -Double.MAX_VALUE, -Double.MAX_VALUE);
                // All eight slots are handled. A null corner skips the min/max update but still
                // gets a fresh point box, so computeOctants never meets a null slot.
                for (int index = 0; index < 8; index++) {
                    BoundingBox corner = corners[index];
                    if (corner != null) {
                        BoundingBox min = (BoundingBox) boundsMin;
                        if (corner.x < min.x) {
                            min.x = corner.x;
                        }
                        if (corner.y < min.y) {
                            min.y = corner.y;
                        }
                        if (corner.z < min.z) {
                            min.z = corner.z;
                        }
                        BoundingBox max = (BoundingBox) actionOrBoundsMax;
                        if (corner.x > max.x) {
                            max.x = corner.x;
                        }
                        if (corner.y > max.y) {
                            max.y = corner.y;
                        }
                        if (corner.z > max.z) {
                            max.z = corner.z;
                        }
                    }
                    ((BoundingBox[]) listenerOrPoints)[index] = corner == null ? new BoundingBox() : corner.clone();
                    ((BoundingBox[]) tokenOrTransformedPoints)[index] = new BoundingBox();
                }
                return;
            }
        }
    }

    /**
     * Builds a bracketed tag and joins the present parts with underscores. For example, ("Auth",
     * 7, "abc") gives "[Auth_7_abc]", and ("Auth", null, "requestid") gives "[Auth]", because the
     * literal "requestid" counts as no id.
     */
    public static String formatLogTag(String tag, Integer visitId, String requestId) {
        StringBuilder tagBuilder = new StringBuilder();
        tagBuilder.append("[");
        tagBuilder.append(tag);
        if (visitId != null) {
            tagBuilder.append("_");
            tagBuilder.append(visitId);
        }
        if (requestId != null && !requestId.equals("requestid")) {
            tagBuilder.append("_");
            tagBuilder.append(requestId);
        }
        tagBuilder.append("]");
        return tagBuilder.toString();
    }

    /**
     * Creates the mode 1 handler once, with zero attempts, an empty DisposableSet and an empty
     * JSONObject, so that start can clear the set right away.
     */
    public static RequestHandler getInstance() {
        if (instance == null) {
            instance = new RequestHandler(1);
            instance.attempts = 0;
            instance.sessionManagerOrVector = new DisposableSet();
            instance.extraParamsOrVector = new JSONObject();
        }
        return instance;
    }

    @Override
    public String toString() {
        // Only mode 0 prints the two boxes. Other modes use Object's default text.
        switch (mode) {
            case 0:
                return "BoundingBox min: " + requestIdOrMin + " max: " + contextOrMax;
            default:
                return super.toString();
        }
    }

    /**
     * Writes the eight corners in place. Indices 0 to 3 walk the y-min face in the order
     * (min,min), (min,max), (max,max), (max,min) over x and z. Indices 4 to 7 repeat that walk at
     * y-max, so corner i sits directly below corner i+4. Mode 0 only.
     */
    public void computeOctants() {
        BoundingBox[] vertices = (BoundingBox[]) listenerOrPoints;

        vertices[0].set(
                ((BoundingBox) boundsMin).x,
                ((BoundingBox) boundsMin).y,
                ((BoundingBox) boundsMin).z
        );
        vertices[1].set(
                ((BoundingBox) boundsMin).x,
                ((BoundingBox) boundsMin).y,
                ((BoundingBox) actionOrBoundsMax).z
        );
        vertices[2].set(
                ((BoundingBox) actionOrBoundsMax).x,
                ((BoundingBox) boundsMin).y,
                ((BoundingBox) actionOrBoundsMax).z
        );
        vertices[3].set(
                ((BoundingBox) actionOrBoundsMax).x,
                ((BoundingBox) boundsMin).y,
                ((BoundingBox) boundsMin).z
        );
        vertices[4].set(
                ((BoundingBox) boundsMin).x,
                ((BoundingBox) actionOrBoundsMax).y,
                ((BoundingBox) boundsMin).z
        );
        vertices[5].set(
                ((BoundingBox) boundsMin).x,
                ((BoundingBox) actionOrBoundsMax).y,
                ((BoundingBox) actionOrBoundsMax).z
        );
        vertices[6].set(
                ((BoundingBox) actionOrBoundsMax).x,
                ((BoundingBox) actionOrBoundsMax).y,
                ((BoundingBox) actionOrBoundsMax).z
        );
        vertices[7].set(
                ((BoundingBox) actionOrBoundsMax).x,
                ((BoundingBox) actionOrBoundsMax).y,
                ((BoundingBox) boundsMin).z
        );
    }


    public void sendAuthRequest() {
        // Limits each flow started by start to four attempts. A fifth and later call returns
        // without notifying anyone.
        if (attempts < 4) {
            attempts++;
            // If no account is found, nothing is sent, but the attempt has already been counted.
            UserAccount account = UserAccount.findMfUser();
            if (account != null) {
                ((BridgeCallback) listenerOrPoints).onGranted(true);

                String action = (String) actionOrBoundsMax;
                // scanType is read only for "gate.open" and defaults to "" when the preference is
                // missing. Any other action leaves it null.
                String scanType = null;
                if (action.equals("gate.open"))
                    scanType = AppSettings.getInstance().getPreferences().getString("SHARED_PREFERENCE_SCAN_TYPE", "");

                ApiRequest request = new ApiRequest(new ThreadedCallback(this, scanType), 4, false);

                request.authType = "MFA1004";
                // putBodyParam takes the value first and the key second.
                request.putBodyParam(action, "licence");
                request.putBodyParam("Android", "channel");

                if (action.equals("gate.open")) {
                    request.putBodyParam(scanType, "scanType");
                }

                JSONObject identity = new JSONObject();
                JSONObject context = new JSONObject();

                try {
                    identity.put("userId", account.getUserId());
                    if (AppSettings.getInstallationId() != null)
                        identity.put("appInstallationId", AppSettings.getInstallationId());
                    request.putBodyParam(identity, "identity");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                try {
                    UserAccount userAccount = UserAccount.findBySession();
                    // Only a session account whose provider type is "ES" adds an externalIdentity
                    // block to identity.
                    if (userAccount != null && userAccount.getProviderType().equals("ES")) {
                        JSONObject externalId = new JSONObject();
                        externalId.put("token", userAccount.getToken());
                        externalId.put("providerId", userAccount.getLocalId());
                        externalId.put("externalId", userAccount.getUserId());
                        identity.put("externalIdentity", externalId);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Any failure in building the context ends this block quietly, and the request is
                // still executed with whatever context was added.
                try {
                    JSONObject extraParams = (JSONObject) extraParamsOrVector;
                    if (extraParams != null) {
                        Iterator<String> keys = extraParams.keys();
                        while (keys.hasNext()) {
                            String key = keys.next();
                            // A single key that fails to copy is skipped without stopping the
                            // loop.
                            try {
                                context.put(key, extraParams.get(key));
                            } catch (JSONException e) {
                            }

                        }
                    }
                    String token = (String) tokenOrTransformedPoints;
                    if (token != null)
                        context.put("token", token);
                    context.put("id", (String) requestIdOrMin);

                    context.put("accountId", account.getCreatedAt());
                    context.put("clubId", String.valueOf(AppSettings.getInstance().getDefaultClubId()));

                    // Sends the local ids of every current user account as one JSON array.
                    ArrayList<UserAccount> userAccounts = UserAccount.findCurrentUser();
                    JSONArray ids = new JSONArray();
                    for (UserAccount userAccount : userAccounts)
                        ids.put(userAccount.getLocalId());
                    context.put("credentialsExistForProviders", ids);

                    // The family booking is serialized with Jackson and reparsed into an org.json
                    // object so it can nest inside context. A serialization failure drops only
                    // this key.
                    if (action.equals("gate.open") && AppSettings.getInstance().familyBooking != null) {
                        try {
                            ObjectMapper mapper = new ObjectMapper();
                            String s = mapper.writeValueAsString(AppSettings.getInstance().familyBooking);
                            context.put("faLinkedMemberDetails", new JSONObject(s));
                        } catch (JsonProcessingException e) {
                            e.printStackTrace();
                        }
                    }

                    request.putBodyParam(context, "context");
                } catch (Exception e) {

                }
                // Executes even if building the identity or the context failed earlier.
                request.execute();
            }
        }
    }

    /**
     * Starts a new flow on the singleton: it restores four attempts, stores this call's
     * parameters, clears the disposables, then sends the first request.
     */
    public void start(Context context, String action, String requestId, JSONObject extraParams, BridgeCallback listener) {
        this.attempts = 0;
        this.listenerOrPoints = listener;
        this.requestIdOrMin = requestId;
        this.actionOrBoundsMax = action;
        this.contextOrMax = context;
        this.extraParamsOrVector = extraParams;
        ((DisposableSet) sessionManagerOrVector).clear();
        sendAuthRequest();
    }

    /**
     * Dispatches on response.actionType. retry is used only for WEB and NATIVE, and any other
     * action type does nothing.
     */
    public void handleRequest(GrantResponse response, boolean retry) {
        switch (response.actionType) {
            case UPDATE_TOKEN:
                UserAccount account = null;

                // With no providerId, or no matching account, this case ends without notifying the
                // listener.
                if (response.providerId != null)
                    account = UserAccount.findByProviderId(response.providerId);
                if (account != null) {
                    ((BridgeCallback) listenerOrPoints).onGranted(true);
                    TokenRequest request = new TokenRequest(new ActionHandler(17, this, account));
                    request.putBodyParam(account.getLocalId(), "providerId");
                    request.putBodyParam(account.getEmail(), "username");
                    request.putBodyParam(account.getPhone(), "password");
                    request.execute();
                }
                break;
            // Passes the response url to the listener as a message.
            case OPEN_PAYWALL:
                ((BridgeCallback) listenerOrPoints).onMessage(response.url);
                break;
            case WEB:
            case NATIVE:
                if (response.actionType == ActionType.WEB || response.actionType == ActionType.NATIVE) {
                    // Each "[session_id]" placeholder gets a fresh UUID, which is also stored in
                    // AppSettings. For example, "…?s=[session_id]" becomes "…?s=" followed by the
                    // generated UUID.
                    if (response.url != null && response.url.contains("[session_id]")) {
                        String sessionId = UUID.randomUUID().toString();
                        AppSettings.getInstance().setSessionId(sessionId);
                        response.url = response.url.replace("[session_id]", sessionId);
                    }

                }
                // Clears all cookies, runs the delayed action with the retry flag on AsyncTask's
                // shared executor, then reports the final url through onStatus.
                CookieManager.getInstance().removeAllCookies(null);
                AsyncTask.execute(new DelayedActionRunnable(this, retry, 2));
                System.out.println(response.url);
                System.out.println("===============");
                ((BridgeCallback) listenerOrPoints).onStatus(response.url);
                break;
            case GET_LOCATION: {
                ((BridgeCallback) listenerOrPoints).onGranted(true);
                // Creates p_2.primaryInstance once and reuses it after that.
                if (p_2.primaryInstance == null) {
                    p_2.primaryInstance = new p_2(23);
                }
                // Relies on the Context that start stored in contextOrMax.
                p_2.primaryInstance.N((Context) contextOrMax, new DispatchingCallback(0, this));

                break;
            }
            default:
                break;
        }
    }


}
