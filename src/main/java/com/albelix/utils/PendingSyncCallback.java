package com.albelix.utils;

import app.api.base.ServerlessCallback;
import app.api.base.ServerlessRequest;
import app.api3.ApiError;

/**
 * The end of a pending-login sync request (kind 1: the club account sync): whatever the answer,
 * the sync helper is free to start the next sync.
 */
public final class PendingSyncCallback implements ServerlessCallback {
    public final int kind;
    public final PendingUserLoginSync sync;

    public PendingSyncCallback(int kind, PendingUserLoginSync sync) {
        this.kind = kind;
        this.sync = sync;
    }

    @Override
    public void onSuccess(ServerlessRequest request, Object data) {
        sync.running = false;
    }

    @Override
    public void onError(ServerlessRequest request, ApiError response) {
        sync.running = false;
    }
}
