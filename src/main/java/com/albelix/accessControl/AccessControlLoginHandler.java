package com.albelix.accessControl;

import app.auth.login.LoginResultListener;

/**
 * A login result listener of the access control screen: the login task hands it the account of
 * the activity's provider once the provider login succeeded.
 */
public interface AccessControlLoginHandler extends LoginResultListener {
}
