package com.albelix.gsActivity.entity;

/** The identity provider a club's booking settings name ("identityProviderId"). */
public class IdentityProviderDTO {
    public int id;
}
