/*
 * Turns deep links and module definitions into Android intents, and starts modules directly.
 * buildDeepLinkIntents builds an ordered list of intents for a back stack: an optional home
 * intent, then a parent screen chosen by the link's host, then a detail screen parsed from the
 * link's app URL. Source and deep-link info are parceled onto every entry at the end. The URL
 * helpers pull ids out of link strings, and getModuleActivityClass maps a module type to the
 * activity that shows it. openModule sends external apps, the dialer and email to system intents
 * and everything else through buildModuleIntent, then records an analytics event.
 */
package com.albelix.utils;

import com.albelix.myfitapplib.R;
import android.app.AlertDialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.albelix.accessControl.AccessControlActivity;
import com.albelix.achievements.presentation.AchievementsActivity;
import com.albelix.agreements.MFAgreementsListActivity;
import com.albelix.blClass.BLActivityScheduleDetails;
import com.albelix.blClass.BLActivityScheduleList;
import com.albelix.blClass.BLFavouriteList;
import com.albelix.blClass.BLLoginActivity;
import com.albelix.blClass.BLMyBookingsViewActivity;
import com.albelix.courses.CoursesListActivity;
import com.albelix.customerClever.CustomerCleverWebViewActivity;
import com.albelix.esWeb.ESLoginActivity;
import com.albelix.esWeb.ESWebViewActivity;
import com.albelix.eventTypeList.EventTypeListActivity;
import com.albelix.gsActivity.GSLoginActivity;
import com.albelix.gsClass.GSActivityScheduleDetails;
import com.albelix.gsClass.GSActivityScheduleList;
import com.albelix.home.MainActivity;
import com.albelix.info.InfoDetailActivity;
import com.albelix.info.InfoListViewActivity;
import com.albelix.legend.LegendActivityListActivity;
import com.albelix.legend.LegendActivityScheduleDetails;
import com.albelix.legend.LegendActivityScheduleList;
import com.albelix.legend.LegendFavouritesListActivity;
import com.albelix.legend.LegendLoginActivity;
import com.albelix.legend.LegendMembershipActivity;
import com.albelix.legend.LegendSlotPickerActivity;
import com.albelix.legend.MyBookingsListViewActivity;
import com.albelix.membership.MFMembershipActivity;
import com.albelix.mfClass.MFActivityScheduleDetail;
import com.albelix.mfClass.MFActivityScheduleFavouriteList;
import com.albelix.mfClass.MFActivityScheduleList;
import com.albelix.mfClass.MFBookingsListViewActivity;
import com.albelix.module.ESWebModule;
import com.albelix.module.EmailModule;
import com.albelix.module.Module;
import com.albelix.module.NativeAppModule;
import com.albelix.module.TelephoneModule;
import com.albelix.module.WebModule;
import com.albelix.myfitapplib.ActivityWebView;
import com.albelix.myfitapplib.App;
import com.albelix.news.NewsDetailActivity;
import com.albelix.news.NewsListViewActivity;
import com.albelix.personalComm.ConversationsListActivity;
import com.albelix.personalComm.MessageListActivity;
import com.albelix.qrcodescanner.QRCodeScannActivity;
import com.albelix.rewards.RewardsActivity;
import com.albelix.screen.ScreenActivity;
import com.albelix.splash.DeepLinkInfo;
import com.albelix.videoPlayer.VideoPlayerActivity;

import app.parcel.DateFormatter;
import app.parcel.ParcelUtils;
import com.google.android.gms.internal.play_billing.E_2;
import com.fasterxml.jackson.annotation.i0_2;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static helpers, and being abstract it cannot be instantiated directly.
 */
abstract public class DeepLinkIntents {

