package cart;

import app.core.ComputeEngine;

import org.json.JSONObject;

/**
 * The member's cart as the cart request answers it: data is the cart read from the reply's
 * "data" object, or null when the reply has none.
 */
public final class CartResponse {
    public ComputeEngine data;

    public CartResponse(JSONObject reply) {
        JSONObject object = reply.optJSONObject("data");
        if (object != null) {
            this.data = new ComputeEngine(object);
        }
    }
}
