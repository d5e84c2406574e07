package com.albelix.gsClass.modal;

/** A top-up the member can pay for, shown by name; its id is sent to the payment page. */
public class PaymentOption {
    public String id;
    public String name;
}
