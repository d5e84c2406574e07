/*
 * Signs members in through the real BL sign-in screen, then books, waits for and cancels classes
 * on the detail screen, against a BackendServer whose URLs are written into both preference stores
 * before each test. signIn(String, String) deletes the provider-8 account, opens the bookings
 * screen, lets it start the sign-in screen, types the credentials, and waits for that screen to
 * finish. open then builds the schedule and detail screens as a tap would. confirm clicks a
 * button, accepts its dialog, and polls the status text, so each step waits for the server's
 * answer. The tests run in a 400dp by 4000dp configuration.
 */
package com.albelix.blClass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import app.account.UserAccount;
import app.club.AppSettings;
import app.club.Club;
import app.schedule3.ScheduleListSearchListener;
import backend.BackendServer;
import com.google.android.material.tabs.TabLayout;
import com.albelix.module.BLModule;
import com.albelix.module.Module;
import com.albelix.module.ModuleScreens;
import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.R;
import com.albelix.utils.DeepLinkIntents;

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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** BL sign-in from the sign-in screen, then booking, waiting and cancelling on the class screen. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(qualifiers = "w400dp-h4000dp")
public class BLSignInBookingTest {
    /**
     * Started in setUp and stopped in tearDown, and its base URL feeds both the module URLs and
     * the stored auth and API URLs.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        Club club = new Club();
        club.accountId = "a-1";
        AppSettings.getInstance().currentClub = club;
        server = BackendServer.start(0);
        // both stores: the settings object the app keeps reads its own, kept from earlier tests
        for (android.content.SharedPreferences prefs : new android.content.SharedPreferences[] {
                App.instance.getSharedPreferences("com.myfitapp.config", android.content.Context.MODE_PRIVATE),
                AppSettings.getInstance().getPreferences()}) {
            // Each store gets the same three keys: the private auth URL and the API URL at the
            // server root, and the public auth URL at its /oauth/token path. commit writes
            // synchronously, so the values are in place before any screen reads them.
            prefs.edit().putString("SHARED_PREFERENCE_SL_PRIVATE_AUTH_URL", server.baseUrl())
                    .putString("SHARED_PREFERENCE_SL_PUBLIC_AUTH_URL", server.baseUrl() + "/oauth/token")
                    .putString("SHARED_PREFERENCE_SL_API_URL", server.baseUrl()).commit();
        }
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Builds a BLModule of the given id and type against /bl with the shared API key. 81 is used
     * for the schedule and 82 for the bookings.
     */
    private Module module(int id, int type) throws Exception {
        Module module = Module.getModule(new JSONObject().put("id", id).put("type", type).put("name", "BL")
                .put("identityProviderId", 8).put("baseUrl", server.baseUrl() + "/bl").put("filters", new JSONObject()));
        ((BLModule) module).setApiKey("bl-module");
        return module;
    }

