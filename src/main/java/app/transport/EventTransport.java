package app.transport;

import app.events.TransportEvent;

/** Sends logged events on to where they are collected. */
public interface EventTransport {
    void send(TransportEvent event);
}
