package com.albelix.legend.modal;

/**
 * An identifier (for example a guest's) of the current contact.
 */
public class GuestInfo {

    public String identifier;
}
