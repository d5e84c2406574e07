/*
 * Static helpers used across the app's screens: analytics posting, logout and identity requests,
 * toolbar setup, deep-link resolution, root checks, keystore and cipher work, and locale-aware
 * formatting. State shared between calls sits in a few places: the static keyStore, which
 * initKeyStore fills and getCertificateBytes replaces; the sessionHandled latch, which lets
 * handleSessionEvent send one identity request per process; and per-user colour maps kept in
 * SharedPreferences and filled from colorPalette. Logout runs in a fixed order: logoutUser removes
 * linked accounts and cached credentials and clears stored conversations, then either starts a
 * ContentRequest or calls completeLogout, which reports success to the callback. isLocalAppLink
 * and resolveDeepLink share DeepLinkType.fromString to decide whether a url opens a native screen
 * or a web view.
 */
package com.albelix.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;
import android.util.Log;

import androidx.fragment.app.FragmentHostActivity;

import com.amazonaws.regions.Regions;
import com.google.gson.Gson;
import com.albelix.achievements.presentation.AchievementDetailActivity;
import com.albelix.achievements.presentation.AchievementsActivity;
import com.albelix.gsClass.modal.ThemeStyle;
import com.albelix.mfClass.MFBookingsListViewActivity;
import com.albelix.mfClass.MFCartListActivity;
import com.albelix.module.Module;
import com.albelix.module.WebModule;
import com.albelix.myfitapplib.ActivityWebView;
import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.R;
import com.albelix.personalComm.ConversationItem;
import com.albelix.bradaLor.CompletedWorkoutsActivity;
import com.albelix.bradaLor.FavListActivity;
import com.albelix.bradaLor.LiveStreamViewAllActivity;
import com.albelix.bradaLor.PlayListActivityDetail;
import com.albelix.bradaLor.PlayListViewAllActivity;
import com.albelix.bradaLor.RecentlyViewedActivity;
import com.albelix.bradaLor.BradaLorTabActivity;
import com.albelix.bradaLor.TagListActivity;
import com.albelix.videoPlayer.VideoPlayerActivity;
import com.albelix.views.LocationCrypto;
import com.albelix.views.MFToolbar;
import com.scottyab.rootbeer.RootBeerNative;

import app.account.UserAccount;
import actionbar.ActionBarBase;
import analytics.AnalyticsRequest;
import app.api.base.ServerlessRequest;
import app.api.base.CallbackAdapter;
import app.callbacks.MultiCallback;
import app.club.AppSettings;
import app.club.Club;
import compat.ActivityDelegate;
import compat.CompatActivity;
import compat.DecorActionBar;
import compat.ToolbarBackedActionBar;
import app.login.ContentRequest;
import app.api3.ApiError;
import app.schedule2.ActionHandler;
import app.api.ApiRequest;
import io.realm.Realm;
import notifications.NotificationChecker;
import app.parcel.ParcelUtils;
import app.api.callback.PlatformHandler;
import rootcheck.RootChecker;
import rootconst.RootDetectionConfig;
import rootlog.RootLogger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.text.NumberFormat;
import java.time.Duration;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Currency;
import java.util.Date;
import java.util.Formatter;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Scanner;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.Mac;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Declared abstract and holding only static members, so it is used through the class name and
 * cannot be instantiated directly.
 */
public abstract class AppUtils {

    /**
     * Null until initKeyStore runs; getCertificateBytes replaces it with a freshly loaded instance
     * on every call.
     */
    public static KeyStore keyStore;
    /**
     * Latch for handleSessionEvent: once a 1013 error has been handled it stays TRUE, and nothing
     * in this class sets it back to FALSE.
     */
    public static Boolean sessionHandled = Boolean.FALSE;
    /**
     * Twenty colours; a new id gets the entry at (number of ids already stored mod 20), so the
     * 21st id reuses the first colour.
     */
    public static final String[] colorPalette = new String[]{"#384E6D", "#F90000", "#0075f9", "#DA8D08", "#411461",
            "#76D6FF", "#174232", "#3CB371", "#0000FF","#EE82EE",
            "#6A5ACD", "#FF3B30", "#FFAE42", "#8B008B","#2F4F4F", "#483D8B", "#556B2F", "#8B4513", "#8A2BE2", "#9932CC"} ;

    /**
     * A null value counts as not zero, so isZero(null) is false and isZero(0) is true.
     */
    public static boolean isZero(Integer value) {
        if(value != null){
            return value.equals(0);
        }
        return false;
    }

    /**
     * Sends one analytics request of kind 11. Module and club id are added only when they are
     * non-null, but sourceType and event are dereferenced directly and must be present. The string
     * fields go in as given, nulls included. putInteger and putInt take the value first and the
     * key second, while putString and putValue take the key first, so keep that order when adding
     * fields.
     */
    public static void trackEvent(AnalyticsEvent2 event, Module module, Integer clubId, EventSourceType sourceType, String sourceId, String metainfo1, String metainfo2) {
        AnalyticsRequest apiRequest = new AnalyticsRequest(11);
        if (module != null) {
            apiRequest.putValue("moduleId", module.getId());
        }
        if (clubId != null) apiRequest.putInteger(clubId, "clubId");
        apiRequest.putInt(sourceType.getValue(), "sourceType");
        apiRequest.putString("sourceId", sourceId);
        apiRequest.putInt(event.getValue(), "eventType");
        apiRequest.putString("metaInfo1", metainfo1);
        apiRequest.putString("metaInfo2", metainfo2);
        apiRequest.send();
    }

    /**
     * Every argument here may be null, and a null part is left out of the request. Unlike
     * trackEvent, clubId is sent through putString because SourceInfo supplies it as text.
     */
    public static void trackSourceEvent(SourceInfo sourceInfo, AnalyticsEvent2 eventType, Module module) {
        AnalyticsRequest apiRequest = new AnalyticsRequest(11);
        if (module != null) {
            apiRequest.putValue("moduleId", module.getId());
        }
        if (eventType != null) {
            apiRequest.putInt(eventType.getValue(), "eventType");
        }
        if (sourceInfo != null) {
            apiRequest.putString("clubId", sourceInfo.getClubId());
            apiRequest.putInteger(sourceInfo.getSourceType(), "sourceType");
            apiRequest.putString("sourceId", sourceInfo.getSourceId());
            apiRequest.putString("metaInfo1", sourceInfo.getMeta1());
            apiRequest.putString("metaInfo2", sourceInfo.getMeta2());
        }
        apiRequest.send();
    }

