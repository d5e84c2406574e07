package com.albelix.personalComm;

/** A screen that shows one conversation's messages and handles what is done with them. */
public interface MessageActionListener {
}
