package com.albelix.utils;

import com.amazonaws.amplify.generated.graphql.UpdateUserIdentityMutation;

import app.club.AppSettings;
import graphql.Response;
import app.network.BillingException;
import operation.OperationCallback;

/**
 *
 * UserIdentityUpdateCallback
 * Callback for updating user identity
 *
 * this callback listens to user identity update response.
 *
 */

public final class UserIdentityUpdateCallback extends OperationCallback
{
    @Override
    public final void onResponse(Response response) {
        // Errors return before the flag is cleared, so it stays set. Any successful response
        // clears it, whatever data holds.
        if (response.hasErrors()) {
            return;
        }

        UpdateUserIdentityMutation.Data data = ((UpdateUserIdentityMutation.Data)response.data);

        // Setting up the flag irrelevant of the returned data
        AppSettings.setNeedToUpdateAppInstallation(false);
    }

    @Override
    public final void onFailure(BillingException e)
    {

    }
}