    /**
     * Works in two steps. If the id matches a stored account, a forced-logout analytics event is
     * recorded for it. The identity POST is then executed in every case, carrying the current
     * user's id, an externalIdentity object when an id was given, and an empty profile. With a
     * null id, as handleSessionEvent passes, no event is recorded and externalIdentity is left out
     * entirely.
     */
    public static void sendIdentityRequest(String userAccountId, ResultCallback cbFn) {
        if (userAccountId != null) {
            UserAccount userToLogout = UserAccount.findUserById(userAccountId);
            if (userToLogout != null) {
                AnalyticsEventRecorder eventRecorder = new AnalyticsEventRecorder();
                //set event params
                eventRecorder.putHeadParam(new Integer(EventSourceType.NATURAL.getValue()), "sourceTypeId");
                eventRecorder.putHeadParam(null, "sourceId");
                // The provider type picks the event, and the comparison is case-sensitive: "ES"
                // selects ES_FORCED_LOGOUT, but "es" or any unlisted type keeps the generic
                // FORCED_LOGOUT.
                AnalyticsEvent eventType = AnalyticsEvent.FORCED_LOGOUT;
                if(userToLogout.getProviderType() != null) {
                    if (userToLogout.getProviderType().equals("legend")) {
                        eventType = AnalyticsEvent.LEGEND_FORCED_LOGOUT;
                    } else if (userToLogout.getProviderType().equals("gs")) {
                        eventType = AnalyticsEvent.GS_FORCED_LOGOUT;
                    } else if (userToLogout.getProviderType().equals("bl")) {
                        eventType = AnalyticsEvent.BL_FORCED_LOGOUT;
                    } else if (userToLogout.getProviderType().equals("ES")) {
                        eventType =AnalyticsEvent.ES_FORCED_LOGOUT;
                    }
                }
                eventRecorder.putHeadParam(eventType.getValue(), "eventType");
                // The event is prepared before it is recorded; record runs on the prepared
                // parameters.
                eventRecorder.prepare();
                eventRecorder.record();
            }
        }

        // The ActionHandler holds cbFn and the account id, so the request's outcome reaches the
        // caller through it rather than through a return value.
        ServerlessRequest request = new ApiRequest(new ActionHandler(18, cbFn, userAccountId, false), 5, false);
        request.httpMethod = "POST";
        UserAccount user = UserAccount.getCurrentUser();
        if (user != null) {
            request.putBodyParam(user.getUserId(), "id");
        }

        // The account is looked up again here. If it is not found, externalIdentity is still sent,
        // as an empty JSON object.
        if (userAccountId != null) {
            UserAccount identityUser = UserAccount.findUserById(userAccountId);
            JSONObject externalIdentity = new JSONObject();
            if (identityUser != null) {
                try {
                    externalIdentity.put("id", identityUser.getUserId());
                    externalIdentity.put("providerId", identityUser.getProviderId());
                    externalIdentity.put("type", 1);
                } catch (JSONException ignored) {
                }
            }
            request.putBodyParam(externalIdentity, "externalIdentity");
        }
        JSONObject profile = new JSONObject();
        // The profile is sent empty on every call.
        request.putBodyParam(profile, "profile");
        request.execute();
    }


    /**
     * Starts the background sync first, then reports TRUE with a null second argument; a null
     * callback skips only the report.
     */
    public static void completeLogout(ResultCallback callback) {
        MessagingManager.getInstance().startBackgroundSync();
        if (callback != null) {
            callback.onResult(Boolean.TRUE, null);
        }
    }

    /**
     * Same effect as completeLogout.
     */
    public static void finishLogout(ResultCallback callback) {
        completeLogout(callback);
    }

    /** Drops the provider's session on the server side, as a 1007 answer asks. */
    public static void clearProviderSession(String providerId, ResultCallback callback) {
        // Hands off to sendIdentityRequest with the id as the account to look up, so a stored
        // account also gets its forced-logout analytics event.
        sendIdentityRequest(providerId, callback);
    }

    /** The screen's toolbar with the app's theme, with or without the back button. */
    public static void applyTheme(CompatActivity activity, boolean isBackButtonVisible) {
        // The primitive flag is boxed into the Boolean that setupToolbar takes.
        setupToolbar(activity, isBackButtonVisible);
    }

    public static String formatPrice(Currency currentCurrency, Float price) {
        // Same output as formatCurrency, using the device's default locale.
        return formatCurrency(currentCurrency, price);
    }

    /** Whether the url is a link of the app: one of its allowed hosts or an internal url. */
    public static boolean isAppLink(String url) {
        // A null url returns false before either host check runs.
        return url != null && (isAllowedHost(url) || isInternalUrl(url));
    }

    /** Whether the url resolves on the device to one of the app's screens. */
    public static boolean isDeepLink(String url) {
        // Same answer as isLocalAppLink.
        return isLocalAppLink(url);
    }

    /**
     * Returns the 16-byte digest as 32 lowercase hex characters. The text is encoded with the
     * platform default charset, so non-ASCII input hashes differently across charsets. An empty
     * string is returned if MD5 is unavailable.
     */
    public static final String md5Hex(String message) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(message.getBytes());
            byte[] digest = md5.digest();
            String result = "";
            for (byte b : digest) {
                // Masking with 0xFF turns a negative byte into 0..255 (byte -1 gives "ff"), and
                // the loop below left-pads single digits, so 0x0A becomes "0a".
                String h = Integer.toHexString(0xFF & b);
                while (h.length() < 2) {
                    h = "0" + h;
                }
                result += h;
            }


            return result;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Returns true at the first condition that holds, checked in this order: no stored sync time,
     * no installation id, no default club, a current club without an account id or with a stored
     * user under that id, no current user, or missing conversations not yet created. It returns
     * false only when all of these checks pass.
     */
    public static boolean needsConfigSync() {
        // A stored value of 0, which is also the default, means no sync has ever been recorded.
        long lastSync = AppSettings.getInstance().getPreferences().getLong("lastConfigSync", 0);
        if (lastSync == 0) {
            return true;
        }
        if (AppSettings.getInstallationId() == null) {
            return true;
        }
        int defaultClubId = AppSettings.getInstance().getDefaultClubId();
        if (AppSettings.getInstance().getLastConfigSync() == 0 || defaultClubId == 0) {
            return true;
        }
        Club currentClub = AppSettings.getInstance().getCurrentClub();
        if (currentClub != null) {
            // A null or empty account id on the current club counts as needing a sync.
            if (currentClub.getAccountId() == null) return true;
            if (currentClub.getAccountId().length() <= 0) return true;
            // A stored user under the club's account id also returns true.
            UserAccount possibleUser = UserAccount.findByAccountId(currentClub.getAccountId());
            if (possibleUser != null) return true;
        }

        UserAccount user = UserAccount.getCurrentUser();
        if (user == null) {
            return true;
        }
        // Checked last, and only once a current user is known, because the flag is kept per user
        // id.
        if (!AppSettings.isMissingConversationsCreated(user.getUserId())) return true;

        return false;
    }

