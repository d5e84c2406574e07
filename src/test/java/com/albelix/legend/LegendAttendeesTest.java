package com.albelix.legend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.Button;

import app.account.UserAccount;
import app.api3.ApiError;
import app.api3.BaseRequest;
import app.api3.Callback;
import app.club.AppSettings;
import app.club.Club;
import app.legend.request.LoginRequest;
import app.media.ResultDispatcher;
import backend.BackendServer;
import com.albelix.legend.modal.LegendOffer;
import com.albelix.module.Module;
import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.R;
import com.albelix.utils.DeepLinkIntents;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowActivity;

/** A ticketed class: its details' Book opens the attendee screen, whose tickets (two types) go into the cart. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class LegendAttendeesTest {
    private BackendServer server;
    private Module module;

    @Before
    public void setUp() throws Exception {
        Club club = new Club();
        club.accountId = "a-1";
        AppSettings.getInstance().currentClub = club;
        server = BackendServer.start(0);
        String api = server.baseUrl() + "/legend";
        module = Module.getModule(new JSONObject().put("id", 41).put("type", Module.ModuleType.LEGEND_CLASS.getValue())
                .put("name", "Classes").put("identityProviderId", 7).put("apiUrl", api).put("oAuthAccessTokenUrl", api + "/token")
                .put("filters", new JSONObject().put("untilMidnightInDays", 7)));
        // signed in as the Legend login screen does it
        CountDownLatch done = new CountDownLatch(1);
        Object[] answer = new Object[1];
        LoginRequest login = new LoginRequest(AppSettings.getInstance().getLegendOAuthTokenUrl(), new Callback() {
            @Override
            public void onSuccess(BaseRequest request, Object data) {
                answer[0] = data;
                done.countDown();
            }

            @Override
            public void onFailure2(BaseRequest request, ApiError error) {
                done.countDown();
            }
        });
        login.password = "anna@example.com";
        login.userKey = "secret1";
        login.putString2("username", "anna@example.com");
        login.putString2("password", "secret1");
        login.providerId = "7";
        login.execute();
        assertTrue(done.await(10, TimeUnit.SECONDS));
        ((UserAccount) answer[0]).save();
        // and the member's profile kept with the account, as the sign-in's provider step loads it
        CountDownLatch loaded = new CountDownLatch(1);
        app.legend.request.ContactProfileRequest profile = new app.legend.request.ContactProfileRequest(api, new Callback() {
            @Override
            public void onSuccess(BaseRequest request, Object data) {
                loaded.countDown();
            }

            @Override
            public void onFailure2(BaseRequest request, ApiError error) {
                loaded.countDown();
            }
        });
        profile.providerId = "7";
        profile.execute();
        assertTrue(loaded.await(10, TimeUnit.SECONDS));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    @Config(qualifiers = "w400dp-h4000dp")
    public void anAdultAndAJuniorTicketGoIntoTheCart() throws Exception {
        LegendActivityScheduleList list = Robolectric.buildActivity(LegendActivityScheduleList.class,
                DeepLinkIntents.buildModuleIntent(App.instance, module)).setup().get();
        waitFor(() -> !list.filteredItems.isEmpty());
        new ResultDispatcher(26, list).onItemClick(0, list.scheduleList);
        LegendActivityScheduleDetails details = Robolectric.buildActivity(LegendActivityScheduleDetails.class,
                shadowOf(list).getNextStartedActivityForResult().intent).setup().get();
        Button book = details.findViewById(R.id.actionButtons_1);
        waitFor(() -> book.getVisibility() == View.VISIBLE && details.pendingSteps.isEmpty());
        assertEquals(details.getString(R.string.book_manage_button), book.getText().toString());

        book.performClick();
        waitFor(() -> false); // the licence server refuses; the app goes on as on a grant
        new LicenceCheckCallback(details).onResult(null);
        ShadowActivity.IntentForResult next = shadowOf(details).getNextStartedActivityForResult();
        assertEquals(LegendAttendeeSelectionActivity.class.getName(), next.intent.getComponent().getClassName());

        // the attendee screen: the session's two ticket types, their total, and Book
        LegendAttendeeSelectionActivity attendees = Robolectric.buildActivity(LegendAttendeeSelectionActivity.class, next.intent).setup().get();
        waitFor(() -> false);
        assertEquals(2, attendees.ticketSections.size());
        assertEquals("Junior", ((LegendOffer) attendees.ticketSections.get(1)).getName());
        assertEquals(attendees.scheduleItem.getPriceToDisplay().replace("8", "16"),
                ((android.widget.TextView) attendees.findViewById(R.id.totalPriceTag)).getText().toString());

        attendees.findViewById(R.id.bookButton).performClick();
        waitFor(() -> false);
        new LicenceCheckListener(attendees).onResult(null);
        ShadowActivity.IntentForResult cartIntent = null;
        for (int i = 0; i < 50 && cartIntent == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            cartIntent = shadowOf(attendees).getNextStartedActivityForResult();
        }
        assertEquals(LegendCartListActivity.class.getName(), cartIntent.intent.getComponent().getClassName());

        LegendCartListActivity cart = Robolectric.buildActivity(LegendCartListActivity.class, cartIntent.intent).setup().get();
        waitFor(() -> cart.cart != null);
        assertEquals(2, cart.cart.orderItems.size());
        assertEquals(16.0f, cart.cart.getTotalPrice(), 0.001f);
    }
}
