/*
 * Takes the result of a user identity query and writes the identity back with a rebuilt list of
 * app installations. Stored entries are copied as they are, except the one matching
 * appInstallationId, which gets the current endpoint ARN and Build.DEVICE. If no entry matches, a
 * new entry for the current installation is appended. The list and userId go into an
 * UpdateUserIdentityMutation sent through the AppSync client, and UserIdentityUpdateCallback
 * handles its reply.
 */
package com.albelix.utils;

import android.os.Build;

import com.amazonaws.amplify.generated.graphql.GetUserIdentityQuery;
import com.amazonaws.amplify.generated.graphql.UpdateUserIdentityMutation;
import com.amazonaws.mobileconnectors.appsync.AWSAppSyncClient;
import com.albelix.myfitapplib.App;

import java.util.ArrayList;
import java.util.List;

import app.club.AppSettings;
import graphql.Response;
import inputs.AppInstallationInput;
import inputs.UserIdentityInput;
import app.network.BillingException;
import operation.OperationCallback;
import app.ui.SharedHolder;
import validation.NullChecks;

public final class UserIdentityUpdater extends OperationCallback {
    /**
     * Matched against each stored installation id, and used for the entry appended when none
     * matches.
     */
    public final String appInstallationId;
    public final String userId;

    public UserIdentityUpdater(String appInstallationId, String userId)
    {
        this.appInstallationId = appInstallationId;
        this.userId = userId;
    }

    @Override
    public final void onResponse(Response response) {
        if (response.hasErrors()) {
            return;
        }

        // A null identity, or one with no installations, leaves the list empty, so only the
        // current installation is added below.
        GetUserIdentityQuery.GetUserIdentity data = ((GetUserIdentityQuery.Data) response.data).a;
        List<AppInstallationInput> list = new ArrayList<AppInstallationInput>();
        boolean foundPresent = false;

        if (data != null) {
            List<GetUserIdentityQuery.AppInstallation> installations = data.k;
            if (installations != null) {

                // Keep every installation, refreshing endpoint and device of the current one
                for (GetUserIdentityQuery.AppInstallation inst : installations) {
                    AppInstallationInput installation;
                    if (inst.b.equals(appInstallationId)) {
                        foundPresent = true;
                        installation = new AppInstallationInput(appInstallationId,
                                SharedHolder.createFlagged(AppSettings.getInstance().getEndpointArn()),
                                SharedHolder.createFlagged(android.os.Build.DEVICE));
                    } else {
                        NullChecks.checkNotNull(inst.b, "appInstallationId == null");
                        installation = new AppInstallationInput(inst.b,
                                SharedHolder.createFlagged(inst.c),
                                SharedHolder.createFlagged(inst.d));
                    }
                    list.add(installation);
                }
            }
        }

        // Example: with stored ids A and B and current id C, the list becomes A, B, C; with
        // current id B, it stays A, B with B refreshed and nothing appended.
        if (!foundPresent) {
            list.add(new AppInstallationInput(appInstallationId,
                    SharedHolder.createFlagged(AppSettings.getInstance().getEndpointArn()),
                    SharedHolder.createFlagged(Build.DEVICE)));
        }

        // These ten holders come from createEmpty; only userId and the installations list are
        // built with createFlagged.
        SharedHolder toSet1 = SharedHolder.createEmpty();
        SharedHolder toSet2 = SharedHolder.createEmpty();
        SharedHolder toSet3 = SharedHolder.createEmpty();
        SharedHolder toSet4 = SharedHolder.createEmpty();
        SharedHolder toSet5 = SharedHolder.createEmpty();
        SharedHolder toSet6 = SharedHolder.createEmpty();
        SharedHolder toSet7 = SharedHolder.createEmpty();
        SharedHolder toSet8 = SharedHolder.createEmpty();
        SharedHolder toSet9 = SharedHolder.createEmpty();
        SharedHolder toSet10 = SharedHolder.createEmpty();

        SharedHolder userIdToSet = SharedHolder.createFlagged(userId);
        SharedHolder appInstallationsToSet = SharedHolder.createFlagged(list);

        // Argument order matters: userId goes first and the installations list tenth, with the
        // empty holders around them.
        UserIdentityInput newInput = new UserIdentityInput(userIdToSet, toSet1, toSet2, toSet3, toSet4, toSet5, toSet6, toSet7, toSet8, appInstallationsToSet, toSet9, toSet10);
        AppInstallationUpdater.getInstance();
        AWSAppSyncClient client = AppSyncClientHolder.getAppSyncClient(App.instance);
        UpdateUserIdentityMutation.Builder builder = new UpdateUserIdentityMutation.Builder();
        builder.a = newInput;
        client.b(new UpdateUserIdentityMutation(builder.a)).f(new UserIdentityUpdateCallback());
    }

    @Override
    public final void onFailure(BillingException e) { }
}
