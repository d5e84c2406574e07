/*
 * Player states, each keeping its label string in the field name.
 */
package com.albelix.videoPlayer;

public enum PlayerState {
    WAIT("WAIT"),
    LIVE("LIVE"),
    PAUSED("PAUSED"),
    DONE("DONE"), NONE("NONE");

    String name;

    PlayerState(String str) {
        this.name = str;
    }
}
