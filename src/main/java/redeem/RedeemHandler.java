package redeem;

/** A reward redemption step; target is the relay of the reward screen it serves. */
public class RedeemHandler {
    public final Object target;

    public RedeemHandler(Object target) {
        this.target = target;
    }
}
