package com.albelix.legend.modal;

import org.json.JSONObject;

/** One item of an order (OrderSummary's items); the cart shows it as the CartItem it is. */
public class OrderItem extends CartItem {

    public OrderItem(JSONObject obj) {
        super(obj);
    }
}
