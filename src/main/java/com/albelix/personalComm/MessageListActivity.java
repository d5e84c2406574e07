/*
 * Shows the messages of one conversation in a vertical list, marks them received and read on the
 * server, and records analytics for views and for taps on message actions. onCreate unpacks the
 * conversation, an optional JSON page of messages and the source info from the intent, and wires
 * up the adapter, sticky headers and scroll listener. onStart fills the shared messages list
 * either from that page or from the local Realm store through showMessages, then subscribes to the
 * new-message stream; onStop disposes of that subscription. Taps on message actions arrive in
 * clickOnMessageAction, which opens in-app links, the dialer, a web view, mail or an image preview
 * depending on the action's type and link.
 */
package com.albelix.personalComm;

import app.account.UserAccount;
import app.booking.adapters.MixedItemAdapter;
import app.api3.ApiError;
import app.callbacks.BitmapImageTarget;
import app.schedule.decoration.StickyHeaderDecoration;
import app.disposables.DisposableSet;
import errors.FatalErrors;
import executors.ImageExecutors;
import filters.ListItemFilter;
import headers.HeaderDataObserver;
import imageoptions.ImageRequestOptions;
import app.parcel.ParcelUtils;
import plugins.ErrorPlugins;
import predicates.NewMessageFilter;
import app.club.AppSettings;
import streams.MessageStream;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.MailTo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amazonaws.amplify.generated.graphql.UpdateReceivedAndReadTimeInMessageMutation;
import com.amazonaws.amplify.generated.graphql.UpdateUnreadCountMutation;
import com.amazonaws.mobileconnectors.appsync.AWSAppSyncClient;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.gson.Gson;
import com.albelix.module.Module.ModuleType;
import com.albelix.module.WebModule;
import com.albelix.myfitapplib.ActivityWebView;
import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.R;
import com.albelix.utils.AnalyticsEvent;
import com.albelix.utils.AnalyticsEventRecorder;
import com.albelix.utils.AppSyncClientHolder;
import com.albelix.utils.AppUtils;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.ConversationSyncListener;
import com.albelix.utils.DateFormatter;
import com.albelix.utils.FlashMessage;
import com.albelix.utils.MessagingManager;
import com.albelix.utils.ModuleEventType;
import com.albelix.utils.PCConversation;
import com.albelix.utils.SourceInfo;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.RealmModel;
import io.realm.ResultsIterator;

