package models;

import io.realm.RealmObject;

/**
 * The developer token the back end issued for this installation, with the identity id it belongs
 * to. One is stored at a time.
 */
public class DevToken extends RealmObject {
    public String token;
    public String identityId;

    public DevToken() {
    }

    public DevToken(String token, String identityId) {
        this.token = token;
        this.identityId = identityId;
    }
}
