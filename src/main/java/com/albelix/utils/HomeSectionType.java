/*
 * Maps each home-screen section kind to the string name it carries in data, in both directions.
 * fromString finds a constant by that name, and toString returns it.
 */
package com.albelix.utils;

public enum HomeSectionType {

    LivestreamCollection("livestreams"),
    Bradalor("bradalor"),
    BradalorWidget("bradalor-widget"),
    Collection("collection"),
    Video("video"),
    Player("player"),
    Tags("tag"),
    BradalorWithDiscover("bradalor-with-discover"),
    BradalorWithHistory("bradalor-with-history"),
    BradalorWithDiscoverAndHistory("bradalor-with-discover-and-history"),
    CompletedWorkouts("completed_workouts"),
    RecentlyViewed("recently_viewed"),
    Cart("cart"),
    MyBooking("mybooking"),
    BadgeConfig("badgeConfig"),
    Fav("fav"),

    ;

    private final String name;

    HomeSectionType(String name) {
        this.name = name;
    }

    /**
     * The match ignores case, so "Video" and "VIDEO" both give Video. A null or unknown name such
     * as "clip" gives null.
     */
    public static HomeSectionType fromString(String name) {
        if (name != null) {
            for (HomeSectionType b : HomeSectionType.values()) {
                if (name.equalsIgnoreCase(b.name)) {
                    return b;
                }
            }
        }
        return null;
    }

    /**
     * Overloads equals with a String parameter and does not override equals(Object). Unlike
     * fromString, the match is case-sensitive.
     */
    public boolean equals(String otherName) {
        if(otherName == null) return false;
        return name.equals(otherName);
    }

    @Override
    public String toString() {
        return this.name;
    }
}
