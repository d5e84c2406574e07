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
    private LegendModule module;

    @Before
    public void setUp() throws Exception {
        Club club = new Club();
        club.accountId = "a-1";
        AppSettings.getInstance().currentClub = club;
        server = BackendServer.start(0);
        String api = server.baseUrl() + "/legend";
        module = (LegendModule) Module.getModule(new JSONObject().put("id", 41).put("type", Module.ModuleType.LEGEND_CLASS.getValue())
                .put("name", "Classes").put("identityProviderId", 7).put("apiUrl", api).put("oAuthAccessTokenUrl", api + "/token"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The answer of one request: its data, or its error. */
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
    }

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
        intent.putExtra("Module_PARCEL_KEY", ParcelUtils.wrap(LegendModule.class, module));
        LegendCartListActivity cart = Robolectric.buildActivity(LegendCartListActivity.class, intent).setup().get();
        for (int i = 0; i < 50 && cart.cart == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return cart;
    }

    /** Anna signs in on the Legend sign-in screen, opened as LegendLoginActivity.start opens it (it keeps her profile too). */
    private void signIn() throws Exception {
        for (SharedPreferences prefs : new SharedPreferences[] {
                App.instance.getSharedPreferences("com.myfitapp.config", Context.MODE_PRIVATE),
                AppSettings.getInstance().getPreferences()}) {
            prefs.edit().putString("SHARED_PREFERENCE_SL_PRIVATE_AUTH_URL", server.baseUrl())
                    .putString("SHARED_PREFERENCE_SL_API_URL", server.baseUrl()).commit();
        }
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        LegendLoginActivity.start(home, module, new SourceInfo(4, null), false);
        LegendLoginActivity login = Robolectric.buildActivity(LegendLoginActivity.class,
                shadowOf(home).getNextStartedActivityForResult().intent).setup().get();
        ((EditText) login.findViewById(R.id.userName)).setText("anna@example.com");
        ((EditText) login.findViewById(R.id.editTextPassword)).setText("secret1");
        login.findViewById(R.id.btnLogin).performClick();
        for (int i = 0; i < 50 && !login.isFinishing(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(5, shadowOf(login).getResultCode());
        UserAccount.deleteByProviderId("mf-a-1"); // as the other Legend tests begin: the club account the sign-in also kept goes
    }

    /** Signed in, then the details screen's CreateCart and AddToCart steps. */
    private void reserve(String sessionId) throws Exception {
        signIn();
        Answer created = new Answer();
        OrderSummary order = (OrderSummary) run(new MultiTypeRequest(AppSettings.getInstance().getLegendApi(), created), created);
        Answer added = new Answer();
        OrderItemRequest item = new OrderItemRequest(AppSettings.getInstance().getLegendApi(), order.identifier,
                LegendActivityScheduleDetails.DetailType.CLASS, added);
        item.putString2("identifier", sessionId);
        assertTrue(run(item, added) instanceof OrderItemRequest);
    }

    /** Another class into the same cart (the details' AddToCart step). */
    private void reserveToo(String sessionId) throws Exception {
        Answer open = new Answer();
        OrderSummary order = (OrderSummary) run(new MultiTypeRequest(AppSettings.getInstance().getLegendApi(), open), open);
        Answer added = new Answer();
        OrderItemRequest item = new OrderItemRequest(AppSettings.getInstance().getLegendApi(), order.identifier,
                LegendActivityScheduleDetails.DetailType.CLASS, added);
        item.putString2("identifier", sessionId);
        assertTrue(run(item, added) instanceof OrderItemRequest);
    }

    @Test
    public void aReservedClassShowsInTheCartWithItsPrice() throws Exception {
        reserve("ls-1");

        LegendCartListActivity cart = openCart();

        assertNotNull(cart.flashMessage.titleView.getText().toString(), cart.cart);
        assertEquals(1, cart.cart.orderItems.size());
        assertEquals(8.0f, cart.cart.getTotalPrice(), 0.001f);
        Button checkout = cart.findViewById(R.id.checkoutButton);
        assertEquals(View.VISIBLE, checkout.getVisibility());
        assertEquals(cart.getString(R.string.checkout) + " ( " + cart.cart.formatPrice(8.0) + " ) ", checkout.getText().toString());
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w400dp-h4000dp")
    public void aCartItemIsRemoved() throws Exception {
        reserve("ls-1");
        reserveToo("ls-2");
        LegendCartListActivity cart = openCart();
        assertEquals(2, cart.cart.orderItems.size());

        // each row names its class; the first row's cancel button takes Aqua fit out of the order
        androidx.recyclerview.widget.RecyclerView rows = cart.findViewById(R.id.cartRecyclerView);
        assertTrue(com.albelix.mfClass.MfScheduleTest.findText(rows.findViewHolderForAdapterPosition(0).itemView, "Aqua fit"));
        assertTrue(com.albelix.mfClass.MfScheduleTest.findText(rows.findViewHolderForAdapterPosition(1).itemView, "Yoga flow"));
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cancel_button).performClick();
        for (int i = 0; i < 50 && cart.cart.orderItems.size() != 1; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, cart.cart.orderItems.size());
        assertEquals(12.5f, cart.cart.getTotalPrice(), 0.001f);
        Answer reloaded = new Answer();
        assertEquals(1, ((OrderSummary) run(new MultiTypeRequest(AppSettings.getInstance().getLegendApi(), reloaded), reloaded)).orderItems.size());
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w400dp-h4000dp")
    public void theCartIsPaidWithAStoredCardAndItsPlacesAreBooked() throws Exception {
        reserve("ls-1");
        reserveToo("ls-2");
        LegendCartListActivity cart = openCart();
        cart.findViewById(R.id.checkoutButton).performClick();
        android.content.Intent next = shadowOf(cart).getNextStartedActivityForResult().intent;
        assertEquals(LegendPaymentActivity.class.getName(), next.getComponent().getClassName());

        // the payment screen: the order's total and the member's stored card, chosen as the only one
        LegendPaymentActivity payment = Robolectric.buildActivity(LegendPaymentActivity.class, next).setup().get();
        for (int i = 0; i < 50 && (payment.cart == null || payment.cards.size() < 2); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(payment.cart.formatPrice(20.5), ((android.widget.TextView) payment.findViewById(R.id.total_payment_text)).getText().toString());
        androidx.recyclerview.widget.RecyclerView cards = payment.findViewById(R.id.payment_card_list);
        android.view.View card = cards.findViewHolderForAdapterPosition(0).itemView;
        assertTrue(com.albelix.mfClass.MfScheduleTest.findText(card, "Visa"));
        com.albelix.legend.modal.LegendReservationItem chosen = (com.albelix.legend.modal.LegendReservationItem) payment.cards.get(0);
        assertTrue(chosen.selected);

        // the member types the card's security code into its row
        ((EditText) card.findViewById(R.id.payment_option_edit)).setText("123");
        payment.findViewById(R.id.do_payment_btn).performClick();
        for (int i = 0; i < 50 && !payment.isFinishing() && shadowOf(payment).getResultCode() != android.app.Activity.RESULT_OK; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(payment).getResultCode());

        // the order is paid and recorded: its places are booked and a new, empty cart opens
        Answer listed = new Answer();
        app.legend.request.ReservationsRequest places = new app.legend.request.ReservationsRequest(AppSettings.getInstance().getLegendApi(), "current", listed);
        run(places, listed);
        assertEquals(2, places.reservations.size());
        for (Object place : places.reservations) {
            assertEquals(BookingStatus.BOOKED, ((LegendScheduleItem) place).getBookingStatus());
        }
        Answer open = new Answer();
        assertEquals(0, ((OrderSummary) run(new MultiTypeRequest(AppSettings.getInstance().getLegendApi(), open), open)).orderItems.size());
    }

    @Test
    public void aReservedClassShowsInMyBookings() throws Exception {
        reserve("ls-2");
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
        assertEquals(1, listed.size());
        LegendScheduleItem booked = (LegendScheduleItem) listed.get(0);
        assertEquals("Yoga flow", booked.getTitle());
        assertEquals(BookingStatus.RESERVED, booked.getBookingStatus());
    }

    @Test
    public void outstandingChargesAreShownAndGoIntoTheCart() throws Exception {
        signIn();
        String api = AppSettings.getInstance().getLegendApi();
        module = (LegendModule) Module.getModule(new JSONObject().put("id", 41).put("type", Module.ModuleType.LEGEND_CLASS.getValue())
                .put("name", "Classes").put("identityProviderId", 7).put("apiUrl", api).put("showDebts", true));
        // the details of a class, as the class list opens them
        LegendScheduleItem item = new LegendScheduleItem(new JSONObject().put("identifier", "ls-1").put("name", "Aqua fit")
                .put("location", new JSONObject().put("name", "Pool"))
                .put("startDate", "2026-12-23T07:00:00+0000").put("endDate", "2026-12-23T08:00:00+0000"));
        Intent intent = new Intent(App.instance, LegendActivityScheduleDetails.class);
        intent.putExtra("LegendScheduleItem.PARCEL_KEY", ParcelUtils.wrap(LegendScheduleItem.class, item));
        intent.putExtra("Module_PARCEL_KEY", ParcelUtils.wrap(LegendModule.class, module));
        LegendActivityScheduleDetails details = Robolectric.buildActivity(LegendActivityScheduleDetails.class, intent).setup().get();
        for (int i = 0; i < 50 && details.debts.isEmpty(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, details.debtLayout.getVisibility());
        assertEquals(details.getString(R.string.outstanding_charges_title),
                ((android.widget.TextView) details.findViewById(R.id.outstandingText)).getText().toString());

        // the charges sheet, and its cart button (close_cart starts the cart): a cart is made and each charge added
        details.debtLayout.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.close_cart).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult next = null;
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
        assertEquals(1, cart.cart.orderItems.size());
        assertEquals("BillingDebt", ((com.albelix.legend.modal.OrderItem) cart.cart.orderItems.get(0)).type);
        assertEquals(5.0f, cart.cart.getTotalPrice(), 0.001f);
    }
}
