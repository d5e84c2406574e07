package com.albelix.legend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import app.legend.request.ReservationsRequest;
import app.media.ResultDispatcher;
import backend.BackendServer;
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
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/** Booking a Legend class: list -> details -> Book. The licence check comes first and is refused. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class LegendBookingTest {
    private BackendServer server;

    /** One answer of a request. */
    static final class Answer implements Callback {
        final CountDownLatch done = new CountDownLatch(1);
        Object data;

        @Override
        public void onSuccess(BaseRequest request, Object data) {
            this.data = data;
            done.countDown();
        }

        @Override
        public void onFailure2(BaseRequest request, ApiError error) {
            this.data = error;
            done.countDown();
        }

        Object await() throws InterruptedException {
            assertTrue(done.await(10, TimeUnit.SECONDS));
            return data;
        }
    }

    @Before
    public void setUp() throws Exception {
        Club club = new Club();
        club.accountId = "a-1";
        AppSettings.getInstance().currentClub = club;
        server = BackendServer.start(0);
        // the serverless URL the licence check goes to (the app config sets it)
        App.instance.getSharedPreferences("com.myfitapp.config", Context.MODE_PRIVATE).edit()
                .putString("SHARED_PREFERENCE_SL_PRIVATE_AUTH_URL", server.baseUrl()).commit();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 50 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void bookingAClassStopsAtTheRefusedLicenceCheck() throws Exception {
        String api = server.baseUrl() + "/legend";
        Module module = Module.getModule(new JSONObject().put("id", 41).put("type", Module.ModuleType.LEGEND_CLASS.getValue())
                .put("name", "Classes").put("identityProviderId", 7).put("apiUrl", api).put("oAuthAccessTokenUrl", api + "/token")
                .put("filters", new JSONObject().put("untilMidnightInDays", 7)));
        Answer signedIn = new Answer();
        LoginRequest login = new LoginRequest(AppSettings.getInstance().getLegendOAuthTokenUrl(), signedIn);
        login.password = "anna@example.com";
        login.userKey = "secret1";
        login.putString2("username", "anna@example.com");
        login.putString2("password", "secret1");
        login.providerId = "7";
        login.execute();
        UserAccount member = (UserAccount) signedIn.await();
        member.save();

        // the class list, and a tap on its first class
        LegendActivityScheduleList list = Robolectric.buildActivity(LegendActivityScheduleList.class,
                DeepLinkIntents.buildModuleIntent(App.instance, module)).setup().get();
        waitFor(() -> !list.filteredItems.isEmpty());
        new ResultDispatcher(26, list).onItemClick(0, list.scheduleList);
        ShadowActivity.IntentForResult opened = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(LegendActivityScheduleDetails.class.getName(), opened.intent.getComponent().getClassName());

        LegendActivityScheduleDetails details = Robolectric.buildActivity(LegendActivityScheduleDetails.class, opened.intent).setup().get();
        Button book = details.findViewById(R.id.actionButtons_1);
        waitFor(() -> book.getVisibility() == View.VISIBLE);
        assertEquals(details.getString(R.string.book_button), book.getText().toString());

        book.performClick();
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> false);

        // the licence server refused: the free class's reservation step never ran
        assertEquals(LegendActivityScheduleDetails.SessionStep.LicenceCheck, details.pendingSteps.get(0));
        assertTrue(details.pendingSteps.contains(LegendActivityScheduleDetails.SessionStep.ReserveItem));
        Answer listed = new Answer();
        ReservationsRequest reservations = new ReservationsRequest(api, member.userId, listed);
        reservations.providerId = "7";
        reservations.execute();
        listed.await();
        assertEquals(0, reservations.reservations.size());
    }
}
