package com.amazonaws.amplify.generated.graphql;

import inputs.UserIdentityInput;

/** Updates a user identity (its input) with the messaging service; the builder holds the input in a. */
public final class UpdateUserIdentityMutation {
    public final UserIdentityInput input;

    public UpdateUserIdentityMutation(UserIdentityInput input) {
        if (input == null) {
            throw new NullPointerException("input == null");
        }
        this.input = input;
    }

    public static final class Builder {
        public UserIdentityInput a;
    }

    /** The answer's data: the updated identity (a), or null. */
    public static final class Data {
        public final Object a;

        public Data(Object updateUserIdentity) {
            this.a = updateUserIdentity;
        }
    }
}
