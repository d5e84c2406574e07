package com.albelix.utils;

import android.content.Context;
import android.content.Intent;

import com.amazonaws.amplify.generated.graphql.OnCreateInappMessageForUserSubscription;
import com.amazonaws.amplify.generated.graphql.OnCreateMessageForUserSubscription;
import com.amazonaws.amplify.generated.graphql.OnUpdateLastMessageInUserConversationSubscription;
import com.amazonaws.amplify.generated.graphql.UpdateReceivedAndReadTimeInMessageMutation;
import com.amazonaws.mobileconnectors.appsync.AWSAppSyncClient;
import com.amazonaws.mobileconnectors.appsync.AppSyncSubscriptionCall;
import com.albelix.inappMessage.InAppMessageActivity;
import com.albelix.myfitapplib.App;
import com.albelix.personalComm.ConversationItem;
import com.albelix.personalComm.PCMessage;

import app.account.UserAccount;
import app.api.base.ServerlessRequest;
import app.club.AppSettings;
import app.conversation.SyncConversationDetailsRequest;
import app.conversation.model.ConversationListResponse;
import app.api3.ApiError;
import app.parcel.ParcelUtils;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.Date;

import org.json.JSONArray;

/**
 * A lazily created singleton. It holds the user's three subscriptions and the subjects that
 * publish the unread count, conversations and new messages.
 */
public final class MessagingManager {
    public static MessagingManager instance;

    public io.reactivex.subjects.b_2 newMessageSubject;
    public Integer unreadCount;
    public io.reactivex.subjects.b_2 unreadCountSubject;
    public io.reactivex.subjects.b_2 conversationSubject;

    public AppSyncSubscriptionCall messageSubscription;
    public AppSyncSubscriptionCall lastMessageSubscription;
    public AppSyncSubscriptionCall inAppMessageSubscription;
    public LastMessageSubscriptionCallback subscriptionCallback;

    /**
     * The first call creates the instance and all its subjects. Later calls return the same
     * object.
     */
    public static MessagingManager getInstance() {
        if (instance == null) {
            instance = new MessagingManager();
            instance.unreadCountSubject = new io.reactivex.subjects.b_2();
            instance.unreadCount = new Integer(0);
            instance.conversationSubject = new io.reactivex.subjects.b_2();
            instance.newMessageSubject = new io.reactivex.subjects.b_2();
            // The callback is bound to this instance, so last-message updates always reach the
            // singleton.
            instance.subscriptionCallback = new LastMessageSubscriptionCallback(instance);
        }
        return instance;
    }

    /* UPDATE UNREAD COUNT
     *
     */
    public final void refreshUnreadCount() {
        // Without a cached user or user id nothing is read, and unreadCount keeps its previous
        // value.
        UserAccount user = AppSettings.getInstance().getCachedSettings();
        if (user == null)
            return;
        String id = user.getUserId();
        if (id == null)
            return;

        Realm realm = Realm.x();
        RealmQuery<ConversationItem> query = realm.A(ConversationItem.class);
        query.d("userId", id);
        ConversationItem conversation = query.f();

        // With no stored conversation for the user, neither the field nor the subject changes.
        if (conversation == null)
            return;
        this.unreadCount = conversation.realmGet$unreadCount();
        unreadCountSubject.c(conversation.realmGet$unreadCount());
    }

