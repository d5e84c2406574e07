package com.albelix.legend.modal;

import java.util.Date;
import java.util.TimeZone;

/** A payment a member made: what it was for, when (in its time zone) and how much, in which currency. */
public class PaymentRecord {
    public String title;
    public Date date;
    public TimeZone timeZone;
    public Double amount;
    /** ISO 4217 code, e.g. "GBP". */
    public String currency;
}
