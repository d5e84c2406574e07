/*
 * Covers what follows a reservation: the cart list, checkout and card payment, vouchers and
 * credit, outstanding charges, the class list's basket badge and the my-bookings list. Everything
 * runs under Robolectric against a local BackendServer. Most tests call reserve, which signs in
 * through the real login screen and then uses MultiTypeRequest and OrderItemRequest to open an
 * order and add a session to it. reserveToo adds a further session to that same order. Screens are
 * then built from recorded intents and polled, with the main looper idled, until their data
 * arrive. The prices traced below put ls-1 at 8.00, ls-2 at 12.50 and ls-3 at 0.
 */
package com.albelix.legend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import app.account.UserAccount;
import app.api3.ApiError;
import app.api3.BaseRequest;
import app.api3.Callback;
import app.club.AppSettings;
import app.club.Club;
import app.legend.request.LegendRequest;
import app.legend.request.MultiTypeRequest;
import app.legend.request.OrderItemRequest;
import app.parcel.ParcelUtils;
import backend.BackendServer;
import com.albelix.legend.modal.BookingStatus;
import com.albelix.legend.modal.LegendScheduleItem;
import com.albelix.legend.modal.OrderSummary;
import com.albelix.module.LegendModule;
import com.albelix.module.Module;
import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.R;
import com.albelix.splash.DeviceKeyStore;
import com.albelix.utils.DeepLinkIntents;
import com.albelix.utils.SourceInfo;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

