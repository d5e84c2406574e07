package com.albelix.rewards;

/** The steps of the redeem dialog: asking, sending, and the answer. */
public enum RedeemState {
    ToRedeem,
    Loading,
    Success,
    Fail
}
