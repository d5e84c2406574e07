/*
 * Callbacks for a grant flag, closing, JSON messages, named JSON payloads, status text and parsed
 * GrantResponse results.
 */
package com.albelix.utils;

public   interface BridgeCallback {
    void onGranted(boolean ok);
    void onClose();
    void onMessage(String json);
    void onPayload(String name, String json);
    void onStatus(String text);
    void onResult(GrantResponse response);

}
