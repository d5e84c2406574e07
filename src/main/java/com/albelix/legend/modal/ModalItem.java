package com.albelix.legend.modal;

/** A ticket of an order line as the ticket dialog lists it; selected marks the ticked ones. */
public class ModalItem {
    public boolean selected;
}
