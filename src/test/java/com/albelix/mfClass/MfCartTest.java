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

import org.json.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The cart as the schedule's basket opens it: the member's cart loads from the server; a priced class goes through it to payment. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class MfCartTest {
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
        intent.putExtra("programId", (String) null);
        MFCartListActivity cart = Robolectric.buildActivity(MFCartListActivity.class, intent).setup().get();
        assertTrue(MfScheduleTest.waitForText(cart.getWindow().getDecorView(), cart.getString(R.string.mf_cart_empty_title)));
    }

    @Test
    public void aPricedClassPutInTheCartIsCheckedOutToThePaymentPage() throws Exception {
        // the class detail as a link to the class opens it
        Intent open = DeepLinkIntents.buildModuleIntent(App.instance,
                Module.getModule(new JSONObject().put("id", 900).put("name", "Classes").put("type", 25)));
        open.setClass(App.instance, MFActivityScheduleDetail.class);
        open.putExtra("detail_view_article_id", "e-3");
        MFActivityScheduleDetail detail = Robolectric.buildActivity(MFActivityScheduleDetail.class, open).setup().get();
        View root = detail.getWindow().getDecorView();
        assertTrue(MfScheduleTest.waitForText(root, "Add to cart"));
        MfScheduleTest.viewWithText(root, "Add to cart").performClick();
        assertTrue(MfScheduleTest.waitForText(root, "Checkout"));
        MfScheduleTest.viewWithText(root, "Checkout").performClick();
        ShadowActivity.IntentForResult cartIntent = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(MFCartListActivity.class.getName(), cartIntent.intent.getComponent().getClassName());

        // the cart lists the class; its checkout (with the total) asks to confirm the payment of the total
        MFCartListActivity cart = Robolectric.buildActivity(MFCartListActivity.class, cartIntent.intent).setup().get();
        View cartRoot = cart.getWindow().getDecorView();
        assertTrue(MfScheduleTest.waitForText(cartRoot, "Spin"));
        MfScheduleTest.viewWithText(cartRoot, "Checkout 9.50").performClick();
        Dialog confirm = null;
        for (int i = 0; i < 100 && confirm == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (Dialog shown : ShadowDialog.getShownDialogs()) {
                if (MfScheduleTest.findText(shown.getWindow().getDecorView(), "Pay 9.50 for 1 classes.")) {
                    confirm = shown;
                }
            }
            Thread.sleep(100);
        }
        assertNotNull(confirm);
        MfScheduleTest.clickRow(confirm.getWindow().getDecorView(), "Purchase");
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200)); // the button acts 150 ms after the tap

        // the payment page opens (it is not served here, so the app stops at it)
        ShadowActivity.IntentForResult payment = shadowOf(cart).getNextStartedActivityForResult();
        assertEquals(SSOActivityWebView.class.getName(), payment.intent.getComponent().getClassName());
        assertEquals(44, payment.requestCode);
    }

    @Test
    public void aClassRemovedFromTheCartLeavesItEmpty() throws Exception {
        Intent open = DeepLinkIntents.buildModuleIntent(App.instance,
                Module.getModule(new JSONObject().put("id", 900).put("name", "Classes").put("type", 25)));
        open.setClass(App.instance, MFActivityScheduleDetail.class);
        open.putExtra("detail_view_article_id", "e-3");
        MFActivityScheduleDetail detail = Robolectric.buildActivity(MFActivityScheduleDetail.class, open).setup().get();
        View root = detail.getWindow().getDecorView();
        assertTrue(MfScheduleTest.waitForText(root, "Add to cart"));
        MfScheduleTest.viewWithText(root, "Add to cart").performClick();
        assertTrue(MfScheduleTest.waitForText(root, "Checkout"));

        Intent intent = new Intent(App.instance, MFCartListActivity.class);
        MFCartListActivity cart = Robolectric.buildActivity(MFCartListActivity.class, intent).setup().get();
        View cartRoot = cart.getWindow().getDecorView();
        assertTrue(MfScheduleTest.waitForText(cartRoot, "Spin"));
        assertTrue(MfScheduleTest.findText(cartRoot, "Checkout 9.50"));
        ModuleScreens.assertOnScreen(MfScheduleTest.viewWithText(cartRoot, "Spin"));
        MfScheduleTest.viewWithText(cartRoot, "Remove").performClick();
        assertTrue(MfScheduleTest.waitForText(cartRoot, cart.getString(R.string.mf_cart_empty_title)));
    }
}
