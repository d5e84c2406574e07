package loyalty;

import org.json.JSONObject;

/**
 * A member's balance in one loyalty programme: the points in the wallet, the unit names and the
 * member's picture. Missing keys leave their field at 0 or null.
 */
public class LoyaltyBalance {
    public String programId;
    public int walletBalance;
    public String rewardUnit;
    public String rewardUnitPlural;
    public String userImage;

    public LoyaltyBalance(JSONObject json) {
        programId = text(json, "programId");
        walletBalance = json.optInt("walletBalance", 0);
        rewardUnit = text(json, "rewardUnit");
        rewardUnitPlural = text(json, "rewardUnitPlural");
        userImage = text(json, "userImage");
    }

    private static String text(JSONObject json, String key) {
        return json.isNull(key) ? null : json.optString(key, null);
    }
}