/** After a reservation: the Legend cart shows it with its total, and my bookings list it. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class LegendCartTest {
    @Rule
    public final DeviceKeyStore keyStore = new DeviceKeyStore();
    private BackendServer server;
    /**
     * Rebuilt in setUp for each test. outstandingChargesAreShownAndGoIntoTheCart replaces it with
     * a module that sets showDebts, and openCart and signIn pass whichever module is current.
     */
    private LegendModule module;

    @Before
    public void setUp() throws Exception {
        Club club = new Club();
        club.accountId = "a-1";
        AppSettings.getInstance().currentClub = club;
        server = BackendServer.start(0);
        String api = server.baseUrl() + "/legend";
        // Cast to LegendModule because the cart and login screens take that type; unlike the
        // booking tests, no date filter is given.
        module = (LegendModule) Module.getModule(new JSONObject().put("id", 41).put("type", Module.ModuleType.LEGEND_CLASS.getValue())
                .put("name", "Classes").put("identityProviderId", 7).put("apiUrl", api).put("oAuthAccessTokenUrl", api + "/token"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The answer of one request: its data, or its error. */
    static final class Answer implements Callback {
        /**
         * One latch per request. The first callback counts it down, and run waits on it.
         */
        final CountDownLatch done = new CountDownLatch(1);
        /**
         * Either the success payload or the ApiError; run returns it uncast.
         */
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
    }

    /**
     * Every request here is sent for identity provider "7", set just before execute. It waits up
     * to 10 seconds and fails the test if no callback came. The answer's data is returned for
     * callers to cast, so a refused request shows up as a ClassCastException. Some callers ignore
     * it and read fields of the request itself.
     */
    private static Object run(LegendRequest request, Answer answer) throws InterruptedException {
        request.providerId = "7";
        request.execute();
        assertTrue(answer.done.await(10, TimeUnit.SECONDS));
        return answer.data;
    }

    private LegendCartListActivity openCart() throws InterruptedException {
        // as LegendBaseActivity.openCartList builds it
        Intent intent = new Intent(App.instance, LegendCartListActivity.class);
        intent.putExtra("isFromMyBookings", false);
        // The module is wrapped with ParcelUtils under the key the cart reads it from.
        intent.putExtra("Module_PARCEL_KEY", ParcelUtils.wrap(LegendModule.class, module));
        LegendCartListActivity cart = Robolectric.buildActivity(LegendCartListActivity.class, intent).setup().get();
        // Polls for up to 5 seconds while the cart loads from the back-end. On timeout cart.cart
        // stays null, and the caller's first assertion fails.
        for (int i = 0; i < 50 && cart.cart == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return cart;
    }

    /** Anna signs in on the Legend sign-in screen, opened as LegendLoginActivity.start opens it (it keeps her profile too). */
    private void signIn() throws Exception {
        // The auth and API URLs go into both the config preferences and AppSettings' own
        // preferences, each pointing at the local server, so the sign-in finds them in whichever
        // store it reads.
        for (SharedPreferences prefs : new SharedPreferences[] {
                App.instance.getSharedPreferences("com.myfitapp.config", Context.MODE_PRIVATE),
                AppSettings.getInstance().getPreferences()}) {
            prefs.edit().putString("SHARED_PREFERENCE_SL_PRIVATE_AUTH_URL", server.baseUrl())
                    .putString("SHARED_PREFERENCE_SL_API_URL", server.baseUrl()).commit();
        }
        // A bare Activity used only to start the login screen from; Robolectric records the
        // resulting intent without launching it.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // The intent is built by LegendLoginActivity.start itself, so its extras match the app's
        // own launch of the screen.
        LegendLoginActivity.start(home, module, new SourceInfo(4, null), false);
        LegendLoginActivity login = Robolectric.buildActivity(LegendLoginActivity.class,
                shadowOf(home).getNextStartedActivityForResult().intent).setup().get();
        ((EditText) login.findViewById(R.id.userName)).setText("anna@example.com");
        ((EditText) login.findViewById(R.id.editTextPassword)).setText("secret1");
        // The click runs the real sign-in against the server. The loop then waits up to 5 seconds
        // for the screen to finish.
        login.findViewById(R.id.btnLogin).performClick();
        for (int i = 0; i < 50 && !login.isFinishing(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The result code is checked, so a sign-in screen that finished with a different code
        // fails here.
        assertEquals(5, shadowOf(login).getResultCode());
        UserAccount.deleteByProviderId("mf-a-1"); // as the other Legend tests begin: the club account the sign-in also kept goes
    }

    /** Signed in, then the details screen's CreateCart and AddToCart steps. */
    private void reserve(String sessionId) throws Exception {
        signIn();
        Answer created = new Answer();
        // The order comes back as an OrderSummary, and its identifier is the order the session is
        // added to.
        OrderSummary order = (OrderSummary) run(new MultiTypeRequest(AppSettings.getInstance().getLegendApi(), created), created);
        Answer added = new Answer();
        // DetailType.CLASS is passed as the kind of item, and the session id goes into the body
        // under "identifier".
        OrderItemRequest item = new OrderItemRequest(AppSettings.getInstance().getLegendApi(), order.identifier,
                LegendActivityScheduleDetails.DetailType.CLASS, added);
        item.putString2("identifier", sessionId);
        // On success the callback's data is the request itself, so this instanceof check tells
        // success apart from an ApiError.
        assertTrue(run(item, added) instanceof OrderItemRequest);
    }

    /** Another class into the same cart (the details' AddToCart step). */
    private void reserveToo(String sessionId) throws Exception {
        Answer open = new Answer();
        // Asks for the order again. The tests that call this expect the same open order back, so
        // both sessions sit in one cart.
        OrderSummary order = (OrderSummary) run(new MultiTypeRequest(AppSettings.getInstance().getLegendApi(), open), open);
        Answer added = new Answer();
        OrderItemRequest item = new OrderItemRequest(AppSettings.getInstance().getLegendApi(), order.identifier,
                LegendActivityScheduleDetails.DetailType.CLASS, added);
        item.putString2("identifier", sessionId);
        assertTrue(run(item, added) instanceof OrderItemRequest);
    }

    /** The cart's Checkout button, and the payment screen it starts, with the cart and the cards loaded. */
    private static LegendPaymentActivity checkout(LegendCartListActivity cart) throws InterruptedException {
        // Checkout starts the payment screen for result. The wait below needs the cart loaded and
        // at least two card rows: the stored card and the last row, which adds a new card.
        cart.findViewById(R.id.checkoutButton).performClick();
        Intent next = shadowOf(cart).getNextStartedActivityForResult().intent;
        assertEquals(LegendPaymentActivity.class.getName(), next.getComponent().getClassName());
        LegendPaymentActivity payment = Robolectric.buildActivity(LegendPaymentActivity.class, next).setup().get();
        waitFor(() -> payment.cart != null && payment.cards.size() >= 2);
        return payment;
    }

    /**
     * Same polling as in LegendBookingTest: up to 50 rounds of 100 ms with the main looper idled,
     * returning quietly on timeout.
     */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The cart's row at that position, as laid out now. */
    private static View row(LegendCartListActivity cart, int position) {
        androidx.recyclerview.widget.RecyclerView rows = cart.findViewById(R.id.cartRecyclerView);
        // Measures and lays out the list at its current size so the adapter binds its rows before
        // the lookup. A row that is not bound makes findViewHolderForAdapterPosition return null,
        // and itemView would then throw.
        rows.measure(View.MeasureSpec.makeMeasureSpec(rows.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(rows.getHeight(), View.MeasureSpec.EXACTLY));
        rows.layout(rows.getLeft(), rows.getTop(), rows.getRight(), rows.getBottom());
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A page of the back-end's site, as a web view loads it (form: the fields it posts, else null). */
    private static String http(String url, String form) throws Exception {
        // Fetched directly over HTTP, because the test's web view does not load pages itself.
        java.net.HttpURLConnection connection = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
        if (form != null) {
            // Setting doOutput turns the request into a POST whose body is the form exactly as
            // given, already URL-encoded by the caller. With no form it stays a GET.
            connection.setDoOutput(true);
            connection.getOutputStream().write(form.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        }
        try (java.io.InputStream in = connection.getInputStream()) {
            // The whole body is read as UTF-8, and try-with-resources closes the stream.
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    /** The alert dialog on show now, its text (its message, else its title) checked, answered with its button of that kind. */
    private static void answer(String text, int button) {
        android.app.AlertDialog dialog = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        CharSequence message = shadowOf(dialog).getMessage();
        // Falls back to the title when the message is null or empty, because some alerts set only
        // a title.
        assertEquals(text, (message == null || message.length() == 0 ? shadowOf(dialog).getTitle() : message).toString());
        dialog.getButton(button).performClick();
        // The idle runs whatever the button posts before the caller goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Only ls-1 is reserved, so the cart holds one item at 8.00.
     */
    @Test
    public void aReservedClassShowsInTheCartWithItsPrice() throws Exception {
        reserve("ls-1");

        LegendCartListActivity cart = openCart();

        // The flash message's title is the failure text, so a cart that failed to load reports
        // why.
        assertNotNull(cart.flashMessage.titleView.getText().toString(), cart.cart);
        assertEquals(1, cart.cart.orderItems.size());
        assertEquals(8.0f, cart.cart.getTotalPrice(), 0.001f);
        Button checkout = cart.findViewById(R.id.checkoutButton);
        assertEquals(View.VISIBLE, checkout.getVisibility());
        // formatPrice appears on both sides, so the check does not depend on the currency format;
        // the label ends in a space after the closing parenthesis.
        assertEquals(cart.getString(R.string.checkout) + " ( " + cart.cart.formatPrice(8.0) + " ) ", checkout.getText().toString());
    }

    /**
     * The 4000dp-tall screen gives the list room to bind every row at once, so view holders exist
     * for all positions.
     */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w400dp-h4000dp")
    public void aCartItemIsRemoved() throws Exception {
        reserve("ls-1");
        reserveToo("ls-2");
        LegendCartListActivity cart = openCart();
        assertEquals(2, cart.cart.orderItems.size());

        // each row names its class; the first row's cancel button takes Aqua fit out of the order
        androidx.recyclerview.widget.RecyclerView rows = cart.findViewById(R.id.cartRecyclerView);
        // Aqua fit, ls-1 at 8.00, is row 0 and Yoga flow, ls-2 at 12.50, is row 1.
        assertTrue(com.albelix.mfClass.MfScheduleTest.findText(rows.findViewHolderForAdapterPosition(0).itemView, "Aqua fit"));
        assertTrue(com.albelix.mfClass.MfScheduleTest.findText(rows.findViewHolderForAdapterPosition(1).itemView, "Yoga flow"));
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cancel_button).performClick();
        // Polls for up to 5 seconds until the back-end's answer has reloaded the cart down to one
        // item.
        for (int i = 0; i < 50 && cart.cart.orderItems.size() != 1; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, cart.cart.orderItems.size());
        android.app.AlertDialog removed = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(removed.isShowing());
        assertEquals("Item removed", shadowOf(removed).getTitle().toString());
        assertEquals("The item was taken out of your cart.", shadowOf(removed).getMessage().toString());
        // 20.50 less Aqua fit's 8.00 leaves Yoga flow's 12.50.
        assertEquals(12.5f, cart.cart.getTotalPrice(), 0.001f);
        Answer reloaded = new Answer();
        // A fresh order request confirms the removal at the back-end, not only in the screen's
        // copy of the cart.
        assertEquals(1, ((OrderSummary) run(new MultiTypeRequest(AppSettings.getInstance().getLegendApi(), reloaded), reloaded)).orderItems.size());
    }

    /**
     * Two sessions at 8.00 and 12.50, so the payment screen shows 20.50.
     */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w400dp-h4000dp")
    public void theCartIsPaidWithAStoredCardAndItsPlacesAreBooked() throws Exception {
        reserve("ls-1");
        reserveToo("ls-2");
        LegendPaymentActivity payment = checkout(openCart());

        // the payment screen: the order's total and the member's stored card, chosen as the only one
        assertEquals(payment.cart.formatPrice(20.5), ((android.widget.TextView) payment.findViewById(R.id.total_payment_text)).getText().toString());
        androidx.recyclerview.widget.RecyclerView cards = payment.findViewById(R.id.payment_card_list);
        android.view.View card = cards.findViewHolderForAdapterPosition(0).itemView;
        assertTrue(com.albelix.mfClass.MfScheduleTest.findText(card, "Visa"));
        // The rows of payment.cards are LegendReservationItem objects, and the stored card comes
        // already selected.
        com.albelix.legend.modal.LegendReservationItem chosen = (com.albelix.legend.modal.LegendReservationItem) payment.cards.get(0);
        assertTrue(chosen.selected);

        // the member types the card's security code into its row
        ((EditText) card.findViewById(R.id.payment_option_edit)).setText("123");
        // The security code typed into the selected card's row is what the payment sends along
        // with it.
        payment.findViewById(R.id.do_payment_btn).performClick();
        // The loop ends when the screen finishes or sets RESULT_OK, or after 5 seconds.
        for (int i = 0; i < 50 && !payment.isFinishing() && shadowOf(payment).getResultCode() != android.app.Activity.RESULT_OK; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(payment).getResultCode());

        // the order is paid and recorded: its places are booked and a new, empty cart opens
        Answer listed = new Answer();
        // "current" asks for the signed-in member's own reservations.
        app.legend.request.ReservationsRequest places = new app.legend.request.ReservationsRequest(AppSettings.getInstance().getLegendApi(), "current", listed);
        run(places, listed);
        // Both sessions of the paid order are now booked places.
        assertEquals(2, places.reservations.size());
        for (Object place : places.reservations) {
            assertEquals(BookingStatus.BOOKED, ((LegendScheduleItem) place).getBookingStatus());
        }
        Answer open = new Answer();
        // Once the order is paid, the next order request returns an empty order.
        assertEquals(0, ((OrderSummary) run(new MultiTypeRequest(AppSettings.getInstance().getLegendApi(), open), open)).orderItems.size());
    }

    @Test
    public void aReservedClassShowsInMyBookings() throws Exception {
        reserve("ls-2");
        // A separate my-bookings module, id 42, on the same identity provider 7, so it sees the
        // signed-in account's bookings.
        Module bookings = Module.getModule(new JSONObject().put("id", 42).put("type", Module.ModuleType.LEGEND_MY_BOOKINGS.getValue())
                .put("name", "My bookings").put("identityProviderId", 7).put("untilMidnightDays", 30));

        MyBookingsListViewActivity screen = Robolectric.buildActivity(MyBookingsListViewActivity.class,
                DeepLinkIntents.buildModuleIntent(App.instance, bookings)).setup().get();
        for (int i = 0; i < 50 && !screen.loadComplete; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // the tab follows the session's date: upcoming until it has passed
        java.util.List<?> listed = screen.upcomingItems.isEmpty() ? screen.pastItems : screen.upcomingItems;
        // Either list is accepted, so the assertion holds whatever day the test runs on.
        assertEquals(1, listed.size());
        LegendScheduleItem booked = (LegendScheduleItem) listed.get(0);
        assertEquals("Yoga flow", booked.getTitle());
        // Reserved but not paid, so the status is RESERVED rather than BOOKED.
        assertEquals(BookingStatus.RESERVED, booked.getBookingStatus());
    }

    @Test
    public void outstandingChargesAreShownAndGoIntoTheCart() throws Exception {
        // Only signed in; no order is opened here, so the cart later holds just the charge.
        signIn();
        // The API URL is read after signIn, and the module is rebuilt with showDebts set so the
        // details screen loads the member's charges.
        String api = AppSettings.getInstance().getLegendApi();
        module = (LegendModule) Module.getModule(new JSONObject().put("id", 41).put("type", Module.ModuleType.LEGEND_CLASS.getValue())
                .put("name", "Classes").put("identityProviderId", 7).put("apiUrl", api).put("showDebts", true));
        // the details of a class, as the class list opens them
        LegendScheduleItem item = new LegendScheduleItem(new JSONObject().put("identifier", "ls-1").put("name", "Aqua fit")
                .put("location", new JSONObject().put("name", "Pool"))
                .put("startDate", "2026-12-23T07:00:00+0000").put("endDate", "2026-12-23T08:00:00+0000"));
        // The details screen is opened with the item and the module parcelled under the keys it
        // reads, without going through the class list.
        Intent intent = new Intent(App.instance, LegendActivityScheduleDetails.class);
        intent.putExtra("LegendScheduleItem.PARCEL_KEY", ParcelUtils.wrap(LegendScheduleItem.class, item));
        intent.putExtra("Module_PARCEL_KEY", ParcelUtils.wrap(LegendModule.class, module));
        LegendActivityScheduleDetails details = Robolectric.buildActivity(LegendActivityScheduleDetails.class, intent).setup().get();
        // Polls for up to 5 seconds until the screen has fetched the member's charges.
        for (int i = 0; i < 50 && details.debts.isEmpty(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, details.debtLayout.getVisibility());
        assertEquals(details.getString(R.string.outstanding_charges_title),
                ((android.widget.TextView) details.findViewById(R.id.outstandingText)).getText().toString());

        // the charges sheet, and its cart button (close_cart starts the cart): a cart is made and each charge added
        details.debtLayout.performClick();
        // Idling lets the sheet opened by tapping the charges row appear before its close_cart
        // view is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.close_cart).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult next = null;
        // getNextStartedActivityForResult consumes the intent, so it is polled until one appears.
        for (int i = 0; i < 50 && next == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(details).getNextStartedActivityForResult();
        }
        assertEquals(LegendCartListActivity.class.getName(), next.intent.getComponent().getClassName());

        LegendCartListActivity cart = Robolectric.buildActivity(LegendCartListActivity.class, next.intent).setup().get();
        for (int i = 0; i < 50 && cart.cart == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The cart holds just the one charge, of type BillingDebt, at 5.00.
        assertEquals(1, cart.cart.orderItems.size());
        assertEquals("BillingDebt", ((com.albelix.legend.modal.OrderItem) cart.cart.orderItems.get(0)).type);
        assertEquals(5.0f, cart.cart.getTotalPrice(), 0.001f);
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w400dp-h4000dp")
    public void aRowsDetailsButtonOpensItsClass() throws Exception {
        reserve("ls-2");
        LegendCartListActivity cart = openCart();

        // On a cart row the view with id pay_button carries the cart_item_details label.
        Button details = row(cart, 0).findViewById(R.id.pay_button);
        assertEquals(cart.getString(R.string.cart_item_details), details.getText().toString());
        com.albelix.module.ModuleScreens.assertOnScreen(details);
        details.performClick();
        // The details screen is started without asking for a result, so it is read with
        // getNextStartedActivity.
        Intent next = shadowOf(cart).getNextStartedActivity();
        assertEquals(LegendActivityScheduleDetails.class.getName(), next.getComponent().getClassName());
        LegendActivityScheduleDetails screen = Robolectric.buildActivity(LegendActivityScheduleDetails.class, next).setup().get();
        // Waits until the details screen has loaded the item's title and drained its steps.
        waitFor(() -> screen.item != null && screen.item.getTitle() != null && screen.pendingSteps.isEmpty());
        assertEquals("Yoga flow", screen.item.getTitle());
        assertTrue(com.albelix.mfClass.MfScheduleTest.findText(screen.getWindow().getDecorView(), "Yoga flow"));
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w400dp-h4000dp")
    public void aVoucherLowersALinesPriceAndComesOffAgain() throws Exception {
        reserve("ls-1");
        LegendCartListActivity cart = openCart();

        // the row's date line opens her vouchers; she ticks hers and closes the dialog
        row(cart, 0).findViewById(R.id.le_guest_fullname).performClick();
        // The row's le_guest_fullname view opens the voucher dialog, and idling lets it show
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        android.app.Dialog vouchers = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        androidx.recyclerview.widget.RecyclerView choices = vouchers.findViewById(R.id.ev_modal_item_list);
        // Each voucher row is itself a CheckBox; the test only uses row 0.
        android.widget.CheckBox voucher = (android.widget.CheckBox) choices.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Welcome voucher", voucher.getText().toString());
        voucher.performClick();
        vouchers.findViewById(R.id.eve_modal_item_close).performClick();
        // Closing the dialog applies the ticked voucher: 8.00 less its 3.00 gives 5.00. That value
        // is exactly representable as a float, so == can match.
        waitFor(() -> cart.cart.getTotalPrice() == 5.0f);
        // The applied alert has to be answered before the row is read again.
        answer(cart.getString(R.string.cart_voucher_applied_message), android.app.AlertDialog.BUTTON_POSITIVE);

        // the line costs the voucher's 3.00 less, the voucher named on it
        View line = row(cart, 0);
        // The row shows the discounted 5.00, the original 8.00 next to it, and the voucher's name
        // in cart_payment.
        assertEquals(cart.cart.formatPrice(5.0), ((android.widget.TextView) line.findViewById(R.id.le_price_time)).getText().toString());
        assertEquals(cart.cart.formatPrice(8.0), ((android.widget.TextView) line.findViewById(R.id.le_original_price_time)).getText().toString());
        assertEquals("Welcome voucher applied", ((android.widget.TextView) line.findViewById(R.id.cart_payment)).getText().toString());

        // Remove voucher: the line is back at its price
        Button remove = line.findViewById(R.id.details_button);
        // On a discounted line, details_button becomes Remove voucher.
        assertEquals(cart.getString(R.string.cart_item_remove_voucher), remove.getText().toString());
        com.albelix.module.ModuleScreens.assertOnScreen(remove);
        remove.performClick();
        // Removing the voucher brings the total back to 8.00, and the removed alert follows.
        waitFor(() -> cart.cart.getTotalPrice() == 8.0f);
        answer(cart.getString(R.string.cart_voucher_removed_message), android.app.AlertDialog.BUTTON_POSITIVE);
        assertEquals(cart.cart.formatPrice(8.0), ((android.widget.TextView) row(cart, 0).findViewById(R.id.le_price_time)).getText().toString());
    }

    @Test
    public void herCreditGoesOnTheCartAndComesOff() throws Exception {
        reserve("ls-1");
        LegendCartListActivity cart = openCart();
        android.widget.TextView summary = cart.findViewById(R.id.cartSummaryText);
        Button credit = cart.findViewById(R.id.creditButton);
        // The summary first offers her 6.00 of credit, formatted with the cart's own formatPrice.
        assertEquals(String.format(cart.getString(R.string.you_have_credits), cart.cart.formatPrice(6.0)), summary.getText().toString());

        // her 6.00 of credit goes on the 8.00 order
        credit.performClick();
        // Applying credit first asks for confirmation with the you_have_no_credit text; the
        // positive button goes ahead.
        answer(cart.getString(R.string.you_have_no_credit), android.app.AlertDialog.BUTTON_POSITIVE);
        // 8.00 less 6.00 of credit leaves 2.00, which the checkout label then shows.
        waitFor(() -> cart.cart.getTotalPrice() == 2.0f);
        assertEquals(cart.getString(R.string.credits_used), credit.getText().toString());
        assertEquals(String.format(cart.getString(R.string.your_credits_applied), cart.cart.formatPrice(6.0)), summary.getText().toString());
        assertEquals(cart.getString(R.string.checkout) + " ( " + cart.cart.formatPrice(2.0) + " ) ",
                ((Button) cart.findViewById(R.id.checkoutButton)).getText().toString());

        // and comes off again
        credit.performClick();
        // Taking the credit off is confirmed first. A second alert reports the removal once the
        // total is back at 8.00, and both have to be answered in that order.
        answer(cart.getString(R.string.cancel_credits_message), android.app.AlertDialog.BUTTON_POSITIVE);
        waitFor(() -> cart.cart.getTotalPrice() == 8.0f);
        answer(cart.getString(R.string.cart_credit_removed_message), android.app.AlertDialog.BUTTON_POSITIVE);
        assertEquals(cart.getString(R.string.credits_available), credit.getText().toString());
    }

    @Test
    public void aCartWithNothingToPayIsConfirmed() throws Exception {
        reserve("ls-3"); // Pilates, free to members
        LegendCartListActivity cart = openCart();
        // With a zero total, checkout is followed by the confirmation below and the screen
        // navigating back.
        assertEquals(0f, cart.cart.getTotalPrice(), 0f);

        cart.findViewById(R.id.checkoutButton).performClick();
        waitFor(() -> cart.isNavigatingBack);
        android.app.AlertDialog done = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(done.isShowing());
        assertEquals("Booking confirmed", shadowOf(done).getTitle().toString());
        assertEquals("Your booking is complete. There is nothing more to do.", shadowOf(done).getMessage().toString());

        // her place is booked and the order closed: a new, empty cart opens
        Answer listed = new Answer();
        // The free order's place is checked at the back-end, just as for a paid one.
        app.legend.request.ReservationsRequest places = new app.legend.request.ReservationsRequest(AppSettings.getInstance().getLegendApi(), "current", listed);
        run(places, listed);
        // One place, booked, and the next order empty: the free order was closed at the back-end.
        assertEquals(1, places.reservations.size());
        assertEquals(BookingStatus.BOOKED, ((LegendScheduleItem) places.reservations.get(0)).getBookingStatus());
        Answer open = new Answer();
        assertEquals(0, ((OrderSummary) run(new MultiTypeRequest(AppSettings.getInstance().getLegendApi(), open), open)).orderItems.size());
    }

    @Test
    public void theClassListsBadgeCountsHerCartsItems() throws Exception {
        reserve("ls-1");
        reserveToo("ls-2");
        LegendActivityScheduleList list = Robolectric.buildActivity(LegendActivityScheduleList.class,
                DeepLinkIntents.buildModuleIntent(App.instance, module)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)); // the count is asked a second after opening
        // After that first second the request still has to return, so the count is polled.
        waitFor(() -> list.basketCount == 2);
        assertEquals(2, list.basketCount);
        // The basket item's action view shows the count as text in cart_count_text.
        android.view.MenuItem basket = shadowOf(list).getOptionsMenu().findItem(R.id.legend_basket_item);
        assertTrue(basket.isVisible());
        assertEquals("2", ((android.widget.TextView) basket.getActionView().findViewById(R.id.cart_count_text)).getText().toString());
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w400dp-h4000dp")
    public void aCardIsAddedThroughTheCapturePage() throws Exception {
        reserve("ls-1");
        LegendPaymentActivity payment = checkout(openCart());

        // the list's last row adds a card: the app opens the capture page the back-end links
        androidx.recyclerview.widget.RecyclerView cards = payment.findViewById(R.id.payment_card_list);
        // The last card row adds a card, and view_container is the tappable part of that row.
        cards.findViewHolderForAdapterPosition(payment.cards.size() - 1).itemView.findViewById(R.id.view_container).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult[] opened = new org.robolectric.shadows.ShadowActivity.IntentForResult[1];
        // A single-element array lets the lambda keep the consumed intent for use below.
        waitFor(() -> (opened[0] = shadowOf(payment).getNextStartedActivityForResult()) != null);
        assertEquals(com.albelix.myfitapplib.ActivityWebView.class.getName(), opened[0].intent.getComponent().getClassName());
        com.albelix.myfitapplib.ActivityWebView page = Robolectric.buildActivity(com.albelix.myfitapplib.ActivityWebView.class, opened[0].intent).setup().get();
        String url = shadowOf(page.webView).getLastLoadedUrl();
        // The web view was pointed at the server's capture path; the shadow web view only records
        // the URL.
        assertTrue(url, url.startsWith(server.baseUrl() + "/legend/paymentmethodcapture/"));

        // she fills in the page's form; the saved card's page sends her back to the app
        String form = http(url, null);
        // The form's action attribute is a path on the server, joined to baseUrl for the post.
        java.util.regex.Matcher action = java.util.regex.Pattern.compile("action=\"([^\"]+)\"").matcher(form);
        assertTrue(form, action.find() && form.contains("name=\"cardNumber\""));
        // Posts the name, card number and expiry URL-encoded. The saved card's page carries the
        // way back as url=... inside a quoted attribute.
        String saved = http(server.baseUrl() + action.group(1), "name=Anna+Berg&cardNumber=5555+5555+5555+4444&expiry=12%2F39");
        java.util.regex.Matcher back = java.util.regex.Pattern.compile("url=([^\"]+)\"").matcher(saved);
        assertTrue(saved, back.find());
        // Handing that link to the app's WebViewClient is how the page returns to the app, and
        // true means the app took it. The 3-second idle lets the page finish.
        assertTrue(shadowOf(page.webView).getWebViewClient().shouldOverrideUrlLoading(page.webView, back.group(1)));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        assertTrue(page.isFinishing());

        // back on the payment screen the cards are loaded again, the new one with them
        shadowOf(payment).receiveResult(opened[0].intent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        // Three rows now: the Visa, the new card at index 1 and the add-card row last. The new
        // card's digits are the last four of the posted number, 4444.
        waitFor(() -> payment.cards.size() == 3);
        com.albelix.legend.modal.LegendReservationItem added = (com.albelix.legend.modal.LegendReservationItem) payment.cards.get(1);
        assertEquals("Mastercard", added.title);
        assertEquals("4444", added.digits);
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w400dp-h4000dp")
    public void aStoredCardIsRemoved() throws Exception {
        reserve("ls-1");
        LegendPaymentActivity payment = checkout(openCart());
        androidx.recyclerview.widget.RecyclerView cards = payment.findViewById(R.id.payment_card_list);
        View visa = cards.findViewHolderForAdapterPosition(0).itemView;
        assertTrue(com.albelix.mfClass.MfScheduleTest.findText(visa, "Visa"));

        // the chosen card's check mark removes it
        visa.findViewById(R.id.payment_option_check).performClick();
        // On the selected card, payment_option_check removes the card; only the add-card row is
        // left, and its id is "-1".
        waitFor(() -> payment.cards.size() == 1);
        assertEquals("-1", ((com.albelix.legend.modal.LegendReservationItem) payment.cards.get(0)).id);

        // the back-end keeps no card for her now
        Answer listed = new Answer();
        // The request gets its payload list, URL and method by hand, so the stored cards are read
        // straight from the back-end, bypassing the screen.
        app.legend.request.RedirectOrItemsRequest stored = new app.legend.request.RedirectOrItemsRequest(null, listed, 1);
        stored.payload = new java.util.ArrayList<>();
        stored.url = AppSettings.getInstance().getLegendApi() + "/contacts/current/paymentmethods";
        stored.method = 0;
        run(stored, listed);
        // An empty payload after the call means the back-end lists no stored card.
        assertTrue(((java.util.ArrayList<?>) stored.payload).isEmpty());
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w400dp-h4000dp")
    public void payingAOneItemCartShowsTheCompletionDialog() throws Exception {
        reserve("ls-1");
        LegendPaymentActivity payment = checkout(openCart());
        // Row 0 is the preselected Visa, and its security code is typed in before paying.
        View card = ((androidx.recyclerview.widget.RecyclerView) payment.findViewById(R.id.payment_card_list)).findViewHolderForAdapterPosition(0).itemView;
        ((EditText) card.findViewById(R.id.payment_option_edit)).setText("123");
        payment.findViewById(R.id.do_payment_btn).performClick();

        // paid, the app asks for the class and offers to share it or add it to the calendar
        waitFor(() -> payment.item != null);
        // payment.item is set once the screen has fetched the paid class; with one item in the
        // cart it is ls-1.
        assertEquals("ls-1", payment.item.getId());
        android.app.AlertDialog done = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(done.isShowing());
        assertEquals("Payment complete", shadowOf(done).getTitle().toString());
        assertEquals("Your booking is confirmed.", shadowOf(done).getMessage().toString());
        // Clears the activities recorded so far, so opened returns the share chooser.
        shadowOf(payment).clearNextStartedActivities();
        Button share = done.getButton(android.app.AlertDialog.BUTTON_NEUTRAL);
        assertEquals("Share", share.getText().toString());
        share.performClick();
        // Reuses LegendBookingTest's package-private helpers, so the share text must follow the
        // same pattern.
        String link = LegendBookingTest.sharedLink(LegendBookingTest.opened(payment), "Aqua fit at " + payment.item.getSite().getName());

        done.show(); // the dialog again, for its other buttons
        Button addToCalendar = done.getButton(android.app.AlertDialog.BUTTON_NEGATIVE);
        assertEquals("Add to calendar", addToCalendar.getText().toString());
        addToCalendar.performClick();
        Intent calendar = LegendBookingTest.opened(payment);
        assertEquals(Intent.ACTION_INSERT, calendar.getAction());
        assertEquals("Aqua fit", calendar.getStringExtra(android.provider.CalendarContract.Events.TITLE));
        assertEquals(payment.item.getStartTime().getTime(), calendar.getLongExtra(android.provider.CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0));
        assertTrue(calendar.getStringExtra(android.provider.CalendarContract.Events.DESCRIPTION).endsWith(link));

        // Shown once more for its Done button, which ends the payment screen.
        done.show();
        Button close = done.getButton(android.app.AlertDialog.BUTTON_POSITIVE);
        assertEquals("Done", close.getText().toString());
        close.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(payment.isFinishing());
    }

    @Test
    public void myBookingsListHerGuestsBookingWithHers() throws Exception {
        reserve("ls-2");
        // Gus's place on Aqua fit, booked by her (the attendee screen books it on his behalf)
        Answer open = new Answer();
        // A second item goes into the same order with an X-On-Behalf-Of header naming the contact
        // g-1, so the back-end books that place for the guest.
        OrderSummary order = (OrderSummary) run(new MultiTypeRequest(AppSettings.getInstance().getLegendApi(), open), open);
        Answer added = new Answer();
        OrderItemRequest forGus = new OrderItemRequest(AppSettings.getInstance().getLegendApi(), order.identifier,
                LegendActivityScheduleDetails.DetailType.CLASS, added);
        forGus.putString2("identifier", "ls-1");
        forGus.addHeader("X-On-Behalf-Of", "g-1");
        assertTrue(run(forGus, added) instanceof OrderItemRequest);

        // These capabilities turn on guest and group bookings for the my-bookings module.
        Module bookings = Module.getModule(new JSONObject().put("id", 42).put("type", Module.ModuleType.LEGEND_MY_BOOKINGS.getValue())
                .put("name", "My bookings").put("identityProviderId", 7).put("untilMidnightDays", 30)
                .put("featureCapabilities", new JSONObject().put("ticketedWithGuests", true).put("contactGroupBookings", true)
                        .put("nonTicketedWithGuests", true)));
        MyBookingsListViewActivity screen = Robolectric.buildActivity(MyBookingsListViewActivity.class,
                DeepLinkIntents.buildModuleIntent(App.instance, bookings)).setup().get();
        // Waits for the screen's first load and for pendingItems on the App instance to fill,
        // before the refresh below.
        waitFor(() -> screen.loadComplete && !App.instance.pendingItems.isEmpty());
        // her contacts came with the screen; a pull to refresh lists their bookings too
        new app.callbacks.BookingsErrorHandler(screen).onRefresh();
        // Two upcoming bookings after the refresh: her own Yoga flow and the guest's Aqua fit.
        waitFor(() -> screen.loadComplete && screen.upcomingItems.size() == 2);

        java.util.List<String> titles = new java.util.ArrayList<>();
        for (LegendScheduleItem item : screen.upcomingItems) {
            titles.add(item.getTitle());
        }
        // Titles are compared as a set, so the order of the two bookings does not matter.
        assertTrue(titles.toString(), titles.contains("Yoga flow") && titles.contains("Aqua fit"));
    }

    /** She adds a card (a Mastercard) on the capture page that the card list's last row opens; the payment screen loads its cards again. */
    private void addCardOnTheCapturePage(LegendPaymentActivity payment) throws Exception {
        // The card count beforehand, so the wait below looks for exactly one more row.
        int before = payment.cards.size();
        androidx.recyclerview.widget.RecyclerView cards = payment.findViewById(R.id.payment_card_list);
        // before - 1 is the last row, the one that adds a card.
        cards.findViewHolderForAdapterPosition(before - 1).itemView.findViewById(R.id.view_container).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult[] opened = new org.robolectric.shadows.ShadowActivity.IntentForResult[1];
        waitFor(() -> (opened[0] = shadowOf(payment).getNextStartedActivityForResult()) != null);
        com.albelix.myfitapplib.ActivityWebView page = Robolectric.buildActivity(com.albelix.myfitapplib.ActivityWebView.class, opened[0].intent).setup().get();
        String url = shadowOf(page.webView).getLastLoadedUrl();
        java.util.regex.Matcher action = java.util.regex.Pattern.compile("action=\"([^\"]+)\"").matcher(http(url, null));
        assertTrue(action.find());
        String saved = http(server.baseUrl() + action.group(1), "name=Anna+Berg&cardNumber=5555+5555+5555+4444&expiry=12%2F39");
        java.util.regex.Matcher back = java.util.regex.Pattern.compile("url=([^\"]+)\"").matcher(saved);
        assertTrue(saved, back.find());
        // The return value is not checked here, unlike in aCardIsAddedThroughTheCapturePage.
        shadowOf(page.webView).getWebViewClient().shouldOverrideUrlLoading(page.webView, back.group(1));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        shadowOf(payment).receiveResult(opened[0].intent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        // Waits for the payment screen to load its cards again once it has the capture page's
        // result.
        waitFor(() -> payment.cards.size() == before + 1);
        assertEquals(before + 1, payment.cards.size());
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w400dp-h4000dp")
    public void withTwoStoredCardsSheTapsTheSecondAndPaysWithIt() throws Exception {
        // After a card is added, the list holds the Visa, the Mastercard and the add-card row.
        reserve("ls-1");
        LegendPaymentActivity payment = checkout(openCart());
        addCardOnTheCapturePage(payment);

        // her Visa and the Mastercard, neither chosen: she taps the Mastercard's row, and its box is ticked alone
        androidx.recyclerview.widget.RecyclerView cards = payment.findViewById(R.id.payment_card_list);
        assertTrue(com.albelix.mfClass.MfScheduleTest.findText(cards.findViewHolderForAdapterPosition(1).itemView, "Mastercard"));
        // Tapping the row, not its check box, selects the card; the idle lets the list rebind
        // before the boxes are read.
        cards.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.payment_option_row).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View second = cards.findViewHolderForAdapterPosition(1).itemView;
        assertTrue(((android.widget.CheckBox) second.findViewById(R.id.payment_option_checkbox)).isChecked());
        org.junit.Assert.assertFalse(((android.widget.CheckBox) cards.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.payment_option_checkbox)).isChecked());

        // she enters its security code and pays: the Mastercard pays the cart
        ((EditText) second.findViewById(R.id.payment_option_edit)).setText("321");
        // The security code goes with the card that is selected, so the Mastercard pays.
        payment.findViewById(R.id.do_payment_btn).performClick();
        waitFor(() -> payment.item != null);
        // selectedCard is the card the payment used, and its digits 4444 show it was the
        // Mastercard.
        assertEquals("4444", payment.selectedCard.digits);
        assertEquals("Payment complete", shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w400dp-h4000dp")
    public void sheRemovesHerCardWithItsRemoveControlAndPayWaitsForANewCard() throws Exception {
        reserve("ls-1");
        LegendPaymentActivity payment = checkout(openCart());
        androidx.recyclerview.widget.RecyclerView cards = payment.findViewById(R.id.payment_card_list);
        View remove = cards.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.payment_option_check);
        // The remove control has to be on screen for the click below to stand for a real tap.
        com.albelix.module.ModuleScreens.assertOnScreen(remove);

        remove.performClick();
        waitFor(() -> payment.cards.size() == 1);
        assertEquals("-1", ((com.albelix.legend.modal.LegendReservationItem) payment.cards.get(0)).id);
        Button pay = payment.findViewById(R.id.do_payment_btn);
        // With no stored card left, the pay button stays disabled until one is added.
        org.junit.Assert.assertFalse(pay.isEnabled());

        addCardOnTheCapturePage(payment);
        // Adding a card through the capture page enables paying again; the helper has already
        // waited for the list to reload.
        assertTrue(pay.isEnabled());
    }
}
