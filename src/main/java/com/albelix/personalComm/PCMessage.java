/*
 * Realm model for one personal-communication message. It holds ids, message parts, campaign ids
 * and times, both as raw strings and as parsed Dates, plus Boolean flags for whether the read and
 * received times still need syncing. Constructors fill it from a fetched message or from one of
 * two GraphQL subscription payloads. Each starts with both sync flags FALSE and stamps a received
 * time where none was supplied. The static update methods pass a valid message to the default
 * Realm, and the display helpers turn createdTime into a clock time, a day-based section id and a
 * section title.
 */
package com.albelix.personalComm;

import android.text.format.DateUtils;

import com.amazonaws.amplify.generated.graphql.OnCreateInappMessageForUserSubscription;
import com.amazonaws.amplify.generated.graphql.OnCreateMessageForUserSubscription;
import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.R;
import com.albelix.utils.DateFormatter;

import app.messages.FetchedMessage;
import app.schedule2.ActionHandler;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.com_albelix_personalComm_PCMessageRealmProxyInterface;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class PCMessage extends RealmObject implements com_albelix_personalComm_PCMessageRealmProxyInterface {

    public static final String PARCEL_KEY = "PCMessage_PARCEL_KEY";

    /**
     * Parsed form of readTimeString; none of the constructors sets it.
     */
    public Date readTime;
    public Boolean sendNotification;
    /**
     * The fetched-message constructor sets this TRUE once readTimeString holds a value; FALSE
     * marks a read time still to be synced.
     */
    public Boolean syncReadTime;
    public String extMessageIdString;
    public Boolean syncReceivedTime;
    public String notification;
    /**
     * Like readTime, never set by the constructors; only receivedTimeString is filled.
     */
    public Date receivedTime;
    /**
     * Parsed from a string by setCreatedTime; the display and section helpers all read this Date,
     * not the string.
     */
    public Date createdTime;
    public String from;
    public String id;
    public String to;
    public String typename;
    public String campaignIdString;
    public String conversationId;
    public String conversationId_userId;
    public String extCampaignIdString;
    public String messageParts;
    public String readTimeString;
    public String receivedTimeString;
    public String createdTimeString;

    public PCMessage() {
        // The proxy call is made only when this instance is a RealmObjectProxy, and it comes
        // before the defaults below are set.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).a();
        }

        // Defaults for a new message: neither the received nor the read time counts as synced.
        realmSet$syncReceivedTime(Boolean.FALSE);
        realmSet$syncReadTime(Boolean.FALSE);

    }

    public PCMessage(FetchedMessage fetchMessages){
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).a();
        }
        realmSet$syncReceivedTime(Boolean.FALSE);
        realmSet$syncReadTime(Boolean.FALSE);

        // A null fetched message still yields a message, with only the received-time stamp and the
        // default flags set.
        if(fetchMessages != null){

            this.realmSet$typename(fetchMessages.getMessageType());
            this.realmSet$conversationId_userId(fetchMessages.getConversationIdUserId());
            this.realmSet$conversationId(fetchMessages.getConversationId());
            this.realmSet$from(fetchMessages.getFrom());
            this.realmSet$to(fetchMessages.getTo());
            this.realmSet$id(fetchMessages.getId());
            this.realmSet$messageParts(fetchMessages.getMessageParts());
            this.realmSet$sendNotification(fetchMessages.getSendNotification());
            this.realmSet$createdTimeString(fetchMessages.getCreatedTime());
            this.realmSet$campaignIdString(fetchMessages.getCampaignId());
            this.realmSet$extCampaignIdString(fetchMessages.getExtCampaignId());
            this.realmSet$extMessageIdString(fetchMessages.getExtMessageId());
            this.realmSet$receivedTimeString(fetchMessages.getReceivedTime());
            this.realmSet$readTimeString(fetchMessages.getReadTime());

            // Parsed after the string is copied, so createdTime and createdTimeString come from
            // the same source value.
            this.setCreatedTime(fetchMessages.getCreatedTime());
        }

        // set current time if empty
        if (realmGet$receivedTimeString() == null) {
            // With no received time from the server, the current time is stamped and
            // syncReceivedTime stays FALSE, so it still counts as unsynced.
            realmSet$receivedTimeString(DateFormatter.format(new Date()));

        } else { // set to true, no sync needed
            realmSet$syncReceivedTime(Boolean.TRUE);
        }

        // A read time from the server marks the read state as synced; without one the FALSE
        // default stays.
        if (realmGet$readTimeString() != null) {
            realmSet$syncReadTime(Boolean.TRUE);
        }
    }

    public PCMessage(OnCreateInappMessageForUserSubscription.OnCreateInappMessageForUser data){
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).a();
        }
        realmSet$syncReceivedTime(Boolean.FALSE);
        realmSet$syncReadTime(Boolean.FALSE);

        // This in-app payload sets neither conversationId, conversationId_userId nor
        // sendNotification on the message, so those stay null.
        String typename = data.a;
        String createdTime = data.d;

        this.realmSet$typename(typename);
        this.realmSet$from(data.e);
        this.realmSet$to(data.f);
        this.realmSet$id(data.b);
        this.realmSet$messageParts(data.c);
        this.realmSet$createdTimeString(createdTime);
        this.realmSet$campaignIdString(data.h);
        this.realmSet$extCampaignIdString(data.i);
        this.realmSet$extMessageIdString(data.j);

        this.setCreatedTime(createdTime);

        // The received time is always the local current time here, and both sync flags stay FALSE,
        // unlike the fetched-message constructor.
        this.realmSet$receivedTimeString(DateFormatter.format(new Date()));
    }

    public PCMessage(OnCreateMessageForUserSubscription.OnCreateMessageForUser data){
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).a();
        }
        realmSet$syncReceivedTime(Boolean.FALSE);
        realmSet$syncReadTime(Boolean.FALSE);

        String typename = data.a;
        String createdTime = data.l;


        this.realmSet$typename(typename);
        this.realmSet$conversationId_userId(data.b);
        this.realmSet$conversationId(data.c);
        this.realmSet$from(data.d);
        this.realmSet$to(data.e);
        this.realmSet$id(data.g);
        this.realmSet$messageParts(data.h);
        this.realmSet$sendNotification(data.i);
        this.realmSet$createdTimeString(createdTime);
        this.realmSet$campaignIdString(data.o);
        this.realmSet$extCampaignIdString(data.p);
        this.realmSet$extMessageIdString(data.q);


        this.setCreatedTime(createdTime);

        // As in the in-app variant, the received time is stamped locally and both sync flags stay
        // FALSE.
        this.realmSet$receivedTimeString(DateFormatter.format(new Date()));

    }



    public static void update(final PCMessage pcMessage) {
        // Passes refreshConversation as TRUE.
        update(pcMessage, Boolean.TRUE);
    }

    public static void update(final PCMessage pcMessage, final Boolean refreshConversation) {
        App app = App.instance;
        // The default Realm is opened per call and closed in finally, so it is released even if
        // the write throws.
        Realm realm = Realm.getDefaultInstance();
        try {
            // Null messages, and those RealmObject.isValid rejects (deleted, or from a closed
            // Realm), are skipped without error.
            if (pcMessage != null && pcMessage.isValid()) {

                realm.w(new ActionHandler(12, refreshConversation, pcMessage, false));

            }
        } finally {
            realm.close();
        }
    }

    public String getCreatedTimeToDisplay() {

        // Returns null without a createdTime. Otherwise it returns only the time of day, formatted
        // by DateUtils from the app context's locale and clock setting.
        if (realmGet$createdTime() != null) {
            Date d = realmGet$createdTime();
            String formatted = DateUtils.formatDateTime(App.instance, d.getTime(), DateUtils.FORMAT_SHOW_TIME);
            return formatted;
        }
        return null;
    }

    public long getListSectionId() {
        try {
            // Pattern yyMdd gives a two-digit year, an unpadded month and a two-digit day in the
            // device's time zone, read as one number. Messages from the same local calendar day
            // therefore share an id.
            SimpleDateFormat dfLocal = new SimpleDateFormat("yyMdd", Locale.getDefault());
            dfLocal.setTimeZone(TimeZone.getDefault());
            return Long.valueOf(dfLocal.format(realmGet$createdTime()));
        } catch (Exception e) {
            // Any failure, including a null createdTime, gives 0, so all such messages fall into
            // one section.
            return 0;
        }
    }

    public String getSectionTitle() {
        if (realmGet$createdTime() != null) {
            Date d1 = realmGet$createdTime();

            SimpleDateFormat dfMessageUTC = new SimpleDateFormat("yyMdd", Locale.getDefault());
            dfMessageUTC.setTimeZone(TimeZone.getTimeZone("UTC"));
            String key1 = dfMessageUTC.format(d1);

            Date now = new Date();

            SimpleDateFormat dfNowLocal = new SimpleDateFormat("yyMdd", Locale.getDefault());
            dfNowLocal.setTimeZone(TimeZone.getTimeZone("UTC"));
            String key2 = dfNowLocal.format(now);


            // The title depends only on elapsed milliseconds truncated to whole days, not on
            // calendar dates. For example, 30 hours ago is 108,000,000 ms, which is 1 day and
            // gives the yesterday string. 5 days gives the days-ago string with "5", and 8 or more
            // falls back to DateFormatter.formatDisplayDate. A future createdTime gives a count
            // below 1 and shows today.
            long diff = now.getTime() - d1.getTime();
            int diffInDays = (int) TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);

            String title = null;

            if (diffInDays < 1) {
                title = App.instance.getResources().getString(R.string.date_today);
            } else if (diffInDays < 2) {
                title = App.instance.getResources().getString(R.string.date_yesterday);
            } else if (diffInDays < 8) {
                title = String.format(App.instance.getResources().getString(R.string.date_days_ago), "" + diffInDays);
            } else {
                title = DateFormatter.formatDisplayDate(d1);
            }

            // Upper-cased with the default locale.
            return title.toUpperCase();
        }
        return null;
    }

    public void setCreatedTime(String createdTimeString){
        // Only the Date field changes; callers keep createdTimeString in step themselves, as the
        // constructors do.
        realmSet$createdTime(DateFormatter.parse(createdTimeString));
    }

    /**
     * Accessors from the Realm proxy interface. Each one reads or writes its field directly, and
     * the constructors and helpers above go through them rather than through the fields.
     */
    @Override
    public String realmGet$campaignIdString() {
        return campaignIdString;
    }

    @Override
    public String realmGet$conversationId() {
        return conversationId;
    }

    @Override
    public String realmGet$conversationId_userId() {
        return conversationId_userId;
    }

    @Override
    public Date realmGet$createdTime() {
        return createdTime;
    }

    @Override
    public String realmGet$createdTimeString() {
        return createdTimeString;
    }

    @Override
    public String realmGet$extCampaignIdString() {
        return extCampaignIdString;
    }

    @Override
    public String realmGet$extMessageIdString() {
        return extMessageIdString;
    }

    @Override
    public String realmGet$from() {
        return from;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$messageParts() {
        return messageParts;
    }

    @Override
    public String realmGet$notification() {
        return notification;
    }

    @Override
    public Date realmGet$readTime() {
        return readTime;
    }

    @Override
    public String realmGet$readTimeString() {
        return readTimeString;
    }

    @Override
    public Date realmGet$receivedTime() {
        return receivedTime;
    }

    @Override
    public String realmGet$receivedTimeString() {
        return receivedTimeString;
    }

    @Override
    public Boolean realmGet$sendNotification() {
        return sendNotification;
    }

    @Override
    public Boolean realmGet$syncReadTime() {
        return syncReadTime;
    }

    @Override
    public Boolean realmGet$syncReceivedTime() {
        return syncReceivedTime;
    }

    @Override
    public String realmGet$to() {
        return to;
    }

    @Override
    public String realmGet$typename() {
        return typename;
    }

    @Override
    public void realmSet$campaignIdString(String campaignIdString) {
        this.campaignIdString = campaignIdString;
    }

    @Override
    public void realmSet$conversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    @Override
    public void realmSet$conversationId_userId(String conversationId_userId) {
        this.conversationId_userId = conversationId_userId;
    }

    @Override
    public void realmSet$createdTime(Date createdTime) {
        this.createdTime = createdTime;
    }

    @Override
    public void realmSet$createdTimeString(String createdTimeString) {
        this.createdTimeString = createdTimeString;
    }

    @Override
    public void realmSet$extCampaignIdString(String extCampaignIdString) {
        this.extCampaignIdString = extCampaignIdString;
    }

    @Override
    public void realmSet$extMessageIdString(String extMessageIdString) {
        this.extMessageIdString = extMessageIdString;
    }

    @Override
    public void realmSet$from(String from) {
        this.from = from;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$messageParts(String messageParts) {
        this.messageParts = messageParts;
    }

    @Override
    public void realmSet$notification(String notification) {
        this.notification = notification;
    }

    @Override
    public void realmSet$readTime(Date readTime) {
        this.readTime = readTime;
    }

    @Override
    public void realmSet$readTimeString(String readTimeString) {
        this.readTimeString = readTimeString;
    }

    @Override
    public void realmSet$receivedTime(Date receivedTime) {
        this.receivedTime = receivedTime;
    }

    @Override
    public void realmSet$receivedTimeString(String receivedTimeString) {
        this.receivedTimeString = receivedTimeString;
    }

    /**
     * Nullable; the parcel code encodes null as a -1 marker rather than dropping it.
     */
    @Override
    public void realmSet$sendNotification(Boolean sendNotification) {
        this.sendNotification = sendNotification;
    }

    @Override
    public void realmSet$syncReadTime(Boolean syncReadTime) {
        this.syncReadTime = syncReadTime;
    }

    /**
     * The constructors set this before copying any data, so they never leave it null; only the
     * parcel read can store null here.
     */
    @Override
    public void realmSet$syncReceivedTime(Boolean syncReceivedTime) {
        this.syncReceivedTime = syncReceivedTime;
    }

    @Override
    public void realmSet$to(String to) {
        this.to = to;
    }

    @Override
    public void realmSet$typename(String typename) {
        this.typename = typename;
    }
}
