/*
 * Robolectric tests of booking GS classes as two members in turn, all on one BackendServer. setUp
 * does not write the GS preferences directly. Instead it runs a home screen request and waits
 * until the answer has stored the server's URL and the module key. signIn replaces the provider-5
 * account, open builds the schedule and details screens anew on each call, and book runs the
 * confirm step and then the granted licence path. Because of that, each check reads the server's
 * booking state through freshly opened screens.
 */
package com.albelix.gsClass;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.account.UserAccount;
import app.booking2.ScheduleBookingHandler;
import app.club.AppSettings;
import app.club.Club;
import app.dispatch2.HomeScreenRequest;
import app.media.ResultDispatcher;
import backend.BackendServer;
import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.R;
import com.albelix.myfitapplib.Preferences;
import com.albelix.utils.GrantResponse;

import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** GS classes booked behind the licence check, with the GS settings the home screen serves. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(qualifiers = "w400dp-h4000dp")
public class GSBookingJobsTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // the member's club (Riverside), whose home screen holds the GS module
        Club club = new Club();
        club.setId(2);
        club.setAccountId("a-1");
        // The club is switched in first, because the request URL below takes the default club id
        // from the settings.
        Club.switchAccount(club);
        server = BackendServer.start(0);
        // the home screen's answer sets the GS module's base URL, API key and capabilities
        HomeScreenRequest request = new HomeScreenRequest(new app.api3.Callback() {
            @Override
            public void onSuccess(app.api3.BaseRequest request, Object data) {
            }

            @Override
            public void onFailure2(app.api3.BaseRequest request, app.api3.ApiError error) {
            }
        });
        // An empty tile list and no auth requirement let the request run before any member is
        // signed in.
        request.tiles = new ArrayList<>();
        request.requiresAuth = false;
        request.url = Preferences.getBaseUrl(App.instance) + "/proxy/mob/homeScreen/" + AppSettings.getInstance().getDefaultClubId();
        request.execute();
        // Both values must match: the URL must be this run's server address, and the key must be
        // the module's.
        GSScheduleListTest.until(() -> server.baseUrl().equals(AppSettings.getInstance().getGsApi())
                && "gs-module".equals(AppSettings.getInstance().getPreferences().getString("SHARED_PREFERENCE_GS_API_KEY", null)));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    static void signIn(String email, String password, String memberId) {
        // Removes the previous provider-5 account first, so that the earlier member does not stay
        // beside the new one.
        UserAccount.deleteByProviderId("5");
        UserAccount account = new UserAccount();
        account.providerId = "5";
        account.providerType = "gs";
        account.email = email;
        account.phone = password;
        account.setUserId(memberId);
        account.save();
    }

    /** Opens the class at that place of the schedule, as a tap on it does. */
    private static GSActivityScheduleDetails open(int position) throws Exception {
        // A fresh list on each call makes the schedule, and the booking state behind it, come from
        // a new server reply.
        GSActivityScheduleList list = GSScheduleListTest.open();
        // Two classes are served, and position 0 or 1 picks between them.
        GSScheduleListTest.until(() -> list.filteredItems.size() == 2);
        // Runs the list's item-click path. The intent it starts is then used to build the details
        // screen.
        new ResultDispatcher(10, list).onItemClick(position, list.activityRecycler);
        return Robolectric.buildActivity(GSActivityScheduleDetails.class, shadowOf(list).getNextStartedActivity()).setup().get();
    }

    /** Books the class on its screen: Book, confirmed, then what the granted licence check runs. */
    private static void book(GSActivityScheduleDetails details) throws Exception {
        // The confirm dialog ends in a refused licence check, so the two steps after it play a
        // grant.
        details.findViewById(R.id.main_action_btn).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // the licence stand-in refuses; a grant would find the booking pending, as the confirmation left it
        details.pendingAction = GSActivityScheduleDetails.PendingAction.Book;
        new ScheduleBookingHandler(details).onResult(new GrantResponse(new JSONObject().put("granted", true).put("success", true)));
    }

    /**
     * Returns the latest dialog's message text, or null when there is no dialog or it has no
     * message view, so until can poll it before any dialog exists.
     */
    static String dialogText() {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog == null ? null : dialog.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    @Test
    public void theLastPlaceIsBookedTheNextWaitsAndMovesUpWhenItIsCancelled() throws Exception {
        // Body Pump: one place and a waiting list of one
        signIn("anna@example.com", "secret1", "m-100");
        GSActivityScheduleDetails anna = open(0);
        book(anna);
        GSScheduleListTest.until(() -> "Your booking is confirmed.".equals(dialogText()));
        GSScheduleListTest.until(() -> anna.findViewById(R.id.cancel_btn).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, anna.findViewById(R.id.main_action_btn).getVisibility());
        assertEquals("Booked", String.valueOf(anna.scheduleItem.getBookingStatus()));

        // With the only place taken, the second member's booking goes to the waiting list.
        signIn("ben@example.com", "secret2", "m-101");
        GSActivityScheduleDetails ben = open(0);
        book(ben);
        GSScheduleListTest.until(() -> "You are on the waiting list.".equals(dialogText()));
        GSScheduleListTest.until(() -> ben.findViewById(R.id.cancel_btn).getVisibility() == View.VISIBLE);
        assertEquals("BookedWaitingList", String.valueOf(ben.scheduleItem.getBookingStatus()));

        // Anna cancels: her screen offers the waiting list again, and Ben has her place
        signIn("anna@example.com", "secret1", "m-100");
        // The details screen is opened again, so it shows the booking made earlier.
        GSActivityScheduleDetails again = open(0);
        again.findViewById(R.id.cancel_btn).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Cancel hides once the cancellation has gone through.
        GSScheduleListTest.until(() -> again.findViewById(R.id.cancel_btn).getVisibility() == View.GONE);
        assertEquals("Book", ((Button) again.findViewById(R.id.main_action_btn)).getText().toString());
        signIn("ben@example.com", "secret2", "m-101");
        // Reopened as the waiting member, the class now reads Booked.
        assertEquals("Booked", String.valueOf(open(0).scheduleItem.getBookingStatus()));
    }

    @Test
    public void aFullClassWithoutAWaitingListCannotBeBookedAgain() throws Exception {
        // Zumba: one place, no waiting list
        signIn("anna@example.com", "secret1", "m-100");
        // The first member takes the only place of the class at position 1.
        book(open(1));
        GSScheduleListTest.until(() -> "Your booking is confirmed.".equals(dialogText()));
        signIn("ben@example.com", "secret2", "m-101");
        GSActivityScheduleDetails ben = open(1);
        // With the place gone and no waiting list, the second member is shown neither the main
        // button nor Cancel.
        assertEquals(View.GONE, ben.findViewById(R.id.main_action_btn).getVisibility());
        assertEquals(View.GONE, ben.findViewById(R.id.cancel_btn).getVisibility());
    }
}
