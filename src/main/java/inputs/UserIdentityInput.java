package inputs;

import app.ui.SharedHolder;

/**
 * A user identity update: every field is an optional input (a flagged SharedHolder is sent, an
 * empty one left out). The first is the user id, the tenth the installation list.
 */
public final class UserIdentityInput {
    public final SharedHolder[] fields;

    public UserIdentityInput(SharedHolder userId, SharedHolder f1, SharedHolder f2, SharedHolder f3, SharedHolder f4,
                             SharedHolder f5, SharedHolder f6, SharedHolder f7, SharedHolder f8,
                             SharedHolder appInstallations, SharedHolder f9, SharedHolder f10) {
        this.fields = new SharedHolder[] {userId, f1, f2, f3, f4, f5, f6, f7, f8, appInstallations, f9, f10};
    }

}
