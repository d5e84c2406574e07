/*
 * Turns incoming push messages into system notifications and keeps the push registration current.
 * c merges the notification's title and body with the data map. For links whose host is
 * conversations, it keeps a per-conversation list in AppSettings that later feeds an inbox-style
 * summary, and it records a received event. It then builds a back stack of intents and a
 * notification with sound, priority and channel, and posts it; if title or body is missing, it
 * records a failed-open event instead. d saves a new token, registers it with the server and
 * subscribes to the global topic, and on failure stores a next-attempt time a minute ahead.
 */
package com.albelix.fcm;

import common.Analytics;

import I.BackStackBuilder;
import I.AudioAttributesSteps;
import I.NotificationBuilder;
import I.NotifyTask;
import I.SideChannelManager;
import I.NotificationPoster;

import config.AppConfig;

import push.NotificationIds;
import push.TokenRegistrationTask;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import app.club.AppSettings;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.gson.internal.TopicSubscriptionStep;
import com.albelix.module.Module;
import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.R;
import com.albelix.splash.DeepLinkInfo;
import com.albelix.splash.ModuleLoaderActivity;
import com.albelix.utils.AnalyticsEvent;
import com.albelix.utils.AnalyticsEventRecorder;
import com.albelix.utils.DeepLinkIntents;
import com.albelix.utils.EventSourceType;
import com.albelix.utils.PushRegistrationRequest;
import com.albelix.utils.ScreenName;
import com.albelix.utils.SourceInfo;

import d4.DefaultFirebaseApp;

import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.tasks2.TaskExecutors;
import app.tasks2.StepContinuation;
import app.tasks2.CompletableTask;

import y4.RemoteMessage;

public class MFFcmMessagingService extends FirebaseMessagingService {
    /**
     * Only the first entry is used, by subscribeToGlobalTopic.
     */
    public static final String[] defaultTopics = {"global"};

