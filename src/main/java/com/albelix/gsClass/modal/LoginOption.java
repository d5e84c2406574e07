package com.albelix.gsClass.modal;

/**
 * One way to sign in to the GS back end, shown as a button titled title that opens its link.
 */
public class LoginOption extends WebLinkItem {
    public String title;
}
