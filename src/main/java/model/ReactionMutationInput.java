package model;

import app.ui.SharedHolder;

/**
 * The input of the reaction count mutation: which item, which reaction key, which user, and the
 * device it comes from (an optional input value).
 */
public class ReactionMutationInput {
    public final SharedHolder deviceId;
    public final String itemId;
    public final String key;
    public final String userId;

    public ReactionMutationInput(SharedHolder deviceId, String itemId, String key, String userId) {
        this.deviceId = deviceId;
        this.itemId = itemId;
        this.key = key;
        this.userId = userId;
    }
}