    /**
     * The same poll used across these tests: up to 200 rounds of a 50 ms sleep and a main-looper
     * idle, about 10 seconds.
     */
    private static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("no answer", done.getAsBoolean());
    }

    /** The member's bookings, opened from the home. */
    private BLMyBookingsViewActivity myBookings() throws Exception {
        Module mine = module(82, 23);
        return (BLMyBookingsViewActivity) Robolectric.buildActivity(DeepLinkIntents.getModuleActivityClass(mine),
                ModuleScreens.openFromHome(mine)).setup().get();
    }

    /** Signs in on the sign-in screen the bookings screen opens, as the member types it. */
    private BLLoginActivity signIn(BLMyBookingsViewActivity mine, String email, String password) {
        // openLogin starts the sign-in screen for a result. Its intent is taken from the shadow's
        // recorded start and the screen is built from it.
        mine.openLogin();
        BLLoginActivity login = Robolectric.buildActivity(BLLoginActivity.class,
                shadowOf(mine).getNextStartedActivityForResult().intent).setup().get();
        ((EditText) login.findViewById(R.id.userName)).setText(email);
        ((EditText) login.findViewById(R.id.editTextPassword)).setText(password);
        login.findViewById(R.id.btnLogin).performClick();
        // Returns without waiting, so each caller decides whether to wait for the screen to finish
        // or for a refusal dialog.
        return login;
    }

    private void signIn(String email, String password) throws Exception {
        // Clears the provider-8 account first, so the account kept afterwards belongs to the
        // member signing in now.
        UserAccount.deleteByProviderId("8");
        BLLoginActivity login = signIn(myBookings(), email, password);
        // isFinishing turns true once a sign-in succeeds and the screen closes. A refusal leaves
        // it open, and the poll fails after about 10 seconds.
        until(login::isFinishing);
    }

    /** Opens the class at that place of the schedule, as a tap on it does. */
    private BLActivityScheduleDetails open(int position) throws Exception {
        Module classes = module(81, 22);
        BLActivityScheduleList list = (BLActivityScheduleList) Robolectric.buildActivity(
                DeepLinkIntents.getModuleActivityClass(classes), ModuleScreens.openFromHome(classes)).setup().get();
        until(() -> list.filteredItems.size() == 2);
        new ScheduleListSearchListener(list).onItemClick(position, list.recyclerView);
        BLActivityScheduleDetails details = Robolectric.buildActivity(BLActivityScheduleDetails.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        // The detail screen is returned only once the view with this id has become visible.
        until(() -> details.findViewById(2131362783).getVisibility() == View.VISIBLE);
        return details;
    }

    /**
     * Returns the message text of the newest dialog, or null when there is no dialog or no
     * standard message view. Callers compare it as "literal".equals(dialogText()), so a null gives
     * false, not an exception.
     */
    private static String dialogText() {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog == null ? null : dialog.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    /**
     * The detail screen's status text, read from the view with this id.
     */
    private static String statusOf(BLActivityScheduleDetails details) {
        return ((TextView) details.findViewById(2131363113)).getText().toString();
    }

    /** Taps the button, confirms, and waits for the screen to show the class as the server now has it. */
    private static void confirm(BLActivityScheduleDetails details, int button, String status) throws Exception {
        // After the positive button of the confirming dialog is pressed, the poll waits until the
        // status text equals the expected one. A status that never arrives fails after about 10
        // seconds.
        details.findViewById(button).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        until(() -> statusOf(details).equals(status));
    }

    @Test
    public void aWrongPasswordIsRefusedAndTheRightOneKeepsTheAccount() throws Exception {
        BLMyBookingsViewActivity mine = myBookings();
        // A wrong password leaves the sign-in screen open, shows the refusal in a dialog, and
        // keeps no provider-8 account.
        BLLoginActivity wrong = signIn(mine, "anna@example.com", "secret9");
        until(() -> "The email address or password is wrong.".equals(dialogText()));
        assertNull(UserAccount.findByProviderId("8"));
        assertTrue(!wrong.isFinishing());

        // the sign-in links the BL account (/user/validate/login) before it is kept
        BLLoginActivity login = signIn(mine, "anna@example.com", "secret1");
        until(login::isFinishing);
        // With the right password, the kept account's user id and address both hold the member id
        // m-100.
        UserAccount account = UserAccount.findByProviderId("8");
        assertEquals("m-100", account.getUserId());
        assertEquals("m-100", account.getAddress());
    }

    @Test
    public void aClassIsBookedWaitedForAndCancelledWithItsScreenRefreshed() throws Exception {
        // Boxfit: two places and a waiting list
        signIn("anna@example.com", "secret1");
        // Boxfit is at position 0. Two members book its two places, and the third goes onto the
        // waiting list.
        BLActivityScheduleDetails anna = open(0);
        confirm(anna, 2131362573, "Booked");
        // After booking, the view that the later cancel step clicks becomes visible.
        assertEquals(View.VISIBLE, anna.findViewById(2131362050).getVisibility());
        signIn("ben@example.com", "secret2");
        confirm(open(0), 2131362573, "Booked");
        signIn("cara@example.com", "secret3");
        BLActivityScheduleDetails cara = open(0);
        confirm(cara, 2131362573, "On the waiting list");

        // Anna cancels: her place goes to Cara, and the waiting list is open again
        signIn("anna@example.com", "secret1");
        BLActivityScheduleDetails again = open(0);
        // The status is Full, not open, because the freed place passes to the waiting member. The
        // booking button shows again.
        confirm(again, 2131362050, "Full");
        assertEquals(View.VISIBLE, again.findViewById(2131362573).getVisibility());
        signIn("cara@example.com", "secret3");
        // A fresh sign-in and open confirm that the member who was waiting now reads Booked.
        assertEquals("Booked", statusOf(open(0)));
    }

    /**
     * Depth-first search of the view tree for a TextView whose whole text equals the string. A
     * TextView ends its branch, and any other view that is not a group answers false.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView) {
            return text.equals(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void myBookingsShowsUpcomingClassesAndThePastTabThePastOnes() throws Exception {
        signIn("anna@example.com", "secret1");
        // Position 1 is Rowing. It is booked so that it appears among the upcoming bookings.
        confirm(open(1), 2131362573, "Booked");
        BLMyBookingsViewActivity mine = myBookings();
        until(() -> shows(mine.recyclerView, "Rowing"));

        // Anna's Spin class of two days ago, under the Past tab
        TabLayout.Tab past = mine.tabLayout.getTabAt(1);
        assertEquals("Past", past.getText().toString());
        past.view.performClick();
        until(() -> shows(mine.recyclerView, "Spin"));
        // Rowing is upcoming, so it must not appear under Past.
        assertFalse(shows(mine.recyclerView, "Rowing"));
    }
}
