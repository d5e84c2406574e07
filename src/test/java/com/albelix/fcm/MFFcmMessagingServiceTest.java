/*
 * Runs MFFcmMessagingService under Robolectric with a local BackendServer and the device key store
 * rule. First, two pushes are given to the service: one with only data keys and one with a
 * notification title and body. The posted notifications are then checked through the
 * NotificationManager shadow. Next, an anonymous token is requested, a push token is given to the
 * service, and the test waits until an installation id has been stored before checking it and the
 * service's registration id.
 */
package com.albelix.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import app.club.AppSettings;
import backend.BackendServer;

import com.albelix.myfitapplib.App;
import com.albelix.splash.DeviceKeyStore;
import com.albelix.utils.AnonymousAuthRequest;

import notification.NotificationChannels;

import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import y4.RemoteMessage;

/** Pushes become notifications; a new push token is registered for the device's installation. */
@RunWith(RobolectricTestRunner.class)
public class MFFcmMessagingServiceTest {
    /**
     * A JUnit rule, so it is applied around every test method.
     */
    @Rule
    public final DeviceKeyStore keyStore = new DeviceKeyStore();

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // Started fresh for each test and stopped in tearDown.
        server = BackendServer.start(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Uses a 10_000 ms deadline rather than a count, so slow idles also count toward the timeout.
     * The main looper is drained after each 50 ms sleep.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    @Test
    public void pushesArePostedAndANewTokenIsRegistered() throws Exception {
        MFFcmMessagingService service = Robolectric.setupService(MFFcmMessagingService.class);
        // This message carries only data keys, "prefix" and "message", and no notification part.
        service.c(new RemoteMessage(Map.of("prefix", "City Centre", "message", "The pool is closed on Friday."), null));
        // This one has no data keys, only a notification part with title "Riverside".
        service.c(new RemoteMessage(Map.of(), new RemoteMessage.Notification("Riverside", "New yoga class on Monday.")));

        NotificationManager manager = (NotificationManager) App.instance.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        // The test expects two notifications, in the order the messages were given. Index 0 shows
        // the data message's text, and index 1 the notification part's title.
        assertEquals(2, posted.size());
        assertEquals("The pool is closed on Friday.", posted.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("Riverside", posted.get(1).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // a news push goes to the app's news channel, which the app made
        assertEquals(NotificationChannels.DEFAULT_CHANNEL_ID, posted.get(0).getChannelId());
        // The channel the first notification names must exist in the NotificationManager.
        assertTrue(manager.getNotificationChannel(posted.get(0).getChannelId()) != null);

        // the app's start has its anonymous token, which the registration is sent with
        new AnonymousAuthRequest(null).execute();
        // The registration below is sent with the anonymous token, so the test waits until it can
        // be decrypted.
        await(() -> AppSettings.getInstance().decryptAnonymousToken() != null);
        service.d("push-token-1");
        // The registration completes asynchronously, so the test waits for the stored installation
        // id.
        await(() -> AppSettings.getInstance().getPreferences().getString("SHARED_PREFERENCE_APP_INSTALLATION_ID", null) != null);
        // the back-end kept the token for this device's installation, the first it knows
        assertEquals("1", AppSettings.getInstance().getPreferences().getString("SHARED_PREFERENCE_APP_INSTALLATION_ID", null));
        // The static getter must return the token just given to the service.
        assertEquals("push-token-1", MFFcmMessagingService.getPushRegistrationId());
    }
}
