/*
 * Tests of the GS top-up screen reached from a class's details screen, with a provider-5 member
 * saved in setUp. Each test opens the schedule, taps the first class, calls didClickOnTopUp and
 * builds the top-up screen from the intent it started. The second test follows a payment to the
 * end. It binds the first top-up row and taps its pay button, then builds the payment screen. It
 * fetches over HTTP the page the web view would load, posts that page's form, and feeds the bridge
 * call found in the reply to the web view's NativeBridge interface. The payment result then goes
 * back to the top-up screen, which shows the raised balance.
 */
package com.albelix.gsClass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import app.account.UserAccount;
import app.club.AppSettings;
import app.club.Club;
import app.media.ResultDispatcher;
import backend.BackendServer;
import app.gs.bridge.PaymentJsBridge;
import com.albelix.gsClass.modal.PaymentOption;
import com.albelix.myfitapplib.gs.GSActivityPayment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

/** The GS top-up screen, opened from a class's detail screen: the member's balance and the top-ups on sale. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class GSTopUpCreditsTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        Club club = new Club();
        club.accountId = "a-1";
        AppSettings.getInstance().currentClub = club;
        server = BackendServer.start(0);
        AppSettings.getInstance().getPreferences().edit().putString("SHARED_PREFERENCE_GS_API", server.baseUrl())
                .putString("SHARED_PREFERENCE_GS_API_KEY", "gs-module").commit();
        UserAccount account = new UserAccount();
        account.providerId = "5";
        account.providerType = "gs";
        account.email = "anna@example.com";
        account.phone = "secret1";
        account.setUserId("m-100");
        account.save();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theTopUpScreenShowsTheBalanceAndTheTopUps() throws Exception {
        GSActivityScheduleList list = GSScheduleListTest.open();
        GSScheduleListTest.until(() -> list.filteredItems.size() == 2);
        new ResultDispatcher(10, list).onItemClick(0, list.activityRecycler);
        GSActivityScheduleDetails details = Robolectric.buildActivity(GSActivityScheduleDetails.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        // null is passed as the clicked view, and the call starts the top-up screen for a result.
        details.didClickOnTopUp(null);
        Intent intent = shadowOf(details).getNextStartedActivityForResult().intent;

        GSTopUpCreditsActivity topUp = Robolectric.buildActivity(GSTopUpCreditsActivity.class, intent).setup().get();
        // Waits until the two top-ups on sale have loaded.
        GSScheduleListTest.until(() -> topUp.creditsAdapter.getItemCount() == 2);
        assertEquals(View.VISIBLE, topUp.findViewById(2131362892).getVisibility());
        // The balance label shows the member's 12.50.
        assertTrue(((TextView) topUp.findViewById(2131362176)).getText().toString().contains("12.50"));
        // The second item is the 20 credit top-up.
        assertEquals("20 credit", ((PaymentOption) topUp.creditsAdapter.items.get(1)).name);
    }

    /** Loads a page of the payment site as the payment screen's web view does: its URL, headers, and form fields. */
    private static String page(String url, java.util.Map<String, String> headers, String form) throws Exception {
        // Opening a connection directly plays the web view's request, since Robolectric's web view
        // records loads but fetches nothing.
        java.net.HttpURLConnection connection = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
        // The headers the web view was given are copied, so the server sees the same request.
        headers.forEach(connection::setRequestProperty);
        // A form turns the request into a POST whose body is written as UTF-8. A null form leaves
        // it a GET.
        if (form != null) {
            connection.setDoOutput(true);
            connection.getOutputStream().write(form.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        }
        // Reads the whole reply body. An error status throws from getInputStream and fails the
        // test.
        try (java.io.InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w400dp-h4000dp")
    public void aPaidTopUpRaisesTheBalance() throws Exception {
        GSActivityScheduleList list = GSScheduleListTest.open();
        GSScheduleListTest.until(() -> list.filteredItems.size() == 2);
        new ResultDispatcher(10, list).onItemClick(0, list.activityRecycler);
        GSActivityScheduleDetails details = Robolectric.buildActivity(GSActivityScheduleDetails.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        details.didClickOnTopUp(null);
        Intent intent = shadowOf(details).getNextStartedActivityForResult().intent;
        GSTopUpCreditsActivity topUp = Robolectric.buildActivity(GSTopUpCreditsActivity.class, intent).setup().get();
        GSScheduleListTest.until(() -> topUp.creditsAdapter.getItemCount() == 2);
        // the first row, as the list binds it: "10 credit" and its pay button
        app.adapter.PaymentViewHolder row = (app.adapter.PaymentViewHolder) topUp.creditsAdapter.createViewHolder(topUp.creditsRecycler,
                topUp.creditsAdapter.getItemViewType(0));
        topUp.creditsAdapter.bindViewHolder(row, 0);
        row.itemView.findViewById(2131362881).performClick();

        // the payment page, as its web view loads it: the top-up, then its Pay button
        Intent open = shadowOf(topUp).getNextStartedActivityForResult().intent;
        GSActivityPayment payment = Robolectric.buildActivity(GSActivityPayment.class, open).setup().get();
        org.robolectric.shadows.ShadowWebView web = shadowOf(payment.webView);
        String url = web.getLastLoadedUrl();
        // The loaded URL must be the server's payment page for top-up t-10, the first row's offer.
        assertTrue(url, url.startsWith(server.baseUrl() + "/payment?") && url.contains("topUpId=t-10"));
        String offer = page(url, web.getLastAdditionalHttpHeaders(), null);
        assertTrue(offer, offer.contains("10 credit"));
        // The offer page carries a paymentId field, which is posted back as the Pay button would
        // post it.
        java.util.regex.Matcher id = java.util.regex.Pattern.compile("name=\"paymentId\" value=\"([^\"]+)\"").matcher(offer);
        assertTrue(id.find());
        String paid = page(server.baseUrl() + "/payment", java.util.Map.of(), "paymentId=" + id.group(1));
        // The paid page calls NativeBridge with a method name and two single-quoted arguments, and
        // the regex captures all three.
        java.util.regex.Matcher call = java.util.regex.Pattern.compile("NativeBridge\\.(\\w+)\\('([^']*)', '([^']*)'\\)").matcher(paid);
        assertTrue(paid, call.find());
        assertEquals("gsPaymentSuccess", call.group(1));
        ((PaymentJsBridge) web.getJavascriptInterface("NativeBridge")).gsPaymentSuccess(call.group(2), call.group(3));
        assertTrue(payment.isFinishing());

        // Returns the payment screen's result to the top-up screen, which then shows the
        // confirmation dialog.
        shadowOf(topUp).receiveResult(open, shadowOf(payment).getResultCode(), shadowOf(payment).getResultIntent());
        assertEquals("10 credit added to your balance.", GSBookingJobsTest.dialogText());
        org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Once the dialog is dismissed, the balance must rise from 12.50 by the 10 credit top-up
        // to 22.50.
        GSScheduleListTest.until(() -> ((TextView) topUp.findViewById(2131362176)).getText().toString().contains("22.50"));
    }
}
