/*
 * Drives the messaging screens against the stub back-end with a signed-in member. setUp stores the
 * sync URL, and openScreen stores the serverless URL before the activity is built, so one test can
 * point it at a failing path. Tests open the list through the home module's intent and tap rows.
 * They build each next activity from the intent that Robolectric's shadow captured. Server-side
 * effects, such as read state and notifications, are checked by posting to syncConversationDetails
 * through listed.
 */
package com.albelix.personalComm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import app.account.UserAccount;
import app.club.AppSettings;
import backend.BackendServer;
import com.albelix.module.Module;
import com.albelix.module.ModuleScreens;
import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.R;
import com.albelix.utils.PreviewImageView;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;

/**
 * Messages: the conversations screen a signed-in member opens lists the member's conversations
 * that the messaging service (the stub back-end) holds, newest first, with their unread counts;
 * a tapped conversation shows its messages and tells the service they are read; its info screen
 * turns its notifications off at the service. A refresh the service fails ends on an empty list.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ConversationsScreenTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = ModuleScreens.startWithMember();
        // commit writes synchronously, so the value is stored before any screen reads it.
        App.instance.getSharedPreferences("com.myfitapp.config", Context.MODE_PRIVATE).edit()
                .putString("SHARED_PREFERENCE_APP_SUNC_URL", server.baseUrl() + "/graphql").commit();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Opens the screen as the home's tile does, its serverless API (the conversation paths) at the URL. */
    private static ConversationListFragment openScreen(String serverlessUrl) {
        // Type and id are all the home screen needs to pick the conversations activity.
        Module module = new Module(Module.ModuleType.PERSONAL_COMM);
        module.setId(900L);
        Intent intent = ModuleScreens.openFromHome(module);
        assertEquals(ConversationsListActivity.class.getName(), intent.getComponent().getClassName());
        // Written before buildActivity, so the list's first refresh already goes to the given base
        // URL.
        App.instance.getSharedPreferences("com.myfitapp.config", Context.MODE_PRIVATE).edit()
                .putString("SHARED_PREFERENCE_SL_PRIVATE_AUTH_URL", serverlessUrl).commit();
        ConversationsListActivity screen = Robolectric.buildActivity(ConversationsListActivity.class, intent).setup().get();
        // The list is the activity's first and only fragment once setup has run.
        return (ConversationListFragment) screen.getSupportFragmentManager().getFragments().get(0);
    }

    /** The opened screen once its refreshed list is shown, laid out. */
    private ConversationListFragment openList() throws Exception {
        ConversationListFragment list = openScreen(server.baseUrl());
        // Waits for both conversations and for the spinner to stop, so later view-holder lookups
        // find a settled list.
        ModuleScreens.waitUntil(() -> list.adapter.getItemCount() == 2 && !list.refreshLayout.isRefreshing());
        return list;
    }

    @Test
    public void theScreenListsTheMembersConversations() throws Exception {
        ConversationListFragment list = openList();
        // Position 0 is the newest conversation, Front desk, with two unread messages; Coach Tom
        // follows.
        ConversationViewHolder newest = (ConversationViewHolder) list.recyclerView.findViewHolderForAdapterPosition(0);
        assertEquals("Front desk", newest.subjectView.getText().toString());
        assertEquals("2", newest.unreadCountView.getText().toString());
        ConversationViewHolder older = (ConversationViewHolder) list.recyclerView.findViewHolderForAdapterPosition(1);
        assertEquals("Coach Tom", older.subjectView.getText().toString());
        ModuleScreens.assertOnScreen(older.itemView);
    }

    @Test
    public void aRefreshTheServiceFailsStopsItsSpinnerOnAnEmptyList() throws Exception {
        // Appending "/gone" sends the refresh to a path the stub fails: the spinner must stop and
        // the list stays empty.
        ConversationListFragment list = openScreen(server.baseUrl() + "/gone");
        ModuleScreens.waitUntil(() -> !list.refreshLayout.isRefreshing());
        assertEquals(0, list.adapter.getItemCount());
    }

    @Test
    public void aTappedConversationShowsItsMessagesAndTheServiceLearnsTheyAreRead() throws Exception {
        ConversationListFragment list = openList();
        // The click only records the started intent, so the test builds MessageListActivity from
        // it.
        list.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent opened = shadowOf(list.getActivity()).getNextStartedActivity();
        ActivityController<MessageListActivity> controller = Robolectric.buildActivity(MessageListActivity.class, opened);
        // The screen's own toolbar is its action bar (see MessageListScreenTest).
        controller.get().setTheme(R.style.AppTheme_NoActionBar);
        // setup runs onCreate, which is why the theme is set on the activity before it.
        MessageListActivity screen = controller.setup().get();
        MessageViewHolder first = (MessageViewHolder) screen.recyclerView.findViewHolderForAdapterPosition(0);
        // A message's first child in its container is its text view.
        assertEquals("Welcome to the club, Anna!", ((TextView) first.container.getChildAt(0)).getText().toString());
        assertEquals(2, screen.adapter.getItemCount());
        ModuleScreens.assertOnScreen(first.itemView);

        // The service's next list has the conversation read: no unread count, both messages read.
        ModuleScreens.waitUntil(() -> {
            // Marking messages read happens in the background after the screen opens, so this
            // polls the service until Front desk shows unread 0 and both messages have a readTime.
            JSONObject frontDesk = listed("m-100").optJSONObject(0);
            JSONArray messages = frontDesk.optJSONArray("messages");
            return frontDesk.optInt("unread") == 0 && !messages.optJSONObject(0).isNull("readTime")
                    && !messages.optJSONObject(1).isNull("readTime");
        });
    }

    @Test
    public void aTappedImageMessageOpensItsPreview() throws Exception {
        ConversationListFragment list = openList();
        // Position 1 is Coach Tom's conversation, which holds the image message.
        list.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        ActivityController<MessageListActivity> controller = Robolectric.buildActivity(MessageListActivity.class,
                shadowOf(list.getActivity()).getNextStartedActivity());
        controller.get().setTheme(R.style.AppTheme_NoActionBar);
        MessageListActivity messages = controller.setup().get();
        ImageView image = null;
        // Searches each message's container for an ImageView child, stopping after the first
        // message that has one. If none is found, image stays null and the click below throws.
        for (int i = 0; i < messages.adapter.getItemCount() && image == null; i++) {
            MessageViewHolder holder = (MessageViewHolder) messages.recyclerView.findViewHolderForAdapterPosition(i);
            for (int c = 0; c < holder.container.getChildCount(); c++) {
                if (holder.container.getChildAt(c) instanceof ImageView) {
                    image = (ImageView) holder.container.getChildAt(c);
                }
            }
        }
        image.performClick();

        Intent opened = shadowOf(messages).getNextStartedActivity();
        // The preview is handed the image URL as an extra, along with the ids checked below.
        assertEquals("https://backend.example/img/plan.png", opened.getStringExtra("mf_message_IMAGE_URL"));
        ImagePreviewActivity preview = Robolectric.buildActivity(ImagePreviewActivity.class, opened).setup().get();
        assertTrue(preview.imageView instanceof PreviewImageView);
        assertEquals("msg-5", preview.messageId);
        assertEquals("c-2", preview.conversationId);
        ((ImageButton) preview.findViewById(R.id.image_preview_back)).performClick();
        // The back button finishes the preview.
        assertTrue(preview.isFinishing());
    }

    @Test
    public void turningAConversationsNotificationsOffTellsTheService() throws Exception {
        ConversationListFragment list = openList();
        list.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        ActivityController<MessageListActivity> controller = Robolectric.buildActivity(MessageListActivity.class,
                shadowOf(list.getActivity()).getNextStartedActivity());
        controller.get().setTheme(R.style.AppTheme_NoActionBar);
        MessageListActivity messages = controller.setup().get();
        // The info menu item starts ConversationInfoActivity with this conversation.
        shadowOf(messages).clickMenuItem(R.id.action_info);
        ConversationInfoActivity info = Robolectric.buildActivity(ConversationInfoActivity.class,
                shadowOf(messages).getNextStartedActivity()).setup().get();
        assertEquals("Front desk", info.titleView.getText().toString());

        // Unchecking the switch sends the change to the service.
        info.notificationSwitch.setChecked(false);
        // Both sides are polled: first the service's listing, then the screen's local conversation
        // flag.
        ModuleScreens.waitUntil(() -> !listed("m-100").optJSONObject(0).optBoolean("notification"));
        ModuleScreens.waitUntil(() -> !info.conversation.realmGet$notificationStatus());
    }

    @Test
    public void scrollingBackInAConversationShowsItsOlderMessages() throws Exception {
        // Ben's conversation holds more messages than a list brings
        UserAccount ben = new UserAccount();
        // Ben is account a-2, member m-101. Saving him, pointing the current club at a-2 and
        // refreshing the settings makes the screens act for him.
        ben.accountId = "a-2";
        ben.providerId = "mf-a-2";
        ben.userId = "m-101";
        ben.save();
        AppSettings.getInstance().currentClub.accountId = "a-2";
        AppSettings.getInstance().refresh();
        ConversationListFragment list = openScreen(server.baseUrl());
        // Ben has a single conversation.
        ModuleScreens.waitUntil(() -> list.adapter.getItemCount() == 1 && !list.refreshLayout.isRefreshing());
        list.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        ActivityController<MessageListActivity> controller = Robolectric.buildActivity(MessageListActivity.class,
                shadowOf(list.getActivity()).getNextStartedActivity());
        controller.get().setTheme(R.style.AppTheme_NoActionBar);
        MessageListActivity screen = controller.setup().get();
        assertEquals(10, screen.adapter.getItemCount()); // her newest ten, as the list brought them

        // she scrolls back to the first message shown: the older ones come in above it
        screen.recyclerView.scrollToPosition(0);
        // Idling the main looper lets the scroll callbacks run so the older page is requested.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Twelve items means the two older messages came in, and pendingFlag false means no load
        // is still pending.
        ModuleScreens.waitUntil(() -> screen.adapter.getItemCount() == 12 && !screen.pendingFlag);
        // The older messages were inserted above, so the top row has moved; scrolling to 0 again
        // shows the oldest.
        screen.recyclerView.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        MessageViewHolder oldest = (MessageViewHolder) screen.recyclerView.findViewHolderForAdapterPosition(0);
        assertEquals("Tip 1: Drink water before your class.", ((TextView) oldest.container.getChildAt(0)).getText().toString());
        ModuleScreens.assertOnScreen(oldest.itemView);
    }

    /** The member's conversations as the service lists them now (syncConversationDetails). */
    private JSONArray listed(String userId) {
        // setDoOutput makes HttpURLConnection send a POST, with the body {"userId": ...} in UTF-8.
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(server.baseUrl() + "/syncConversationDetails").openConnection();
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(new JSONObject().put("userId", userId).toString().getBytes(StandardCharsets.UTF_8));
            }
            // Reads the whole response and returns its userConversations array, newest first as
            // the list shows it.
            return new JSONObject(new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getJSONArray("userConversations");
        } catch (Exception e) {
            // Any I/O or JSON failure becomes an AssertionError, so the lambda callers need no
            // checked exceptions.
            throw new AssertionError(e);
        }
    }
}
