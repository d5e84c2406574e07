package com.albelix.gsClass.modal;

/** A link the user can open: its display name and its URL. */
public class WebLinkItem {
    public String name;
    public String url;
}
