package com.albelix.legend;

import static com.albelix.mfClass.MfScheduleTest.findText;
import static com.albelix.module.ModuleScreens.assertOnScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.account.UserAccount;
import app.club.AppSettings;
import app.club.Club;
import app.media.ResultDispatcher;
import backend.BackendServer;
import com.albelix.legend.modal.LegendOffer;
import com.albelix.legend.modal.LegendScheduleItem;
import com.albelix.module.Module;
import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.R;
import com.albelix.splash.DeviceKeyStore;
import com.albelix.utils.DeepLinkIntents;
import com.albelix.utils.SourceInfo;

import java.text.DateFormat;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * Booking Legend classes for others, the member signed in on the sign-in screen: a ticketed class's tickets (two types) go into
 * the cart and on to payment; a class without tickets through Add others; the attendee screen's own picker; a member's strikes.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class LegendAttendeesTest {
    @Rule
    public final DeviceKeyStore keyStore = new DeviceKeyStore();
    private BackendServer server;
    private JSONObject moduleData;
    private Module module;

    @Before
    public void setUp() throws Exception {
        Club club = new Club();
        club.accountId = "a-1";
        AppSettings.getInstance().currentClub = club;
        server = BackendServer.start(0);
        for (SharedPreferences prefs : new SharedPreferences[] {
                App.instance.getSharedPreferences("com.myfitapp.config", Context.MODE_PRIVATE),
                AppSettings.getInstance().getPreferences()}) {
            prefs.edit().putString("SHARED_PREFERENCE_SL_PRIVATE_AUTH_URL", server.baseUrl())
                    .putString("SHARED_PREFERENCE_SL_API_URL", server.baseUrl()).commit();
        }
        String api = server.baseUrl() + "/legend";
        moduleData = new JSONObject().put("id", 41).put("type", Module.ModuleType.LEGEND_CLASS.getValue())
                .put("name", "Classes").put("identityProviderId", 7).put("apiUrl", api).put("oAuthAccessTokenUrl", api + "/token")
                .put("filters", new JSONObject().put("untilMidnightInDays", 7)).put("featureCapabilities", new JSONObject()
                        .put("ticketedWithGuests", true).put("contactGroupBookings", true).put("nonTicketedWithGuests", true));
        module = Module.getModule(moduleData);
    }

    /** The member signs in on the Legend sign-in screen, opened as LegendLoginActivity.start opens it. */
    private void signIn(String email, String password) throws Exception {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        LegendLoginActivity.start(home, module, new SourceInfo(4, null), false);
        LegendLoginActivity login = Robolectric.buildActivity(LegendLoginActivity.class,
                shadowOf(home).getNextStartedActivityForResult().intent).setup().get();
        ((EditText) login.findViewById(R.id.userName)).setText(email);
        ((EditText) login.findViewById(R.id.editTextPassword)).setText(password);
        login.findViewById(R.id.btnLogin).performClick();
        waitFor(login::isFinishing);
        assertEquals(5, shadowOf(login).getResultCode());
        // as the existing tests begin: without the club account the sign-in also kept, the licence check goes unanswered
        UserAccount.deleteByProviderId("mf-a-1");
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

    /** The class list, and a tap on the class at that row: its details, loaded. */
    private LegendActivityScheduleDetails openDetails(int row) throws Exception {
        LegendActivityScheduleList list = Robolectric.buildActivity(LegendActivityScheduleList.class,
                DeepLinkIntents.buildModuleIntent(App.instance, module)).setup().get();
        waitFor(() -> !list.filteredItems.isEmpty());
        new ResultDispatcher(26, list).onItemClick(row, list.scheduleList);
        LegendActivityScheduleDetails details = Robolectric.buildActivity(LegendActivityScheduleDetails.class,
                shadowOf(list).getNextStartedActivityForResult().intent).setup().get();
        waitFor(() -> details.findViewById(R.id.actionButtons_1).getVisibility() == View.VISIBLE && details.pendingSteps.isEmpty());
        return details;
    }

    /** The details' button of that label is tapped, the app goes on as on a licence grant, and the screen it opens is started. */
    private static <T extends Activity> T tapAndOpen(LegendActivityScheduleDetails details, int label, Class<T> next) throws Exception {
        Button button = details.findViewById(R.id.actionButtons_1);
        if (!button.getText().toString().equals(details.getString(label))) {
            button = details.findViewById(R.id.actionButtons_2);
        }
        assertEquals(details.getString(label), button.getText().toString());
        button.performClick();
        waitFor(() -> false);
        new LicenceCheckCallback(details).onResult(null); // the app goes on as on a grant, and loads her contacts
        // done, or showing its attendee dialog (a class without tickets)
        waitFor(() -> details.pendingSteps.isEmpty() || details.pendingSteps.get(0) == LegendActivityScheduleDetails.SessionStep.BookForOthersNonTicketed);
        if (next == null) {
            return null;
        }
        ShadowActivity.IntentForResult started = shadowOf(details).getNextStartedActivityForResult();
        assertEquals(next.getName(), started.intent.getComponent().getClassName());
        return Robolectric.buildActivity(next, started.intent).setup().get();
    }

    /** The attendee screen's Book, the app going on as on a licence grant: the cart it opens, loaded. */
    private static LegendCartListActivity book(LegendAttendeeSelectionActivity attendees) throws Exception {
        assertTrue(attendees.findViewById(R.id.bookButton).isEnabled());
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
        return cart;
    }

    /** The picker dialog shown last: its rows at those places are ticked and it is closed. */
    private static void tickAndClose(int... rows) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        RecyclerView list = dialog.findViewById(R.id.rvAttendeeList);
        for (int row : rows) {
            list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.divider_top).performClick();
        }
        dialog.findViewById(R.id.btnClose).performClick();
        waitFor(() -> false);
    }

    /** The cart row at that place: on screen, with each text given. */
    private static void assertCartRow(LegendCartListActivity cart, int position, String... texts) {
        View row = ((RecyclerView) cart.findViewById(R.id.cartRecyclerView)).findViewHolderForAdapterPosition(position).itemView;
        assertOnScreen(row);
        for (String text : texts) {
            assertTrue(text, findText(row, text));
        }
    }

    /** A session's start as the cart row shows it. */
    private static String startOf(LegendScheduleItem item) {
        return DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(item.getStartTime());
    }

    @Test
    @Config(qualifiers = "w400dp-h4000dp")
    public void anAdultAndAJuniorTicketGoIntoTheCartAndOnToPayment() throws Exception {
        signIn("anna@example.com", "secret1");
        LegendActivityScheduleDetails details = openDetails(0);
        assertEquals("Aqua fit", details.item.getTitle());
        LegendAttendeeSelectionActivity attendees = tapAndOpen(details, R.string.book_manage_button, LegendAttendeeSelectionActivity.class);

        // the attendee screen: the session's two ticket types head it; her guests load (no error)
        waitFor(() -> attendees.guestMemberId != null);
        assertEquals("g-1", attendees.guestMemberId);
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> findText(d.getWindow().getDecorView(), "Not found")));
        assertEquals(2, attendees.ticketSections.size());
        assertEquals("Junior", ((LegendOffer) attendees.ticketSections.get(1)).getName());
        assertOnScreen(((RecyclerView) attendees.findViewById(R.id.attendeeRecyclerView)).findViewHolderForAdapterPosition(1).itemView);
        // her attendee list names her, from the profile her sign-in kept, and her contact Gus; she picks a ticket for each
        String[] names = {"Anna Berg " + attendees.getString(R.string.youpostfix), "Gus Berg"};
        for (int i = 0; i < 2; i++) {
            RecyclerView sections = attendees.findViewById(R.id.attendeeRecyclerView);
            sections.findViewHolderForAdapterPosition(2 * i).itemView.findViewById(R.id.booking_list_item).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            assertTrue(findText(dialog, names[0]) && findText(dialog, names[1]));
            RecyclerView rows = dialog.findViewById(R.id.rvAttendeeList);
            assertOnScreen(rows.findViewHolderForAdapterPosition(1).itemView);
            rows.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.divider_top).performClick();
            dialog.findViewById(R.id.btnClose).performClick();
            waitFor(() -> attendees.actionQueue.isEmpty());
        }
        // her Adult ticket and Gus's Junior one, under their types, and their total
        assertEquals("g-1", ((LegendOffer) attendees.ticketSections.get(3)).getMemberId());
        assertOnScreen(((RecyclerView) attendees.findViewById(R.id.attendeeRecyclerView)).findViewHolderForAdapterPosition(3).itemView);
        assertEquals(attendees.scheduleItem.getPriceToDisplay().replace("8", "16"),
                ((TextView) attendees.findViewById(R.id.totalPriceTag)).getText().toString());

        // the cart: both places, with their total; each row names the class, its start, the attendee and the ticket
        LegendCartListActivity cart = book(attendees);
        assertEquals(2, cart.cart.orderItems.size());
        assertEquals(16.0f, cart.cart.getTotalPrice(), 0.001f);
        assertCartRow(cart, 0, "Aqua fit", startOf(attendees.scheduleItem), "Anna Berg", "(Adult)");
        assertCartRow(cart, 1, "Aqua fit", startOf(attendees.scheduleItem), "Gus Berg", "(Junior)");

        // the payment screen: her stored Visa under the saved-cards header, and the pay button
        cart.findViewById(R.id.checkoutButton).performClick();
        LegendPaymentActivity payment = Robolectric.buildActivity(LegendPaymentActivity.class,
                shadowOf(cart).getNextStartedActivityForResult().intent).setup().get();
        waitFor(() -> payment.cart != null && payment.cards.size() >= 2);
        TextView header = payment.findViewById(R.id.no_cards_text);
        assertEquals(payment.getString(R.string.payment_no_cards_saved), header.getText().toString());
        assertOnScreen(header);
        View visa = ((RecyclerView) payment.findViewById(R.id.payment_card_list)).findViewHolderForAdapterPosition(0).itemView;
        assertTrue(findText(visa, "Visa"));
        assertOnScreen(visa);
        assertEquals(payment.getString(R.string.pay), ((Button) payment.findViewById(R.id.do_payment_btn)).getText().toString());
    }

    @Test
    @Config(qualifiers = "w400dp-h4000dp")
    public void sheBooksHerselfAndGusOnAClassWithoutTicketsThroughAddOthers() throws Exception {
        signIn("anna@example.com", "secret1");
        LegendActivityScheduleDetails details = openDetails(1);
        assertEquals("Yoga flow", details.item.getTitle());
        tapAndOpen(details, R.string.add_others_button, null);
        // the attendee dialog: she ticks herself and Gus, and closes it
        tickAndClose(0, 1);
        ShadowActivity.IntentForResult next = shadowOf(details).getNextStartedActivityForResult();
        LegendAttendeeSelectionActivity attendees = Robolectric.buildActivity(LegendAttendeeSelectionActivity.class, next.intent).setup().get();
        waitFor(() -> attendees.actionQueue.isEmpty());

        // both places, each at its member's price, and their total
        assertEquals(2, attendees.ticketSections.size());
        assertEquals("g-1", attendees.ticketSections.get(1).getMemberId());
        for (LegendOffer place : attendees.ticketSections) {
            assertEquals(12.5, place.getPrice(), 0.001);
        }
        assertEquals(attendees.scheduleItem.getPriceToDisplay().replace("12.50", "25.00"),
                ((TextView) attendees.findViewById(R.id.totalPriceTag)).getText().toString());

        // booked: both places in the cart, each row naming the class and its start
        LegendCartListActivity cart = book(attendees);
        assertEquals(2, cart.cart.orderItems.size());
        assertEquals(25.0f, cart.cart.getTotalPrice(), 0.001f);
        assertCartRow(cart, 0, "Yoga flow", startOf(attendees.scheduleItem), "Anna Berg");
        assertCartRow(cart, 1, "Yoga flow", startOf(attendees.scheduleItem), "Gus Berg");
    }

    @Test
    @Config(qualifiers = "w400dp-h4000dp")
    public void theHeaderIconsPickerAddsGus() throws Exception {
        signIn("anna@example.com", "secret1");
        LegendAttendeeSelectionActivity attendees = tapAndOpen(openDetails(0), R.string.book_manage_button, LegendAttendeeSelectionActivity.class);
        waitFor(() -> attendees.guestMemberId != null);

        // the header icon's attendee picker: she ticks Gus and closes it
        attendees.findViewById(R.id.headerLogoView).performClick();
        tickAndClose(1);
        waitFor(() -> attendees.actionQueue.isEmpty());
        assertEquals(1, attendees.ticketSections.size());
        assertEquals("g-1", attendees.ticketSections.get(0).getMemberId());
        assertEquals(attendees.scheduleItem.getPriceToDisplay(), ((TextView) attendees.findViewById(R.id.totalPriceTag)).getText().toString());
        assertTrue(attendees.findViewById(R.id.bookButton).isEnabled());
    }

    @Test
    @Config(qualifiers = "w400dp-h4000dp")
    public void aMemberWithoutGuestsBooksAnAdultTicket() throws Exception {
        signIn("cara@example.com", "secret3");
        LegendAttendeeSelectionActivity attendees = tapAndOpen(openDetails(0), R.string.book_manage_button, LegendAttendeeSelectionActivity.class);
        waitFor(() -> attendees.guestMemberId != null);
        assertEquals("g-3", attendees.guestMemberId);

        // she picks the Adult ticket for herself
        RecyclerView sections = attendees.findViewById(R.id.attendeeRecyclerView);
        sections.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.booking_list_item).performClick();
        tickAndClose(0);
        waitFor(() -> attendees.actionQueue.isEmpty());
        assertEquals("Adult", ((LegendOffer) attendees.ticketSections.get(0)).getName());
        assertEquals("m-102", ((LegendOffer) attendees.ticketSections.get(1)).getMemberId());

        LegendCartListActivity cart = book(attendees);
        assertEquals(1, cart.cart.orderItems.size());
        assertEquals(8.0f, cart.cart.getTotalPrice(), 0.001f);
        assertCartRow(cart, 0, "Aqua fit", "Cara Lind", "(Adult)");
    }

    @Test
    public void aMemberWithStrikesSeesThemOnTheClass() throws Exception {
        module = Module.getModule(moduleData.put("showStrikes", true));
        signIn("anna@example.com", "secret1");
        LegendActivityScheduleDetails details = openDetails(1);
        // the profile's answer is handled 100 ms after it comes
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return details.strikeInfo != null;
        });

        // the strike banner, and her strikes when she taps it
        View banner = details.findViewById(R.id.strikesLayout);
        assertOnScreen(banner);
        assertEquals(details.getString(R.string.strikes_title), ((TextView) details.findViewById(R.id.strikesStatus)).getText().toString());
        banner.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(findText(sheet, details.getString(R.string.booking_details_strike_count) + "1"));
        TextView strike = (TextView) ((RecyclerView) sheet.findViewById(R.id.booking_details_list)).findViewHolderForAdapterPosition(0).itemView;
        assertTrue(strike.getText().toString().startsWith("Missed class: Aqua fit\n"));
        assertOnScreen(strike);
    }

    @Test
    @Config(qualifiers = "w400dp-h4000dp")
    public void herMyBookingsNameGusOnHisRowWithHisTicket() throws Exception {
        signIn("anna@example.com", "secret1");
        LegendAttendeeSelectionActivity attendees = tapAndOpen(openDetails(0), R.string.book_manage_button, LegendAttendeeSelectionActivity.class);
        waitFor(() -> attendees.guestMemberId != null);
        // a Junior ticket for Gus alone (the Junior section's picker, his row), into the cart
        ((RecyclerView) attendees.findViewById(R.id.attendeeRecyclerView)).findViewHolderForAdapterPosition(1).itemView
                .findViewById(R.id.booking_list_item).performClick();
        tickAndClose(1);
        waitFor(() -> attendees.actionQueue.isEmpty());
        book(attendees);

        // her My bookings, her contacts' bookings with hers (a pull to refresh lists them): Gus's row names him and his ticket
        Module bookings = Module.getModule(new JSONObject(moduleData.toString()).put("id", 42)
                .put("type", Module.ModuleType.LEGEND_MY_BOOKINGS.getValue()).put("name", "My bookings").put("untilMidnightDays", 30));
        MyBookingsListViewActivity screen = Robolectric.buildActivity(MyBookingsListViewActivity.class,
                DeepLinkIntents.buildModuleIntent(App.instance, bookings)).setup().get();
        waitFor(() -> screen.loadComplete && !App.instance.pendingItems.isEmpty());
        new app.callbacks.BookingsErrorHandler(screen).onRefresh();
        waitFor(() -> screen.loadComplete && !screen.upcomingItems.isEmpty());
        assertEquals(1, screen.upcomingItems.size());
        View row = ((RecyclerView) screen.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(0).itemView;
        assertOnScreen(row);
        assertTrue(findText(row, "Aqua fit") && findText(row, "Gus Berg") && findText(row, "(Junior)"));
    }
}
