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
import com.albelix.module.Module;
import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.R;
import com.albelix.splash.DeviceKeyStore;
import com.albelix.utils.DeepLinkIntents;
import com.albelix.utils.SourceInfo;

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

/** A ticketed class: the member signs in, its details' Book opens the attendee screen, whose tickets (two types) go into the cart and on to payment. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class LegendAttendeesTest {
    @Rule
    public final DeviceKeyStore keyStore = new DeviceKeyStore();
    private BackendServer server;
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
        module = Module.getModule(new JSONObject().put("id", 41).put("type", Module.ModuleType.LEGEND_CLASS.getValue())
                .put("name", "Classes").put("identityProviderId", 7).put("apiUrl", api).put("oAuthAccessTokenUrl", api + "/token")
                .put("filters", new JSONObject().put("untilMidnightInDays", 7)).put("featureCapabilities", new JSONObject()
                        .put("ticketedWithGuests", true).put("contactGroupBookings", true).put("nonTicketedWithGuests", false)));
        // Anna signs in on the Legend sign-in screen, opened as LegendLoginActivity.start opens it
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        LegendLoginActivity.start(home, module, new SourceInfo(4, null), false);
        LegendLoginActivity login = Robolectric.buildActivity(LegendLoginActivity.class,
                shadowOf(home).getNextStartedActivityForResult().intent).setup().get();
        ((EditText) login.findViewById(R.id.userName)).setText("anna@example.com");
        ((EditText) login.findViewById(R.id.editTextPassword)).setText("secret1");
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

    @Test
    @Config(qualifiers = "w400dp-h4000dp")
    public void anAdultAndAJuniorTicketGoIntoTheCartAndOnToPayment() throws Exception {
        LegendActivityScheduleList list = Robolectric.buildActivity(LegendActivityScheduleList.class,
                DeepLinkIntents.buildModuleIntent(App.instance, module)).setup().get();
        waitFor(() -> !list.filteredItems.isEmpty());
        new ResultDispatcher(26, list).onItemClick(0, list.scheduleList);
        LegendActivityScheduleDetails details = Robolectric.buildActivity(LegendActivityScheduleDetails.class,
                shadowOf(list).getNextStartedActivityForResult().intent).setup().get();
        Button book = details.findViewById(R.id.actionButtons_1);
        waitFor(() -> book.getVisibility() == View.VISIBLE && details.pendingSteps.isEmpty());
        assertEquals("Aqua fit", details.item.getTitle());
        assertEquals(details.getString(R.string.book_manage_button), book.getText().toString());

        book.performClick();
        waitFor(() -> false);
        new LicenceCheckCallback(details).onResult(null); // the app goes on as on a grant, and loads her contacts
        waitFor(() -> details.pendingSteps.isEmpty());
        ShadowActivity.IntentForResult next = shadowOf(details).getNextStartedActivityForResult();
        assertEquals(LegendAttendeeSelectionActivity.class.getName(), next.intent.getComponent().getClassName());

        // the attendee screen: the session's two ticket types head it; her guests load (no error)
        LegendAttendeeSelectionActivity attendees = Robolectric.buildActivity(LegendAttendeeSelectionActivity.class, next.intent).setup().get();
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

        // the cart: both places, with their total
        LegendCartListActivity cart = Robolectric.buildActivity(LegendCartListActivity.class, cartIntent.intent).setup().get();
        waitFor(() -> cart.cart != null);
        assertEquals(2, cart.cart.orderItems.size());
        assertEquals(16.0f, cart.cart.getTotalPrice(), 0.001f);
        assertOnScreen(((RecyclerView) cart.findViewById(R.id.cartRecyclerView)).findViewHolderForAdapterPosition(1).itemView);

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
}
