/*
 * Robolectric tests of the rules behind the class booking screens. They check how guest tickets
 * and guest prices are built from a session's offers, how the cart summary reacts to the order
 * total and to credit notes, and how the details screen shows the server's not-found message.
 * setUp starts a local back-end and builds a class module whose capabilities allow ticketed
 * guests. The intent helper puts that module into each screen's extras. Two of the tests drive
 * screen methods directly after setup; the third polls until the server's answer is shown.
 */
package com.albelix.legend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.account.UserAccount;
import app.club.AppSettings;
import app.club.Club;
import app.parcel.ParcelUtils;
import backend.BackendServer;
import com.albelix.legend.modal.LegendOffer;
import com.albelix.legend.modal.LegendScheduleItem;
import com.albelix.legend.modal.LegendTicket;
import com.albelix.legend.modal.OrderSummary;
import com.albelix.module.LegendModule;
import com.albelix.module.Module;
import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

/** The Legend rules the screens rest on: guest tickets and prices, the cart's total and credits. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class LegendRulesTest {
    private BackendServer server;
    private LegendModule module;

    @After
    public void tearDown() {
        server.stop();
    }

    @Before
    public void setUp() throws Exception {
        Club club = new Club();
        club.accountId = "a-1";
        AppSettings.getInstance().currentClub = club;
        server = BackendServer.start(0);
        String api = server.baseUrl() + "/legend";
        // The cast holds because the LEGEND_CLASS type makes getModule return a LegendModule. The
        // featureCapabilities object turns on only ticketed guest bookings, which the guest-ticket
        // test depends on.
        module = (LegendModule) Module.getModule(new JSONObject().put("id", 41).put("type", Module.ModuleType.LEGEND_CLASS.getValue())
                .put("name", "Classes").put("identityProviderId", 7).put("apiUrl", api).put("oAuthAccessTokenUrl", api + "/token")
                .put("featureCapabilities", new JSONObject().put("ticketedWithGuests", true)
                        .put("contactGroupBookings", false).put("nonTicketedWithGuests", false)));
    }

    /**
     * The helper builds one offer JSON. The name doubles as its identifier, and the currency is
     * always GBP, so prices differ only by ticket type and amount.
     */
    private static JSONObject offer(String name, int ticketTypeId, double price) throws Exception {
        return new JSONObject().put("identifier", name).put("name", name).put("ticketTypeId", ticketTypeId)
                .put("price", price).put("priceCurrency", "GBP");
    }

    private Intent intent(Class<?> screen) {
        Intent intent = new Intent(App.instance, screen);
        // The module is wrapped under the extra key the Legend screens read it from. Without it, a
        // screen built from this intent has no module.
        intent.putExtra("Module_PARCEL_KEY", ParcelUtils.wrap(LegendModule.class, module));
        return intent;
    }

    @Test
    public void aGuestTicketIsOfferedAndEachTicketTypeGetsItsGuestPrice() throws Exception {
        // the session's guest prices, and the member's own prices under onBehalfOf
        LegendScheduleItem item = new LegendScheduleItem(new JSONObject().put("identifier", "ls-9").put("name", "Spin")
                .put("ticketed", true).put("allowGuestBooking", true)
                .put("location", new JSONObject().put("name", "Studio 1"))
                .put("startDate", "2026-12-23T07:00:00+0000").put("endDate", "2026-12-23T08:00:00+0000")
                .put("offer", new JSONArray().put(offer("Child", 1002, 7)).put(offer("Adult", 1001, 12)))
                .put("onBehalfOf", new JSONObject().put("status", "").put("statusMessage", "")
                        .put("offer", new JSONArray().put(offer("Child", 1002, 4)).put(offer("Adult", 1001, 9)))));
        Intent intent = intent(LegendActivityScheduleDetails.class);
        intent.putExtra("LegendScheduleItem.PARCEL_KEY", ParcelUtils.wrap(LegendScheduleItem.class, item));
        // The details screen is built with the item in its extras. The main looper is idled so the
        // work posted during setup finishes before the test sets details.item and calls
        // buildAttendeeList.
        LegendActivityScheduleDetails details = Robolectric.buildActivity(LegendActivityScheduleDetails.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        details.item = item;
        UserAccount member = new UserAccount();
        member.userId = "m-100";
        member.extras = new JSONObject().put("fName", "Anna").put("lName", "Berg").toString();

        // Passing true asks for a guest as well as the member, so the attendee list holds the
        // member at index 0 and one guest at index 1.
        details.buildAttendeeList(member, true);

        assertEquals(2, details.attendees.size());
        LegendTicket guest = details.attendees.get(1);
        assertEquals(details.getString(R.string.guest_booking_display_title), guest.firstName);
        // The session's top-level offers list Child (ticket type 1002) at 7 before Adult (1001) at
        // 12, so the guest takes the first one, 7.
        assertEquals(7.0, guest.getPrice(), 0.001); // the first guest offer's price
        // the member's offers, by name, each with the guest price of its own ticket type
        assertEquals("Adult", details.offers.get(0).getName());
        // Adult's own price, 9, comes from onBehalfOf. Its guest price is the session's price for
        // the same ticket type 1001, which is 12. Child, type 1002, gets the session's 7 in the
        // same way.
        assertEquals(9.0, details.offers.get(0).getPrice(), 0.001);
        assertEquals(12.0, details.offers.get(0).getGuestPrice(), 0.001);
        assertEquals(7.0, details.offers.get(1).getGuestPrice(), 0.001);
    }

    @Test
    public void theCartSummaryFollowsTheTotalAndTheCredits() throws Exception {
        // After setup the main looper is idled so the cart screen's start-up work is done before
        // the test replaces cart.cart and calls updateCartSummary by hand.
        LegendCartListActivity cart = Robolectric.buildActivity(LegendCartListActivity.class, intent(LegendCartListActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Button checkout = cart.findViewById(R.id.checkoutButton);
        View credits = cart.findViewById(R.id.cartSummeryRl);
        // The same item JSON is reused for both carts. The second case changes its nested price in
        // place to 15.5, and then builds a new OrderSummary from it.
        JSONObject item = new JSONObject().put("identifier", "oi-1").put("price", new JSONObject().put("price", 0).put("priceCurrency", "GBP"));

        // a free cart: checkout becomes cancelling the bookings; no credits shown
        cart.cart = new OrderSummary(new JSONObject().put("identifier", "o-1").put("orderItem", new JSONArray().put(item)));
        // updateCartSummary reads cart.cart and sets the checkout label and the credits row from
        // it. It is static and takes the screen, so the test calls it directly after each
        // assignment.
        LegendCartListActivity.updateCartSummary(cart);
        assertEquals(cart.getString(R.string.cancel_all_possible_bookings), checkout.getText().toString());
        assertEquals(View.GONE, credits.getVisibility());

        // a priced cart with a usable credit note: the credit is offered, checkout shows the total
        item.getJSONObject("price").put("price", 15.5);
        // A payment entry with itemType CreditNote and a useableValue of 5.0 is the credit the
        // summary reports as "You have £5 in credits" (formatted by the cart's own formatPrice).
        JSONObject credit = new JSONObject().put("identifier", "cn-1").put("itemType", "CreditNote").put("useableValue", 5.0);
        cart.cart = new OrderSummary(new JSONObject().put("identifier", "o-1").put("orderItem", new JSONArray().put(item))
                .put("paymentAvailable", new JSONArray().put(credit)));
        LegendCartListActivity.updateCartSummary(cart);
        // The expected label is built with cart.cart.formatPrice, so the assertion does not depend
        // on the currency format. It checks only the surrounding " ( " and " ) " and the order of
        // the parts.
        assertEquals(cart.getString(R.string.checkout) + " ( " + cart.cart.formatPrice(15.5) + " ) ", checkout.getText().toString());
        assertEquals(View.VISIBLE, credits.getVisibility());
        assertEquals("You have " + cart.cart.formatPrice(5.0) + " in credits.",
                ((TextView) cart.findViewById(R.id.cartSummaryText)).getText().toString());
        assertTrue(cart.cart.requiresCheckout());
    }

    @Test
    public void aLinkToAClassTheServerDoesNotKnowShowsItsMessage() throws Exception {
        // as a deep link opens the details: the module and the class id only
        Intent intent = intent(LegendActivityScheduleDetails.class);
        // Only the class id "ls-404" is supplied, with no item parcel, so the screen must fetch
        // the session itself. The server answers with a not-found error for that id.
        intent.putExtra("detail_view_article_id", "ls-404");
        LegendActivityScheduleDetails details = Robolectric.buildActivity(LegendActivityScheduleDetails.class, intent).setup().get();
        // The loop waits, at most about 5 seconds, until the flash message title has any text. It
        // then checks both the title and the subtitle the server's error produced.
        for (int i = 0; i < 50 && details.flashMessage.titleView.getText().length() == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("Not found", details.flashMessage.titleView.getText().toString());
        assertEquals("There is no such session.", details.flashMessage.subTitleView.getText().toString());
    }
}
