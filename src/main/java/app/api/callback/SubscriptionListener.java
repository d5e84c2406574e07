package app.api.callback;

import com.albelix.IAP.IAPSubscription;

/** Told whether a subscription was sent to the server. */
public interface SubscriptionListener {
    void onSubscriptionSent(IAPSubscription subscription, boolean sent);
}
