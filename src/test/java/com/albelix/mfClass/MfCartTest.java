/*
 * Robolectric tests of the cart screens, run against a backend server that
 * ModuleScreens.startWithMember starts before each test and that is stopped after it. Classes go
 * into the cart from their detail screens, which detailOf opens through a module deep-link intent.
 * The cart activity is then built either from the intent the detail's Checkout started or from a
 * plain intent. Checkout confirms the total in a dialog and starts the payment web view for a
 * result. The test pays by fetching that page over HTTP, posting its form and handing the return
 * link to the web view's client, then feeds the result back to the cart.
 */
package com.albelix.mfClass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import backend.BackendServer;
import com.albelix.module.Module;
import com.albelix.module.ModuleScreens;
import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.R;
import com.albelix.myfitapplib.SSOActivityWebView;
import com.albelix.utils.DeepLinkIntents;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

/** The cart as the schedule's basket opens it: the member's cart loads from the server; the priced classes in it are paid on the payment page. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class MfCartTest {
    /**
     * Started anew in setUp and stopped in tearDown, so each test talks to its own server
     * instance.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = ModuleScreens.startWithMember();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void anEmptyCartShowsTheEmptyMessage() throws Exception {
        // The intent BookingBaseActivity.openCart builds.
        Intent intent = new Intent(App.instance, MFCartListActivity.class);
        // The key is present with a null value rather than absent. The third test builds its cart
        // intent with no programId at all.
        intent.putExtra("programId", (String) null);
        MFCartListActivity cart = Robolectric.buildActivity(MFCartListActivity.class, intent).setup().get();
        // The expected text is read from resources, so the check follows whatever the string
        // resource holds. waitForText gives up after about ten seconds.
        assertTrue(MfScheduleTest.waitForText(cart.getWindow().getDecorView(), cart.getString(R.string.mf_cart_empty_title)));
    }

    /** The class's detail as a link to the class opens it. */
    private static Intent detailOf(String classId) throws Exception {
        // The intent keeps the extras buildModuleIntent puts in for module 900 of type 25. Only
        // its target is switched to the detail activity, and the class id is added under
        // detail_view_article_id.
        Intent open = DeepLinkIntents.buildModuleIntent(App.instance,
                Module.getModule(new JSONObject().put("id", 900).put("name", "Classes").put("type", 25)));
        open.setClass(App.instance, MFActivityScheduleDetail.class);
        open.putExtra("detail_view_article_id", classId);
        return open;
    }

    @Test
    @Config(qualifiers = "w400dp-h4000dp") // the cart's rows, one under the other
    public void twoPricedClassesPutInTheCartArePaidOnThePaymentPage() throws Exception {
        // Power spin (7.00) into the cart from its detail, then Spin (9.50)
        MFActivityScheduleDetail first = Robolectric.buildActivity(MFActivityScheduleDetail.class, detailOf("e-7")).setup().get();
        // The detail loads asynchronously, so the button is waited for before it is clicked.
        assertTrue(MfScheduleTest.waitForText(first.getWindow().getDecorView(), "Add to cart"));
        MfScheduleTest.viewWithText(first.getWindow().getDecorView(), "Add to cart").performClick();
        // Checkout replacing the add button is taken as the sign that the class is now in the
        // cart.
        assertTrue(MfScheduleTest.waitForText(first.getWindow().getDecorView(), "Checkout"));
        Intent open = detailOf("e-3");
        MFActivityScheduleDetail detail = Robolectric.buildActivity(MFActivityScheduleDetail.class, open).setup().get();
        View root = detail.getWindow().getDecorView();
        assertTrue(MfScheduleTest.waitForText(root, "Add to cart"));
        MfScheduleTest.viewWithText(root, "Add to cart").performClick();
        assertTrue(MfScheduleTest.waitForText(root, "Checkout"));
        MfScheduleTest.viewWithText(root, "Checkout").performClick();
        // Checkout starts the cart for a result. The recorded intent is reused below, so the cart
        // sees exactly the extras the detail put in.
        ShadowActivity.IntentForResult cartIntent = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(MFCartListActivity.class.getName(), cartIntent.intent.getComponent().getClassName());

        // the cart lists both classes; its checkout (with the total) asks to confirm the payment of the total
        MFCartListActivity cart = Robolectric.buildActivity(MFCartListActivity.class, cartIntent.intent).setup().get();
        View cartRoot = cart.getWindow().getDecorView();
        assertTrue(MfScheduleTest.waitForText(cartRoot, "Spin"));
        assertTrue(MfScheduleTest.findText(cartRoot, "Power spin"));
        // The label carries the sum of both prices: 7.00 + 9.50 = 16.50. A wrong total leaves no
        // view with this exact text and fails here.
        MfScheduleTest.viewWithText(cartRoot, "Checkout 16.50").performClick();
        // The confirmation names the amount and the class count. Its Purchase row is clicked
        // through the clickable parent that clickRow finds.
        MfScheduleTest.clickRow(shownDialog("Pay 16.50 for 2 classes.").getWindow().getDecorView(), "Purchase");
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200)); // the button acts 150 ms after the tap

        // the payment page opens, and she pays
        ShadowActivity.IntentForResult payment = shadowOf(cart).getNextStartedActivityForResult();
        assertEquals(SSOActivityWebView.class.getName(), payment.intent.getComponent().getClassName());
        // The request code is what the cart matches when the result comes back through
        // receiveResult below.
        assertEquals(44, payment.requestCode);
        SSOActivityWebView page = Robolectric.buildActivity(SSOActivityWebView.class, payment.intent).setup().get();
        // pay returns the order page's HTML, which is checked for both class names. The HTML is
        // used as the assertion message, so a failure shows the page.
        String offer = pay(page);
        assertTrue(offer, offer.contains("Spin") && offer.contains("Power spin"));
        // Delivers the payment screen's result code and intent to the cart, as if the member had
        // come back from the payment page.
        shadowOf(cart).receiveResult(payment.intent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        // After the result, the cart shows a paid dialog in pounds. Pressing Ok and idling for 200
        // ms lets the cart reload and show its empty state.
        MfScheduleTest.clickRow(shownDialog("You paid 16.50 GBP.").getWindow().getDecorView(), "Ok");
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        assertTrue(MfScheduleTest.waitForText(cartRoot, cart.getString(R.string.mf_cart_empty_title)));

        // both classes are booked, out of the cart
        for (String paid : new String[] {"e-3", "e-7"}) {
            MFActivityScheduleDetail again = Robolectric.buildActivity(MFActivityScheduleDetail.class, detailOf(paid)).setup().get();
            assertTrue(MfScheduleTest.waitForText(again.getWindow().getDecorView(), "Cancel"));
        }
    }

    /** The dialog shown with that text, waited for; else null. */
    static Dialog shownDialog(String text) throws InterruptedException {
        // Polls up to 100 times with 100 ms sleeps, about ten seconds. Each round idles the main
        // looper first, so a dialog posted there gets shown. Only dialogs still showing whose
        // views contain the exact text match.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (Dialog shown : ShadowDialog.getShownDialogs()) {
                if (shown.isShowing() && MfScheduleTest.findText(shown.getWindow().getDecorView(), text)) {
                    return shown;
                }
            }
            Thread.sleep(100);
        }
        return null;
    }

    /**
     * Pays on the payment page the screen's web view loads, as a member does: the page (its
     * order), its Pay button, and the return link the paid page goes to, which the web view's
     * client watches for. Answers the page.
     */
    static String pay(SSOActivityWebView page) throws Exception {
        // The shadow web view only records the URL it was asked to load, so the page is fetched
        // here once that URL appears.
        ShadowWebView web = shadowOf(page.webView);
        ModuleScreens.waitUntil(() -> web.getLastLoadedUrl() != null);
        String offer = load(web.getLastLoadedUrl(), null);
        // Pulls the form's action into group 1 and its hidden token into group 2. The pattern
        // needs this exact markup and attribute order.
        Matcher form = Pattern.compile("<form method=\"post\" action=\"([^\"]+)\"><input type=\"hidden\" name=\"token\" value=\"([^\"]+)\"")
                .matcher(offer);
        assertTrue(offer, form.find());
        // The action is resolved against the page's URL, so a relative path works. The token is
        // posted as the only form field.
        String paid = load(new URL(new URL(web.getLastLoadedUrl()), form.group(1)).toString(), "token=" + form.group(2));
        // The paid page sends the browser back through a location.replace script. Group 1 is that
        // return URL.
        Matcher back = Pattern.compile("location\\.replace\\('([^']+)'\\)").matcher(paid);
        assertTrue(paid, back.find());
        // Passing the return URL to the client stands in for the web view navigating there. The
        // client is expected to finish the screen, which the next line checks.
        web.getWebViewClient().shouldOverrideUrlLoading(page.webView, back.group(1));
        assertTrue(page.isFinishing());
        return offer;
    }

    /** A page of the payment site: GET, or POST of the form fields. */
    private static String load(String url, String form) throws Exception {
        // With a form, setDoOutput and writing the body turn the request into a POST. Without one
        // it stays a GET. The body is written as UTF-8 bytes and no content type is set.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        if (form != null) {
            connection.setDoOutput(true);
            connection.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        }
        // Reads the whole reply as UTF-8 and closes the stream. An error status makes
        // getInputStream throw, which fails the test.
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void aClassRemovedFromTheCartLeavesItEmpty() throws Exception {
        MFActivityScheduleDetail detail = Robolectric.buildActivity(MFActivityScheduleDetail.class, detailOf("e-3")).setup().get();
        View root = detail.getWindow().getDecorView();
        assertTrue(MfScheduleTest.waitForText(root, "Add to cart"));
        MfScheduleTest.viewWithText(root, "Add to cart").performClick();
        assertTrue(MfScheduleTest.waitForText(root, "Checkout"));

        // A bare cart intent with no programId extra, unlike the first test's.
        Intent intent = new Intent(App.instance, MFCartListActivity.class);
        MFCartListActivity cart = Robolectric.buildActivity(MFCartListActivity.class, intent).setup().get();
        View cartRoot = cart.getWindow().getDecorView();
        assertTrue(MfScheduleTest.waitForText(cartRoot, "Spin"));
        // With only Spin in the cart, the checkout label shows its price alone.
        assertTrue(MfScheduleTest.findText(cartRoot, "Checkout 9.50"));
        ModuleScreens.assertOnScreen(MfScheduleTest.viewWithText(cartRoot, "Spin"));
        // Removing the only row should leave the cart empty, and the empty title is waited for.
        MfScheduleTest.viewWithText(cartRoot, "Remove").performClick();
        assertTrue(MfScheduleTest.waitForText(cartRoot, cart.getString(R.string.mf_cart_empty_title)));
    }
}
