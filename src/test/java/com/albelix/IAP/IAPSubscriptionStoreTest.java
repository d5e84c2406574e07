package com.albelix.IAP;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import app.account.UserAccount;
import app.club.AppSettings;
import app.club.Club;

import io.realm.Realm;

import java.util.ArrayList;

import org.json.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The purchases kept on the device for the signed-in member; those with an order are pending. */
@RunWith(RobolectricTestRunner.class)
public class IAPSubscriptionStoreTest {

    @Before
    public void setUp() {
        Club club = new Club();
        club.accountId = "a-1";
        AppSettings.getInstance().currentClub = club;
        Realm realm = Realm.getDefaultInstance(); // what earlier tests stored goes
        realm.beginTransaction();
        realm.deleteAll();
        realm.k();
        UserAccount member = new UserAccount(); // the signed-in member
        member.accountId = "a-1";
        member.providerId = "mf-a-1";
        member.userId = "u-7";
        member.save();
    }

    /** As the purchase screen keeps a subscription the server created (its id: member and product). */
    private static void purchase(String productId, String orderId) throws Exception {
        IAPSubscription subscription = new IAPSubscription(new JSONObject().put("id", "sub-" + productId)
                .put("productId", productId).put("methodId", "m-1"));
        subscription.setOrderId(orderId);
        subscription.save();
    }

    @Test
    public void onlyPurchasesWithAnOrderArePending() throws Exception {
        purchase("gold", "GPA.1");
        purchase("silver", null); // never bought

        assertEquals("sub-gold", IAPSubscription.getSubscription("gold").getSubscriptionId());
        assertNull(IAPSubscription.getSubscription("bronze"));

        ArrayList<IAPSubscription> pending = new IAPSubscription().getAllPendingSubscription();
        assertEquals(1, pending.size());
        assertEquals("GPA.1", pending.get(0).getOrderId());
        assertEquals("GPA.1", new IAPSubscription().getPendingSubscription().getOrderId());
    }
}
