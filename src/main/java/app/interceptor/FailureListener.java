package app.interceptor;

import app.network.NetworkException;

import okhttp3.Response;

/**
 * Hears how one GraphQL call over HTTP goes: where its answer is fetched from, the HTTP response,
 * or the failure that stopped it.
 */
public interface FailureListener {

    void setFailureKind(FailureKind kind);

    void onResponse(Response response);

    void onFailure(NetworkException e);
}
