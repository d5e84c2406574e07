package com.albelix.IAP;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import app.api.callback.JsBridge;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The in-app purchase page: with no store's billing service on the device nothing can be bought. */
@RunWith(RobolectricTestRunner.class)
public class IapWebviewControllerTest {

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
}
