package com.albelix.agreements;

import com.albelix.utils.DateParser;

import java.util.Date;

import org.json.JSONObject;

/**
 * A membership agreement of the member: its name and package, when it was agreed, the next
 * payment, whether it renews itself and at what price, and a scheduled cancellation. Dates come
 * as text and are also kept as the server's display strings.
 */
public class MFAgreement {
    public String name;
    public int totalSessions;
    public Date agreedDate;
    public String agreedDateDisplayString;
    public Date scheduledCancelingDate;
    public Date nextPaymentOn;
    private String externalAgreementId;
    private String externalPackageId;
    private String scheduledCancelingDateString;
    private String autoRenewPrice;
    private Boolean isAutoRenewed = false;
    private String nextPaymentDateDisplayString;

    public MFAgreement() {
    }

    /**
     * Each key is optional; a missing one leaves its field at the default.
     */
    public MFAgreement(JSONObject obj) {
        name = obj.optString("name", null);
        totalSessions = obj.optInt("totalSessions");
        externalAgreementId = obj.optString("externalAgreementId", null);
        externalPackageId = obj.optString("externalPackageId", null);
        autoRenewPrice = obj.optString("autoRenewPrice", null);
        isAutoRenewed = obj.optBoolean("isAutoRenewed");
        agreedDateDisplayString = obj.optString("agreedDateDisplayString", null);
        nextPaymentDateDisplayString = obj.optString("nextPaymentDateDisplayString", null);
        scheduledCancelingDateString = obj.optString("scheduledCancelingDate", null);
        agreedDate = parseDate(obj.optString("agreedDate", null));
        nextPaymentOn = parseDate(obj.optString("nextPaymentOn", null));
        scheduledCancelingDate = parseDate(scheduledCancelingDateString);
    }

    private static Date parseDate(String text) {
        return text == null ? null : DateParser.parse(text);
    }

    public String getExternalAgreementId() {
        return externalAgreementId;
    }

    public String getAutoRenewPrice() {
        return autoRenewPrice;
    }

    public String getNextPaymentDateDisplayString() {
        return nextPaymentDateDisplayString;
    }

    public boolean isAutoRenewed() {
        return isAutoRenewed != null && isAutoRenewed;
    }
}
