package app.api.callback;

import java.util.ArrayList;

/** The subscriptions the server holds for the member, as the subscriptions call answers. */
public final class SubscriptionsResponse {
    public final ArrayList<Object> subscriptions = new ArrayList<>();
}
