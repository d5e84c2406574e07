package com.albelix.legend.modal;

import java.util.Date;

/**
 * A membership plan or pass that can pay for a booking: its label, how many uses remain, when it
 * expires, and whether it is the chosen one.
 */
public class ModalPlan {
    public String label;
    public Integer remaining;
    public Date expiry;
    public boolean checked;
}
