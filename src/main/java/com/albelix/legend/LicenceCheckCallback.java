/*
 * Passes licence check events to the schedule details activity. A status string becomes a
 * DeepLinkInfo marked as a licence check and is opened with the activity's source info. A payload
 * clears every pending step and shows the title and message. A result hides loading, ends the
 * LicenceCheck step and continues, and onGranted toggles the loading indicator. onMessage and
 * onClose do nothing.
 */
package com.albelix.legend;

import com.albelix.splash.DeepLinkInfo;
import com.albelix.utils.BridgeCallback;
import com.albelix.utils.GrantResponse;

/** Handles the licence check results for the schedule details screen. */
public final class LicenceCheckCallback implements BridgeCallback {
    public final LegendActivityScheduleDetails activity;

    public LicenceCheckCallback(LegendActivityScheduleDetails activity) {
        this.activity = activity;
    }

    @Override
    public final void onStatus(String status) {
        LegendActivityScheduleDetails librarySubmissionMessage = this.activity;
        DeepLinkInfo deepLinkInfo = new DeepLinkInfo(status);
        deepLinkInfo.isLicenceCheck = true;
        librarySubmissionMessage.openDeepLink(deepLinkInfo,
                librarySubmissionMessage.getSourceInfo());
    }

    @Override
    public final void onMessage(String userSettings) {}

    @Override
    public final void onPayload(String title, String message) {
        LegendActivityScheduleDetails librarySubmissionMessage = this.activity;
        // Clearing every step, not only LicenceCheck, halts the session sequence, and runNextStep
        // is not called here.
        librarySubmissionMessage.pendingSteps.clear();
        librarySubmissionMessage.showMessage(title, message, null);
    }

    @Override
    public final void onResult(GrantResponse result) {
        LegendActivityScheduleDetails librarySubmissionMessage = this.activity;
        librarySubmissionMessage.hideLoading();
        librarySubmissionMessage.pendingSteps.remove(LegendActivityScheduleDetails.SessionStep.LicenceCheck);
        librarySubmissionMessage.runNextStep();
    }

    @Override
    public final void onGranted(boolean seen) {
        LegendActivityScheduleDetails librarySubmissionMessage = this.activity;
        // true shows the loading indicator, false hides it.
        if (seen) {
            librarySubmissionMessage.showLoading();
        } else {
            librarySubmissionMessage.hideLoading();
        }
    }

    @Override
    public final void onClose() {
    }
}
