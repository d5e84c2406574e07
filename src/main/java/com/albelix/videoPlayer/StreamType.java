/*
 * Stream kinds; only VOD gets buffered casting and the start-time spinner handling.
 */
package com.albelix.videoPlayer;

public enum StreamType {
    VOD("VOD"), LIVE("LIVE"), NONE("NONE");

    String name;

    StreamType(String str) {
        this.name = str;
    }
}