    /**
     * On API 26 and above, java.time.Duration handles day and time forms such as "PT30M" (1800).
     * Duration rejects year and week parts, and in that case the code falls through to the regex.
     * Below API 26 only the regex runs, and it reads nothing but leading Y, W and D parts, so
     * "PT30M" gives 0 there.
     */
    public static long parseDurationSeconds(String isoDuration) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            try {
                Duration duration = Duration.parse(isoDuration);
                return duration.getSeconds();
            } catch (DateTimeParseException ignored) {
            }
        }
        // Years are counted as 365 days; months and time parts are not matched by this pattern.
        Pattern pattern = Pattern.compile("^P((\\d+)Y)?((\\d+)W)?((\\d+)D)?");
        Matcher matcher = pattern.matcher(isoDuration);
        long durationSeconds = 0;
        // The pattern is anchored with ^, so find succeeds at most once and the loop body runs no
        // more than one time; input not starting with "P" gives 0.
        while (matcher.find()) {
            if (matcher.group(1) != null) {
                // Example: "P1W2D" gives 7*86400 + 2*86400 = 777600 seconds, and "P1Y" gives
                // 31536000.
                durationSeconds += (365L * 86400L * Long.valueOf(matcher.group(2)));
            }
            if (matcher.group(3) != null) {
                durationSeconds += (7L * 86400L * Long.valueOf(matcher.group(4)));
            }
            if (matcher.group(5) != null) {
                durationSeconds += 86400L * Long.valueOf(matcher.group(6));
            }
        }
        return durationSeconds;
    }



    /**
     * Needs a current club, since getCurrentClub() is dereferenced directly. It removes the club's
     * linked accounts except those with provider type "mf", then resets cached settings,
     * notifications, the installation-update flag, tokens and platform credentials. If the cached
     * settings still report a user id, it also clears stored conversations. In either branch, a
     * user whose missing conversations are not yet created gets a ContentRequest; otherwise
     * completeLogout reports to cbFn.
     */
    public static void logoutUser(final ResultCallback cbFn) {
        ArrayList<UserAccount> usersToLogOut = UserAccount.findAllByAccountId(AppSettings.getInstance().getCurrentClub().getAccountId());
        for (UserAccount user : usersToLogOut) {
            // the member's own account stays: it is read below (after a sign-out, the guest just stored)
            if (!"mf".equals(user.getProviderType())) UserAccount.deleteByProviderId(user.getProviderId());
        }

        AppSettings.getInstance().cachedSettings = null;
        AppSettings.getInstance().clearConversationNotifications();
        AppSettings.setNeedToUpdateAppInstallation(true);
        AppInstallationUpdater.updateAppInstallationIfNeeded();
        CallbackAdapter.resetTokens();
        PlatformHandler.getInstance().clearCredentials();
        if (AppSettings.getInstance().getCachedSettings().getUserId() != null) {
            // A separate Realm instance removes every ConversationItem in its own transaction and
            // is closed before the next one opens.
            Realm tempInstance = Realm.getDefaultInstance();
            tempInstance.beginTransaction();
            tempInstance.where(ConversationItem.class).findAll().deleteAllFromRealm();
            tempInstance.commitTransaction();
            tempInstance.close();


            Realm instance = null;
            try {
                instance = Realm.getDefaultInstance();
                // The transaction action's effect is defined by RealmTransactionAction and the
                // value passed to it.
                instance.executeTransaction(new RealmTransactionAction(20));
            } finally {
                if (instance != null) {
                    instance.close();
                }
                UserAccount user = UserAccount.getCurrentUser();
                Club club = AppSettings.getInstance().getCurrentClub();
                if (user != null && club != null) {
                    // In this branch cbFn is wrapped in MultiCallback(27, ...) and handed to the
                    // ContentRequest, so completion is reported through that callback instead of
                    // completeLogout.
                    boolean needToCreateMissingConversations = !AppSettings.isMissingConversationsCreated(user.getUserId());
                    if (needToCreateMissingConversations) {
                        String accountId = club.getAccountId();
                        String userId = user.getUserId();
                        ContentRequest contentRequest = new ContentRequest(accountId, userId, new MultiCallback(27, cbFn));
                        contentRequest.execute();
                    } else {
                        completeLogout(cbFn);
                    }
                } else {
                    completeLogout(cbFn);
                }
            }


        } else {
            // Same decision as the finally block above, reached when there is no user id and so no
            // Realm cleanup.
            UserAccount user = UserAccount.getCurrentUser();
            Club club = AppSettings.getInstance().getCurrentClub();
            if (user != null && club != null) {
                boolean needToCreateMissingConversations = !AppSettings.isMissingConversationsCreated(user.getUserId());
                if (needToCreateMissingConversations) {
                    String accountId = club.getAccountId();
                    String userId = user.getUserId();
                    ContentRequest contentRequest = new ContentRequest(accountId, userId, new MultiCallback(27, cbFn));
                    contentRequest.execute();
                } else {
                    completeLogout(cbFn);
                }
            } else {
                completeLogout(cbFn);
            }
        }
    }


    /*
     * Installs the toolbar as the activity's support action bar and, if requested, shows a tinted back button
     */

    public static void setupToolbar(CompatActivity activity, Boolean isBackButtonVisible) {

        // Without a view for R.id.toolbar nothing changes. A view under that id that is not an
        // MFToolbar makes the cast throw ClassCastException.
        MFToolbar toolbar = (MFToolbar) activity.findViewById(R.id.toolbar);
        if (toolbar != null) {
            // Swaps the activity's action bar for one backed by the toolbar. In order, it
            // initialises the decor bar, refuses a decor-supplied bar, destroys the previous bar,
            // installs the new one with the activity's title, routes menu callbacks to it and
            // rebuilds the options menu.
            ActivityDelegate delegate = (ActivityDelegate) activity.getDelegate();
            if (delegate.host instanceof Activity) {
                delegate.initWindowDecorActionBar();
                ActionBarBase previousActionBar = delegate.actionBar;
                if (previousActionBar instanceof DecorActionBar) {
                    // Thrown when the theme already gives the window its own action bar, because
                    // the toolbar cannot replace it.
                    throw new IllegalStateException("This Activity already has an action bar supplied by the window decor. Do not request Window.FEATURE_SUPPORT_ACTION_BAR and set windowActionBar to false in your theme to use a Toolbar instead.");
                }
                delegate.menuInflater = null;
                if (previousActionBar != null) {
                    previousActionBar.onDestroy();
                }
                delegate.actionBar = null;
                Object host = delegate.host;
                ToolbarBackedActionBar toolbarActionBar = new ToolbarBackedActionBar(toolbar,
                        host instanceof Activity ? ((Activity) host).getTitle() : delegate.title, delegate.windowCallback);
                delegate.actionBar = toolbarActionBar;
                // The window callback forwards menu events to the toolbar bar; without this, menu
                // items on the toolbar would not be dispatched.
                delegate.windowCallback.actionBarCallback = toolbarActionBar.menuCallback;
                toolbar.setBackInvokedCallbackEnabled(true);
                delegate.invalidateOptionsMenu();
            }
            // When isBackButtonVisible is false the bar is left as it is: it is neither shown nor
            // given an up button.
            ActionBarBase actionBar = activity.getSupportActionBar();
            if (isBackButtonVisible) {
                actionBar.show();
                actionBar.setDisplayHomeAsUpEnabled(true);
                tintBackIcon(activity, ThemeStyle.getMfStyle().getThemeContrastColor(), actionBar, toolbar);
            }
        }
    }

    /*
     * Sets the toolbar's back icon and item colour to the given colour
     */

    public static void tintBackIcon(CompatActivity activity, int color, ActionBarBase actionBar, MFToolbar toolbar) {
        // Icon choice: the gray back arrow by default, the forward arrow when the language is "ar"
        // (right-to-left), and the close icon for a BaseActivity whose forceUpdate is set. The
        // close icon overrides the language choice because it is checked last.
        String selectedLanguage = AppSettings.getInstance().getSelectedLanguage();
        int drawable = R.drawable.ic_arrow_back_gray_24dp;
        if (selectedLanguage != null && "ar".equals(selectedLanguage)) {
            drawable = R.drawable.ic_arrow_forward_24dp;
        }
        if(activity instanceof BaseActivity){
            BaseActivity appBaseActivity = (BaseActivity) activity;
            if(appBaseActivity.forceUpdate) {
                drawable = R.drawable.ic_close_black_24dp;
            }
        }
        Resources res = activity.getResources();
        Drawable backIcon = res.getDrawable(drawable, null);
        // SRC_IN keeps the icon's shape and replaces its pixels with the given colour.
        backIcon.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        actionBar.setHomeAsUpIndicator(backIcon);
        toolbar.setItemColor(color);
    }


    /*
     * Marks which club attached to the user should be used as active
     * If none is marked and fallback is true, mark the first club found
     */

    public static void selectActiveEntry(ArrayList<Club> clubs, boolean fallback) {
        // With no default club id stored (0), fallback is forced on, so the first club is chosen
        // when none is flagged default.
        if (AppSettings.getInstance().getDefaultClubId() == 0) {
            fallback = true;
        }
        Club active = null;
        // If several clubs are flagged default, the last one wins. Non-default clubs get a sync
        // time and are saved, while the default club is not saved here.
        for (Club club : clubs) {
            if (club.isDefault) {
                active = club;
            } else {
                // Stored in seconds: 1700000000123 ms becomes 1700000000.
                club.setLastSyncTime(System.currentTimeMillis() / 1000);
                Club.save(club);
            }
        }


        // An empty list leaves active null, so no account switch happens.
        if (active == null && fallback) {
            if (clubs.size() > 0) {
                active = clubs.get(0);
            }
        }
        if (active != null) {
            Club.switchAccount(active);
        }

    }

    /**
     * Both key and message are encoded with the platform default charset. The 32-byte digest
     * becomes 64 lowercase hex characters.
     */
    public static String hmacSha256Hex(String stringToSign, String scrt) throws InvalidKeyException, NoSuchAlgorithmException {
        String sha256_HMAC = "HmacSHA256";

        SecretKeySpec secret_key = new SecretKeySpec(scrt.getBytes(), sha256_HMAC);
        Mac sha256_HMAC1 = Mac.getInstance(sha256_HMAC);
        sha256_HMAC1.init(secret_key);

        byte[] digest = sha256_HMAC1.doFinal(stringToSign.getBytes());
        Formatter formatter = new Formatter();
        for (byte b : digest) {
            // For a Byte argument, %02x prints the unsigned value, so -1 becomes "ff" and 10
            // becomes "0a".
            formatter.format("%02x",b);
        }
        return formatter.toString();
    }

    /**
     * Stops at the first positive result, in this order: the SU_BINARY_PATHS entries passed to
     * isAnyPackageInstalled, then DANGEROUS_PACKAGES, then an "su" binary, then
     * checkSuPropertiesExist. The result is returned boxed.
     */
    public static Boolean isDeviceRooted(Activity activity){
        List<String> pathsToCheck = Arrays.asList(RootDetectionConfig.SU_BINARY_PATHS);
        RootChecker rootChecker = new RootChecker(activity);
        boolean isDeviceRooted = rootChecker.isAnyPackageInstalled(new ArrayList<String>(pathsToCheck));
        if (!isDeviceRooted) {
            ArrayList<String> binaries = new ArrayList<String>();
            binaries.addAll(Arrays.asList(RootDetectionConfig.DANGEROUS_PACKAGES));
            isDeviceRooted = rootChecker.isAnyPackageInstalled(binaries);

            if (!isDeviceRooted) {
                isDeviceRooted = RootChecker.checkForBinary("su");
            }

            if (!isDeviceRooted && checkSuPropertiesExist()) {
                isDeviceRooted = true;
            }

        }
        return isDeviceRooted;
    }


    /*
     * Checks system properties, rw mounts, test-keys, the "which su" command and the native checker
     */
    private static boolean checkSuPropertiesExist() {
        // Each later stage runs only when the earlier ones found nothing. A command that fails or
        // prints nothing counts as finding nothing.
        String[] lines = null;
        // Maps each property to the value that signals root; a getprop line such as "[ro.secure]:
        // [0]" contains both the name and "[0]" and so matches.
        HashMap<String, String> SHOULD_BE_PROPS = new HashMap<>();
        SHOULD_BE_PROPS.put("ro.debuggable","1");
        SHOULD_BE_PROPS.put("ro.secure", "0");
        Process getpropProcess = null;
        try {

            getpropProcess = Runtime.getRuntime().exec("getprop");
            InputStream is = getpropProcess.getInputStream();
            if (is != null) {
                Scanner scanner = new Scanner(is);

                // The "\A" delimiter makes next() return the whole output as one token. Empty
                // output throws NoSuchElementException, which is caught, leaving lines null.
                lines = scanner.useDelimiter("\\A").next().split("\n");
            }
        } catch (IOException | NoSuchElementException e) {
            e.printStackTrace();
        } finally {
            // The child process is destroyed whether or not reading succeeded.
            if (getpropProcess != null) getpropProcess.destroy();
        }

        boolean rootDetected = false;
        if (lines != null) {
            for (String line : lines) {
                for (String prop : SHOULD_BE_PROPS.keySet()) {
                    if (line.contains(prop)) {
                        String value = SHOULD_BE_PROPS.get(prop);
                        String badValue = "[" + value + "]";
                        // The match is by substring, so the name and the bracketed value only need
                        // to appear somewhere in the same line.
                        if (line.contains(badValue)) {
                            RootLogger.logInfo(prop + " = " + badValue + " detected!");
                            rootDetected = true;
                        }
                    }
                }
            }
        }
        if (!rootDetected) {
            String[] lines2 = null;
            Process mountProcess = null;
            try {
                // Lines are read in the "device on dir type fs (options)" layout, where field 2 is
                // the directory and field 5 the bracketed option list.
                mountProcess = Runtime.getRuntime().exec("mount");
                InputStream is = mountProcess.getInputStream();
                if (is != null) {
                    Scanner scanner = new Scanner(is);
                    lines2 = scanner.useDelimiter("\\A").next().split("\n");
                }
            } catch (IOException | NoSuchElementException e) {
                e.printStackTrace();
            } finally {
                if (mountProcess != null) mountProcess.destroy();
            }
            if (lines2 != null) {
                for (String line : lines2) {
                    String[] parts = line.split(" ");
                    if (parts.length < 6) {
                        RootLogger.logError("Error formatting mount line: " + line);
                        continue;
                    }
                    // Example: "/dev/block/x on /dir type ext4 (rw,seclabel)" gives
                    // parts[2]="/dir" and parts[5]="(rw,seclabel)".
                    String majorMinor = parts[2];
                    String permissions = parts[5];

                    // Reads the first seven entries of PROP_DIR_LIST, so the array must hold at
                    // least seven. The break below leaves only the option loop, and later
                    // directories are still compared.
                    for (int i = 0; i < 7; i++) {
                        String dir = RootDetectionConfig.PROP_DIR_LIST[i];
                        if (majorMinor.equalsIgnoreCase(dir)) {
                            permissions = permissions.replace("(", "");
                            permissions = permissions.replace(")", "");
                            for (String permission : permissions.split(",")) {
                                if (permission.equalsIgnoreCase("rw")) {
                                    RootLogger.logInfo(dir + " path is mounted with rw permissions! " + line);
                                    rootDetected = true;
                                    break;
                                }
                            }
                        }
                    }
                }
            }

            if (!rootDetected) {
                String buildTags = Build.TAGS;
                if (buildTags != null && buildTags.contains("test-keys")) {
                    rootDetected = true;
                }
            }

            if (!rootDetected) {
                Process process = null;
                try {
                    // Any line of output counts as finding su. Every Throwable, including a
                    // missing "which" command, is swallowed and treated as not found.
                    process = Runtime.getRuntime().exec(new String[]{"which", "su"});
                    BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()));
                    if (in.readLine() != null) rootDetected = true;
                } catch (Throwable t) {
                } finally {
                    if (process != null) process.destroy();
                }
            }

            if (!rootDetected) {
                // Reached only when the property, mount, build-tag and "which su" checks all came
                // back negative.
                rootDetected = checkTempNativeMethods();
            }
        }
        return rootDetected;
    }

    /**
     * Uses the native checker when its library has loaded, passing each getSuPaths() entry with
     * "su" appended; a count above 0 means root. A link error leaves the result false. When the
     * native check is negative or could not run, the answer falls to checkForBinary("magisk").
     */
    private static boolean checkTempNativeMethods() {
        boolean rootDetected = false;
        // This instance only tests whether the library loaded; a second instance below runs the
        // check.
        if (!new RootBeerNative().wasNativeLibraryLoaded()) {
            RootLogger.logError("We could not load the native library to test for root");
        } else {
            String[] paths = RootDetectionConfig.getSuPaths();
            String[] newPaths = new String[paths.length];

            for (int i = 0; i < paths.length; i++) {
                newPaths[i] = paths[i] + "su";
            }


            RootBeerNative rootBeerNative = new RootBeerNative();
            try {
                rootBeerNative.setLogDebugMessages(true);
                rootDetected = rootBeerNative.checkForRoot(newPaths) > 0;
            } catch (UnsatisfiedLinkError e) {
            }
        }
        if (rootDetected) {
            return true;
        }

        return RootChecker.checkForBinary("magisk");
    }

    /**
     * Reads line by line and appends '\n' after every line, including the last, so "a\nb" comes
     * back as "a\nb\n". Decoding uses the platform default charset. The stream is closed in every
     * case, and an IOException returns whatever was read so far.
     */
    public static String readStream(InputStream is) {
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String line = null;
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line).append('\n');
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }

    /**
     * Getting the AndroidKeyStore instance can throw KeyStoreException to the caller, but load and
     * key-generation failures are only logged. The key pair is created only when the alias is
     * missing, so repeated calls keep the first key.
     */
    public static void initKeyStore() throws KeyStoreException {
        keyStore = KeyStore.getInstance("AndroidKeyStore");
        try {
            keyStore.load(null);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (CertificateException e) {
            e.printStackTrace();
        }

        try {
            if (!keyStore.containsAlias("com.albelix.myfitapp")) {
                // Create new key if needed
                Calendar start = Calendar.getInstance();
                Calendar end = Calendar.getInstance();

                end.add(Calendar.YEAR, 1);
                KeyPairGenerator kpg = KeyPairGenerator.getInstance(
                        KeyProperties.KEY_ALGORITHM_RSA, "AndroidKeyStore");
                // The key can only sign, using SHA-256 and PSS padding; it cannot be used for
                // encryption.
                kpg.initialize(new KeyGenParameterSpec.Builder(
                        "com.albelix.myfitapp",
                        KeyProperties.PURPOSE_SIGN)
                        .setDigests(KeyProperties.DIGEST_SHA256)
                        .setSignaturePaddings(KeyProperties.SIGNATURE_PADDING_RSA_PSS)
                        .build());
                kpg.generateKeyPair();
            }
        } catch (Exception e) {
            Log.e("", Log.getStackTraceString(e));
        }
    }


    /**
     * Returns the decoded middle segment of a dot-separated token, usually a JSON text, without
     * checking the other segments. Example: "h.p.s" decodes "p". A token with no dot makes
     * parts[1] throw ArrayIndexOutOfBoundsException, which is not caught here.
     */
    public static String decodeJwtPayload(String jwt) {
        try {
            String[] parts = jwt.split("\\.");
            // URL_SAFE decodes the '-' and '_' alphabet that token segments use.
            byte[] data = Base64.decode(parts[1], Base64.URL_SAFE);
            String text = new String(data, "UTF-8");
            return text;
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    /**
     * Expects Base64 text of a 12-byte IV followed by the ciphertext and its 16-byte tag, the
     * layout encryptAesGcm writes. A wrong key or altered bytes make doFinal throw
     * AEADBadTagException, a kind of BadPaddingException.
     */
    public static String decryptAesGcm(String encryptedString, SecretKey secretKey) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {

        byte[] encryptedMessageBytes = Base64.decode(encryptedString, Base64.DEFAULT);
        // Extract IV and encrypted-data from message
        // IV has a fixed-length for efficiency
        byte[] iv = new byte[12];
        // What follows the IV still includes the 128-bit tag; doFinal verifies it and strips it,
        // so N plaintext bytes arrive as 12+N+16 bytes.
        byte[] encryptedData = new byte[encryptedMessageBytes.length - iv.length];

        System.arraycopy(encryptedMessageBytes, 0, iv, 0, iv.length);
        System.arraycopy(encryptedMessageBytes, iv.length, encryptedData, 0, encryptedData.length);

        final Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, secretKey, new GCMParameterSpec(128, iv));
        byte[] plainText = cipher.doFinal(encryptedData);
        return new String(plainText, StandardCharsets.UTF_8);
    }

    /**
     * The IV is left for the cipher to pick at init, which AndroidKeyStore keys require by
     * default. decryptAesGcm reads back the first 12 bytes as the IV, which matches the usual
     * 12-byte GCM IV.
     */
    public static String encryptAesGcm(String dataString, SecretKey secretKey) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        final Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, secretKey);
        byte[] iv = cipher.getIV();
        byte[] encryptedData = cipher.doFinal(dataString.getBytes(StandardCharsets.UTF_8));
        // Prepend IV to message
        byte[] encryptedMessageBytes = new byte[iv.length + encryptedData.length];
        System.arraycopy(iv, 0, encryptedMessageBytes, 0, iv.length);
        System.arraycopy(encryptedData, 0, encryptedMessageBytes, iv.length, encryptedData.length);
        // Base64.DEFAULT inserts line breaks in long output; the DEFAULT decoder in decryptAesGcm
        // accepts them.
        return Base64.encodeToString(encryptedMessageBytes, Base64.DEFAULT);
    }

    /**
     * The default locale decides symbol placement and separators, while the currency decides the
     * symbol and digits: with a US locale and EUR, 12.5 becomes "€12.50".
     */
    public static String formatCurrency(Currency currentCurrency, Float price) {
        NumberFormat currencyFormatter = NumberFormat.getCurrencyInstance(Locale.getDefault());
        currencyFormatter.setCurrency(currentCurrency);
        return currencyFormatter.format(price);
    }

    /**
     * Creates an AES keystore key under a fixed alias for encryption and decryption with GCM and
     * no padding, the mode encryptAesGcm and decryptAesGcm use.
     */
    public static void createAccessTokenKey() throws InvalidAlgorithmParameterException, NoSuchAlgorithmException, NoSuchProviderException {
            KeyGenerator keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
            keyGenerator.init(new KeyGenParameterSpec.Builder("MF_Proxy_AccessTokenkey", KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT )
                            .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                            .build());
            keyGenerator.generateKey();

    }

    /**
     * An app link is local when a segment of its path names a screen (a DeepLinkType), so
     * resolveDeepLink opens it on the device without asking the server.
     */
    public static boolean isLocalAppLink(String url) {
        // Every path segment is tested, not only the first; host and query play no part.
        if (url == null) {
            return false;
        }
        for (String segment : Uri.parse(url).getPathSegments()) {
            if (DeepLinkType.fromString(segment) != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * Gathers the query parameters, then walks the path. The first segment that DeepLinkType
     * recognises starts the only item, and each later segment overwrites its id, so
     * "/a/<type>/12/x" yields id "x". With no recognised segment the url opens in a web view.
     * Otherwise the type picks one activity, which gets the id and every query parameter as String
     * extras. A type without a case below yields no Intent, and the method then returns null.
     */
    public static ArrayList resolveDeepLink(String url, Context mContext) {

        ArrayList<DeepLinkItem> deepLinkItemList = new ArrayList<>();
        ArrayList<Intent> intentArrayList = new ArrayList<>();
        DeepLinkItem currentLinkItem = null;
        JSONObject queries = new JSONObject();
        Uri uri = Uri.parse(url);
        if (uri != null ) {
            Set<String> quries = uri.getQueryParameterNames();
            Iterator<String> iterator = quries.iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                try {
                    // For a repeated key, getQueryParameter returns the first value only.
                    queries.put(key, uri.getQueryParameter(key));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            for (int i = 0; i < uri.getPathSegments().size(); i++) {
                String s = uri.getPathSegments().get(i);
                // Once an item exists, no further type lookups happen, so at most one item is
                // created.
                if (currentLinkItem != null) {
                    currentLinkItem.id = s;
                } else {
                    DeepLinkType type = DeepLinkType.fromString(s);
                    if (type !=null) {
                        currentLinkItem = new DeepLinkItem();
                        currentLinkItem.type = type;
                        deepLinkItemList.add(currentLinkItem);
                    }
                }
            }
            if(deepLinkItemList.size() == 0 ){
                WebModule webModule = new WebModule();
                webModule.setWebViewUrl(url);
                // The web-view Intent is built on App.instance rather than mContext.
                Intent intent = new Intent(App.instance,ActivityWebView.class);
                intent.putExtra("Module_PARCEL_KEY", ParcelUtils.wrap(WebModule.class, webModule));
                ArrayList<Intent> intentList = new ArrayList<>();
                intentList.add(intent);
                return intentList;
            } else {
                try {
                    if (deepLinkItemList.size() == 0 && intentArrayList.size() == 0) {
                        return null;
                    }
                    for (int i = 0; i < deepLinkItemList.size(); i++) {
                        DeepLinkItem item = deepLinkItemList.get(i);
                        switch (item.type) {
                            case Video:
                                Intent intent = new Intent(mContext, VideoPlayerActivity.class);
                                intent.putExtra("detail_view_article_id", item.id);
                                intentArrayList.add(intent);
                                break;
                            case Tag:
                                Intent intent1 = new Intent(mContext, TagListActivity.class);
                                intent1.putExtra("detail_view_article_id", item.id);
                                intentArrayList.add(intent1);
                                break;
                            case Live:
                                Intent intent2 = new Intent(mContext, LiveStreamViewAllActivity.class);
                                intent2.putExtra("detail_view_article_id", item.id);
                                intentArrayList.add(intent2);
                                break;
                            case Marketplace:
                                Intent intent3 = new Intent(mContext, BradaLorTabActivity.class);
                                intent3.putExtra("detail_view_article_id", item.id);
                                intentArrayList.add(intent3);
                                break;
                            // PlayList and PlayListFull open the same activity with the same
                            // extra.
                            case PlayList:
                                Intent intent4 = new Intent(mContext, PlayListViewAllActivity.class);
                                intent4.putExtra("detail_view_article_id", item.id);
                                intentArrayList.add(intent4);
                                break;
                            case PlayListFull:
                                Intent intent5 = new Intent(mContext, PlayListViewAllActivity.class);
                                intent5.putExtra("detail_view_article_id", item.id);
                                intentArrayList.add(intent5);
                                break;
                            case PlayListItem:
                                Intent intent6 = new Intent(mContext, PlayListActivityDetail.class);
                                intent6.putExtra("detail_view_article_id", item.id);
                                intentArrayList.add(intent6);
                                break;
                            case Favourites:
                                Intent intent7 = new Intent(mContext, FavListActivity.class);
                                intent7.putExtra("detail_view_article_id", item.id);
                                intentArrayList.add(intent7);
                                break;
                            case Workout:
                                Intent intent8 = new Intent(mContext, CompletedWorkoutsActivity.class);
                                intent8.putExtra("detail_view_article_id", item.id);
                                intentArrayList.add(intent8);
                                break;
                            case RecentlyViewed:
                                Intent intent9 = new Intent(mContext, RecentlyViewedActivity.class);
                                intent9.putExtra("detail_view_article_id", item.id);
                                intentArrayList.add(intent9);
                                break;
                            case Cart:
                                Intent intent10 = new Intent(mContext, MFCartListActivity.class);
                                intent10.putExtra("detail_view_article_id", item.id);
                                intentArrayList.add(intent10);
                                break;
                            case Booking:
                                Intent intent11 = new Intent(mContext, MFBookingsListViewActivity.class);
                                intent11.putExtra("detail_view_article_id", item.id);
                                intentArrayList.add(intent11);
                                break;
                            case Gamification:
                                Intent intent12;
                                // An empty or missing id opens the achievements list; any id opens
                                // that achievement's detail.
                                intent12 = (item.id == null || item.id.isEmpty()) ? new Intent(mContext, AchievementsActivity.class) : new Intent(mContext, AchievementDetailActivity.class);
                                intent12.putExtra("detail_view_article_id", item.id);
                                intentArrayList.add(intent12);
                                break;
                        }
                    }

                } catch (NullPointerException e) {
                    e.printStackTrace();
                    return null;
                }
                // Query extras are added after the id, so a query parameter named
                // detail_view_article_id replaces the id taken from the path.
                if (intentArrayList.size() > 0) {
                    for (Intent i : intentArrayList) {
                        iterator = queries.keys();
                        while (iterator.hasNext()) {
                            String key = iterator.next();
                            try {
                                i.putExtra(key, (String) queries.get(key));
                            } catch (JSONException e) {

                            }
                        }
                    }
                    return intentArrayList;
                }
            }
        }
        // Reached when the item's type produced no Intent.
        return null;
    }

    /**
     * Matching is exact and case-sensitive: "EUWest1" gives EU_WEST_1, while "euwest1" or any
     * unknown name gives DEFAULT_REGION. A null name throws NullPointerException from the String
     * switch.
     */
    public static Regions toAwsRegion(String  region) {
        switch (region) {
            case "APNortheast1":
                return Regions.AP_NORTHEAST_1;

            case "APNortheast2":
                return Regions.AP_NORTHEAST_2;

            case "APSouth1":
                return Regions.AP_SOUTH_1;

            case "APSoutheast1":
                return Regions.AP_SOUTHEAST_1;

            case "APSoutheast2":
                return Regions.AP_SOUTHEAST_2;

            case "CACentral1":
                return Regions.CA_CENTRAL_1;

            case "CNNorth1":
                return Regions.CN_NORTH_1;

            case "CNNorthWest1":
                return Regions.CN_NORTHWEST_1;

            case "EUCentral1":
                return Regions.EU_CENTRAL_1;

            case "EUWest1":
                return Regions.EU_WEST_1;

            case "EUWest2":
                return Regions.EU_WEST_2;

            case "EUWest3":
                return Regions.EU_WEST_3;

            case "SAEast1":
                return Regions.SA_EAST_1;

            case "USEast1":
                return Regions.US_EAST_1;

            case "USEast2":
                return Regions.US_EAST_2;

            case "USWest1":
                return Regions.US_WEST_1;

            case "USWest2":
                return Regions.US_WEST_2;

            // The only name that does not follow the pattern of the others; it maps to GovCloud.
            case "USGovWest1":
                return Regions.GovCloud;

        }
        return Regions.DEFAULT_REGION;
    }

    /**
     * Returns gray when there is no cached user or user id. Otherwise it reads a JSON map of
     * linked id to colour from that user's preference file. A new id gets colorPalette[map size
     * mod 20] and is saved, so a map holding 3 or 23 ids gives the next one entry 3.
     */
    public static int getMemberColor(String linkedId){
        UserAccount userAccount = AppSettings.getInstance().getCachedSettings();
        int color = Color.GRAY;
        if(userAccount != null && userAccount.getUserId() != null){
            String gsKey = "GSLinkedMembersColorList_"+userAccount.getUserId();
            SharedPreferences gsPref = App.instance.getSharedPreferences(gsKey, Context.MODE_PRIVATE);
            String gsJson = gsPref.getString(gsKey, "");
            Gson gsGson = new Gson();
            // Gson returns null for the empty default string, which the branch below treats as an
            // empty map.
            Map<String, String> gsMaps = gsGson.fromJson(gsJson, new StringMapTypeTokenAlt().getType());
            String colorString;
            if (gsMaps == null || !gsMaps.containsKey(linkedId)) {
                int index = gsMaps != null ? gsMaps.size() : 0;
                index = index % 20;
                colorString = colorPalette[index];
                if (gsMaps == null) {
                    gsMaps = new HashMap<>();
                }
                gsMaps.put(linkedId, colorString);
                SharedPreferences.Editor edit = gsPref.edit();
                String updatedGsJson = new Gson().toJson(gsMaps);
                edit.putString(gsKey, updatedGsJson);
                // apply() writes to disk asynchronously; the in-memory preferences already hold
                // the new map for the next call.
                edit.apply();
            } else {
                colorString = gsMaps.get(linkedId);
            }
            color = Color.parseColor(colorString);
        }
        return color;
    }

    /**
     * Splits on single spaces, skips empty tokens and any "(me)" token (in any case), and keeps
     * the first character of at most two words with their case unchanged: "ann  Marie Lee (me)"
     * gives "aM", and "" gives "".
     */
    public static String initialsOf(String name){
        String[] split = name.split(" ");
        StringBuilder sb = new StringBuilder();
        for (String n: split){
            if (!n.isEmpty() && !n.equalsIgnoreCase("(me)")) {
                sb.append(n.charAt(0));
            }
            if(sb.length() == 2){
                break;
            }
        }
        return sb.toString();
    }

    /**
     * Makes sure the signing key exists, then returns the first 64 bytes of its certificate's
     * encoding. When a caught exception occurs, the freshly allocated 64-byte array is returned. A
     * shorter encoding is padded to 64 bytes by copyOfRange.
     */
    public static byte[] getCertificateBytes(){
        byte[] certBytes = new byte[64];
        try {
            if(keyStore == null){
                initKeyStore();
            }
            // The static keyStore is replaced with a newly loaded instance on every call, whether
            // or not initKeyStore just ran.
            keyStore = KeyStore.getInstance("AndroidKeyStore") ;
            keyStore.load(null);
            Certificate cert = keyStore.getCertificate("com.albelix.myfitapp");
            certBytes = cert.getEncoded();
        }catch (KeyStoreException | CertificateException | IOException | NoSuchAlgorithmException e){
            e.printStackTrace();
        }

        return Arrays.copyOfRange(certBytes,0,64);
    }

    /**
     * US grouping by default, so 1234567 becomes "1,234,567"; when the selected language is "ar"
     * the Saudi Arabian Arabic locale is used instead.
     */
    public static String formatNumber(long value){
        NumberFormat defaultFormat = NumberFormat.getInstance(new Locale("en","US"));
        String defaultLanguage = AppSettings.getInstance().getSelectedLanguage();
        if(defaultLanguage != null && "ar".equals(defaultLanguage)){
            return NumberFormat.getInstance(new Locale("ar","SA")).format(value);
        }
        return defaultFormat.format(value);
    }

    /**
     * Same assignment scheme as getMemberColor, but keyed by account id and with no user check; a
     * null account id puts the data under "UserProfileColorList_null".
     */
    public static int getUserProfileColor(String subProfileId){
        String gsKey = "UserProfileColorList_"+AppSettings.getAccountId();
        SharedPreferences gsPref = App.instance.getSharedPreferences(gsKey, Context.MODE_PRIVATE);
        String gsJson = gsPref.getString(gsKey, "");
        Gson gsGson = new Gson();
        Map<String, String> gsMaps = gsGson.fromJson(gsJson, new StringMapTypeToken().getType());
        String colorString;
        if (gsMaps == null || !gsMaps.containsKey(subProfileId)) {
            int index = gsMaps != null ? gsMaps.size() : 0;
            index = index % 20;
            colorString = colorPalette[index];
            if (gsMaps == null) {
                gsMaps = new HashMap<>();
            }
            gsMaps.put(subProfileId, colorString);
            SharedPreferences.Editor edit = gsPref.edit();
            String updatedGsJson = new Gson().toJson(gsMaps);
            edit.putString(gsKey, updatedGsJson);
            edit.apply();
        } else {
            colorString = gsMaps.get(subProfileId);
        }
        return Color.parseColor(colorString);
    }

    public static String decryptWithThemeKey(String cipherText){
        // The key text comes from LocationCrypto for the stored int preference, with 0 when none
        // is stored.
        String key = LocationCrypto.getLocation(AppSettings.getInstance().getPreferences().getInt("SHARED_PREFERENCE_THEME_IDS", 0));
        byte[] result = new byte[0];
        if(!key.isEmpty()) {

            // The key's bytes under the default charset must number 16, 24 or 32 to be a valid AES
            // key.
            SecretKeySpec secretKey = new SecretKeySpec(key.getBytes(), "AES");

            Cipher cipher = null;
            try {
                // The plain "AES" name leaves the mode and padding to the provider's default.
                cipher = Cipher.getInstance("AES");
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (NoSuchPaddingException e) {
                e.printStackTrace();
            }
            try {
                cipher.init(Cipher.DECRYPT_MODE, secretKey);
            } catch (InvalidKeyException e) {
                e.printStackTrace();
            }

            try {
                result = cipher.doFinal(Base64.decode(cipherText.getBytes(), Base64.DEFAULT));
            } catch (IllegalBlockSizeException e) {
                e.printStackTrace();
            } catch (BadPaddingException e) {
                e.printStackTrace();
            }
        }
        // Bytes become text with the default charset. When decryption fails, or the key string is
        // empty, the result is an empty string.
        return new String(result);
    }

    /**
     * Picks the first bucket that fits the elapsed time: under 1 minute "few seconds", under 2
     * minutes one minute, under 50 minutes N minutes, under 90 minutes one hour, under 24 hours N
     * hours, under 48 hours yesterday, under 7 days N days, and otherwise a formatted date.
     */
    public static String formatRelativeTime(Date uploadDate) {
        long uploadTime = uploadDate.getTime();
        // Values below 10^12 are taken as seconds by mistake and scaled: 1700000000 becomes
        // 1700000000000 ms.
        if (uploadTime < 1000000000000L) {
            uploadTime *= 1000;
        }
        long now = System.currentTimeMillis();
        // A future time or a non-positive one shows the "few seconds" text instead of a negative
        // age.
        if (uploadTime > now || uploadTime <= 0) {
            return App.instance.getResources().getString(R.string.time_ago_few_seconds);
        }
        final long diff = now - uploadTime;
        if (diff < 1 * 60 * 1000) {
            return App.instance.getResources().getString(R.string.time_ago_few_seconds);
        } else if (diff < 2 * 60 * 1000) {
            return App.instance.getResources().getString(R.string.time_ago_minute);
        } else if (diff < 50 * 60 * 1000) {
            // Integer division rounds down: 49 minutes 59 seconds shows 49 minutes.
            long minutes = diff / (60 * 1000);
            return String.format(App.instance.getResources().getString(R.string.time_ago_minute_plural), AppUtils.formatNumber(minutes) + "");
        } else if (diff < 90 * 60 * 1000) {
            return App.instance.getResources().getString(R.string.time_ago_hour);
        } else if (diff < 24 * 60 * 60 * 1000) {
            // From 90 minutes up the count is whole hours, so 100 minutes shows "1" with the
            // plural text and 3h20m shows 3.
            long hours = diff / (60 * 60 * 1000);
            return String.format(App.instance.getResources().getString(R.string.time_ago_hour_plural), AppUtils.formatNumber(hours) + "");
        } else if (diff < 48 * 60 * 60 * 1000) {
            return App.instance.getResources().getString(R.string.time_ago_yesterday);
        } else if (diff < 7 * 24 * 60 * 60 * 1000) {
            long days = diff / (24 * 60 * 60 * 1000);
            return String.format(App.instance.getResources().getString(R.string.time_ago_days), AppUtils.formatNumber(days) + "");
        } else {
            // The date text is built from the Date as passed in, not from the scaled milliseconds.
            return DateFormatter.formatDate(uploadDate);
        }

    }

    /**
     * Reacts only to code 1013. Only the first such error per process sends an identity request
     * with a null account id, reported to MultiCallbackHandler(0, activity); later 1013 errors
     * only set the latch again.
     */
    public static void handleSessionEvent(FragmentHostActivity activity, ApiError error){
        if (error.getCode() == 1013) {
            if (!sessionHandled) {
                AppUtils.sendIdentityRequest(null, new MultiCallbackHandler(0,activity));
            }
            AppUtils.sessionHandled = Boolean.TRUE;
        }
    }

    /**
     * java.net.URL needs a scheme, so "beta-host.example/x" throws and falls back to Uri. There,
     * with no "//", the host is null, and prefixing "//" makes the first part parse as the
     * authority, giving "beta-host.example".
     */
    public static boolean isAllowedHost(String url) {
        String host;
        try {
            host = new URL(url).getHost();
        }catch (Exception e){
            host = Uri.parse(url).getHost();
            if (host == null) {
                host = Uri.parse("//" + url).getHost();
            }
        }
        // The url is accepted if its host is one of the three domains or a subdomain of one.
        return isHostOf(host, "alpha-host.example") || isHostOf(host, "beta-host.example") || isHostOf(host, "gamma-host.example");
    }

    private static boolean isHostOf(String host, String domain) {
        if (host == null) {
            return false;
        }
        String h = host.toLowerCase(Locale.ROOT);
        // The dot boundary makes "a.alpha-host.example" match but "myalpha-host.example" not; the
        // comparison ignores case.
        return h.equals(domain) || h.endsWith("." + domain);
    }

    /**
     * Accepts the third domain by host, or any url whose text contains one of the three markers
     * anywhere, path and query included.
     */
    public static boolean isInternalUrl(String url) {
        String host = Uri.parse(url).getHost();
        if (host == null) {
            host = Uri.parse("//" + url).getHost();
        }
        // The markers are plain substring checks on the whole url, not host checks.
        return isHostOf(host, "gamma-host.example") || url.contains("booking.cart") || url.contains("booking.mybooking") || url.contains("gamification.fit");
    }

    /**
     * Null counts as not positive; only values above 0 return true.
     */
    public static boolean isPositive(Integer value){
        if(value == null ){
            return false;
        } else {
            return value > 0;
        }
    }

    /** Brings the screen up to date after a failed load: its progress and message overlays go. */
    public static void updateActivity(BaseActivity activity) {
        // Only the overlays are removed; nothing is reloaded here.
        activity.removeOverlays();
    }

    /**
     * Requires a network that is fully connected, not one still connecting. A
     * NullPointerException, for example from a missing service, is treated as connected.
     */
    public static boolean hasActiveNetwork() {
        //Check if network is active
        try {
            ConnectivityManager cm = (ConnectivityManager) App.instance.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            return activeNetwork != null && activeNetwork.isConnected();
        } catch (NullPointerException e) {
            return true;
        }
    }
    /**
     * Reports the app-wide notification setting from the checker's NotificationManager; individual
     * channels are not checked.
     */
    public static boolean areNotificationsEnabled(){
        NotificationChecker checker = new NotificationChecker(App.instance);
        return  checker.notificationManager.areNotificationsEnabled();
    }

    /**
     * Unlike hasActiveNetwork, a network that is still connecting counts. It uses the given
     * context and does not catch a null service.
     */
    public static boolean isNetworkConnecting(Context context) {
        ConnectivityManager connectivityManager =(ConnectivityManager) context.getSystemService(
                Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
            return  true;
        }
        return false;
    }


}
