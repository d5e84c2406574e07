package com.albelix.legend.modal;

/**
 * An outstanding debt of the current contact that can be added to a cart; the cart list shows it
 * as a payment record.
 */
public class DebtItem extends PaymentRecord {

    public String itemIdentifier;
}
