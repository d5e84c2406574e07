/*
 * Parses an order JSON into three lists (order items, payments that could be applied, and payments
 * already applied) and answers pricing and credit-note questions from them. Each list is filled
 * from its own key inside its own try, so a missing or malformed array leaves that list empty or
 * partly filled without affecting the others. Totals and price formatting come from the order
 * items' tickets, while the credit-note checks inspect only the first entry of each payment list.
 */
package com.albelix.legend.modal;

import android.util.Log;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.Iterator;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class OrderSummary {
    public String identifier;
    /**
     * These are raw lists: orderItems holds OrderItem and the two payment lists hold
     * LegendPayment, so callers cast when reading them.
     */
    public final ArrayList orderItems;
    public final ArrayList availablePayments;
    public final ArrayList payments;

    public OrderSummary(JSONObject json) {
        this.orderItems = new ArrayList();
        this.availablePayments = new ArrayList();
        this.payments = new ArrayList();

        try {
            this.identifier = json.getString("identifier");
        } catch (JSONException e) {
        }
        try {
            // Because the catch sits outside the loop, an element that fails to parse keeps the
            // items before it and skips every item after it.
            JSONArray array = json.getJSONArray("paymentAvailable");
            if (array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.getJSONObject(i);
                    this.availablePayments.add(new LegendPayment(item));
                }
            }
        } catch (JSONException e) {
        }
        try {
            JSONArray array2 = json.getJSONArray("payment");
            if (array2.length() > 0) {
                for (int i2 = 0; i2 < array2.length(); i2++) {
                    JSONObject item = array2.getJSONObject(i2);
                    this.payments.add(new LegendPayment(item));
                }
            }
        } catch (JSONException e) {
        }
        try {
            JSONArray array3 = json.getJSONArray("orderItem");
            if (array3.length() > 0) {
                for (int i3 = 0; i3 < array3.length(); i3++) {
                    JSONObject item = array3.getJSONObject(i3);
                    this.orderItems.add(new OrderItem(item));
                }
            }
        } catch (JSONException e) {
        }
    }

    /**
     * Uses the device locale's currency style and switches the symbol to the order's currency when
     * one is found; for example, an order in EUR formatted under a US locale shows the euro sign
     * instead of $.
     */
    public final String formatPrice(double d) {
        Currency currency = getCurrency();
        NumberFormat currencyInstance = NumberFormat.getCurrencyInstance(Locale.getDefault());
        if (currency != null) {
            currencyInstance.setCurrency(currency);
        }
        return currencyInstance.format(d);
    }

    // Currency of the first order item that has one
    public final Currency getCurrency() {
        Iterator it = this.orderItems.iterator();
        while (it.hasNext()) {
            OrderItem orderItem = (OrderItem) it.next();
            if (orderItem.ticket.getCurrency() != null) {
                return orderItem.ticket.getCurrency();
            }
        }
        return null;
    }

    /**
     * Adds up each order item's ticket price in a float accumulator; for example, prices 10.0 and
     * 5.5 give 15.5, and an empty order gives 0.0.
     */
    public final float getTotalPrice() {
        float f = 0.0f;
        for (Object orderItem : this.orderItems) {
            f += (float) ((OrderItem) orderItem).ticket.getPrice();
            Log.d("", "getTotalPrice: " + f);
        }
        System.out.print(f);
        Log.d("", "getTotalPrice: " + Float.toString(f));
        return f;
    }

    /**
     * Only the first applied payment is inspected, and its item type is compared with "CreditNote"
     * ignoring case.
     */
    public final boolean hasCreditNote() {
        return this.payments.size() > 0 && ((LegendPayment) this.payments.get(0)).getItemType().equalsIgnoreCase("CreditNote");
    }

    /**
     * The first available payment must be a credit note whose usable value is anything other than
     * exactly 0.0, so a negative value still counts as usable.
     */
    public final boolean hasUsableCreditNote() {
        return this.availablePayments.size() > 0 && ((LegendPayment) this.availablePayments.get(0)).getItemType().equalsIgnoreCase("CreditNote") && ((LegendPayment) this.availablePayments.get(0)).getUseableValue() != 0.0d;
    }

    /**
     * The order goes through the checkout screen, rather than being confirmed at once, when a
     * usable credit note is available to pay with.
     */
    public final boolean requiresCheckout() {
        return hasUsableCreditNote();
    }
}