import java.lang.reflect.Type;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.stream.Collectors;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageListActivity extends BaseActivity implements MessageActionListener, ConversationSyncListener {
    public PCConversation conversation;
    /**
     * Messages handed over in the intent as JSON. When this is null or empty, onStart reads the
     * conversation from the local store instead.
     */
    public ArrayList paginatedMessages = new ArrayList<PCMessage>();
    public RecyclerView recyclerView;
    public MixedItemAdapter adapter;
    /**
     * The list shown by the adapter. onCreate, onStart and showMessages all pass this same
     * instance to setItems and change it in place rather than replacing it.
     */
    public final ArrayList messages = new ArrayList<>();
    /**
     * Holds the new-message subscription from subscribeToUpdates. It is cleared in onStop and
     * again before the retry button subscribes anew.
     */
    public final DisposableSet disposables = new DisposableSet();
    public AWSAppSyncClient appSyncClient;
    public String articleId = null;
    /**
     * Ids already reported as viewed, so logMessageViewed records each message at most once while
     * this activity lives, however often showMessages runs.
     */
    public final ArrayList<String> viewedMessageIds = new ArrayList<>();
    public final Boolean loading = false;
    public FlashMessage flashMessage;
    public String userId;
    public MenuItem notificationMenuItem;
    public SourceInfo sourceInfo;
    /**
     * True until showMessages first scrolls to the last item; later merges keep the user's scroll
     * position.
     */
    public Boolean scrollToLatest = true;
    public boolean isPaginating = false;
    public String paginationToken = null;
    /** Set while older messages are being loaded, so scrolling sends one request at a time. */
    public boolean pendingFlag = false;
    /** The creation time of the oldest message shown: where the next page of older messages ends. */
    public String pendingText = null;

    public static final int defaultFlags = 0;
    /** The display mode of the message list (a single mode). */
    public static final int MODE = 0;

    @Override
    public final void onResult(ApiError apiError) { }

    @Override
    public final void onComplete() {
        // Runs bindToolbar on the UI thread, as view updates require. While conversation is still
        // null, bindToolbar changes nothing.
        runOnUiThread(this::bindToolbar);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // The info screen returns the notification setting under this key, and the current
            // value is the default if the key is absent. Any OK result is handled this way,
            // whatever its request code. The bell item stays visible only while notifications are
            // off, matching onCreateOptionsMenu.
            conversation.realmSet$notificationStatus(data.getBooleanExtra("PCUserConversation_PARCEL_RESULT_KEY",  conversation.realmGet$notificationStatus()));
            if (notificationMenuItem != null) {
                notificationMenuItem.setVisible(!conversation.realmGet$notificationStatus());
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        this.navigator = ModuleEventType.MODULE_OPEN;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_list);
        AppUtils.setupToolbar(this, true);
        setupNavigation();

        conversation = (PCConversation) ParcelUtils.unwrap(getIntent().getParcelableExtra("PCConversation_PARCEL_KEY"));
        Type type = new PCMessageListType().getType();
        // Parsed into a raw ArrayList using the element type from PCMessageListType. A missing
        // extra makes Gson return null, which onStart treats like an empty page.
        paginatedMessages = (ArrayList) new Gson().fromJson(getIntent().getStringExtra("PCConversation_paginated_PARCEL_KEY"), type);

        sourceInfo = (SourceInfo) ParcelUtils.unwrap(getIntent().getParcelableExtra("SourceInfo_PARCEL_KEY"));
        articleId = getIntent().getStringExtra("detail_view_article_id");

        recyclerView = findViewById(R.id.recycler_view_messages);
        recyclerView.setBackgroundColor(Color.WHITE);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        MixedItemAdapter messageAdapter = new MixedItemAdapter(4);
        messageAdapter.items = new ArrayList<>();
        messageAdapter.host = this;
        this.adapter = messageAdapter;
        recyclerView.setAdapter(messageAdapter);
        this.adapter.setItems(messages);


        StickyHeaderDecoration headerItemDecoration = new StickyHeaderDecoration(this.adapter);
        recyclerView.addItemDecoration(headerItemDecoration);
        this.adapter.registerAdapterDataObserver(new HeaderDataObserver(2, headerItemDecoration));

        recyclerView.addOnScrollListener(new ConversationScrollListener(1, this, linearLayoutManager));

        flashMessage = findViewById(R.id.flash_messages);

        bindToolbar();

        // userId stays null when no cached account exists; loadMessagesFromRealm and
        // updateUnreadCount then return without doing anything.
        UserAccount userAccount = AppSettings.getInstance().getCachedSettings();
        if (userAccount != null) {
            userId = userAccount.getUserId();
        }

    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_conversation_detail, menu);
        notificationMenuItem = menu.findItem(R.id.action_notification);
        // A null conversation hides the bell item; otherwise it shows only while
        // notificationStatus is false.
        notificationMenuItem.setVisible(conversation != null && !conversation.realmGet$notificationStatus());
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            // Both the bell and the info item open the same info screen with request code 150, and
            // its answer is applied in onActivityResult.
            case R.id.action_notification:
            case R.id.action_info:
                if (conversation != null) {
                    Intent intent = new Intent(this, ConversationInfoActivity.class);
                    intent.putExtra("PCConversation_PARCEL_KEY", ParcelUtils.wrap(PCConversation.class,conversation));
                    startActivityForResult(intent, 150);
                }
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public final void onStart() {
        super.onStart();

        // Each time the screen becomes visible, conversation notifications are cleared and the
        // notification posted under id 237 is cancelled.
        AppSettings.getInstance().clearConversationNotifications();
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(237);

        // Without a conversation there is nothing to load. A sync is started with this activity as
        // its listener, and onComplete then rebinds the toolbar.
        if (conversation == null) {
            MessagingManager.getInstance().syncConversations(this);
            return;
        }

        // When the intent carried a page, it replaces the list on every start and the view jumps
        // to the newest item. Only a null or empty page falls back to the local store. Both paths
        // then subscribe for live updates.
        if (paginatedMessages == null || paginatedMessages.isEmpty()) {
            loadMessagesFromRealm();

        } else {
            messages.clear();
            messages.addAll(paginatedMessages);
            this.adapter.setItems(messages);
            recyclerView.scrollToPosition(messages.size() - 1);
            updateUnreadCount();
        }
        subscribeToUpdates();
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Stopping drops the live subscription, and the next onStart subscribes again.
        disposables.clear();
    }

    public final void loadMessagesFromRealm() {
        // articleId is the fallback id when no conversation was passed. A missing id or user id
        // ends the load before the store is opened.
        String conversationId = conversation != null ? conversation.realmGet$conversationId() : articleId;
        if (conversationId == null || userId == null || loading) { return; }

        Realm realm = Realm.x();

        RealmQuery query = realm.A(PCMessage.class);
        query.d("conversationId", conversationId);
        query.d("to", userId);
        RealmResults results = query.e();

        // Copy the managed results into detached objects
        ArrayList<PCMessage> resp = new ArrayList<PCMessage>(results.size());
        HashMap cache = new HashMap<>();
        Iterator iterator = new ResultsIterator(results);
        while (iterator.hasNext()) {
            RealmModel result = (RealmModel) iterator.next();
            Realm.r(result);
            realm.b();
            resp.add((PCMessage) realm.n.h.c(result, cache));
        }
        realm.close();
        // showMessages receives the list built in the loop only after the store has been closed.
        showMessages(resp);
    }

    public final void subscribeToUpdates() {
        String conversationId = conversation != null ? conversation.realmGet$conversationId() : null;
        // No subscription is made without a conversation, so an articleId alone never receives
        // live updates.
        if (conversationId == null) { return; }

        MessageStream observable = MessagingManager.getInstance().newMessageSubject;
        NewMessageFilter filter = new NewMessageFilter(20);

        ConversationUnreadResetter resetter = new ConversationUnreadResetter(this, conversationId);
        io.reactivex.internal.observers.a_2 observer = new io.reactivex.internal.observers.a_2(resetter);
        try {
            observable.subscribe(new io.reactivex.internal.operators.observable.c_2(observer, filter));
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable e) {
            FatalErrors.throwIfFatal(e);
            ErrorPlugins.onError(e);
            NullPointerException wrapped = new NullPointerException("Actually not, but can't throw other exceptions due to RS");
            wrapped.initCause(e);
            throw wrapped;
        }
        // The observer is added only after subscribing succeeds, so that onStop and the retry
        // button can dispose of it.
        disposables.add(observer);
    }

    public final void showMessages(AbstractList<PCMessage> l) {
        // Items matched by ListItemFilter(21) are removed before the new list is merged in.
        messages.removeIf(new ListItemFilter(21));

        hideProgress();
        l.forEach(x -> {
            // A message is added only if it is neither equal to an item already shown nor matched
            // against one by PCMessageMatcher, so repeated loads and live updates don't duplicate
            // it.
            if (!messages.contains(x)) {
                List dupes = (List) messages.stream().filter(new PCMessageMatcher(x, 0)).collect(Collectors.toList());
                if (dupes.isEmpty()) {
                    messages.add(x);
                }
            }

            // A view is recorded, without flushing, while the read time is still unsynced;
            // logMessageViewed itself skips ids it has already seen.
            if (!(x.realmGet$syncReadTime())) {
                logMessageViewed(x, false);
            }

            // A read mutation is sent unless both times are already synced. For example, a synced
            // received time with an unsynced read time still triggers a call.
            if (!(x.realmGet$syncReceivedTime() && x.realmGet$syncReadTime())) {
                markMessageRead(x);
            }

        });

        this.adapter.setItems(messages);
        if (scrollToLatest) {
            recyclerView.scrollToPosition(messages.size() - 1);
            scrollToLatest = false;
        }
        // The unread count is reset after every merge, even when nothing new arrived.
        updateUnreadCount();
        new AnalyticsEventRecorder().flushEvents();

        // An empty list after the merge shows a flash message. When the network isn't connecting,
        // that message is a no-connection error with a retry button, and a failure event is
        // recorded; otherwise it is a plain no-messages note without a button.
        if (messages.size() <= 0) {
            if (!AppUtils.isNetworkConnecting(this)) {
                String title = getString(R.string.oops);
                String message = getString(R.string.no_internet_connection_msg);
                ApiError error = new ApiError();
                error.setError(title);
                error.setDescription(message);

                AnalyticsEvent eventType = AnalyticsEvent.PC_MESSAGE_LIST_FAILURE;
                AnalyticsEventRecorder analytics = createAnalyticsEvent();
                analytics.putHeadParam(eventType.getValue(), "eventType");
                analytics.addErrorParams(error);
                analytics.recordEvent();
                analytics.flushEvents();

                if ((messages.toArray()).length > 0) {
                    Toast toast = Toast.makeText(App.instance.getApplicationContext(), title, Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER,0,0);
                    toast.show();
                } else {
                    flashMessage.setTitleText(title);
                    flashMessage.setSubTitleText(message);
                    flashMessage.setReTryButtonText(getString(R.string.retry));
                    flashMessage.setOnButtonClickListener(v -> {
                        // Retry only renews the live subscription; it does not reload from the
                        // store.
                        disposables.clear();
                        subscribeToUpdates();
                    });
                    flashMessage.show();
                }
            } else {
                flashMessage.setTitleText("");
                flashMessage.setSubTitleText(getString(R.string.no_chat_message));
                flashMessage.hideButton();
                flashMessage.show();
            }
        }
    }

    @Override
    public final AnalyticsEventRecorder createAnalyticsEvent() {
        AnalyticsEventRecorder analytics = new AnalyticsEventRecorder();
        if (sourceInfo != null ) {
            // The source fields go in the event head. conversationId, or articleId when there is
            // no conversation, goes in the details.
            analytics.putHeadParam(Integer.valueOf(sourceInfo.getSourceType().intValue()), "sourceTypeId");
            analytics.putHeadParam(sourceInfo.getSourceId(), "sourceId");
        }
        String conversationId = conversation != null ? conversation.realmGet$conversationId() : articleId;
        if (conversationId != null) {
            analytics.putDetailParam(conversationId, "conversationId");
        }
        return analytics;
    }

    public final void sendEmail(String title, String to, String subject, String message) {
        // ACTION_SENDTO with a bare mailto: URI offers only apps that handle mail. The recipient,
        // subject and body travel as extras.
        Intent email = new Intent(Intent.ACTION_SENDTO);
        email.setData(Uri.parse("mailto:"));
        email.putExtra(Intent.EXTRA_EMAIL, new String[]{to});
        email.putExtra(Intent.EXTRA_SUBJECT, subject);
        email.putExtra(Intent.EXTRA_TEXT, message);

        startActivity(Intent.createChooser(email, title));
    }

    public final void logMessageActionEvent(AnalyticsEvent eventType, PCMessage message, JSONObject action, ApiError apiError) {
        AnalyticsEventRecorder analytics = createAnalyticsEvent();
        analytics.putHeadParam(eventType.getValue(), "eventType");
        // The keys are read in this order, and a missing one throws. Every detail after it is then
        // skipped, while those before it stay. The event is still recorded and flushed, with error
        // params added when apiError is given.
        try {
            analytics.putDetailParam(action.getString("label"), "actionLabel");
            analytics.putDetailParam(action.getString("action"), "action");
            analytics.putDetailParam(action.getString("id"), "actionId");
            analytics.putDetailParam(message.realmGet$id(), "messageId");
            analytics.putDetailParam(message.realmGet$conversationId(), "conversationId");
            analytics.putDetailParam(message.realmGet$campaignIdString(), "campaignId");
            analytics.putDetailParam(message.realmGet$extCampaignIdString(), "extCampaignId");
            analytics.putDetailParam(message.realmGet$extMessageIdString(), "extMessageId");

        } catch (Exception e) {
            Log.e("MessageAction", "e = " + e.getLocalizedMessage());
        }
        if (apiError != null) {
            analytics.addErrorParams(apiError);
        }
        analytics.recordEvent();
        analytics.flushEvents();
    }

    public final void logMessageViewed(PCMessage message, Boolean flush) {
        // The id is stored before recording, so a message counts once per activity even when
        // reported again.
        if (viewedMessageIds.contains(message.realmGet$id())) { return; }

        viewedMessageIds.add(message.realmGet$id());
        AnalyticsEventRecorder analytics = createAnalyticsEvent();
        analytics.putHeadParam(AnalyticsEvent.PC_MESSAGE_VIEWED.getValue(), "eventType");
        analytics.putDetailParam(message.realmGet$id(), "messageId");
        analytics.putDetailParam(message.realmGet$conversationId(), "conversationId");
        analytics.putDetailParam(message.realmGet$campaignIdString(), "campaignId");
        analytics.putDetailParam(message.realmGet$extCampaignIdString(), "extCampaignId");
        analytics.putDetailParam(message.realmGet$extMessageIdString(), "extMessageId");
        analytics.recordEvent();
        // showMessages passes false here, leaving the event unflushed at this point.
        if (flush) {
            analytics.flushEvents();
        }
    }

    public final void openImagePreview(JSONObject actionInfo) {
        try {
            // A missing url or messageId throws JSONException, and then nothing opens.
            String imageUrl = actionInfo.getString("url");
            String messageId = actionInfo.getString("messageId");

            String conversationId = conversation != null ? conversation.realmGet$conversationId() : articleId;

            Intent intent = new Intent(this, ImagePreviewActivity.class);
            intent.putExtra("mf_message_IMAGE_URL", imageUrl);
            intent.putExtra("mf_message_IMAGE_CONVERSATION_ID", conversationId);
            intent.putExtra("mf_message_IMAGE_MESSAGE_ID",messageId);
            startActivity(intent);
        } catch (JSONException ignored) {

        }
    }

    public final void clickOnMessageAction(PCMessage message, Object object) {
        // Objects that aren't JSONObjects are ignored. Any exception inside, including a missing
        // key, is logged and ends the handling of the tap.
        if (object instanceof JSONObject) {
            JSONObject action = (JSONObject) object;
            Log.e("onClick -> MessageItem", "onClick: "+action );
            try {
                String type = action.getString("type");
                switch (type) {
                    case "Button":
                        String link = action.getString("action");
                        if (link != null) {
                            // The checks run in this order, so a link on an allowed host opens
                            // inside the app even though it is also a valid URL. tel: and mailto:
                            // links need text after the scheme; for example, a bare "tel:" (length
                            // 4) fails its test and falls through to the later checks.
                            if (AppUtils.isAllowedHost(link)) {
                                openAppLink(link);

                                logMessageActionEvent(AnalyticsEvent.PC_MESSAGE_ACTION_SUCCESS, message, action, null);
                            } else if (link.startsWith("tel:") && link.length() > 4) {
                                logMessageActionEvent(AnalyticsEvent.PC_MESSAGE_ACTION_SUCCESS, message, action, null);

                                Intent intent = new Intent(Intent.ACTION_DIAL);
                                intent.setData(Uri.parse(link));
                                startActivity(intent);

                            } else if (URLUtil.isValidUrl(link)){
                                String title = action.getString("label");
                                Intent intent = new Intent(this, ActivityWebView.class);
                                WebModule module = new WebModule();
                                module.type = ModuleType.WEB_VIEW;
                                module.setWebViewUrl(link);
                                module.setName(title);
                                intent.putExtra("Module_PARCEL_KEY", ParcelUtils.wrap(WebModule.class,module));
                                startActivity(intent);

                                logMessageActionEvent(AnalyticsEvent.PC_MESSAGE_ACTION_SUCCESS, message, action, null);

                            } else if (link.startsWith("mailto:") && link.length() > 7) {
                                String title = action.getString("label");
                                MailTo mailTo = MailTo.parse(link);
                                String subject = "";
                                String body = "";
                                // A failure while reading the subject or body leaves that part as
                                // an empty string. The action's label becomes the chooser title.
                                try { subject = mailTo.getSubject(); } catch (Exception ignored) { }
                                try { body = mailTo.getBody(); } catch (Exception ignored) { }
                                sendEmail(title, mailTo.getTo(), subject, body);

                                logMessageActionEvent(AnalyticsEvent.PC_MESSAGE_ACTION_SUCCESS, message, action, null);
                            } else {
                                // A link that fits none of the cases above shows an alert and logs
                                // a failure event, with the alert's title and message as its
                                // error.
                                String title = getResources().getString(R.string.unable_to_launch_title);
                                String msg = getResources().getString(R.string.unable_to_launch_msg);
                                new AlertDialog.Builder(this)
                                        .setTitle(title)
                                        .setMessage(msg)
                                        .setNegativeButton(R.string.ok, null)
                                        .show();
                                ApiError error = new ApiError();
                                error.setError(title);
                                error.setDescription(msg);

                                logMessageActionEvent(AnalyticsEvent.PC_MESSAGE_ACTION_FAILED, message, action, error);
                            }
                        }
                        break;
                    case "ActionButton":
                        // optString gives an empty string for a missing action, so only an absent
                        // parameters or messageTemplates object stops the call.
                        String actionName = action.optString("action");
                        JSONObject parameters = action.optJSONObject("parameters");
                        JSONObject messageTemplates = action.optJSONObject("messageTemplates");
                        if (actionName != null && parameters != null && messageTemplates != null) {
                            BaseActivity.sendCustomInAppMessage(actionName, parameters, messageTemplates, message);
                        }
                        break;
                    // Image actions need url and messageId keys. Other types fall through the
                    // switch and do nothing.
                    case "Image":
                        openImagePreview(action);
                        break;
                }
            } catch (Exception e) {
                Log.e("MessageAction", "e = " + e.getLocalizedMessage());
            }
        }
    }

    public final void markMessageRead(PCMessage message) {
        // The user id is read again from cached settings here, shadowing the field. With no cached
        // account, nothing is sent.
        UserAccount userAccount = AppSettings.getInstance().getCachedSettings();
        if (userAccount != null) {
            String userId = userAccount.getUserId();
            String conversationRef = "";
            if (userId != null && userId.length() > 0) {
                // conversationRef joins the conversation id and the user id; for example, "c1" and
                // "u9" give "c1_u9". A null or empty user id leaves it as an empty string.
                conversationRef = message.realmGet$conversationId() + "_" + userId;
            }

            if (appSyncClient == null) {
                appSyncClient = AppSyncClientHolder.getAppSyncClient(this);
            }

            // A stored read time is reused; otherwise the current time, formatted by
            // DateFormatter, is sent.
            String readTime = message.realmGet$readTimeString() != null ? message.realmGet$readTimeString(): DateFormatter.formatDate(new Date());
            UpdateReceivedAndReadTimeInMessageMutation mutation = UpdateReceivedAndReadTimeInMessageMutation.builder().
                    conversationRef(conversationRef).
                    createdTime(message.realmGet$createdTimeString()).
                    id(message.realmGet$id()).
                    from(message.realmGet$from()).
                    to(message.realmGet$to()).
                    receivedTime(message.realmGet$receivedTimeString()).
                    readTime(readTime).
                    build();

            appSyncClient.b(mutation).f(new ReceivedMutationCallback(this, message));
        }
    }

    public final void bindToolbar() {
        if (conversation != null) {
            Toolbar toolbar = findViewById(R.id.toolbar);
            ImageView avatarView = toolbar.findViewById(R.id.image_view_person_icon);
            TextView personNameTextView = toolbar.findViewById(R.id.text_view_person_name);

            try {
                Uri imageUri = Uri.parse(conversation.realmGet$displayPictureUrl());
                // Glide refuses requests for a destroyed activity, so the avatar load is skipped
                // while the activity is finishing or destroyed. A null picture URL makes Uri.parse
                // throw, which leaves the avatar unchanged.
                if (!isFinishing() && !isDestroyed()) {
                    RequestBuilder requestBuilder = ((RequestBuilder) Glide.with(this)
                            .asBitmap().load(imageUri)
                            .centerCrop())
                            .apply(ImageRequestOptions.avatarOptions());
                    requestBuilder.into(new BitmapImageTarget(avatarView,3));
                }
            } catch (NullPointerException ignored) { }
            try {
                String nameString = conversation.realmGet$name();
                personNameTextView.setText(nameString);
            } catch (NullPointerException ignored) {
                String nameString = "";
                personNameTextView.setText(nameString);
            }
        }
    }

    public final void updateUnreadCount() {
        if (conversation == null) { return; }

        if (appSyncClient == null) {
            // The client is created lazily and kept in the field, which it shares with
            // markMessageRead.
            appSyncClient = AppSyncClientHolder.getAppSyncClient(this);
        }

        String conversationRef = conversation.realmGet$conversationId();
        if (conversationRef == null || userId == null) { return; }

        // The local unread state is cleared on the UI thread. The server count is then reset by a
        // mutation whose result goes to ResultRunnable.
        runOnUiThread(() -> {
            MessagingManager.getInstance().conversationWasRead(conversationRef, userId);
        });

        UpdateUnreadCountMutation mutation = UpdateUnreadCountMutation.builder().conversationRef(conversationRef).userId(userId).build();
        appSyncClient.b(mutation).f(new ResultRunnable());
    };
}
