package app.api.base;

import io.realm.RealmObject;

/**
 * The developer token stored for the session, with the token that refreshes it.
 */
public class DevTokenEntity extends RealmObject {
    private String token;
    private String refreshToken;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }
}
