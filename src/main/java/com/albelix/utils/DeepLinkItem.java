package com.albelix.utils;

/** One screen of an app link: its type and, when the link gives one, the id of its item. */
public final class DeepLinkItem {
    public DeepLinkType type;
    public String id;
}
