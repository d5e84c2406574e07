package com.albelix.mfClass.model;

/**
 * One expected outcome of a web payment: the URL pattern (regex) that tells it, and the title
 * and message shown on success or failure.
 */
public class MFPaymentTemplateResult {
    public String regex;
    public String failureTitle;
    public String successTitle;
    public String type;
    public String successMessage;
    public String failureMessage;

    public MFPaymentTemplateResult() {
    }

    public String getSuccessTitle() {
        return successTitle;
    }

    public String getSuccessMessage() {
        return successMessage;
    }

    public String getFailureTitle() {
        return failureTitle;
    }

    public String getFailureMessage() {
        return failureMessage;
    }
}