    /**
     * Returns a raw list of Intents in back-stack order: home first when appendParentMainActivity
     * is set, then the parent screen, with the detail screen appended last. Most failures are
     * caught inside, so the list can come back partial or empty rather than throwing.
     */
    public static ArrayList buildDeepLinkIntents(ContextWrapper context, Module module, DeepLinkInfo deepLinkInfo, SourceInfo sourceInfo, boolean appendParentMainActivity) {
        //build the list of parent intents
        ArrayList returnIntents = new ArrayList<Intent>();
        if (appendParentMainActivity) {
            //add home intent
            Intent mainActivity = new Intent(context, MainActivity.class);
            // Starting an intent with NEW_TASK plus CLEAR_TASK clears the existing task, so home
            // becomes the root of the rebuilt stack.
            mainActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            returnIntents.add(mainActivity);
        }
        //get parent module List for the current deeplink
        DeepLinkInfo parentInfo = new DeepLinkInfo(deepLinkInfo.getAppUrl());
        Intent intent = null;
        try {
            // A null link skips the whole detail step, leaving intent null so that only parent
            // entries are returned.
            String appLinkToParse = parentInfo.getAppLinkToParse();
            if (appLinkToParse != null) {
                Uri uri1 = Uri.parse(appLinkToParse);
                ScreenName screenName1 = ScreenName.fromString(uri1.getHost());
                Module intentModule = module;
                // Cases are keyed on the ordinal, so they follow the declaration order of
                // ScreenName; reordering that enum changes which activity each number opens.
                switch (screenName1.ordinal()) {
                    case 2: {
                        intent = new Intent(context, NewsDetailActivity.class);
                        break;
                    }
                    case 3: {
                        intent = new Intent(context, InfoDetailActivity.class);
                        break;
                    }
                    case 4: {
                        intent = new Intent(context, MFActivityScheduleDetail.class);
                        break;
                    }
                    case 6: {
                        intent = new Intent(context, GSActivityScheduleDetails.class);
                        // The integer extra under GS_DETAIL_TYPE_PARCEL_KEY is the only difference
                        // between this case and ordinal 8, which passes 333 to the same activity.
                        intent.putExtra("GS_DETAIL_TYPE_PARCEL_KEY", 332);
                        break;
                    }
                    case 7: {
                        try {
                            // The intent carries a new ESWebModule in place of the caller's
                            // module, with its web view URL taken from the url query parameter;
                            // any exception here drops the detail intent.
                            ESWebModule webModule = new ESWebModule();
                            intentModule = webModule;
                            String urlValue = Uri.parse(parentInfo.getAppUrl()).getQueryParameter("url");
                            webModule.setWebViewUrl(urlValue);
                            intent =  new Intent(context, ActivityWebView.class);
                        } catch (Exception ex) {
                            intent = null;
                        }
                        break;
                    }
                    case 8: {
                        intent = new Intent(context, GSActivityScheduleDetails.class);
                        intent.putExtra("GS_DETAIL_TYPE_PARCEL_KEY", 333);
                        break;
                    }
                    case 9: {
                        intent = new Intent(context, GSLoginActivity.class);
                        break;
                    }
                    case 10: {
                        intent = new Intent(context, LegendLoginActivity.class);
                        break;
                    }
                    case 11: {
                        intent = new Intent(context, BLLoginActivity.class);
                        break;
                    }
                    case 12: {
                        intent = new Intent(context, BLActivityScheduleDetails.class);
                        break;
                    }
                    case 14: {
                        intent = new Intent(context, LegendActivityScheduleDetails.class);
                        break;
                    }
                    case 16: {
                        try {
                            String conversationId = getLastPathSegment(uri1);
                            // A non-empty last path segment is treated as a conversation id and
                            // opens the message list; an empty or missing segment opens the list
                            // of conversations.
                            if (conversationId != null && conversationId.length() > 0) {
                                intent = new Intent(context, MessageListActivity.class);
                            } else {
                                intent = new Intent(context, ConversationsListActivity.class);
                            }
                        } catch (Exception ex) {
                            intent = null;
                        }
                        break;
                    }
                    case 17: {
                        intent = new Intent(context, RewardsActivity.class);
                        break;
                    }
                    case 18: {
                        intent = new Intent(context, AccessControlActivity.class);
                        // The c and p keys of the params JSON become particle extras when present;
                        // malformed JSON is ignored and the intent is kept without them.
                        if (parentInfo.getParams() != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(parentInfo.getParams());
                                String particalID = jsonObject.optString("c", null);
                                String particalCode = jsonObject.optString("p", null);
                                if (particalID != null)
                                    intent.putExtra("access_control_particle_id", particalID);
                                if (particalCode != null)
                                    intent.putExtra("access_control_particle_code", particalCode);
                            } catch (Throwable t) {
                            }

                        }
                        break;
                    }
                    case 19: {
                        intent = new Intent(context, LegendSlotPickerActivity.class);
                        break;
                    }
                    case 20: {
                        intent = new Intent(context, MFBookingsListViewActivity.class);
                        try {
                            // The eventId and function query parameters of the full app URL are
                            // passed on; either may be null if absent.
                            Uri appUri = Uri.parse(parentInfo.getAppUrl());
                            String function = appUri.getQueryParameter("function");
                            intent.putExtra("schedule_record_attendance_event_id", appUri.getQueryParameter("eventId"));
                            intent.putExtra("schedule_deeplink_type", function);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    }
                    case 21: {
                        intent = new Intent(context, LegendActivityScheduleDetails.class);
                        // Unlike ordinal 14, which opens the same activity, this case sets the
                        // detail type to ACTIVITY explicitly.
                        intent.putExtra("LE_DETAIL_TYPE_PARCEL_KEY", LegendActivityScheduleDetails.DetailType.ACTIVITY);
                        break;
                    }
                    case 22: {
                        intent = new Intent(context, VideoPlayerActivity.class);
                        break;
                    }
                    default: {
                        intent = null;
                        break;
                    }
                }
                if (intent != null) {
                    //need to push module also
                    if (intentModule != null) {
                        // The module is wrapped under its runtime class, so a replacement such as
                        // the ESWebModule from ordinal 7 is parceled as that subtype.
                        intent.putExtra("Module_PARCEL_KEY", ParcelUtils.wrapAs(intentModule.getClass(), intentModule));
                    }
                    // Examples: path "/42" splits to ["", "42"] and gives "42"; path "/" splits to
                    // an empty array and gives null. With no id, every screen except
                    // ScreenName.AccessControl loses its detail intent.
                    String itemId = getLastPathSegment(uri1);
                    if (itemId != null) {
                        intent.putExtra("detail_view_article_id" ,itemId);
                    } else if (screenName1 != ScreenName.AccessControl) {
                        intent = null;
                    }

                    if (intent != null) {
                        // Each query parameter is copied as a string extra under its own name;
                        // putExtra replaces an existing key, so a parameter named like an earlier
                        // extra overrides it.
                        for (String paramName : uri1.getQueryParameterNames()) {
                            Log.d("SITE_PARCEL_KEY", paramName);
                            intent.putExtra(paramName, uri1.getQueryParameter(paramName));
                        }
                    }
                }
            }
        } catch (NullPointerException ex) {
            // A NullPointerException anywhere in the detail step drops only the detail intent; the
            // home intent already added is kept.
            ex.printStackTrace();
            intent = null;
        }

        //get the screename, if we are here we will add those intents
        Uri uri = Uri.parse(deepLinkInfo.getAppLinkToParse());
        // The parent screen is chosen from the caller's deepLinkInfo, not from the copy used for
        // the detail screen.
        ScreenName screenName = ScreenName.fromString(uri.getHost());

        try {
            // Any exception in this switch leaves the parent entry out but lets the detail step
            // below still run.
            switch (screenName.ordinal()) {
                case 13: {
                    // Login entry: it carries the deep link and the caller's module, and like
                    // every parent entry here it sets REDIRECT_IF_SINGLE_ITEM to false.
                    Intent loginIntent = new Intent(context, ESLoginActivity.class);
                    if (sourceInfo != null)
                        loginIntent.putExtra("SourceInfo_PARCEL_KEY", ParcelUtils.wrapAs(SourceInfo.class, sourceInfo));
                    loginIntent.putExtra("REDIRECT_IF_SINGLE_ITEM", false);
                    loginIntent.putExtra("DeepLinkInfo_PARCEL_KEY", ParcelUtils.wrap(deepLinkInfo));
                    loginIntent.putExtra("Module_PARCEL_KEY", ParcelUtils.wrap(module));
                    returnIntents.add(loginIntent);
                    break;
                }
                case 15: {
                    // A fresh WebModule with an empty name wraps the deep link's web URL, so the
                    // web view opens that page instead of a configured module.
                    WebModule webModule = new WebModule();
                    webModule.setName("");
                    webModule.setWebViewUrl(deepLinkInfo.getWebUrl());
                    Intent webIntent = new Intent(context, ActivityWebView.class);
                    if (sourceInfo != null)
                        webIntent.putExtra("SourceInfo_PARCEL_KEY", ParcelUtils.wrapAs(SourceInfo.class, sourceInfo));
                    webIntent.putExtra("REDIRECT_IF_SINGLE_ITEM", false);
                    webIntent.putExtra("DeepLinkInfo_PARCEL_KEY", ParcelUtils.wrap(deepLinkInfo));
                    webIntent.putExtra("Module_PARCEL_KEY", ParcelUtils.wrap(webModule));
                    returnIntents.add(webIntent);
                    break;
                }
                case 23: {
                    // Added only when the link has a providerId query parameter; it also sets the
                    // login flag and passes providerId as its own extra.
                    if (uri.getQueryParameter("providerId") != null) {
                        Intent webIntent = new Intent(context, ActivityWebView.class);
                        webIntent.putExtra("providerId", uri.getQueryParameter("providerId"));
                        WebModule webModule = new WebModule();
                        webModule.setName("");
                        webModule.setWebViewUrl(deepLinkInfo.getWebUrl());
                        if (sourceInfo != null)
                            webIntent.putExtra("SourceInfo_PARCEL_KEY", ParcelUtils.wrapAs(SourceInfo.class, sourceInfo));
                        webIntent.putExtra("REDIRECT_IF_SINGLE_ITEM", false);
                        webIntent.putExtra("DeepLinkInfo_PARCEL_KEY", ParcelUtils.wrap(deepLinkInfo));
                        webIntent.putExtra("login", true);
                        webIntent.putExtra("Module_PARCEL_KEY", ParcelUtils.wrap(webModule));
                        returnIntents.add(webIntent);
                    }
                    break;
                }
                default: {
                    // The module list is pushed only when the app URL yields a module id. For a
                    // CHECK_IN module that already has a detail intent, the list is left out so
                    // the detail sits directly above home.
                    if (getModuleId(deepLinkInfo.getAppUrl()) != null) {
                        Intent moduleActivity = buildModuleIntent(context, module);
                        if (sourceInfo != null)
                            moduleActivity.putExtra("SourceInfo_PARCEL_KEY", ParcelUtils.wrapAs(SourceInfo.class, sourceInfo));
                        moduleActivity.putExtra("REDIRECT_IF_SINGLE_ITEM", false);
                        moduleActivity.putExtra("DeepLinkInfo_PARCEL_KEY", ParcelUtils.wrap(deepLinkInfo));
                        boolean needToReturnFalse = false;
                        if (module.getType() == Module.ModuleType.CHECK_IN) {
                            if (intent != null) {
                                needToReturnFalse = true;
                            }
                        }
                        if (!needToReturnFalse) {
                            returnIntents.add(moduleActivity);
                        }

                    }
                    break;
                }
            }
        } catch (Exception ex) {

        }



        try {
            if (intent != null) {
                // The first id found in the params JSON, in the order sessionId, articleId,
                // activityId, eventId, replaces the id taken from the path. Example:
                // {"articleId":"7","eventId":"9"} gives "7".
                if (deepLinkInfo.getParams() != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(deepLinkInfo.getParams());
                        String sessionId = null;
                        sessionId = jsonObject.optString("sessionId", null);
                        if (sessionId == null)
                            sessionId = jsonObject.optString("articleId", null);
                        if (sessionId == null)
                            sessionId = jsonObject.optString("activityId", null);
                        if (sessionId == null)
                            sessionId = jsonObject.optString("eventId", null);
                        if (sessionId != null) {
                            intent.putExtra("detail_view_article_id", sessionId);
                        }
                        // Set only when nothing precedes the detail, meaning no home intent and no
                        // parent entry were added.
                        if (returnIntents.size() == 0) {
                            intent.putExtra("IS_M_MODAL", true);
                        }
                        String locationId = jsonObject.optString("locationId", null);
                        if (locationId != null)
                            intent.putExtra("locationId", jsonObject.optString("locationId"));

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
                // Appended after all parent entries, so it ends up on top of the back stack.
                returnIntents.add(intent);
            }

            // Every entry, home included, gets the deep-link info and, when given, the source
            // info; entries from the switch receive the same values again.
            for (Object returnIntent : returnIntents) {
                if (sourceInfo != null)
                    ((Intent) returnIntent).putExtra("SourceInfo_PARCEL_KEY", ParcelUtils.wrapAs(SourceInfo.class, sourceInfo));
                ((Intent) returnIntent).putExtra("DeepLinkInfo_PARCEL_KEY", ParcelUtils.wrap(deepLinkInfo));
            }
        }  catch (NullPointerException ex) {
            ex.printStackTrace();
        }
        return returnIntents;
    }

    /**
     * Returns null when a NullPointerException is thrown while building, for example when module
     * is null, since the type lookup and the switch on it both dereference it.
     */
    public static Intent buildModuleIntent(ContextWrapper context, Module module) {
        try {
            Class activityClass = getModuleActivityClass(module);
            Intent moduleActivity = new Intent(context, activityClass);
            moduleActivity.putExtra("Module_PARCEL_KEY", ParcelUtils.wrap(module));
            return moduleActivity;
        } catch (NullPointerException ex){
            return null;
        }
    }
    /**
     * Returns null for any type not listed, such as the types openModule handles with system
     * intents. A WEB_VIEW module must be a WebModule, and having an SSO template picks the SSO web
     * view. The two achievement types share one activity.
     */
    public static Class getModuleActivityClass(Module module) {
        switch (module.getType()) {
            case INFO_LIST:
                return InfoListViewActivity.class;
            case NEWS_LIST:
                return NewsListViewActivity.class;
            case GS_LIST:
                return GSActivityScheduleList.class;
            case COURSE_LIST:
                return CoursesListActivity.class;
            case WEB_VIEW:
                if (((WebModule) module).getSsoTemplateString() != null) {
                    return com.albelix.myfitapplib.SSOActivityWebView.class;
                } else {
                    return com.albelix.myfitapplib.ActivityWebView.class;

                }
            case EVENT_TYPE:
                return EventTypeListActivity.class;
            case ESWEB:
                return ESWebViewActivity.class;
            case GS_ACTIVITY:
                return com.albelix.gsActivity.TabActivity.class;
            case BL_CLASS:
                return BLActivityScheduleList.class;
            case MF_CLASS:
                return MFActivityScheduleList.class;
            case MF_SCHEDULE_ITEM_FAVOURITE:
                return MFActivityScheduleFavouriteList.class;
            case MF_MY_BOOKINGS:
                return MFBookingsListViewActivity.class;
            case BL_MY_FAVOURITE:
                return BLFavouriteList.class;
            case BL_MY_BOOKINGS:
                return BLMyBookingsViewActivity.class;
            case QR_CODE_SCANNER:
                return QRCodeScannActivity.class;
            case LOCATION_FINDER:
                return com.albelix.locationFinder.TabActivity.class;
            case LEGEND_CLASS:
                return LegendActivityScheduleList.class;
            case LEGEND_MY_BOOKINGS:
                return MyBookingsListViewActivity.class;
            case CUSTOMER_CLEVER:
                return CustomerCleverWebViewActivity.class;
            case MEMBER_CARD:
                return MFMembershipActivity.class;
            case SHOP_FRONT:
                return com.albelix.bradaLor.BradaLorTabActivity.class;
            case LEGEND_MEMBERSHIP:
                return LegendMembershipActivity.class;
            case LEGEND_ACTIVITY:
                return LegendActivityListActivity.class;
            case PERSONAL_COMM:
                return ConversationsListActivity.class;
            case REWARDS:
                return RewardsActivity.class;
            case SCREEN_MODULE:
                return ScreenActivity.class;
            case AGREEMENTS:
                return MFAgreementsListActivity.class;
            case LEGEND_FAVOURITE:
                return LegendFavouritesListActivity.class;
            case CLUBREADY_ACHIEVEMENTS:
            case ACHIEVEMENTS:
                return AchievementsActivity.class;
        }

        return null;
    }

    public static Long getModuleId(String s) {
        Log.d("PUSH_TEST", s);
        Long moduleId = null;
        try{
            Uri uri = Uri.parse(s);
            if (uri.getScheme() == null) {
                uri = Uri.parse("http://"+s);
            }
            // module links carry the id as the last path segment, others as a query parameter
            switch (ScreenName.fromString(uri.getHost()).ordinal()) {
                // Ordinal 0 reads the id from the last path segment, so a path of "/42" gives 42.
                case 0: {
                    String pathVar = getLastPathSegment(uri);
                    if (pathVar != null) {
                        moduleId = Long.parseLong(pathVar);
                    }
                    break;
                }
                default: {
                    try {
                        // A missing moduleId makes parseLong throw on null, and that is caught
                        // with the same result as a non-numeric value: null.
                        moduleId = Long.parseLong(uri.getQueryParameter("moduleId"));
                    } catch (Exception ex) {}
                    break;
                }
            }
        } catch (NullPointerException ex) {

        }
        return moduleId;
    }
    /**
     * Returns the text after the last slash. split drops trailing empty strings, so "/a/b/" gives
     * "b", "" gives "", and a null path throws inside the try and yields null.
     */
    public static String getLastPathSegment(Uri uri) {
        try {
            String path = uri.getPath();
            String[] url_parts = null;
            url_parts = path.split("/");
            if (url_parts.length > 0)
                return url_parts[url_parts.length - 1];
        } catch (Exception ex) {}
        return null;
    }
    /**
     * Uses the same schemeless handling as getModuleId and returns the providerId query parameter,
     * or null when it is absent.
     */
    public static String getProviderId(String s) {
        String providerId = null;
        try{
            Uri uri = Uri.parse(s);
            if (uri.getScheme() == null) {
                uri = Uri.parse("http://"+s);
            }
            String pathVar = uri.getQueryParameter("providerId");
            providerId = pathVar;

        } catch (NullPointerException ex) {

        }
        return providerId;

    }
    /**
     * Dispatches on module type. Every branch except the last one logs MODULE_OPEN through
     * AppUtils.trackEvent, and all branches then fall through to the recorder at the end. clubId
     * must not be null because toString is called on it.
     */
    public static void openModule(final FragmentActivity activity, Module module, final Integer clubId, EventSourceType sourceType, final String sourceId) {

        final SourceInfo info = new SourceInfo();
        info.setSourceId(sourceId);
        info.setMeta1("");
        info.setMeta2("");
        info.setClubId(clubId.toString());
        info.setSourceType(sourceType.getValue());

        if (module.getType() == Module.ModuleType.MY_WELLNESS) {
            AppUtils.trackEvent(AnalyticsEvent2.MODULE_OPEN, module,clubId,sourceType,sourceId,"","");
            E_2.f(activity);
        }  else if (module.getType() == Module.ModuleType.MY_ZONE) {
            AppUtils.trackEvent(AnalyticsEvent2.MODULE_OPEN, module,clubId,sourceType,sourceId,"","");
            i0_2.e(activity);
        } else if (module.getType() == Module.ModuleType.EGYM) {
            AppUtils.trackEvent(AnalyticsEvent2.MODULE_OPEN, module,clubId,sourceType,sourceId,"","");
            helpers.EgymLauncher.launch(activity);
        } else if (module.getType() == Module.ModuleType.NATIVE_APP) {
            AppUtils.trackEvent(AnalyticsEvent2.MODULE_OPEN, module,clubId,sourceType,sourceId,"","");
            NativeAppModule nativeModule = (NativeAppModule) module;
            // A friendly name falls back to "App" for the dialog text used when the launch fails.
            String androidPackageName = nativeModule.getAndroidPackageName();;
            String playStoreUrl = nativeModule.getPlayStoreUrl();
            String appName = nativeModule.getFriendlyName() != null ? nativeModule.getFriendlyName() : "App";
            String targetUrl;
            if (nativeModule.getAndroidTargetUrl() != null) {
                targetUrl = nativeModule.getAndroidTargetUrl();
            }
            else {
                // With no configured target, the market scheme with the package name is used,
                // which the system hands to an installed store app.
                targetUrl =  "market://launch?id=" + androidPackageName;
            }

            if (targetUrl != null) {
                try {
                    // Each SSO extra key found in the target is replaced by its value, and the
                    // TOKEN key is matched as the literal "[TOKEN]". Example: a target containing
                    // [TOKEN] with {"TOKEN":"abc"} has it replaced by abc. A null map or value
                    // throws, and that is swallowed, leaving the URL only partly filled.
                    for (String key : nativeModule.getSsoExtraParams().keySet()) {
                        String value = nativeModule.getSsoExtraParams().get(key);
                        if (key.equals("TOKEN")) {
                            key = "[TOKEN]";
                        }
                        targetUrl = targetUrl.replace(key, value);
                    }
                } catch (Exception exp) {

                }
            }

            try {

                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(targetUrl));
                // NEW_TASK lets the external activity run in its own task, and SINGLE_TOP reuses
                // it if it is already on top.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                activity.startActivity(intent);
            } catch (Exception exp) {
                // app not installed: offer to open the store listing
                String messageFormat = App.getContext().getString(R.string.store_app_missing_message);
                // The message is the resource string formatted with the app name. The positive
                // button hands the store URL and package name to OpenStoreClickListener, and the
                // negative button has no listener, so it just closes the dialog.
                AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
                dialog.setMessage(String.format(messageFormat, appName))
                        .setPositiveButton(R.string.bl_activity_schedule_details_positive_button_2, new OpenStoreClickListener(1, playStoreUrl, androidPackageName))
                        .setNegativeButton(R.string.p_2_text, null)
                        .show();
            }
        } else if (module.getType() == Module.ModuleType.TELEPHONE) {
            AppUtils.trackEvent(AnalyticsEvent2.MODULE_OPEN, module,clubId,sourceType,sourceId,"","");
            Intent intent = new Intent(Intent.ACTION_DIAL);
            // ACTION_DIAL only fills in the dialer with the number, and a missing handler is
            // silently ignored.
            intent.setData(Uri.parse("tel:"+((TelephoneModule)module).telephoneNumber));
            try {
                activity.startActivity(intent);
            } catch (Exception ex) {

            }

        } else if (module.getType() == Module.ModuleType.EMAIL) {
            AppUtils.trackEvent(AnalyticsEvent2.MODULE_OPEN, module,clubId,sourceType,sourceId,"","");

            Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
            EmailModule emailModule = (EmailModule)module;
            // The subject is URL-encoded, so "Hi there" becomes "?subject=Hi%20there"; with no
            // subject the mailto URI holds just the address.
            String uriText = "mailto:" + emailModule.emailAddress +
                    (emailModule.subject != null ? "?subject=" + Uri.encode(emailModule.subject) : "");
            emailIntent.setData(Uri.parse(uriText));
            try {
                activity.startActivity(emailIntent);
            } catch (Exception ex) {

            }
        } else {
            // A null intent, which buildModuleIntent returns when building fails, starts nothing,
            // but the event below is still recorded.
            Intent intent = buildModuleIntent(activity, module);
            if (intent != null) {
                intent.putExtra(EventSourceType.PARCEL_KEY, ParcelUtils.wrap(sourceType));
                intent.putExtra("ModelHomeScreen_PARCEL_KEY", clubId);
                intent.putExtra("source_id_PARCEL_KEY", sourceId);
                intent.putExtra("meta1_PARCEL_KEY","");
                intent.putExtra("meta2_PARCEL_KEY","");
                intent.putExtra("SourceInfo_PARCEL_KEY", ParcelUtils.wrapAs(SourceInfo.class, info));
                // Started with request code 5423, so the calling activity receives the result in
                // onActivityResult under that code.
                activity.startActivityForResult(intent, 5423);
            }
        }

        // Recorded for every module type after the launch attempt, with the source type, provider
        // id, event type and source id as head parameters; flushEvents is called right after
        // recordEvent.
        AnalyticsEventRecorder event = new AnalyticsEventRecorder();
        event.putHeadParam(new Integer(sourceType.getValue()), "sourceTypeId");
        event.putHeadParam(module.getProviderIdAsString(), "externalIdentityProvider");
        event.module = module;
        event.putHeadParam(AnalyticsEvent.MODULE_OPEN.getValue(), "eventType");
        event.putHeadParam(sourceId, "sourceId");
        event.recordEvent();
        event.flushEvents();
    }

}
