package com.albelix.gsActivity.entity;

/**
 * The answer of a GS token request: the identity provider the token was issued for, which the
 * web screen sets on its module before it reloads the page.
 */
public class TokenResponse {
    public int providerId;
}
