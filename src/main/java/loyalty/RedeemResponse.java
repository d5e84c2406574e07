package loyalty;

/** The answer to a successful redeem request; the screens only need to know that it came. */
public class RedeemResponse {
}
