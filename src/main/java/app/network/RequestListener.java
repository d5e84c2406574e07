package app.network;

/** A request's callback whose failure is named onFailure. */
public interface RequestListener extends network.RequestCallback {
}
