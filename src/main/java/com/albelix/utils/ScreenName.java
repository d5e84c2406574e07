/*
 * Enum of screen names, each carrying a string name that toString returns and fromString matches
 * against.
 */
package com.albelix.utils;

public enum ScreenName {
    Module("module"),
    CourseSchedule("courseSchedule"),
    NewsArticle("newsarticle"),
    InfoArticle("infoarticle"),
    ScheduleItem("eventSchedule"),
    ClubSearch("clubSearch"),
    GSClassDetail("gsclass"),
    Webmodule("webmodule"),
    GSActivityDetail("gsactivity"),
    GSLogin("gslogin"),
    LELogin("lelogin"),
    BLLogin("bllogin"),
    BLClass("blclass"),
    ESLogin("esLogin"),
    LegendClass("leclass"),
    ESPasswordChange("esPasswordChange"),
    Conversations("conversations"),
    Rewards("rewards"),
    AccessControl("accessControl"),
    LegendActivity("leactivity"),
    ScheduleMyBookings("scheduleMyBookings"),
    LegendSlotDetail("leslot"),
    VideoPlayer("videoPlayer"),
    Login("login");


    private final String name;

    ScreenName(String name) {
        this.name = name;
    }

    /**
     * Matching ignores case, so "NEWSARTICLE" gives NewsArticle; null input or no match returns
     * null.
     */
    public static ScreenName fromString(String text) {
        if (text != null) {
            for (ScreenName s : values()) {
                if (text.equalsIgnoreCase(s.name)) {
                    return s;
                }
            }
        }
        return null;
    }

    /**
     * Unlike fromString, this comparison is case-sensitive: NewsArticle.equals("NEWSARTICLE") is
     * false. It overloads rather than overrides Object.equals, so it is chosen only when the
     * argument's static type is String.
     */
    public boolean equals(String other) {
        if (other == null) {
            return false;
        }
        return name.equals(other);
    }

    public String toString() {
        return this.name;
    }
}
