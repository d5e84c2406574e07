/*
 * Opens MessageListActivity directly, as a tapped conversation would, for a conversation holding
 * only its id. No back-end is started here. It checks the empty-state message while online and
 * again after the shadow ConnectivityManager reports no active network.
 */
package com.albelix.personalComm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import app.account.UserAccount;
import app.club.AppSettings;
import app.parcel.ParcelUtils;
import com.albelix.module.ModuleScreens;
import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.R;
import com.albelix.utils.PCConversation;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** A conversation with no messages yet: online it says so; offline it shows the failure and a retry. */
@RunWith(RobolectricTestRunner.class)
public class MessageListScreenTest {

    @Before
    public void setUp() {
        // The member is saved as an account and the settings refreshed, so the screen opens as
        // member m-100.
        ModuleScreens.chooseClub();
        UserAccount account = new UserAccount();
        account.accountId = "a-1";
        account.providerId = "mf-a-1";
        account.userId = "m-100";
        account.save();
        AppSettings.getInstance().refresh();
    }

    /** As the conversations list opens a tapped conversation. */
    private static MessageListActivity open() {
        PCConversation conversation = new PCConversation();
        // Only the id is set; the screen has no messages to show.
        conversation.realmSet$conversationId("c-1");
        Intent intent = new Intent(App.instance, MessageListActivity.class)
                .putExtra("PCConversation_PARCEL_KEY", ParcelUtils.wrap(PCConversation.class, conversation));
        ActivityController<MessageListActivity> controller = Robolectric.buildActivity(MessageListActivity.class, intent);
        // The screen's own toolbar is its action bar: the theme the manifest gives it has none (manifest-content.xml).
        controller.get().setTheme(R.style.AppTheme_NoActionBar);
        // setup runs onCreate, after the theme is in place.
        return controller.setup().get();
    }

    @Test
    public void anEmptyConversationSaysSoOnlineAndOffersARetryOffline() {
        MessageListActivity online = open();
        // Online: the message says there is no chat yet, and the retry container is INVISIBLE
        // rather than GONE.
        assertEquals(View.VISIBLE, online.flashMessage.getVisibility());
        assertEquals(online.getString(R.string.no_chat_message), online.flashMessage.subTitleView.getText().toString());
        assertEquals(View.INVISIBLE, online.flashMessage.buttonContainer.getVisibility());

        ConnectivityManager connectivity = (ConnectivityManager) App.instance.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network makes the device look offline. A fresh activity is opened so
        // its onCreate sees that.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        MessageListActivity offline = open();
        assertEquals(offline.getString(R.string.no_internet_connection_msg), offline.flashMessage.subTitleView.getText().toString());
        // Offline: the text names the missing connection, and the retry button is shown.
        assertEquals(View.VISIBLE, offline.flashMessage.buttonContainer.getVisibility());
    }
}
