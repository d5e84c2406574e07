/*
 * Checks OrderSummary as it is built from a JSON cart: the total and currency taken from its
 * items, how a missing or malformed item list becomes an empty order, and how credit notes among
 * the offered payments decide whether checkout is needed. Each test parses its own JSON literal
 * through the order helper and reads only the resulting object, so the tests share no state.
 */
package com.albelix.legend.modal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The cart (order) rules the Legend cart and payment screens rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class OrderSummaryTest {

    /**
     * Lets each test write its cart as a JSON literal; a malformed string throws JSONException and
     * fails the test instead of giving an empty order.
     */
    private static OrderSummary order(String json) throws Exception {
        return new OrderSummary(new JSONObject(json));
    }

    @Test
    public void totalAddsItemPricesAndCurrencyComesFromTheItems() throws Exception {
        OrderSummary cart = order("{\"identifier\":\"c1\",\"orderItem\":["
                + "{\"identifier\":\"i1\",\"price\":{\"price\":10.5,\"priceCurrency\":\"GBP\"}},"
                + "{\"identifier\":\"i2\",\"price\":{\"price\":4.5}}]}");
        assertEquals("c1", cart.identifier);
        assertEquals(2, cart.orderItems.size());
        // 10.5 + 4.5 = 15.0 although only the first item names a currency, so an item without
        // priceCurrency still counts toward the sum.
        assertEquals(15.0f, cart.getTotalPrice(), 0.001f);
        assertEquals("GBP", cart.getCurrency().getCurrencyCode());
    }

    @Test
    public void emptyOrMalformedOrderHasNoItemsNoTotalAndNoCurrency() throws Exception {
        // orderItem is a string rather than an array, and identifier and both payment lists are
        // absent; the order must still construct, with every derived value empty, null or false.
        OrderSummary cart = order("{\"orderItem\":\"not a list\"}");
        assertNull(cart.identifier);
        assertEquals(0, cart.orderItems.size());
        assertEquals(0f, cart.getTotalPrice(), 0f);
        assertNull(cart.getCurrency());
        assertFalse(cart.hasCreditNote());
        assertFalse(cart.requiresCheckout());
    }

    @Test
    public void creditNoteCountsOnlyWhenItsUsableValueIsNotZero() throws Exception {
        // An applied creditnote payment (lower case here) is enough for hasCreditNote, but an
        // available CreditNote whose useableValue is 0 is not usable, and with nothing usable no
        // checkout is required.
        OrderSummary used = order("{\"payment\":[{\"itemType\":\"creditnote\"}],"
                + "\"paymentAvailable\":[{\"itemType\":\"CreditNote\",\"useableValue\":0}]}");
        assertTrue(used.hasCreditNote());
        assertFalse(used.hasUsableCreditNote());
        assertFalse(used.requiresCheckout());

        // A negative value such as -2.5 still counts as usable, since the rule asks only for
        // non-zero, and here a usable credit note makes requiresCheckout true.
        OrderSummary usable = order("{\"paymentAvailable\":[{\"itemType\":\"CreditNote\",\"useableValue\":-2.5}]}");
        assertTrue(usable.hasUsableCreditNote());
        assertTrue(usable.requiresCheckout());

        // The item type decides: a Voucher with a positive value of 5 is not a usable credit note.
        OrderSummary voucher = order("{\"paymentAvailable\":[{\"itemType\":\"Voucher\",\"useableValue\":5}]}");
        assertFalse(voucher.hasUsableCreditNote());
    }
}
