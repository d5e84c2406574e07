package com.albelix.legend.modal;

/** A choice of an order line (a voucher) as the cart's dialog lists it, by name; selected marks the ticked ones. */
public class ModalItem {
    public boolean selected;
    public String name;
}
