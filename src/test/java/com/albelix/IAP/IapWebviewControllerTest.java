package com.albelix.IAP;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import app.account.UserAccount;
import app.api.callback.JsBridge;
import app.club.AppSettings;
import backend.BackendServer;
import com.albelix.module.ModuleScreens;
import com.albelix.myfitapplib.App;
import com.albelix.splash.DeviceKeyStore;

import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

/** The in-app purchase page: with no store's billing service on the device nothing can be bought. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class IapWebviewControllerTest {
    /** The subscription request carries the app's anonymous token, which the device keeps in its key store. */
    @Rule
    public final DeviceKeyStore keyStore = new DeviceKeyStore();

    @Test
    public void thePlansPageAsksForProductsAndTheStoreStaysUnpaid() {
        // as the home tile and the video player open it: the page's url in the "url" extra
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IapWebviewController.class);
        intent.putExtra("url", "http://127.0.0.1:9/plans");
        IapWebviewController page = Robolectric.buildActivity(IapWebviewController.class, intent).setup().get();
        assertEquals("http://127.0.0.1:9/plans", shadowOf(page.webView).getLastLoadedUrl());

        // the page's script asks for its products through the bridge
        JsBridge bridge = (JsBridge) shadowOf(page.webView).getJavascriptInterface("NativeBridge");
        bridge.loadProductsDetails("[{\"productId\":\"gold\",\"methodId\":\"m-1\"}]");

        assertEquals("gold", ((Map) page.productDetails.get(0)).get("productId"));
        assertFalse(page.purchaseManager.connected);
        assertFalse(page.purchaseManager.getBillingClient().isReady());
        assertTrue(page.purchaseManager.products.isEmpty());
    }

    /** The shown alert of that title. */
    private static Dialog alert(String title) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView titleView = dialog.findViewById(androidx.appcompat.R.id.alertTitle);
            if (dialog.isShowing() && titleView != null && title.equals(titleView.getText().toString())) {
                return dialog;
            }
        }
        return null;
    }

    @Test
    public void aPurchaseIsRecordedPendingAndEndsUnpaidWithThePurchaseFailedAlert() throws Exception {
        BackendServer server = BackendServer.start(0);
        try {
            ModuleScreens.chooseClub();
            App.instance.getSharedPreferences("com.myfitapp.config", Context.MODE_PRIVATE).edit()
                    .putString("SHARED_PREFERENCE_SL_PRIVATE_AUTH_URL", server.baseUrl()).commit();
            UserAccount member = new UserAccount();
            member.accountId = "a-1";
            member.providerId = "mf-a-1";
            member.userId = "m-101";
            member.save();
            AppSettings.getInstance().refresh();
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), IapWebviewController.class);
            intent.putExtra("url", server.baseUrl() + "/pages/plans");
            IapWebviewController page = Robolectric.buildActivity(IapWebviewController.class, intent).setup().get();

            // the page's buy button: the back-end keeps the subscription pending, and the store can't be reached
            ((JsBridge) shadowOf(page.webView).getJavascriptInterface("NativeBridge"))
                    .purchaseProduct("{\"productId\":\"silver\",\"methodId\":\"m-2\"}");
            // (the licence server's refusal of the screen shows too)
            ModuleScreens.waitUntil(() -> alert("Purchase failed") != null);
            assertEquals("The purchase could not be completed.",
                    ((TextView) alert("Purchase failed").findViewById(android.R.id.message)).getText().toString());
            assertEquals(View.GONE, page.loadingLayout.getVisibility());
            assertFalse(page.isSubmitting);
            IAPSubscription subscription = IAPSubscription.getSubscription("silver");
            assertNotNull(subscription.getSubscriptionId());
            assertEquals("pending", subscription.getStatus());
            assertEquals(null, subscription.getPurchaseToken());
        } finally {
            server.stop();
        }
    }
}
