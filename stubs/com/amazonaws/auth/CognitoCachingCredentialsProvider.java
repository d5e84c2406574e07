// Stands in for the AWS Mobile SDK's CognitoCachingCredentialsProvider (aws-android-sdk-core is
// not served, and the Cognito service that turns a developer identity into AWS keys can't be
// reached here). It has no AWS keys to give: getCredentials() returns null, so calls go out
// unsigned, and there is nothing cached for refresh() or e() (the clear() the app calls) to drop.
package com.amazonaws.auth;

import android.content.Context;

import com.amazonaws.regions.Regions;

public class CognitoCachingCredentialsProvider implements AWSCredentialsProvider {
    public final Context context;
    public final AWSAbstractCognitoDeveloperIdentityProvider identityProvider;
    public final Regions region;

    public CognitoCachingCredentialsProvider(Context context, AWSAbstractCognitoDeveloperIdentityProvider identityProvider, Regions region) {
        this.context = context;
        this.identityProvider = identityProvider;
        this.region = region;
    }

    @Override
    public AWSCredentials getCredentials() {
        return null;
    }

    @Override
    public void refresh() {
    }

    public void e() {
    }
}
