package com.albelix.utils;

/**
 * The screens an app link can name by a segment of its path, for example
 * ".../booking.cart/42" opens the cart. The segment after the type, if any, is the item's id.
 */
public enum DeepLinkType {
    Video("video"),
    Tag("tag"),
    Live("live"),
    Marketplace("marketplace"),
    PlayList("playlist"),
    PlayListFull("playlistfull"),
    PlayListItem("playlistitem"),
    Favourites("favourites"),
    Workout("workout"),
    RecentlyViewed("recentlyviewed"),
    Cart("booking.cart"),
    Booking("booking.mybooking"),
    Gamification("gamification.fit");

    public final String pathSegment;

    DeepLinkType(String pathSegment) {
        this.pathSegment = pathSegment;
    }

    /** The type a path segment names (case does not matter), or null for any other segment. */
    public static DeepLinkType fromString(String segment) {
        if (segment == null) {
            return null;
        }
        for (DeepLinkType type : values()) {
            if (type.pathSegment.equalsIgnoreCase(segment)) {
                return type;
            }
        }
        return null;
    }
}
