package com.amazonaws.amplify.generated.graphql;

import type.UpdateAppInstallationInput;

/** Stores an app installation record (its input) with the messaging service. */
public final class UpdateAppInstallationMutation {
    public final UpdateAppInstallationInput input;

    public UpdateAppInstallationMutation(UpdateAppInstallationInput input) {
        if (input == null) {
            throw new NullPointerException("input == null");
        }
        this.input = input;
    }
}
