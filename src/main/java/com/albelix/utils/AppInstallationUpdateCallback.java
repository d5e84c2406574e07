/*
 * Handles the reply to an app installation update. An error-free reply with data calls
 * AppInstallationUpdater.updateUserIdentity when cached settings exist, then clears the
 * pending-update flag.
 */
package com.albelix.utils;

import app.club.AppSettings;
import graphql.Response;
import app.network.BillingException;
import operation.OperationCallback;

/**
 *
 * AppInstallationUpdateCallback
 * Callback for updating app installation
 *
 */

public final class AppInstallationUpdateCallback extends OperationCallback
{
    @Override
    public final void onResponse(Response response) {
        if (response.hasErrors()) {
            // Returning here leaves the need-to-update flag set.
            return;
        }
        if (response.data != null && AppSettings.getInstance().getCachedSettings() != null) {
            AppInstallationUpdater.updateUserIdentity();
        }
        AppSettings.setNeedToUpdateAppInstallation(false);
    }

    @Override
    public final void onFailure(BillingException e)
    {

    }
}