    /**
     * Collects title, body, lk, mrid, the badge count and the raw data map pd from the message. A
     * notification is posted only when both title and body end up non-null.
     */
    @Override
    public final void c(RemoteMessage message) {
        Log.d("MFFcmMessagingService", "onMessageReceived");
        String body = null;
        String title = null;
        String pl = null;
        String lk = null;
        String mrid = null;
        Integer conversationNumber = null;
        Map pd = null;

        // Title and body from getNotification() take precedence. The data map only fills gaps, using
        // message for the body and prefix for the title.
        if (message.getNotification() != null) {
            Log.d("MFFcmMessagingService", message.getNotification().toString());
            title = message.getNotification().title;
            body = message.getNotification().body;
        }
        if (message.getData() != null) {
            Log.d("MFFcmMessagingService", "Has Data");
            pd = message.getData();
            lk = message.getData().get("link");
            if (body == null) {
                body = message.getData().get("message");
            }
            if (title == null) {
                pl = message.getData().get("prefix");
                if (pl != null) {
                    title = pl;
                }
            }
            mrid = message.getData().get("mrid");

            // link takes precedence over url, and lk stays null only when both keys are absent.
            if (lk == null)
                lk = message.getData().get("url");


            if (lk != null) {
                // Parse link for conversation id
                Uri link = Uri.parse(lk);
                String host = link.getHost();
                // The last path segment serves as the conversation id and keys the stored list.
                String pathSegment = DeepLinkIntents.getLastPathSegment(link);
                if (host.toLowerCase().equals("conversations")) {
                    String name = message.getData().get("title");
                    String msg = message.getData().get("message");

                    if(name != null) {
                        title= name;
                    }
                    // badge must be a decimal integer; any other text makes parseInt throw
                    // NumberFormatException out of this method.
                    String numString = message.getData().get("badge");
                    if (numString != null) {
                        conversationNumber = Integer.parseInt(numString);
                    }
                    // Store the conversation in preferences, replacing an older entry with the same id
                    AppSettings settings = AppSettings.getInstance();
                    // An absent or unparsable stored value starts a new empty array.
                    String stored = settings.getPreferences().getString("SHARED_PREFERENCE_CONVERSATION_NOTIFICATION_LIST", null);
                    JSONArray storedArray;
                    if (stored != null) {
                        try {
                            storedArray = new JSONArray(stored);
                        } catch (Throwable e) {
                            storedArray = null;
                        }
                    } else {
                        storedArray = null;
                    }
                    if (storedArray == null) {
                        storedArray = new JSONArray();
                    }
                    // Dropping the entry with a matching id and then appending moves a repeated
                    // conversation to the end, so the array runs from oldest to newest update. For
                    // example, stored [A,B] plus a new message for A gives [B,A].
                    JSONArray filteredArray = new JSONArray();
                    try {
                        for (int i = 0; i < storedArray.length(); i++) {
                            JSONObject item = storedArray.getJSONObject(i);
                            if (!item.getString("id").equals(pathSegment)) {
                                filteredArray.put(item);
                            }
                        }
                        storedArray = filteredArray;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    try {
                        JSONObject entry = new JSONObject();
                        entry.put("id", pathSegment);
                        entry.put("name", name);
                        entry.put("message", msg);
                        storedArray.put(entry);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Saved before the notification is built, because the conversation branch
                    // below reads the inbox lines back from this key.
                    settings.getEditor().putString("SHARED_PREFERENCE_CONVERSATION_NOTIFICATION_LIST", storedArray.toString());
                    settings.getEditor().commit();
                    // Record event
                    AnalyticsEventRecorder recorder = new AnalyticsEventRecorder();

                    // putHeadParam takes the value first and the key second.
                    recorder.putHeadParam(EventSourceType.PUSH_MESSAGE.getValue(),"sourceTypeId");
                    recorder.putHeadParam(AnalyticsEvent.PC_NOTIFICATION_RECEIVED.getValue(),"eventType");
                    try {
                        // If there is a parsing error here beyond this point we can still record the event
                        recorder.putHeadParam(mrid,"sourceId");
                    }catch (Exception e)
                    {
                        // we ignore this error
                    }

                    JSONObject payloadObj = new JSONObject();
                    try {
                        payloadObj.put("title", title);
                        payloadObj.put("body", body);
                        payloadObj.put("data", pd);
                    } catch (JSONException e) {

                    }

                    recorder.putHeadParam(payloadObj,"payload");
                    recorder.recordEvent();
                    recorder.flushEvents();
                }
            }
        }


        // Both title and body are required. Otherwise the else branch records PUSH_OPEN_FAILED
        // with the same payload shape and shows nothing.
        if (title != null && body != null) {
            NotificationPoster notificationManager = new NotificationPoster(this);

            // The source info travels as SOURCE_TYPE and SOURCE_ID extras on every intent the
            // notification can open.
            SourceInfo sourceInfo = new SourceInfo(Integer.valueOf(3), mrid);

            ScreenName screenName =null;

            if (lk != null) {
                Uri link = Uri.parse(lk);
                // ScreenName.fromString maps the link's host; a null lk leaves screenName null and
                // the message takes the generic path.
                screenName =  ScreenName.fromString(link.getHost());

            }
            // NEWS is the default channel, and only the conversations path switches it to
            // PERSONAL_COMM.
            String channelId = "NEWS";
            BackStackBuilder taskStackBuilder = new BackStackBuilder(this);

            if (screenName != null && screenName == ScreenName.Conversations){
                Module conversationsModule = new Module(Module.ModuleType.PERSONAL_COMM);

                // The deep-link intents for the conversations module become the back stack in
                // order. Their parcel extras are removed and the source extras added before each
                // is pushed.
                ArrayList<Intent> intents = DeepLinkIntents.buildDeepLinkIntents(this, conversationsModule, new DeepLinkInfo(lk),null, true);


                for(Intent intent : intents) {
                    intent.putExtra("SOURCE_TYPE",sourceInfo.getSourceType());
                    intent.putExtra("SOURCE_ID",sourceInfo.getSourceId());
                    intent.removeExtra("DeepLinkInfo_PARCEL_KEY");
                    intent.removeExtra("Module_PARCEL_KEY");
                    taskStackBuilder.addNextIntent(intent);
                }
                channelId = "PERSONAL_COMM";

            }else {
                // Other messages open ModuleLoaderActivity with the raw link string, which may be
                // null. CLEAR_TOP with SINGLE_TOP reuses an existing instance instead of stacking
                // a new one.
                Intent targetModuleIntent = new Intent(this, ModuleLoaderActivity.class);
                targetModuleIntent.putExtra("DEEP_LINK_PARCEL_KEY", lk);

                //IMPORTANT: adding source type and source id to the module intent
                targetModuleIntent.putExtra("SOURCE_TYPE",sourceInfo.getSourceType());
                targetModuleIntent.putExtra("SOURCE_ID",sourceInfo.getSourceId());

                targetModuleIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

                taskStackBuilder.addNextIntent(targetModuleIntent);
            }

            PendingIntent pendingIntent = taskStackBuilder.getPendingIntent(0);

            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            NotificationBuilder notifBuilder = new NotificationBuilder(channelId, this);
            notifBuilder.baseNotification.icon = R.drawable.ic_notification;
            notifBuilder.setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.drawable.temp_default_notification_icon));
            // This app-name title is replaced by the message title just before build.
            notifBuilder.contentTitle = NotificationBuilder.limitCharSequenceLength(App.instance.getResources().getString(R.string.app_name));
            Notification baseNotification = notifBuilder.baseNotification;
            baseNotification.sound = defaultSoundUri;
            baseNotification.audioStreamType = -1;
            // sonification content, notification usage
            baseNotification.audioAttributes = AudioAttributesSteps.build(AudioAttributesSteps.setUsage(AudioAttributesSteps.setContentType(AudioAttributesSteps.newBuilder(), AudioAttributes.CONTENT_TYPE_SONIFICATION), AudioAttributes.USAGE_NOTIFICATION));
            notifBuilder.setFlag(Notification.FLAG_AUTO_CANCEL, true);
            // high priority
            notifBuilder.priority = NotificationCompat.PRIORITY_HIGH;
            // Set the intent that will fire when the user taps the notification
            notifBuilder.contentIntent = pendingIntent;
            Notification defaultsNotification = notifBuilder.baseNotification;
            // DEFAULT_ALL turns on the default sound, vibration and lights.
            defaultsNotification.defaults = Notification.DEFAULT_ALL;
            defaultsNotification.flags |= Notification.FLAG_SHOW_LIGHTS;

            // Conversation messages list the stored conversations instead of only this body; the
            // test compares ScreenName's lowercased name.
            if (screenName != null && screenName.name().toLowerCase().equals("conversations"))
            {
                // Notification copy for conversations
                I.InboxStyle newsStyle = new I.InboxStyle(1);
                newsStyle.lines = new ArrayList<>();
                newsStyle.bigContentTitle = NotificationBuilder.limitCharSequenceLength("");
                // Provide a summary message
                String message1= "";
                // The summary follows the badge count: 1 gives "1 unread message.", 3 gives "3
                // unread messages.", and a missing or zero count leaves it empty.
                if (conversationNumber != null && conversationNumber == 1) {
                    message1 = "" + conversationNumber + " unread message.";
                }else if (conversationNumber != null && conversationNumber > 1) {
                    message1 = "" + conversationNumber + " unread messages.";
                }
                newsStyle.summaryText = NotificationBuilder.limitCharSequenceLength(message1);
                newsStyle.summaryTextSet = true;

                // Read the stored conversation messages
                AppSettings settings = AppSettings.getInstance();
                ArrayList<CharSequence> notifArrayList = new ArrayList<>();
                String stored = settings.getPreferences().getString("SHARED_PREFERENCE_CONVERSATION_NOTIFICATION_LIST", null);
                JSONArray storedArray;
                if (stored != null) {
                    try {
                        storedArray = new JSONArray(stored);
                    } catch (Throwable e) {
                        storedArray = null;
                    }
                } else {
                    storedArray = null;
                }
                if (storedArray != null && storedArray.length() > 0) {
                    for (int i = 0; i < storedArray.length(); i++) {
                        try {
                            JSONObject item = storedArray.getJSONObject(i);
                            String itemName = item.optString("name");
                            String itemMessage = item.optString("message");
                            // A single stored conversation shows only its message. With several,
                            // each line is the name in bold followed by the message; name "Team"
                            // and message "hi" give "Team hi" with "Team" bold.
                            if (storedArray.length() == 1) {
                                notifArrayList.add(new SpannableString(itemMessage));
                            } else {
                                SpannableString line = new SpannableString(itemName + " " + itemMessage);
                                line.setSpan(new StyleSpan(Typeface.BOLD), 0, itemName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                notifArrayList.add(line);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                // The loop walks from newest to oldest, so the newest entry becomes the collapsed
                // contentText and heads the inbox lines. The break fires once ii reaches size-5:
                // with 7 entries, indexes 6 down to 2 are added and the loop stops; with 3 entries
                // it never breaks.
                for (int ii = notifArrayList.size()-1; ii >= 0; ii--) {
                    if (ii == notifArrayList.size()-1){
                        notifBuilder.contentText = NotificationBuilder.limitCharSequenceLength(notifArrayList.get(ii));
                    }
                    CharSequence thisObj = notifArrayList.get(ii);
                    if (thisObj != null) {
                        ((ArrayList) newsStyle.lines).add(NotificationBuilder.limitCharSequenceLength(thisObj));
                    }
                    // Only the five most recent messages are listed
                    if (ii <= notifArrayList.size()-5){
                        break;
                    }
                }

                // The inbox style is only used when more than one message is available.
                if (notifArrayList.size() > 1){
                    notifBuilder.setStyle(newsStyle);
                }

                notifBuilder.setFlag(Notification.FLAG_AUTO_CANCEL, true);
            }else {
                notifBuilder.contentText = NotificationBuilder.limitCharSequenceLength(body);

            }
            notifBuilder.contentTitle = NotificationBuilder.limitCharSequenceLength(title);

            // Notification channels exist only from Android O onward.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                notifBuilder.channelId = channelId;
            }

            int notificationId;
            if (screenName != null && screenName.name().toLowerCase().equals("conversations"))
            {
                // Conversations reuse one fixed id, so each new conversation push replaces the
                // previous notification. Other messages take a fresh id from the shared counter,
                // so they stack.
                notificationId = 237;
            } else {
                notificationId = NotificationIds.counter.incrementAndGet();
            }
            // display
            Notification notification = notifBuilder.build();
            BaseBundle extras = notification.extras;
            // With the side-channel extra set, a NotifyTask is handed to the shared
            // SideChannelManager, created once under the lock, and the same id is cancelled in the
            // system manager. Otherwise the notification is posted directly.
            if (extras != null && extras.getBoolean("android.support.useSideChannel")) {
                NotifyTask notifyTask = new NotifyTask(getPackageName(), notificationId, notification);
                synchronized (NotificationPoster.sideChannelLock) {
                    if (NotificationPoster.sideChannel == null) {
                        NotificationPoster.sideChannel = new SideChannelManager(getApplicationContext());
                    }
                    NotificationPoster.sideChannel.handler.obtainMessage(0, notifyTask).sendToTarget();
                }
                notificationManager.systemManager.cancel(null, notificationId);
            } else {
                notificationManager.systemManager.notify(null, notificationId, notification);
            }
        }else{
            AnalyticsEventRecorder recorder = new AnalyticsEventRecorder();
            recorder.putHeadParam(EventSourceType.PUSH_MESSAGE.getValue(), "sourceTypeId");
            recorder.putHeadParam(AnalyticsEvent.PUSH_OPEN_FAILED.getValue(), "eventType");
            try {
                // If there is a parsing error here beyond this point we can still record the event
                recorder.putHeadParam(mrid, "sourceId");
            } catch (Exception e) {
                // we ignore this error
            }

            JSONObject payloadObj = new JSONObject();
            try {
                payloadObj.put("title", title);
                payloadObj.put("body", body);
                payloadObj.put("data", pd);
            } catch (JSONException e) {

            }

            recorder.putHeadParam(payloadObj, "payload");
            recorder.recordEvent();
            recorder.flushEvents();
        }
    }

    /**
     * Returns null until saveRegistrationId has stored an id, and again after d clears it on
     * failure.
     */
    public static String getPushRegistrationId() {
        SharedPreferences sharedPreferences = App.instance.getSharedPreferences("push_notification.xml", MODE_PRIVATE);
        return sharedPreferences.getString("push_registration_id", null);
    }

    /**
     * When the id is new or has changed, the stored SNS endpoint and the preference keyed by the
     * current id are cleared first. The new id is then written, with the next-attempt time reset
     * to 0 and the last-registration time set to now.
     */
    public static void saveRegistrationId(String regId, Context context) {
        // reset the SNS endpoint stored for the old push registration id
        String oldRegId = getPushRegistrationId();
        if (oldRegId == null || !oldRegId.equals(regId)) {
            AppSettings settings = AppSettings.getInstance();
            String currentRegId = getPushRegistrationId();
            settings.getEditor().putString("SHARED_PREFERENCE_END_POINT_ARN_FOR_SNS", null);
            settings.getEditor().putString(currentRegId, null);
            settings.getEditor().commit();
        }

        SharedPreferences sharedPreferences = context.getSharedPreferences("push_notification.xml", MODE_PRIVATE);
        sharedPreferences.edit()
                .putString("push_registration_id", regId)
                .putLong("push_registration_next_attempt", 0)
                .putLong("push_last_registration", new Date().getTime())
                .commit();
    }

    /**
     * The subscribe step is wrapped in a continuation that runs on TaskExecutors.mainThread and is
     * queued on the messaging instance's task; flushIfComplete is called right after queuing.
     * resultTask is not returned.
     */
    public static void subscribeToGlobalTopic() {
        String newTopic = defaultTopics[0];
        FirebaseMessaging messaging;
        synchronized (FirebaseMessaging.class) {
            messaging = FirebaseMessaging.getInstance(DefaultFirebaseApp.get());
        }
        // Queue the topic subscription behind the messaging topics task
        String topicPath = Analytics.concat("/topics/", newTopic);
        CompletableTask topicsTask = messaging.h;
        TopicSubscriptionStep subscribeOperation = new TopicSubscriptionStep(topicPath, 6);
        Z2.MainThreadTaskExecutor executor = TaskExecutors.mainThread;
        CompletableTask resultTask = new CompletableTask();
        StepContinuation continuation = new StepContinuation(executor, subscribeOperation, resultTask);
        topicsTask.listenerQueue.add(continuation);
        topicsTask.flushIfComplete();
    }

    /**
     * The token is saved first so that getPushRegistrationId below returns it for
     * TokenRegistrationTask. sentTokenToServer is set true only if every step runs without
     * throwing.
     */
    @Override
    public final void d(String token) {
        SharedPreferences sharedPreferences =
                PreferenceManager.getDefaultSharedPreferences(this);
        try {
            saveRegistrationId(token, App.instance);
            App app = App.instance;
            (new PushRegistrationRequest(new AppConfig(24, app))).execute();
            subscribeToGlobalTopic();

            String fcmToken = getPushRegistrationId();

            if (fcmToken != null && fcmToken.length() > 0) {
                (new TokenRegistrationTask()).execute(fcmToken);
            }

            sharedPreferences.edit().putBoolean("sentTokenToServer", true).apply();

        } catch (Exception e) {
            Log.d("", "Failed to complete token refresh", e);
            // Clear the registration and schedule another attempt in a minute.
            sharedPreferences.edit().putBoolean("sentTokenToServer", false).apply();
            App.instance.getSharedPreferences("push_notification.xml", MODE_PRIVATE).edit()
                    .putString("push_registration_id", null)
                    .commit();

            // 60 * 1000 ms is one minute; at a current time of 1,000,000 ms the stored value is
            // 1,060,000.
            App.instance.getSharedPreferences("push_notification.xml", MODE_PRIVATE).edit()
                    .putLong("push_registration_next_attempt", new Date().getTime() + 60 * 1000)
                    .commit();
        }
    }
}
