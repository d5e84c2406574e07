package com.albelix.gsActivity.entity;

/**
 * The answer of a GS identity request: the identity provider the member's login belongs to,
 * which the login screen then sets on its identity info before it loads the global info.
 */
public class IdentityResult {
    public Integer providerId;
}