    /**
     * The user has read the conversation: its stored unread count goes back to 0 here at once
     * (the service is told by UpdateUnreadCountMutation), and the badge is read again.
     */
    public final void conversationWasRead(String conversationId, String userId) {
        Realm realm = Realm.getDefaultInstance();
        try {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm r) {
                    for (PCConversation conversation : r.where(PCConversation.class).equalTo("conversationId", conversationId).findAll()) {
                        conversation.realmSet$unreadCount(0);
                    }
                }
            });
        } finally {
            realm.close();
        }
        refreshUnreadCount();
    }

    public final void syncConversations( final ConversationSyncListener listener ) {
        // Without a cached user nothing is sent and the listener is never called.
        final UserAccount user = AppSettings.getInstance().getCachedSettings();
        if (user == null)
            return;
        Date date = new Date();
        String str = DateParser.formatDate(date);

        // The request's result object is cast to ApiError before it reaches the listener.
        ServerlessRequest syncRequest = new SyncConversationDetailsRequest(user.getUserId(), new BinderListener() {
            @Override
            public void binderItemSelected(Object model, int adapter, int position) {
                listener.onResult((ApiError)model);
            }

            @Override
            public void onSuccess(ServerlessRequest request, Object data) {
                // The listed conversations and their messages are stored; the listener then reads them.
                ConversationListResponse response = (ConversationListResponse) data;
                if (response != null && response.getUserConversations() != null) {
                    Realm realm = Realm.x();
                    realm.w(new ConversationSync(MessagingManager.this, response.getUserConversations(), user.getUserId()));
                    realm.close();
                }
                listener.onComplete();
            }
        });

        RealmQuery<ConversationItem> query = Realm.x().A(ConversationItem.class);
        query.d("userId", user.getUserId());
        ConversationItem conversation = query.f();

        // lastSyncDateTime, conversationCount and messageCount come from the user's stored
        // ConversationItem, via getName, getConversationId and getSubtitle. With no row, the fixed
        // defaults are sent.
        syncRequest.putBodyParam(conversation != null ? conversation.getName() : "2018-01-01T05:09:21.369Z", "lastSyncDateTime");
        // Holds every stored PCConversation id for the user. It is an empty array when there are
        // none.
        syncRequest.putBodyParam(getConversationIds(user.getUserId()), "conversationIds");
        syncRequest.putBodyParam(user.getUserId(), "userId");

        RealmQuery<ConversationItem> query2 = Realm.x().A(ConversationItem.class);
        query2.d("userId", user.getUserId());
        conversation = query2.f();
        syncRequest.putBodyParam(conversation != null ? conversation.getConversationId() : "0", "conversationCount");

        query2 = Realm.x().A(ConversationItem.class);
        query2.d("userId", user.getUserId());
        conversation = query2.f();
        syncRequest.putBodyParam(conversation != null ? conversation.getSubtitle() : "0", "messageCount");
        syncRequest.execute();
    }

    /**
     * AppInstallationUpdater.getInstance() is always called before the client is fetched. Callers
     * treat a null client as "do not subscribe".
     */
    public static AWSAppSyncClient getClient() {
        AppInstallationUpdater.getInstance();
        return AppSyncClientHolder.getAppSyncClient(App.instance);
    }

    /**
     * Fetches the client off the calling thread. The returned value is discarded.
     */
    public final void startBackgroundSync() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                getClient();
            }
        });
        thread.start();
    }

    /* SYNC USER MESSAGES
     *
     */

    public final void subscribeMessages() {

        // Each subscribe method runs at most once, because a non-null handle makes repeat calls
        // return early. Nothing in this class resets the handles.
        if (messageSubscription != null)
            return;
        UserAccount account = AppSettings.getInstance().getCachedSettings();
        // Without a cached user no subscription is made, so a later call can try again.
        if (account == null)
            return;

        MessagingManager.getInstance();
        AWSAppSyncClient client = MessagingManager.getClient();
        String userId = account.getUserId();

        // A null client leaves messageSubscription null, so the next call retries.
        if (client == null) {
           return;
        }

        OnCreateMessageForUserSubscription.Builder builder = new OnCreateMessageForUserSubscription.Builder();
        builder.a = userId;
        messageSubscription = client.c(new OnCreateMessageForUserSubscription(builder.a));
        // Each message subscription gets its own callback bound to this manager.
        messageSubscription.a(new MessageSubscriptionCallback(this));
    }

    public final void subscribeLastMessageUpdates() {
        if (lastMessageSubscription != null)
            return;
        UserAccount account = AppSettings.getInstance().getCachedSettings();
        if (account == null)
            return;
        MessagingManager.getInstance();
        if (MessagingManager.getClient() != null) {
            OnUpdateLastMessageInUserConversationSubscription.Builder builder = new OnUpdateLastMessageInUserConversationSubscription.Builder();
            builder.a = account.getUserId();
            OnUpdateLastMessageInUserConversationSubscription subscription = new OnUpdateLastMessageInUserConversationSubscription(builder.a);
            // The client is fetched again here; only the earlier non-null check gates this
            // subscription.
            lastMessageSubscription = AppSyncClientHolder.getAppSyncClient(App.instance).c(subscription);
            // This reuses the single subscriptionCallback created in getInstance.
            lastMessageSubscription.a(subscriptionCallback);
        }
    }

    public final void subscribeInAppMessages() {

        if (inAppMessageSubscription != null)
            return;
        UserAccount account = AppSettings.getInstance().getCachedSettings();
        if (account == null)
            return;
        MessagingManager.getInstance();
        AWSAppSyncClient client = MessagingManager.getClient();
        String userId = account.getUserId();

        if (client == null) {
            return;
        }

        OnCreateInappMessageForUserSubscription.Builder builder = new OnCreateInappMessageForUserSubscription.Builder();
        builder.a = userId;
        inAppMessageSubscription = client.c(new OnCreateInappMessageForUserSubscription(builder.a));
        inAppMessageSubscription.a(new InAppMessageSubscriptionCallback());

    }


    /**
     * Reports the message's created, received and read times to the server. Without a cached user
     * nothing is sent.
     */
    public static void updateReceivedAndReadTime(final PCMessage message) {

        UserAccount user = AppSettings.getInstance().getCachedSettings();

        if( user == null)
            return;

        String userId = user.getUserId();
        String conversationId = "";

        // The key is the conversation id, an underscore, then the user id; for example, "c42" and
        // "u7" give "c42_u7". With a null or empty user id it stays "".
        if (userId != null && userId.length() > 0) {
            conversationId = message.realmGet$conversationId() + "_" + userId;
        }

        MessagingManager.getInstance();
        AWSAppSyncClient client = MessagingManager.getClient();

        UpdateReceivedAndReadTimeInMessageMutation.Builder builder = new UpdateReceivedAndReadTimeInMessageMutation.Builder();
        builder.a = conversationId;
        builder.b = message.realmGet$createdTimeString();
        builder.c = message.realmGet$id();
        builder.d = message.realmGet$from();
        builder.e = message.realmGet$to();
        builder.f = message.realmGet$receivedTimeString();
        builder.g = message.realmGet$readTimeString();
        UpdateReceivedAndReadTimeInMessageMutation mutation = builder.a();

        // With no client the mutation is built but not sent.
        if (client != null) {
            client.b(mutation).f(new ReceivedReadMutationCallback( message ));
        }

    }

    /**
     * When isCrash is true, the recorder is flushed right after recording. The message
     * subscription callback passes true.
     */
    public static void trackMessageReceived(PCMessage message, Boolean isCrash) {
        AnalyticsEventRecorder analyticsEventRecorder = new AnalyticsEventRecorder();
        analyticsEventRecorder.putHeadParam(new Integer(5), "sourceTypeId");
        analyticsEventRecorder.putHeadParam("", "sourceId");
        analyticsEventRecorder.putHeadParam("", "sourceId");
        analyticsEventRecorder.putHeadParam(AnalyticsEvent.PC_MESSAGE_RECEIVED.getValue(), "eventType");
        analyticsEventRecorder.putDetailParam(message.realmGet$conversationId(), "conversationId");
        analyticsEventRecorder.putDetailParam(message.realmGet$campaignIdString(), "campaignId");
        analyticsEventRecorder.putDetailParam(message.realmGet$extCampaignIdString(), "extCampaignId");
        analyticsEventRecorder.putDetailParam(message.realmGet$extMessageIdString(), "extMessageId");
        analyticsEventRecorder.putDetailParam(message.realmGet$id(), "messageId");
        analyticsEventRecorder.recordEvent();
        if(isCrash)
            analyticsEventRecorder.flushEvents();
    }

    /**
     * Starts InAppMessageActivity unless one is already the current activity. A message arriving
     * while one is showing is dropped.
     */
    public static void showInAppMessage(PCMessage message, String type) {

        App app = App.instance;

        if (app.sessionState.currentActivity instanceof InAppMessageActivity) {
            return;
        }

        Context context = app.getApplicationContext();

        Intent broadcastIntent = new Intent();
        broadcastIntent.setClass(context, InAppMessageActivity.class);
        // NEW_TASK is required because the activity is started from the application rather than
        // from an activity.
        broadcastIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The receiving side must read these exact extra keys.
        broadcastIntent.putExtra("PCMessage_PARCEL_KEY", ParcelUtils.wrap(PCMessage.class, message));
        broadcastIntent.putExtra("IN_APP_MESSAGE_TYPE_PARCEL_KEY", type);
        App.instance.startActivity(broadcastIntent);

    }

    /**
     * Returns the ids of all the user's stored PCConversation rows as a JSON array. The array is
     * empty when there are none.
     */
    public static JSONArray getConversationIds(String userId) {

        App app = App.instance;

        Realm realm = Realm.x();
        RealmQuery<PCConversation> query = realm.A(PCConversation.class);
        query.d("userId", userId);

        RealmResults<PCConversation> conversations = query.e();

        JSONArray conversationJson = new JSONArray();


        for (PCConversation conversation : conversations) {
            conversationJson.put(conversation.realmGet$conversationId());
        }
        realm.close();

        return conversationJson;



    }

}
